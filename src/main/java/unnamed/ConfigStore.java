/*
 * Keeps the best score, volume and speed in static fields and stores them as a single record in
 * the record store named by STORE_NAME. load reads a UTF header and then three ints in the order
 * best score, volume, speed. If the store is absent, the header differs from Units.identifier or a
 * read fails, load restores the defaults and writes them back. save writes the same layout, so the
 * read order in load must match the write order in save.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConfigStore {
    /**
     * Starts at 0. load overwrites it from the record or from resetDefaults.
     */
    private static int bestScore;
    private static int volume;
    private static int speed;
    private static final int OPTION_A = 1;
    private static final int OPTION_B = 2;
    private static final int OPTION_C = 3;
    private static final int OPTION_D = 4;
    private static final int OPTION_E = 5;
    private static final String STORE_NAME = "configuration";

    static {
        // These are the values held before load runs, and resetDefaults restores the same ones.
        volume = 100;
        speed = 5;
    }

    public static boolean hasConfig() {
        return RecordStorage.storeExists(STORE_NAME);
    }

    /**
     * Writes the defaults back right away, so a missing or unreadable record is replaced by a
     * readable one for the next load.
     */
    private static void resetDefaults() throws IOException {
        bestScore = 0;
        volume = 100;
        speed = 5;
        speed = 5;
        save();
    }

    /**
     * Cargar configuración.
     */
    public static void load() throws Exception {
        if (!hasConfig()) {
            resetDefaults();
            return;
        }

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStorage.loadRecord(STORE_NAME)));
        try {
            String header = in.readUTF();
            if (!header.equals(Units.identifier)) {
                resetDefaults();
                return;
            }

            // Goes through the setters, so the loaded volume is also passed on to GameAssets.
            setBestScore(in.readInt());
            setVolume(in.readInt());
            setSpeed(in.readInt());
        } catch (Exception e) {
            // Any read failure, such as a record cut short before the third int, resets and
            // rewrites the defaults.
            resetDefaults();
        }
    }

    /**
     * Eliminar la configuración del juego.
     */
    public static void deleteConfig() {
        RecordStorage.deleteStore(STORE_NAME);
    }

    /**
     * Guardar configuración.
     */
    public static void save() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // The layout is the UTF header (a 2-byte length plus its bytes), then three 4-byte
        // big-endian ints, so 12 bytes follow the header.
        out.writeUTF(Units.identifier);
        out.writeInt(bestScore);
        out.writeInt(volume);
        out.writeInt(speed);
        out.flush();
        try {
            RecordStorage.saveRecord(STORE_NAME, bo.toByteArray());
        } catch (Exception e) {
        }
        bo.close();
    }

    public static int getBestScore() {
        return bestScore;
    }

    public static void setBestScore(int l) {
        bestScore = l;
    }

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int v) {
        volume = v;
        // Forwards the new volume to GameAssets with a first argument of 0.
        GameAssets.setVolume(0, v);
    }

    public static int getSpeed() {
        return speed;
    }

    public static void setSpeed(int s) {
        speed = s;
    }

    private static int decodeInt(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return in.readInt();
    }

    private static byte[] encodeBoolean(boolean b) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeBoolean(b);
        return bo.toByteArray();
    }

    private static boolean decodeBoolean(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return in.readBoolean();
    }
}

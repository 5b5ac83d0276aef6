package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConfigStore {
    private static int level;
    private static int volume;
    private static int speed;
    private static final int OPTION_A = 1;
    private static final int OPTION_B = 2;
    private static final int OPTION_C = 3;
    private static final int OPTION_D = 4;
    private static final int OPTION_E = 5;
    private static final String STORE_NAME = "configuration";

    static {
        volume = 100;
        speed = 5;
    }

    public static boolean hasConfig() {
        return RecordStorage.storeExists(STORE_NAME);
    }

    private static void resetDefaults() throws IOException {
        level = 0;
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

        DataInputStream r = new DataInputStream(new ByteArrayInputStream(RecordStorage.loadRecord(STORE_NAME)));
        try {
            String header = r.readUTF();
            if (!header.equals(Units.identifier)) {
                resetDefaults();
                return;
            }

            setLevel(r.readInt());
            setVolume(r.readInt());
            setSpeed(r.readInt());
        } catch (Exception e) {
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
        DataOutputStream w = new DataOutputStream(bo);
        w.writeUTF(Units.identifier);
        w.writeInt(level);
        w.writeInt(volume);
        w.writeInt(speed);
        w.flush();
        try {
            RecordStorage.saveRecord(STORE_NAME, bo.toByteArray());
        } catch (Exception e) {
        }
        bo.close();
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int l) {
        level = l;
    }

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int v) {
        volume = v;
        GameAssets.setVolume(0, v);
    }

    public static int getSpeed() {
        return speed;
    }

    public static void setSpeed(int s) {
        speed = s;
    }

    private static int decodeInt(byte[] data) throws IOException {
        ByteArrayInputStream b = new ByteArrayInputStream(data);
        DataInputStream r = new DataInputStream(b);
        return r.readInt();
    }

    private static byte[] encodeBoolean(boolean b) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bo);
        w.writeBoolean(b);
        return bo.toByteArray();
    }

    private static boolean decodeBoolean(byte[] data) throws IOException {
        ByteArrayInputStream b = new ByteArrayInputStream(data);
        DataInputStream r = new DataInputStream(b);
        return r.readBoolean();
    }
}

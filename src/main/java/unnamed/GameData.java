/*
 * Loads the game's static tables from two bundled binary resources when the class is first
 * initialized, and keeps them, with shared sprite-cursor state, in public static fields that other
 * classes read and write directly. The static block sizes fixed-capacity arrays, seeds the
 * registers, then reads each section as a short count followed by that many arrays. An exception
 * anywhere in loading is caught, and the cursor fields are reset afterwards in every case. Helpers
 * write and read length-less int arrays and delete the persistent record store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import platforms.J2ME.Russian_Roullete;

public final class GameData {
    /**
     * Name of the record store that clearPersistentVars deletes.
     */
    static final String recordName = "PersistentVariablesRecord";

    // tracks data for the sprite being processed currently
    public static Tile currentEntity;

    public static int[] registers;

    public static short[][] levelData;
    public static int[][][] tables;
    public static short[][] shortTables;
    public static int[][] intTables;
    public static int[][][][] quadArrays;

    public static int quadCount;
    public static int spriteId;
    public static int lastSprite;
    public static int currentSprite;
    public static int dfCount;

    /**
     * selectSprite saves this before its work and puts it back afterwards.
     */
    public static IntList savedList;
    public static IntList spareList;

    static {
        try {
            // These capacities cap the counts the resources may declare: a count above a capacity
            // (for example a third level when levelData holds 2) throws
            // ArrayIndexOutOfBoundsException, which the catch below absorbs, so later sections
            // stay unloaded.
            GameData.levelData = new short[2][];
            GameData.tables = new int[22][][];
            GameData.shortTables = new short[52][];
            GameData.intTables = new int[26][];
            GameData.quadArrays = new int[1][][][];
            GameData.registers = new int[4];

            GameData.registers[3] = 0x0;
            GameData.registers[2] = 0x4380;
            GameData.registers[1] = 0x0;
            GameData.registers[0] = 0x0;

            // initLevels runs before any resource is read.
            initLevels();

            // readResource turns a failed load into null, and wrapping null in a
            // ByteArrayInputStream throws, which ends the load in the catch below.
            DataInputStream levelsInput = new DataInputStream(new ByteArrayInputStream(readResource("/data/levels.bin")));
            DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(readResource("/data/data.bin")));

            // levels.bin holds one section and data.bin holds four, read in the fixed order 2D int
            // tables, short arrays, int arrays, 3D int arrays. Each section starts with its own
            // short count, so the reads must keep this order to stay aligned with the bytes.
            short levelCount = levelsInput.readShort();

            for (int i = 0; i < levelCount; i++) {
                levelData[i] = GameLoop.readShortArray(levelsInput, levelData);
            }

            short tableCount = dataInput.readShort();

            for (int i = 0; i < tableCount; i++) {
                tables[i] = GameLoop.readIntArray2D(dataInput, tables);
            }

            short shortTableCount = dataInput.readShort();

            for (int i = 0; i < shortTableCount; i++) {
                shortTables[i] = GameLoop.readShortArray(dataInput, shortTables);
            }

            short intTableCount = dataInput.readShort();

            for (int i = 0; i < intTableCount; i++) {
                intTables[i] = GameLoop.readIntArray(dataInput, intTables);
            }

            short quadArrayCount = dataInput.readShort();

            for (int i = 0; i < quadArrayCount; i++) {
                quadArrays[i] = GameLoop.readIntArray3D(dataInput, quadArrays);
            }

            levelsInput.close();
            dataInput.close();

            // Reached only when every read above succeeded.
            finishLoad();
        } catch (Exception ex) {
        }

        // Runs after the try whether or not loading succeeded.
        currentEntity = null;
        quadCount = 0;
        spriteId = 0;
        lastSprite = 0;
        currentSprite = 0;
        dfCount = 0;
        savedList = null;
        spareList = null;
    }

    public static void resetState() {


    }

    public GameData() {
    }

    /**
     * Any exception from the platform loader becomes a null return.
     */
    private static byte[] readResource(String resource) {
        try {
            return Russian_Roullete.readResource(resource);
        } catch (Exception ex) {
            return null;
        }
    }

    static void initLevels() {

    }

    public static void finishLoad() {
    }

    public static void clearCache() {

    }

    /**
     * Deletes the whole named record store, then runs initLevels again.
     */
    public static void clearPersistentVars() {
        RecordStorage.deleteStore(recordName);

        initLevels();
    }

    /**
     * Writes each element as a 4-byte big-endian int with no length prefix, so the reader must
     * already know the count that readIntArray takes.
     */
    public static final void writeIntArray(DataOutputStream stream, int[] array) throws IOException {
        for (int i = 0; i < array.length; i++) {
            stream.writeInt(array[i]);
        }
    }

    /**
     * Reads exactly elements ints, for example 12 bytes for 3 elements. A stream that runs out
     * first throws EOFException, and a negative count throws NegativeArraySizeException.
     */
    public static final int[] readIntArray(DataInputStream stream, int elements) throws IOException {
        int[] array = new int[elements];

        for (int i = 0; i < array.length; i++) {
            array[i] = stream.readInt();
        }

        return array;
    }
}

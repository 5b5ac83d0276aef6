/*
 * Fixed-point helpers where one whole equals UNIT_SCALE (2880) units. They round and format unit
 * values, convert between screen sizes and logical units using GameLoop's dimensions, and rescale
 * by 150/143. The class also holds shared global flags and counters.
 */
package unnamed;

public final class Units {

    /**
     * Rounds half away from zero: 1440 gives 1, -1440 gives -1, and 1439 gives 0.
     */
    public static final int roundToUnits(long units) {
        if (units > 0) {
            return (int) ((units + (UNIT_SCALE / 2)) / UNIT_SCALE);
        } else {
            return (int) ((units - (UNIT_SCALE / 2)) / UNIT_SCALE);
        }
    }

    public static final long roundToUnitsLong(long units) {
        if (units > 0) {
            return (units + (UNIT_SCALE / 2)) / UNIT_SCALE;
        } else {
            return (units - (UNIT_SCALE / 2)) / UNIT_SCALE;
        }
    }

    public static final int remainderUnits(long aNumber) {
        return (int) (Math.abs(aNumber) % UNIT_SCALE);
    }

    /**
     * Keeps two decimals, truncated. 4320 gives "1.50", 2909 gives "1.01", and 5760 gives "2". The
     * sign is added explicitly, so -1440 gives "-0.50" even though its whole part is 0.
     */
    public static final String formatUnits(long aNumber) {
        int remainder = (int) Math.abs(aNumber % UNIT_SCALE);

        if (remainder != 0) {
            int hundredths = (remainder * 100) / UNIT_SCALE;
            return new StringBuffer().append(aNumber < 0 ? "-" : "").append(Math.abs(aNumber / UNIT_SCALE)).append(hundredths < 10 ? ".0" : ".").append(hundredths).toString();
        } else {
            return Long.toString(aNumber / UNIT_SCALE);
        }
    }

    public static final int scaleWidth(int aWidth) {
        return aWidth * GameLoop.SCREEN_WIDTH_UNITS / GameLoop.LOGICAL_WIDTH;
    }

    public static final int scaleHeight(int aHeight) {
        return aHeight * GameLoop.SCREEN_HEIGHT_UNITS / GameLoop.LOGICAL_HEIGHT;
    }

    /**
     * The product is formed in long before dividing, and the result is rounded to whole units.
     */
    public static final int unitsFromWidth(int width) {
        return roundToUnits((((long) width * GameLoop.LOGICAL_WIDTH) * UNIT_SCALE) / GameLoop.SCREEN_WIDTH_UNITS);
    }

    public static final int unitsFromWidthOffset(int width, int base) {
        return roundToUnits((((long) width * GameLoop.LOGICAL_WIDTH) * UNIT_SCALE) / GameLoop.SCREEN_WIDTH_UNITS + base);
    }

    /**
     * Rounds only the remainder left by the division in unitsFromWidth.
     */
    public static final int unitsFromWidthRemainder(int width) {
        return roundToUnits((((long) width * GameLoop.LOGICAL_WIDTH) * UNIT_SCALE) % GameLoop.SCREEN_WIDTH_UNITS);
    }

    public static final int unitsFromHeight(int height) {
        return roundToUnits((((long) height * GameLoop.LOGICAL_HEIGHT) * UNIT_SCALE) / GameLoop.SCREEN_HEIGHT_UNITS);
    }

    public static final int unitsFromHeightOffset(int height, int base) {
        return roundToUnits((((long) height * GameLoop.LOGICAL_HEIGHT) * UNIT_SCALE) / GameLoop.SCREEN_HEIGHT_UNITS + base);
    }

    public static final int unitsFromHeightRemainder(int height) {
        return roundToUnits((((long) height * GameLoop.LOGICAL_HEIGHT) * UNIT_SCALE) % GameLoop.SCREEN_HEIGHT_UNITS);
    }

    /**
     * Rounds width*150/143 up, so 10 gives 11 and 143 gives 150.
     */
    public static int ceilScale(int width) {
        return (width * SCALE_FROM + 143 - 1) / 143;
    }

    /**
     * Also rounds up, here width*143/150, so 10 gives 10 and 150 gives 143.
     */
    public static int floorScale(int width) {
        return (width * 143 + SCALE_FROM - 1) / SCALE_FROM;
    }

    public static int lastTileId = 0;
    public static final int BASE_A = 1000;

    public static final int BASE_B = 1000;

    public static final int LARGE_LIMIT = 1000000;
    public static final int UNIT_SCALE = 2880;
    /**
     * 2880*2880 = 8294400, computed in int; it serves as the divisor in SpriteDescriptor's
     * rounding.
     */
    public static final long UNIT_AREA = UNIT_SCALE * UNIT_SCALE;

    public static final int SCALE_FROM = 150;

    public static boolean enabled = true;

    public static boolean debug = false;
    public static boolean needsRepaint = false;
    public static boolean highscoresEnabled = true;
    public static int locked = 0;
    public static int lastLocked = 0;
    public static int scrollX = 0;
    public static int scrollY = 0;

    public static int mode = 0;

    public static int offset = 0;

    public static final int MIN_LEVEL = 1;
    public static final boolean DEBUG = true;

    public static boolean flagged = false;
    public static String identifier = "00000000-0000-0000-0000-000000000000";
}

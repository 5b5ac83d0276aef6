/*
 * Fills a ten-slot array of long times with random values, turns them into ticks, and reads
 * position, motion, size and animation data of sprites from a SpriteManager by index. Each
 * randomize method writes times[i] and returns 0, and getTime and getTicks read the same slot
 * back. A slot holds 0 until it is randomized. One Random, created on first use, is shared by
 * randomBetween and coinFlip. Most sprite accessors fetch a Tile with getSprite and read its actor
 * without a null check.
 */
package unnamed;

import java.util.Random;

/**
 * Utilidades globales del juego: números aleatorios, tiempos guardados y
 * consultas sobre los sprites.
 */
public final class Scheduler {

    /**
     * Widens both bounds by 1440 before drawing. For example, lo 60 and hi 120 draw from [-1380,
     * 1560).
     */
    public static int randomizeWide(int i, long lo, long hi) {
        times[i] = randomBetween(lo - 1440L, hi + 1440L);
        return 0;
    }

    public static int randomizeRange(int i, long lo, long hi) {
        times[i] = randomBetween(lo, hi);
        return 0;
    }

    /**
     * The lower bound is fixed at -1440. For example, hi 0 draws from [-1440, 1440).
     */
    public static int randomizeBefore(int i, long hi) {
        times[i] = randomBetween(-1440L, hi + 1440L);
        return 0;
    }

    /**
     * Same as randomizeRange with lo 0, which gives a value in [0, hi) when hi is positive.
     */
    public static int randomizeUpTo(int i, long hi) {
        return randomizeRange(i, 0L, hi);
    }

    public static long getTime(int i) {
        return times[i];
    }

    /**
     * Rounds the stored time with Units.roundToUnits and then multiplies by Units.UNIT_SCALE, so
     * the result is a whole multiple of UNIT_SCALE.
     */
    public static int getTicks(int i) {
        return Units.roundToUnits(times[i]) * Units.UNIT_SCALE;
    }

    private static Random random = null;
    /**
     * Ten slots, so any index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    private static long[] times = new long[10];

    /**
     * Equal bounds return lo at once, which also avoids a remainder by zero.
     */
    public static long randomBetween(long lo, long hi) {
        if (lo == hi) {
            return lo;
        }
        if (random == null) {
            random = new Random();
        }
        // Masking the sign bit keeps the draw non-negative, so for hi greater than lo the result
        // lies in [lo, hi). For example, a draw of 17 with lo 5 and hi 10 gives 17 % 5 + 5 = 7.
        return ((random.nextInt() & Integer.MAX_VALUE) % (hi - lo)) + lo;
    }

    public static boolean coinFlip() {
        if (random == null) {
            random = new Random();
        }
        // Math.abs of Integer.MIN_VALUE stays negative, but its remainder by 2 is still 0, so the
        // test is simply whether the draw is even.
        return (Math.abs(random.nextInt()) % 2 == 0);
    }

    public static int getPixelWidth(RouletteGame game) {
        // Scales widthUnits by 2880. For example, 3 units give 8640.
        return game.widthUnits * 2880;
    }

    public static int getSlotCount(RouletteGame game) {
        return game.slotCount;
    }

    public static int getNone(SpriteManager sprites, int i) {
        return -1;
    }

    public static int getX(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getX();
    }

    public static int getY(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getY();
    }

    public static int getLayer(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getLayer();
    }

    public static int getViewRelativeX(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getViewRelativeX();
    }

    public static int getViewRelativeY(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getViewRelativeY();
    }

    public static int getPadding(SpriteManager sprites, int i) {
        return 0;
    }

    public static int getMargin(SpriteManager sprites, int i) {
        return 0;
    }

    public static int getDeltaX(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getDeltaX();
    }

    public static int getDeltaY(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getDeltaY();
    }

    public static int getSpeed(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getSpeed();
    }
    
    /**
     * Report the manager's getOffsetX and getOffsetY values as the bounds size.
     */
    public static int getBoundsWidth(SpriteManager s) { return s.getOffsetX(); }
    public static int getBoundsHeight(SpriteManager s) { return s.getOffsetY(); }

    /**
     * Returns 0 when the manager has no backdrop, so callers need no null check.
     */
    public static int getBackdropDeltaX(SpriteManager sprites) {
        if (sprites.getBackdrop() != null) {
            return sprites.getBackdrop().getDeltaX();
        } else {
            return 0;
        }
    }

    public static int getBackdropDeltaY(SpriteManager sprites) {
        if (sprites.getBackdrop() != null) {
            return sprites.getBackdrop().getDeltaY();
        } else {
            return 0;
        }
    }

    public static int getWidth(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getWorldWidth();
    }

    public static int getHeight(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getWorldHeight();
    }

    public static int getDirection(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.getDirection();
    }

    /**
     * Prints the label, a colon and the value on one line to standard output.
     */
    static void printLabeledInt(String label, int x) {
        System.out.print(label);
        System.out.print(":");
        System.out.println(x);
    }

    static void printLabeledLong(String label, long x) {
        System.out.print(label);
        System.out.print(":");
        System.out.println(x);
    }

    /**
     * Squares are computed in long so large differences do not overflow int. For example, dx 3 and
     * dy 4 pass 25 to Geometry.isqrt.
     */
    public static long distanceBetween(SpriteManager sprites, int i, int j) {
        Body a = sprites.getSprite(i).actor;
        Body b = sprites.getSprite(j).actor;
        int ax = a.getX();
        int bx = b.getX();
        int ay = a.getY();
        int by = b.getY();
        int dx = bx - ax;
        int dy = by - ay;
        return Geometry.isqrt(((long) dx * dx) + ((long) dy * dy));
    }

    public static int getFrameCount(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.sprite.getFrameCount();
    }

    public static int getFrame(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.sprite.getFrame();
    }

    public static int getAnimationId(SpriteManager sprites, int i) {
        return sprites.getSprite(i).actor.sprite.getAnimationId();
    }

    /**
     * Checks actor before actor.sprite, so a tile built by Tile.fromGroups, which has a null
     * actor, gives false instead of throwing.
     */
    public static boolean hasAnimatedSprite(SpriteManager sprites, int i) {
        Tile tile = sprites.getSprite(i);
        return tile.actor != null && tile.actor.sprite != null;
    }

    /**
     * A tile without an actor counts as invisible.
     */
    public static boolean isVisible(SpriteManager sprites, int i) {
        if (sprites.getSprite(i).actor == null) {
            return false;
        }
        return sprites.getSprite(i).actor.isVisible();
    }

    /**
     * The sprites argument is ignored, and the view position comes from static SpriteManager
     * methods.
     */
    public static int getViewX(SpriteManager sprites) {
        return SpriteManager.computeViewX();
    }

    public static int getViewY(SpriteManager sprites) {
        return SpriteManager.computeViewY();
    }

    /**
     * Ignores game and returns the fixed GameLoop screen size in units.
     */
    public static int getScreenWidth(RouletteGame game) {
        return GameLoop.SCREEN_WIDTH_UNITS;
    }

    public static int getScreenHeight(RouletteGame game) {
        return GameLoop.SCREEN_HEIGHT_UNITS;
    }
}

/*
 * Loads and caches the game's resources: a decoded string table, PNG images and fonts with
 * reference counts and per-image sprite pools, sprite and animation descriptors built from
 * GameData tables, and sound players grouped into two slots. initialize must run before anything
 * else, because it fills strings, sprites and animations and marks the audio slots empty. Cached
 * images are counted in allocatedPixels. Once that count reaches pixelThreshold, unreferenced
 * images are evicted, and an OutOfMemoryError lowers the threshold. Prefetching a sound
 * deallocates the player that previously owned its slot, and resetCache drops all players and
 * cached images.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import platforms.J2ME.Russian_Roullete;

/**
 * The class implements PlayerListener so that one shared instance can be attached to every player
 * it creates; the events it receives are ignored.
 */
public final class GameAssets implements PlayerListener {

    /**
     * Only the listener field creates an instance; everything else here is static.
     */
    private GameAssets() {
    }

    /**
     * Reads /data/strings.bin. Its 25-byte header holds multiplier, increment and seed (8 bytes
     * each) and shift (1 byte). Every later byte is XORed in place with the low 8 bits of
     * successive linear congruential states shifted right by shift. The restored body holds a
     * string count, a charset name in ISO-8859-1, and that many length-prefixed strings in that
     * charset, which are stored in strings.
     */
    private static final void loadStrings() {
        try {
            byte[] data = Russian_Roullete.readResource("/data/strings.bin");

            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

            long multiplier = dis.readLong();
            long increment = dis.readLong();
            byte shift = dis.readByte();
            long seed = dis.readLong();

            // The loop starts at 25 so the header stays intact. The seed advances before each
            // byte, so the first body byte already uses seed*multiplier+increment, and long
            // overflow simply wraps.
            for (int i = 25; i < data.length; i++) {
                seed = seed * multiplier + increment;
                data[i] ^= ((0xFFL) & (seed >> shift));
            }

            // A fresh stream is opened on the restored array, and it must skip the same 25 header
            // bytes again.
            dis = new DataInputStream(new ByteArrayInputStream(data));

            dis.skip(25);

            short numStrings = dis.readShort();

            // Lengths are signed shorts, so each length-prefixed piece holds at most 32767 bytes.
            byte[] bytes = new byte[dis.readShort()];

            dis.read(bytes);

            String charset = new String(bytes, "ISO8859_1");

            strings = new String[numStrings];

            for (short i = 0; i < numStrings; i++) {
                bytes = new byte[dis.readShort()];
                dis.read(bytes);
                strings[i] = new String(bytes, charset);
            }
        } catch (IOException err) {
            // Any IOException, including running out of data part way, becomes unchecked, so
            // initialization stops without a string table.
            throw new RuntimeException("Cannot file strings file: /data/strings.bin");
        }
    }

    /**
     * Strings load first because later error messages index into strings. closeAllPlayers sets
     * both slots to EMPTY_SLOT; before it runs they hold Java's default 0.
     */
    public static final void initialize() {
        loadStrings();

        //Prepare sprite data
        buildSpriteTables();

        //Prepare the audio system
        closeAllPlayers();

        // slotVolumes has the same length as slotOwners, so every slot starts at volume 100.
        for (int i = 0; i < slotOwners.length; i++) {
            slotVolumes[i] = 100;
        }
    }

    /**
     * Closes all players and empties the image cache, which also resets allocatedPixels to 0.
     * Sounds and images are then reloaded the next time they are used.
     */
    public static final void resetCache() {
        closeAllPlayers();
        clearImages();
        clearSpritePools();
    }

    public void playerUpdate(Player player, String event, Object arg2) {
    }

    /**
     * A pooled sprite is reused when the image is cached and its pool is not empty; reuse adds a
     * reference and refreshes lastUsed. Otherwise a new Sprite is built on loadImage's result,
     * which adds its own reference. A width of -1 means one frame covering the whole image.
     * Otherwise the frame size is taken from the descriptor: a 64x32 image with width 16 and
     * height 32 gives four frames.
     */
    public static final Sprite acquireSprite(SubSpriteDescriptor sprData) {
        ImageDescriptor img = (ImageDescriptor) imageCache.get(sprData.imageId);
        if (img == null || img.pool.size() <= 0) {
            Image image = loadImage(sprData.imageId, IMAGE_FOLDER, false);
            int width, height;
            if (sprData.width == -1) {
                width = image.getWidth();
                height = image.getHeight();
            } else {
                width = sprData.width;
                height = sprData.height;
            }
            return new Sprite(image, width, height);
        } else {
            img.lastUsed = System.currentTimeMillis();
            img.refCount++;

            Sprite spr = (Sprite) img.pool.pop();
            // Pooled sprites keep the position and transform of their last user, and releaseSprite
            // only restores visibility, so both are reset here.
            spr.setPosition(CONST_0, CONST_0);
            spr.setTransform(Sprite.TRANS_NONE);
            return spr;
        }
    }

    /**
     * Returns the sprite to its image's pool and drops one reference. If the image has already
     * been evicted, the sprite is simply discarded.
     */
    public static final void releaseSprite(SubSpriteDescriptor sprData, Sprite spr) {
        ImageDescriptor img = (ImageDescriptor) imageCache.get(sprData.imageId);
        if (img == null) {
            return;
        }
        spr.setVisible(true);
        img.pool.push(spr);
        img.refCount--;
    }

    /**
     * Returns the cached image and adds a reference. On a miss it loads the image through
     * cacheResource with makeRoom and a reference, so the new entry starts at refCount 1. If the
     * image is still not cached after that attempt, for example because memory could not be freed,
     * an IllegalArgumentException is thrown.
     */
    public static final Image loadImage(short imageId, String folder, boolean highPriority) {
        ImageDescriptor img = (ImageDescriptor) imageCache.get(imageId);

        if (img == null || img.image == null) {
            // Each successful call holds a reference that must be returned through releaseImage or
            // freeFont before freeUnusedImages can pick this image.
            cacheResource(imageId, folder, true, true);
            img = (ImageDescriptor) imageCache.get(imageId);
            if (img == null || img.image == null) {
                throw new IllegalArgumentException(new StringBuffer().append("ERROR: ResourceManager ").append(GameAssets.strings[69]).append(" ").append(imageId).toString());
            }
        } else {
            img.refCount++;
        }

        img.lastUsed = System.currentTimeMillis();
        return img.image;
    }

    /**
     * highPriority is passed on as makeRoom. With it false, images are skipped when the pixel
     * budget is full; load decides whether a reference is taken.
     */
    public static final void preloadImages(short[] imageIds, boolean highPriority, boolean load) {
        for (int i = 0; i < imageIds.length; i++) {
            preloadImage(imageIds[i], highPriority, load);
        }
    }

    public static final void preloadImage(short imageId, boolean highPriority, boolean load) {
        cacheResource(imageId, IMAGE_FOLDER, highPriority, load);
    }

    /**
     * Only lowers the count. The image stays cached until an eviction pass finds refCount at or
     * below zero.
     */
    public static final void releaseImage(int imageId) {
        ImageDescriptor img = (ImageDescriptor) imageCache.get(imageId);
        if (img != null) {
            img.refCount--;
        }
    }

    /**
     * One entry per cached id. refCount counts holders from loadImage and pooled sprite use, pool
     * holds released Sprites, and lastUsed orders eviction.
     */
    private static final class ImageDescriptor {

        public ImageDescriptor(Image image, int refCount) {
            this.image = image;
            this.refCount = refCount;
        }
        public Image image;
        public Stack pool = new Stack();
        public long lastUsed = System.currentTimeMillis();
        public int refCount;
    }
    private static final GameAssets listener = new GameAssets();
    /**
     * Keyed by id alone, so an image and a font with the same number share one entry.
     */
    private static final IntHashtable imageCache = new IntHashtable();
    /**
     * Counts eviction passes and is only reported in the out-of-memory message.
     */
    private static int unreferencedClears = 0;
    /**
     * Sum of width*height over cached and tracked images, compared against pixelThreshold before
     * each load.
     */
    private static int allocatedPixels = 0;
    public static final String IMAGE_FOLDER = "images";
    public static final String FONT_FOLDER = "fonts";
    public static final String SOUND_FOLDER = "sounds";
    /**
     * Starting pixel budget, lowered by updateMemoryThreshold after an OutOfMemoryError.
     */
    private static int pixelThreshold = 393216;

    public static final void preloadFonts(short[] fontIds) {
        for (int i = 0; i < fontIds.length; i++) {
            preloadFont(fontIds[i]);
        }
    }

    /**
     * Takes no reference and does not make room, so when the budget is full the font is skipped
     * and getFont loads it later.
     */
    public static final void preloadFont(short fontId) {
        cacheResource(fontId, FONT_FOLDER, false, false);
    }

    public static final Image getFont(short fontId) {
        return loadImage(fontId, FONT_FOLDER, true);
    }

    public static final void freeFont(short fontId) {
        releaseImage(fontId);
    }

    /**
     * Mutable images count against the budget but are not cached, so they are never evicted.
     * freeTrackedImage must be called with the same image to subtract them again.
     */
    public static final Image createTrackedImage(int width, int height) {
        allocatedPixels += width * height;
        return Image.createImage(width, height);
    }

    public static final void freeTrackedImage(Image image) {
        allocatedPixels -= image.getWidth() * image.getHeight();
    }

    /**
     * Resetting the counter to 0 also forgets the pixels of tracked images that are still alive.
     */
    public static final void clearImages() {
        imageCache.clear();
        allocatedPixels = 0;
    }

    public static final void clearSpritePools() {
        Enumeration enum_ = imageCache.elements();
        while (enum_.hasMoreElements()) {
            ImageDescriptor desc = (ImageDescriptor) enum_.nextElement();
            desc.pool.removeAllElements();
        }
    }

    /**
     * Builds the path "/folder/id.png", so id 12 in images gives "/images/12.png". With the budget
     * full, it either returns at once (makeRoom false) or evicts unreferenced images first. On
     * OutOfMemoryError the threshold may be lowered. With makeRoom, it then evicts every
     * unreferenced image and retries once. Without makeRoom, it rethrows only when allocatedPixels
     * is over the threshold and otherwise leaves the image uncached.
     */
    private static final void cacheResource(short imageId, String folder, boolean makeRoom, boolean increaseReferenceCount) {
        ImageDescriptor img = (ImageDescriptor) imageCache.get(imageId);

        if (img == null) {
            String path = new StringBuffer().append("/").append(folder).append("/").append(imageId).append(".png").toString();

            Image image = null;

            if (allocatedPixels >= pixelThreshold) {
                if (makeRoom == false) {
                    return;
                }
                freeUnusedImages(false);
            }

            try {
                image = Image.createImage(path);
            } catch (OutOfMemoryError err) {
                // Lowers the threshold only if the budget had not been reached. For example,
                // 300000 allocated pixels gives a new threshold of 225000.
                if (allocatedPixels < pixelThreshold) {
                    updateMemoryThreshold();
                }

                if (makeRoom) {
                    freeUnusedImages(true);
                    // The retry passes makeRoom false, so this recursion stops after one more
                    // attempt.
                    preloadImage(imageId, false, increaseReferenceCount);
                } else {
                    if (allocatedPixels > pixelThreshold) {
                        System.out.println(new StringBuffer().append(GameAssets.strings[62]).append(" ").append(path).toString());
                        err.printStackTrace();
                        throw new OutOfMemoryError(new StringBuffer().append(err.toString()).append(" totalMemory - ").append(Runtime.getRuntime().totalMemory()).append(" freeMemory - ").append(Runtime.getRuntime().freeMemory()).append(" Num images - ").append(imageCache.size()).append(" Total allocated pixels - ").append(allocatedPixels).append(" Num Unreferenced Clear - ").append(unreferencedClears).append(" Location - ").append(path).toString());
                    }
                }
                return;
            } catch (IOException e) {
                throw new IllegalArgumentException(new StringBuffer().append("Cannot load ").append(path).toString());
            }

            // A plain preload starts at refCount 0, so the image can be evicted at once.
            if (increaseReferenceCount) {
                imageCache.put(imageId, new ImageDescriptor(image, 1));
            } else {
                imageCache.put(imageId, new ImageDescriptor(image, 0));
            }
            allocatedPixels += image.getHeight() * image.getWidth();
        } else {
            // On a hit, only lastUsed is refreshed, plus a reference when one is requested.
            img.lastUsed = System.currentTimeMillis();
            if (increaseReferenceCount) {
                img.refCount++;
            }
        }
    }

    private static void updateMemoryThreshold() {
        // Three quarters of the current pixel count, in integer arithmetic.
        pixelThreshold = (allocatedPixels * 3) / 4;
    }

    /**
     * Each pass scans the cache for entries with refCount at or below 0 and removes one,
     * subtracting its pixels. Without greedy, a pass picks the entry with the oldest lastUsed and
     * passes repeat until allocatedPixels drops below pixelThreshold. With greedy, a scan stops at
     * its first candidate, and passes repeat until no candidate remains.
     */
    private static final void freeUnusedImages(boolean greedy) {
        unreferencedClears++;
        int found = 0;
        int cleared = 0;

        while (true) {
            if (!(greedy || allocatedPixels >= pixelThreshold)) {
                break;
            }

            int keyToFree = -1;
            ImageDescriptor imgToFree = null;

            IntHashtable.IntHashtableEnumerator enum_ = imageCache.keys();

            while (enum_.hasMoreElements()) {
                int key = enum_.nextInt();
                ImageDescriptor img = (ImageDescriptor) imageCache.get(key);

                if (img.refCount <= 0) {
                    // Non-negative keys are always eligible. Negative keys become eligible only
                    // 1000 ms after their last use.
                    if (key >= 0 || (System.currentTimeMillis() - img.lastUsed) >= 1000L) {
                        found++;
                        if (imgToFree == null) {
                            imgToFree = img;
                            keyToFree = key;
                        } else if (img.lastUsed < imgToFree.lastUsed) {
                            imgToFree = img;
                            keyToFree = key;
                        }
                        if (greedy && imgToFree != null) {
                            break;
                        }
                    }
                }
            }

            // Stops when nothing can be evicted, even if the budget is still exceeded.
            if (imgToFree == null) {
                break;
            }

            allocatedPixels -= imgToFree.image.getHeight() * imgToFree.image.getWidth();
            imageCache.remove(keyToFree);
            cleared++;
        }
    }

    /**
     * Builds the same key that buildSpriteTables stores. For example, kind 1 with id 5 gives
     * 65541.
     */
    public static AnimationDescriptor getAnimation(int animationId, int animationKind) {
        return (AnimationDescriptor) animations.get(animationKind * 0x10000 + animationId);
    }

    public static SpriteDescriptor getSpriteDescriptor(int spriteId) {
        return (SpriteDescriptor) sprites.get(spriteId);
    }
    public static final int CONST_0 = 0;
    public static final int CONST_1 = 1;
    public static final int CONST_2 = 2;
    public static final int CONST_3 = 3;
    public static final int CONST_4 = 4;
    public static final int CONST_5 = 5;
    public static final int CONST_6 = 6;
    public static final int CONST_7 = 7;
    public static final int CONST_8 = 8;

    /**
     * The constructor converts pixels to units (times UNIT_SCALE). It then rounds up to 1440/2880
     * of the width and 1152/2880 of the height. For example, 10 pixels gives widthPixels 5 and
     * heightPixels 4.
     */
    public static class SpriteDescriptor {

        public SpriteDescriptor(int id, int widthPixels, int heightPixels) {
            this.id = id;
            this.widthUnits = widthPixels * Units.UNIT_SCALE;
            this.heightUnits = heightPixels * Units.UNIT_SCALE;
            this.widthPixels = (int) ((((this.widthUnits * 1440L) + Units.UNIT_AREA) - 1L) / Units.UNIT_AREA);
            this.heightPixels = (int) ((((this.heightUnits * 1152L) + Units.UNIT_AREA) - 1L) / Units.UNIT_AREA);
        }
        public final int id;
        public final int widthPixels;
        public final int heightPixels;
        public final int widthUnits;
        public final int heightUnits;
    }

    /**
     * frames holds rightFrames, which is null when that animation's row in table 15 starts with
     * -1.
     */
    public static class AnimationDescriptor {

        public AnimationDescriptor(int id, short frameCount, short delay, SubSpriteDescriptor[] rightFrames, SubSpriteDescriptor[] leftFrames) {
            this.id = id;
            this.frameDelay = delay;
            this.frameCount = frameCount;
            this.frames = rightFrames;
        }
        public final int id;
        public final short frameDelay;
        public final short frameCount;
        public final SubSpriteDescriptor[] frames;
    }

    /**
     * Describes one frame region of an image. imageId keys the image cache and sprite pool, and a
     * width of -1 means the whole image.
     */
    public static class SubSpriteDescriptor {

        public SubSpriteDescriptor(short imageId,
                int[] frameSequence,
                int width,
                int height,
                int offsetX,
                int offsetY,
                int[][] collisionRects,
                int transform,
                int animDelay) {
            this.imageId = imageId;
            this.frameSequence = frameSequence;
            this.width = width;
            this.height = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.collisionRects = collisionRects;
            this.transform = transform;
            this.animDelay = animDelay;
        }
        public final short imageId;
        public final int[] frameSequence;
        public final int width;
        public final int height;
        public final int offsetX;
        public final int offsetY;
        public final int[][] collisionRects;
        public final int transform;
        public final int animDelay;
        public static final int TRANSFORM_0 = 0;
        public static final int TRANSFORM_1 = 1;
        public static final int TRANSFORM_2 = 2;
        public static final int TRANSFORM_3 = 3;
    }
    /**
     * Indexed by row of GameData table 12; the animation tables refer to entries by these indexes.
     */
    private static SubSpriteDescriptor[] subSprites = null;
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    private static final int KIND_2 = 2;

    /**
     * Table 12 rows are [imageId, width, height, offsetX, offsetY, transform, animDelay]. Table 13
     * and quadArrays[0] are parallel to it by row. Tables 15 and 16 list sub-sprite indexes per
     * animation, with a leading -1 meaning none. Table 21 rows are [id, width, height].
     */
    private static void buildSpriteTables() {
        int[][] spriteFramesTable = GameData.tables[12];
        int[][] frameSequences = GameData.tables[13];
        int[][][] collisionRects = GameData.quadArrays[0];

        subSprites = new SubSpriteDescriptor[spriteFramesTable.length];

        if (spriteFramesTable.length > 0) {
            for (int i = 0; i < spriteFramesTable.length; i++) {
                subSprites[i] = new SubSpriteDescriptor((short) spriteFramesTable[i][0], frameSequences[i], spriteFramesTable[i][1], spriteFramesTable[i][2], spriteFramesTable[i][3], spriteFramesTable[i][4], collisionRects[i], spriteFramesTable[i][5], spriteFramesTable[i][6]);
            }
        }

        int[][] animationTable = GameData.tables[14];
        int[][] animationIDTable = GameData.tables[15];
        int[][] animationIDTable2 = GameData.tables[16];

        // When a table is empty its map is not rebuilt, and on the first run it stays null.
        if (animationTable.length > 0) {
            animations = new IntHashtable(animationTable.length);

            for (int i = 0; i < animationTable.length; i++) {
                SubSpriteDescriptor[] rightFrames = null;
                SubSpriteDescriptor[] leftFrames = null;

                if (animationIDTable[i][0] != -1) {
                    rightFrames = new SubSpriteDescriptor[animationIDTable[i].length];
                    for (int r = 0; r < rightFrames.length; r++) {
                        rightFrames[r] = subSprites[animationIDTable[i][r]];
                    }
                }

                if (animationIDTable2[i][0] != -1) {
                    leftFrames = new SubSpriteDescriptor[animationIDTable2[i].length];
                    for (int l = 0; l < leftFrames.length; l++) {
                        leftFrames[l] = subSprites[animationIDTable2[i][l]];
                    }
                }
                // The map key is the full table value, while the descriptor's id keeps only its
                // upper 16 bits.
                animations.put(animationTable[i][0], new AnimationDescriptor(animationTable[i][0] >> 16 & 0xFFFF, (short) animationTable[i][1], (short) animationTable[i][2], rightFrames, leftFrames));
            }
        }

        int[][] spriteBounds = GameData.tables[21];

        if (spriteBounds.length > 0) {
            sprites = new IntHashtable(spriteBounds.length);

            for (int i = 0; i < spriteBounds.length; i++) {
                sprites.put(spriteBounds[i][0], new SpriteDescriptor(spriteBounds[i][0], spriteBounds[i][1], spriteBounds[i][2]));
            }
        }
    }
    public static IntHashtable sprites = null;
    public static IntHashtable animations = null;
    private static final String VOLUME_CONTROL = "VolumeControl";
    /**
     * Indexed directly by sound number, so sound numbers must be below 6.
     */
    private static final Player[] players = new Player[6];
    private static final int EMPTY_SLOT = -1;
    /**
     * For each slot, the sound number currently prefetched there, or EMPTY_SLOT.
     */
    private static final int[] slotOwners = new int[2];
    private static final int[] slotVolumes = new int[2];
    /**
     * Rows come from GameData table 20 and are read through the *_INDEX constants. Columns 5 and 6
     * are overwritten at runtime as resume and paused flags.
     */
    private static final int[][] soundTable = GameData.tables[20];
    private static final int SLOT_COUNT = 4;
    private static final int TYPE_INDEX = 0;
    private static final int FILE_INDEX = 1;
    private static final int SLOT_INDEX = 2;
    private static final int LOOP_INDEX = 3;
    private static final int FIELD4_INDEX = 4;
    private static final int RESUME_INDEX = 5;
    private static final int PAUSED_INDEX = 6;

    /**
     * Prefetches the sound if it does not own its slot, applies the slot volume if it differs,
     * then starts the player, or rewinds it when it is already playing. If no player can be
     * created, prefetchSound throws MediaException, which is printed here.
     */
    public static final void startSound(int sound) {
        try {
            int sndSlot = soundTable[sound][SLOT_INDEX];

            if (slotOwners[sndSlot] != sound) {
                prefetchSound(sound);
            }

            if (getPlayerVolume(players[sound]) != slotVolumes[sndSlot]) {
                setPlayerVolume(players[sound], slotVolumes[sndSlot]);
            }

            if (players[sound].getState() != Player.STARTED) {
                players[sound].start();
            } else {
                players[sound].setMediaTime(0);
            }
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    /**
     * Marks the sound both resumable and paused, so resumeAll will not start it until
     * allowPlayback clears the paused flag.
     */
    public static final void prepareSound(int sound) {
        try {
            prefetchSound(sound);
        } catch (MediaException e) {
            e.printStackTrace();
        }

        soundTable[sound][RESUME_INDEX] = 1;
        soundTable[sound][PAUSED_INDEX] = 1;
    }

    /**
     * A failed creation leaves null, and creation is attempted again on the next call.
     */
    public static final void ensurePlayer(int sound) {
        if (players[sound] != null) {
            return;
        }
        players[sound] = createPlayer(sound);
    }

    /**
     * Order matters: the slot's previous owner is deallocated before ownership moves and the new
     * player prefetches. For example, with sounds 2 and 3 both on slot 1 and 2 owning it,
     * prefetching 3 deallocates player 2.
     */
    private static final void prefetchSound(int sound) throws MediaException {
        if (players[sound] == null) {
            ensurePlayer(sound);
            if (players[sound] == null) {
                throw new MediaException("Should never happen!");
            }
        }

        int sndSlot = soundTable[sound][SLOT_INDEX];
        int soundSlotOwner = slotOwners[sndSlot];

        if (sound != soundSlotOwner && soundSlotOwner != EMPTY_SLOT) {
            players[soundSlotOwner].deallocate();
        }

        slotOwners[soundTable[sound][SLOT_INDEX]] = sound;
        players[sound].prefetch();
    }

    /**
     * For each unpaused owner, records in RESUME whether it was playing, then stops it. Paused
     * sounds keep their earlier RESUME value.
     */
    public static final void pauseAll() {
        for (int i = 0; i < slotOwners.length; i++) {
            if (slotOwners[i] != EMPTY_SLOT) {
                int sound = slotOwners[i];

                try {
                    if (soundTable[sound][PAUSED_INDEX] == 0) {
                        soundTable[sound][RESUME_INDEX] = (players[sound].getState() == Player.STARTED) ? 1 : 0;
                        players[sound].stop();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restarts only owners marked resumable and not paused.
     */
    public static final void resumeAll() {
        for (int i = 0; i < slotOwners.length; i++) {
            if (slotOwners[i] != EMPTY_SLOT) {
                int sound = slotOwners[i];
                try {
                    if (soundTable[sound][RESUME_INDEX] == 1 && soundTable[sound][PAUSED_INDEX] == 0) {
                        players[sound].start();
                    }
                } catch (MediaException me) {
                    me.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the paused flag, stops the player and rewinds it. On slot 0 it also clears RESUME, so a
     * later allowPlayback and resumeAll will not restart that sound.
     */
    public static final void stopSound(int slot) {
        if (slotOwners[slot] != EMPTY_SLOT) {
            int sound = slotOwners[slot];
            soundTable[sound][PAUSED_INDEX] = 1;

            if (slot == 0) {
                soundTable[sound][RESUME_INDEX] = 0;
            }

            try {
                players[sound].stop();
                players[sound].setMediaTime(0);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only clears the paused flag; playback starts through startSound or resumeAll.
     */
    public static final void allowPlayback(int slot) {
        if (slotOwners[slot] != EMPTY_SLOT) {
            soundTable[slotOwners[slot]][PAUSED_INDEX] = 0;
        }
    }

    /**
     * Closes and forgets every player, then marks both slots empty.
     */
    public static final void closeAllPlayers() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].close();
                players[i] = null;
            }
        }

        for (int i = 0; i < slotOwners.length; i++) {
            slotOwners[i] = EMPTY_SLOT;
        }
    }

    /**
     * The stored level is applied now to the current owner and later by startSound.
     */
    public static final void setVolume(int slot, int volume) {
        slotVolumes[slot] = volume;
        if (slotOwners[slot] != EMPTY_SLOT) {
            setPlayerVolume(players[slotOwners[slot]], volume);
        }
    }

    /**
     * Maps the sound row's type column to a MIME type. Other values throw
     * IllegalArgumentException, which createPlayer catches.
     */
    private static final String getMimeType(int typeId) {
        switch (typeId) {
            case 0:
                return "audio/x-tone-seq";
            case 1:
                return "audio/x-wav";
            case 2:
                return "audio/midi";
            case 3:
                return "audio/basic";
            case 4:
                return "audio/mpeg";
            default:
                throw new IllegalArgumentException(new StringBuffer().append("Unknown sound type: ").append(typeId).toString()); //--Unknown sound type:
        }
    }

    private static final Player createPlayer(int sound) {
        try {
            int[] soundConfig = soundTable[sound];

            byte[] data = Russian_Roullete.readResource(new StringBuffer().append("/sounds/").append(soundConfig[FILE_INDEX]).append(".bin").toString());

            Player player = Manager.createPlayer(new ByteArrayInputStream(data), getMimeType(soundConfig[TYPE_INDEX]));

            player.realize();
            player.addPlayerListener(listener);
            if (soundConfig[LOOP_INDEX] == 1) {
                player.setLoopCount(-1);
            }

            return player;
        } catch (IOException ie) {
            ie.printStackTrace();
            return null;
        } catch (MediaException me) {
            me.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final void setPlayerVolume(Player p, int val) {
        if (p != null) {
            VolumeControl vol = (VolumeControl) p.getControl(VOLUME_CONTROL);
            if (vol != null) {
                vol.setLevel(val);
            }
        }
    }

    /**
     * Returns -1 when there is no player or VolumeControl. That never equals a stored level, so
     * startSound calls setPlayerVolume, which does nothing in those cases.
     */
    private static final int getPlayerVolume(Player p) {
        if (p == null) {
            return -1;
        }
        VolumeControl vol = (VolumeControl) p.getControl(VOLUME_CONTROL);
        if (vol == null) {
            return -1;
        }
        return vol.getLevel();
    }
    /**
     * Filled by loadStrings; error messages read entries by index.
     */
    public static String[] strings = null;
}

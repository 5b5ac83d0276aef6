/*
 * Builds every resource the game loads from the constant tables below, all under OUT. main creates
 * the four output folders, then writes strings.bin, levels.bin and data.bin, solid-colour PNGs for
 * screens, sprites and font strips, and six one-note MIDI files. The tables are cross-linked by
 * position: sprite image ids are 100 plus the sprite type, animations point at rows of SPRITES,
 * and shapes point at entries of STRINGS. All binary data is big-endian DataOutputStream output,
 * and every array is preceded by a 16-bit length written by shorts, ints or ints2.
 */
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/** Writes the placeholder resources the game reads to src/main/resources. Run from the repo root: java tools/GenerateResources.java */
public class GenerateResources {
    static final Path OUT = Paths.get("src/main/resources");
    /**
     * Scale factor for shape sizes in writeData: a 480 x 800 design shape becomes 1382400 x
     * 2304000, which is still well inside int range.
     */
    static final int U = 2880;

    // animated sprite types: type, width, height (design px), colour, createAnimatableSprite group list, direct Tile.create group list(s)
    static final int[][] SPRITES = {
        {14, 422, 708, 0x5A3A1A, 9, 10}, {15, 195, 222, 0x808080, 50, 51}, {16, 455, 670, 0x4A4A4A, 6, 7},
        {17, 233, 308, 0xC8A040, 4, 5}, {19, 121, 196, 0xFFFF80, 18, 19}, {21, 266, 413, 0x303030, 12, 13},
        {23, 350, 333, 0x40A0FF, 16, 17}, {24, 480, 800, 0x800000, 14, 15}, {25, 480, 800, 0x1E5A1E, 37, 40},
        {26, 388, 598, 0x6A4A2A, 2, 3}, {30, 359, 126, 0x2060A0, 20, 21}, {31, 359, 126, 0x3070B0, 47, 48},
        {32, 359, 126, 0x4080C0, 45, 46}, {33, 480, 800, 0x101040, 22, 22}, {34, 480, 800, 0x202060, 41, 42},
        {35, 480, 800, 0x181850, 43, 44}};

    // animations: sprite type, animation, frame count, frame delay (ms)
    static final int[][] ANIMS = {
        {14, 1, 1, 100}, {15, 1, 4, 100}, {15, 7, 4, 100}, {15, 8, 4, 100}, {15, 9, 4, 100}, {15, 10, 1, 100},
        {16, 1, 1, 100}, {17, 2, 1, 100}, {17, 3, 4, 100}, {17, 4, 2, 100}, {17, 5, 2, 100}, {17, 6, 4, 100},
        {19, 1, 1, 100}, {21, 11, 2, 100}, {21, 12, 1, 100}, {23, 13, 3, 100}, {23, 14, 1, 100},
        {24, 1, 1, 100}, {25, 1, 1, 100}, {26, 1, 1, 100}, {30, 1, 5, 100}, {31, 1, 5, 100}, {32, 1, 5, 100},
        {33, 0, 12, 100}, {34, 0, 1, 100}, {35, 0, 10, 100}};

    // shape sprites: type, group-list index, shape-type table, modification table, width, height (design px), string index
    static final int[][] SHAPES = {{29, 0, 0, 8, 480, 800, -1}, {20, 1, 1, 9, 480, 800, -1},
        {27, 8, 18, 10, 250, 250, 47}, {22, 11, 19, 11, 270, 270, 48}, {28, 39, 21, 19, 194, 119, 46}};

    // controllers 4..13: group-list index of each
    static final int[] CONTROLLERS = {25, 26, 27, 28, 31, 30, 33, 34, 32, 29};

    // fonts 0..3: glyph width, height, advance, space width, colour
    static final int[][] FONTS = {{8, 14, 9, 5, 0xFFFFFF}, {8, 14, 9, 5, 0xFFD700}, {5, 9, 6, 3, 0xFFFFFF}, {6, 10, 7, 4, 0xFFE080}};

    static final String CREDITS = "Russian Roulette Game\nv1.0.0\nCopyright \u00a9 2010\nExample Games Ltd.\nAll rights reserved.\n\n"
        + "Example Games and the Russian Roulette logos are trademarks of Example Games Ltd.\n\nwww.games.example\n\n"
        + "Art & Design:\nJane Doe\n\n3D Animation:\nJohn Roe\n\nDevelopment tools:\nToolmaker Ltd.\n\n"
        + "This software is provided without warranty of any kind. Example Games Ltd. will not be liable for any "
        + "consequential or incidental damages relating to your use of this software.";
    static final String INSTRUCTIONS = "Russian Roulette is a betting game, best played with two to six participants.\n\n"
        + "Decide on your bet (for example, paying for drinks or a meal), and begin. You'll see the gun and one bullet on the table. "
        + "Press [FIRE] to load the bullet, press again to spin the cylinder. The spinning stops at random, so no one knows where the bullet is.\n\n"
        + "Place the phone on the table and physically spin it. Once it settles down, the player the gun points at is the first to try his luck.\n\n"
        + "The player holds the gun to his forehead and presses [FIRE]. If the gun clicks empty, the next player takes his turn. "
        + "When the gun finally fires, it's game over! The last player lost the bet.\n\n"
        + "TIP: Instead of the forehead, the gun could be held next to the ear. The loud shot will make any player jump off his seat, "
        + "and everyone else cry with laughter. Beware! Too high volume is bad for your hearing! Play at your own risk.";

    /**
     * Entries are read by position, as SHAPES' last column shows: 46, 47 and 48 are the three
     * "Press FIRE" prompts. Reordering therefore changes what those indexes point at, and repeated
     * texts such as "Yes" and "Select" stay separate entries.
     */
    static final String[] STRINGS = {
        "Russian Roulette", "Yes", "No", "On", "Off", "Sound", "Loading", "Continue", "Paused", "Menu",
        "Back", "Next", "View", "Score", "Player", "Round", "Chamber", "Bullet", "Spin", "Fire",
        "Click", "Bang!", "Game over", "New game", "Highscores", "New highscore", "Could not save the highscores", "Name", "Loading...",
        "Press FIRE to load the gun, FIRE again to spin the cylinder. Then pass the phone round: each player presses FIRE to pull the trigger. Use UP, DOWN and FIRE in the menus.",
        "Back", "Start", "Options", "Credits", "Instructions", "About", "More games", "Resume", "Restart", "Exit to menu",
        "Quit", "Exit", "OK", "Volume", CREDITS, INSTRUCTIONS,
        "Press FIRE to load the gun", "Press FIRE to spin the cylinder", "Press FIRE to pull the trigger", "Play again",
        "Pause", "Help", "Select", "Select", "Unsupported command", "Error - StartApp", "Exception - StartApp", "Error - PauseApp", "Exception - PauseApp",
        "Error - DestroyApp", "Exception - DestroyApp", "Out of memory", "Out of memory while loading", "Cannot unlock the record store", "Yes", "No", "Cancel",
        "Bad text alignment", "Bad text alignment", "Image not found:", "Unsupported operation", "Progress value out of range",
        "Bad alignment", "Corrupt highscore record", "Screen too small. This game needs a screen of at least 240 x 320 pixels."};

    public static void main(String[] args) throws Exception {
        // createDirectories also makes missing parents and does not fail if a folder exists, so
        // reruns work; Files.write would fail without the folders.
        for (String d : new String[] {"data", "images", "fonts", "sounds"}) Files.createDirectories(OUT.resolve(d));
        writeStrings();
        writeLevels();
        writeData();
        image(1, 240, 320, 0x300000);
        image(22, 32, 32, 0xC0C0C0);
        image(23, 240, 64, 0x202020);
        // Sprite images are named 100 plus their type and scaled with px, halving the width and
        // taking two fifths of the height (422 x 708 becomes 211 x 284); writeData repeats the
        // same rounding so the tables match the files.
        for (int[] s : SPRITES) image(100 + s[0], px(s[1], 1, 2), px(s[2], 2, 5), s[3]);
        // Each font is a vertical strip one glyph wide with all 96 glyphs stacked, e.g. font 0 is
        // 8 x 1344; files are named -1 to -4.
        for (int f = 0; f < 4; f++) png(OUT.resolve("fonts/" + (-1 - f) + ".png"), FONTS[f][0], FONTS[f][1] * codes().length, FONTS[f][4]);
        // Each row is note, program and duration in ticks, passed straight to midi.
        int[][] notes = {{60, 115, 96}, {76, 115, 48}, {36, 127, 96}, {60, 12, 48}, {64, 12, 48}, {67, 12, 72}};
        for (int i = 0; i < 6; i++) Files.write(OUT.resolve("sounds/" + i + ".bin"), midi(notes[i][0], notes[i][1], notes[i][2]));
        System.out.println("Resources written to " + OUT.toAbsolutePath());
    }

    /**
     * Integer ceiling of design * num / den for non-negative input, e.g. px(195, 2, 5) = (390 + 4)
     * / 5 = 78.
     */
    static int px(int design, int num, int den) { return (design * num + den - 1) / den; }

    /**
     * Character codes 32 to 126 followed by 169, 96 in all; the index in this array is the glyph's
     * slot in the font strip.
     */
    static int[] codes() {
        int[] c = new int[96];
        for (int i = 0; i < 95; i++) c[i] = 32 + i;
        c[95] = 169;
        return c;
    }

    static void writeStrings() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        // Fixed header of 25 zero bytes before the string count.
        o.writeLong(0); o.writeLong(0); o.writeByte(0); o.writeLong(0);
        o.writeShort(STRINGS.length);
        // The charset name is written as a length-prefixed entry right after the count, and the
        // count covers only STRINGS, not this name.
        bytes(o, "ISO8859_1".getBytes(StandardCharsets.ISO_8859_1));
        // Latin-1 bytes; characters outside that charset would be replaced by '?', and the 16-bit
        // length prefix limits each entry to 65535 bytes.
        for (String s : STRINGS) bytes(o, s.getBytes(StandardCharsets.ISO_8859_1));
        Files.write(OUT.resolve("data/strings.bin"), b.toByteArray());
    }

    static void bytes(DataOutputStream o, byte[] a) throws IOException { o.writeShort(a.length); o.write(a); }

    static void writeLevels() throws IOException {
        // Written as 9 shorts; the game level is built below as a count followed by triples.
        int[] title = {1, 3, 33, 0, 0, 0, 0, 0, 0};
        int[] game = new int[31];
        game[0] = 10;
        // Triples whose middle value runs 4 to 13, the controller numbers that CONTROLLERS maps to
        // group lists.
        for (int i = 0; i < 10; i++) { game[1 + 3 * i] = 0; game[2 + 3 * i] = 4 + i; game[3 + 3 * i] = 0; }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        // Level count; it must equal the number of shorts calls that follow.
        o.writeShort(2);
        shorts(o, title);
        shorts(o, game);
        Files.write(OUT.resolve("data/levels.bin"), b.toByteArray());
    }

    static void writeData() throws IOException {
        // All 22 slots get filled below (fonts 0 to 7, shapes 8 to 11 and 19, sprites 12 to 16 and
        // 21, and 17, 18, 20); a null slot would throw in ints2.
        int[][][] tm = new int[22][][];
        int[] cs = codes();
        for (int f = 0; f < 4; f++) {
            int[] F = FONTS[f];
            // glyphs has one extra row because row 0 holds the code list itself.
            int[][] glyphs = new int[cs.length + 1][], widths = new int[cs.length][];
            glyphs[0] = cs;
            for (int i = 0; i < cs.length; i++) {
                boolean sp = cs[i] == 32;
                // For font 0 and 'A' (index 33): {462, 8, 0, 9, 14}, where 462 = 33 * 14 is the
                // glyph's y offset in the strip; space gets width 0 and advance 5.
                glyphs[i + 1] = new int[] {i * F[1], sp ? 0 : F[0], 0, sp ? F[3] : F[2], F[1]};
                // Widths are doubled, e.g. 'A' in font 0 gives {65, 0, 16, 18} and space gives
                // {32, 0, 0, 10}.
                widths[i] = new int[] {cs[i], 0, sp ? 0 : 2 * F[0], 2 * (sp ? F[3] : F[2])};
            }
            tm[2 * f] = glyphs;
            tm[2 * f + 1] = widths;
        }
        // Shared arrays: the same fill and border objects are also stored in several slots of it.
        int[] fill = {80, 0, 0}, border = {150, 0, 0};
        int[][] shapeTypes = new int[22][];
        for (int[] s : SHAPES) {
            // Example: the 250 x 250 shape gives w = h = 720000.
            int w = s[4] * U, h = s[5] * U;
            // A negative string index gives one plain rectangle; otherwise a box plus an inset
            // text area is built.
            if (s[6] < 0) {
                shapeTypes[s[2]] = new int[] {1};
                tm[s[3]] = new int[][] {{0}, cat(new int[] {1, 0, 2, 0, 3, w, 4, h}, rgb(6, fill), rgb(5, border))};
            } else {
                // With p = 23040 the 250 x 250 shape's inner area is 720000 - 46080 = 673920 wide,
                // and its key 12 carries string index 47.
                int p = 8 * U;
                shapeTypes[s[2]] = new int[] {2, 4};
                tm[s[3]] = new int[][] {{0, 1},
                    cat(new int[] {1, 0, 2, 0, 3, w, 4, h, 7, 10 * U}, rgb(6, new int[] {40, 40, 40}), rgb(5, new int[] {200, 200, 200})),
                    {1, p, 2, p, 3, w - 2 * p, 4, h - 2 * p, 6, -1, 5, -1, 9, 1, 10, 0, 11, 2, 12, s[6]}};
            }
        }
        int n = SPRITES.length;
        int[][] sub = new int[n][], seq = new int[n][], bounds = new int[n][];
        int[][][] rects = new int[n][][];
        for (int i = 0; i < n; i++) {
            int[] s = SPRITES[i];
            // Same px rounding as the image files, so each sub-image covers its whole PNG.
            int w = px(s[1], 1, 2), h = px(s[2], 2, 5);
            // 100 + type is the image id, matching images/(100 + type).png.
            sub[i] = new int[] {100 + s[0], w, h, 0, 0, 0, 0};
            seq[i] = new int[] {0};
            rects[i] = new int[][] {{0, 0, w, h}};
            // Bounds keep the unscaled design size, unlike the pixel sizes above.
            bounds[i] = new int[] {s[0], s[1], s[2]};
        }
        int[][] anim = new int[ANIMS.length][], frames = new int[ANIMS.length][], left = new int[ANIMS.length][];
        for (int i = 0; i < ANIMS.length; i++) {
            int[] a = ANIMS[i];
            // Animation number in the high 16 bits and sprite type in the low bits, e.g. {15, 7,
            // ...} gives 7 << 16 | 15 = 458767.
            anim[i] = new int[] {a[1] << 16 | a[0], a[2], a[3]};
            // A row of SPRITES, not a type: type 15 maps to 1 and type 33 to 13; a type missing
            // from SPRITES throws here.
            frames[i] = new int[] {spriteIndex(a[0])};
            left[i] = new int[] {-1};
        }
        tm[12] = sub; tm[13] = seq; tm[14] = anim; tm[15] = frames; tm[16] = left;
        tm[17] = new int[][] {{1}};
        tm[18] = new int[0][];
        tm[20] = new int[6][];
        for (int i = 0; i < 6; i++) tm[20][i] = new int[] {2, i, 0, 0, 0, 0, 0};
        tm[21] = bounds;

        // Every one of the 52 slots is set by the loops and lines below; shorts would throw on a
        // null slot.
        int[][] sd = new int[52][];
        for (int[] s : SPRITES) {
            // Type 23's group also lists 19; other types list only themselves.
            int[] g = s[0] == 23 ? new int[] {23, 19} : new int[] {s[0]};
            // Type 33 has 22 in both columns, so the same slot is simply written twice.
            sd[s[4]] = g;
            sd[s[5]] = g;
        }
        for (int[] s : SHAPES) sd[s[1]] = new int[] {s[0]};
        for (int i = 0; i < 10; i++) sd[CONTROLLERS[i]] = new int[] {4 + i};
        sd[23] = new int[] {133, 135};
        sd[24] = new int[] {134};
        sd[35] = new int[] {114, 115, 116, 117, 119, 121, 123};
        sd[36] = new int[] {124, 125, 126, 130, 131, 132};
        sd[38] = new int[0];
        sd[49] = new int[360];
        // Sine in thousandths per whole degree, e.g. 30 gives 500 and 270 gives -1000, which fits
        // in the shorts this table is written as.
        for (int a = 0; a < 360; a++) sd[49][a] = (int) Math.round(Math.sin(Math.toRadians(a)) * 1000);

        int[][] it = new int[26][];
        for (int i = 0; i < 22; i++) if (shapeTypes[i] != null) it[i] = shapeTypes[i];
        // Slots 2 to 17 alternate in pairs, fill for 2 and 3, border for 4 and 5, and so on; none
        // overlaps the shape-type slots 0, 1, 18, 19 and 21.
        for (int i = 2; i < 18; i++) it[i] = ((i - 2) & 2) == 0 ? fill : border;
        it[20] = new int[] {1, 1};
        it[22] = new int[1001];
        it[24] = new int[1001];
        for (int i = 0; i <= 1000; i++) {
            // Angles in thousandths of a degree, e.g. atan(1) gives 45000 and asin(0.5) gives
            // 30000; values up to 90000 exceed a short, so this table is written with ints.
            it[22][i] = (int) Math.round(Math.toDegrees(Math.atan(i / 1000.0)) * 1000);
            it[24][i] = (int) Math.round(Math.toDegrees(Math.asin(i / 1000.0)) * 1000);
        }
        it[23] = new int[0];
        it[25] = new int[36];
        Arrays.fill(it[25], 2);

        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        // Layout: tm, then sd, then it, each preceded by its count, then a fixed 1 and the
        // rectangle tables.
        o.writeShort(tm.length);
        for (int[][] t : tm) ints2(o, t);
        o.writeShort(sd.length);
        for (int[] t : sd) shorts(o, t);
        o.writeShort(it.length);
        for (int[] t : it) ints(o, t);
        o.writeShort(1);
        o.writeShort(rects.length);
        for (int[][] t : rects) ints2(o, t);
        Files.write(OUT.resolve("data/data.bin"), b.toByteArray());
    }

    /**
     * Linear search that returns the first row with that type.
     */
    static int spriteIndex(int type) {
        for (int i = 0; i < SPRITES.length; i++) if (SPRITES[i][0] == type) return i;
        throw new IllegalArgumentException("no sprite " + type);
    }

    /**
     * Interleaves one key with the three components, e.g. rgb(6, fill) gives {6, 80, 6, 0, 6, 0}.
     */
    static int[] rgb(int slot, int[] c) { return new int[] {slot, c[0], slot, c[1], slot, c[2]}; }

    /**
     * Returns a new array holding the parts in order; with no parts it returns an empty array.
     */
    static int[] cat(int[]... parts) {
        int[] r = new int[0];
        for (int[] p : parts) {
            int[] q = Arrays.copyOf(r, r.length + p.length);
            System.arraycopy(p, 0, q, r.length, p.length);
            r = q;
        }
        return r;
    }

    /**
     * writeShort keeps only the low 16 bits, so lengths and values must fit in a short.
     */
    static void shorts(DataOutputStream o, int[] a) throws IOException {
        o.writeShort(a.length);
        for (int v : a) o.writeShort(v);
    }

    static void ints(DataOutputStream o, int[] a) throws IOException {
        o.writeShort(a.length);
        for (int v : a) o.writeInt(v);
    }

    /**
     * Row count, then each row as its own length-prefixed int list.
     */
    static void ints2(DataOutputStream o, int[][] a) throws IOException {
        o.writeShort(a.length);
        for (int[] r : a) ints(o, r);
    }

    static void image(int id, int w, int h, int rgb) throws IOException { png(OUT.resolve("images/" + id + ".png"), w, h, rgb); }

    /**
     * Copies one filled row into each line of an RGB image and writes it as PNG.
     */
    static void png(Path p, int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ImageIO.write(img, "png", p.toFile());
    }

    static byte[] midi(int note, int program, int ticks) {
        // The duration is a single-byte delta time, which MIDI only allows below 128; the given
        // 96, 48 and 72 meet that. The note-on has velocity 100 and the note-off 0.
        byte[] track = {0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20, 0, (byte) 0xC0, (byte) program,
            0, (byte) 0x90, (byte) note, 100, (byte) ticks, (byte) 0x80, (byte) note, 0, 0, (byte) 0xFF, 0x2F, 0};
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // MThd header: length 6, format 0, one track, 96 ticks per quarter note; the track length
        // fits in its last byte because the track is 22 bytes.
        b.writeBytes(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, (byte) track.length});
        b.writeBytes(track);
        return b.toByteArray();
    }
}

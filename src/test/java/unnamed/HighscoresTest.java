/*
 * Exercises the highscores screen through the running MIDlet and its record store. The test seeds
 * a record in the layout that record() builds and compares the entry rows drawn with empty and
 * with three-letter names. It then opens the list, resets it and parses the saved bytes: each
 * entry is a length-prefixed name, a length-prefixed score and a highlight byte. Last, it saves a
 * cut-short record and builds a fresh screen from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;


import org.junit.Test;

/**
 * Highscores: the entries show their names, View opens the list, Reset saves three zero entries and returns, Back
 * returns to the main menu; a corrupt saved record reads as the default scores.
 */
public class HighscoresTest {
    @Test
    public void resetSavesZeroEntries() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem mainMenu = game.getScreen();
        RecordStorage.saveRecord("HighscoresRecord", record("9999", "5000", "1234"));
        Phone.choose(GameAssets.strings[24]);
        Phone.waitFor("the highscores", () -> game.getScreen() instanceof HighscoresScreen);
        HighscoresScreen highscores = (HighscoresScreen) game.getScreen();
        // Only the names differ between the two captures, so unequal pixels show that the names
        // are painted.
        int[] noNames = entryRows(highscores, "");
        assertFalse("the names are drawn", Arrays.equals(noNames, entryRows(highscores, "ABC")));
        Phone.key(Phone.RIGHT_SOFT);                          // View
        Phone.waitFor("the highscore list", () -> game.getScreen() instanceof ListMenu);
        Phone.key(Phone.RIGHT_SOFT);                          // Reset
        Phone.waitFor("the highscores again", () -> game.getScreen() == highscores);

        RecordStore store = RecordStore.openRecordStore("HighscoresRecord", false);
        ByteArrayInputStream in = new ByteArrayInputStream(store.getRecord(1));
        store.closeRecordStore();
        for (int i = 0; i < 3; i++) {
            // The first byte is the name's length, so skipping that many bytes passes over the
            // name.
            in.skip(in.read());                               // name
            byte[] score = new byte[in.read()];
            in.read(score, 0, score.length);
            assertEquals("score " + (i + 1), "0000", new String(score));
            assertEquals("not highlighted", 0, in.read());
        }
        // read() returns -1 at the end of the array, so no fourth entry follows.
        assertEquals("three entries only", -1, in.read());
        Phone.key(Phone.LEFT_SOFT);                           // Back
        Phone.waitFor("the main menu", () -> game.getScreen() == mainMenu);

        // Keeping 4 of the 10 bytes leaves the name's length and "ABC" but cuts off the score, so
        // the record is corrupt.
        RecordStorage.saveRecord("HighscoresRecord", Arrays.copyOf(record("9999"), 4));
        HighscoresScreen loaded = new HighscoresScreen(0, 0, 240, 320, game, BitmapFont.fonts[0]);
        // The new screen falls back to three 0000 scores instead of the corrupt record.
        assertEquals("[0000, 0000, 0000]", Arrays.toString(loaded.scores));
    }

    /** The pixels of the entry rows, once the screen has been drawn with these names. */
    private static int[] entryRows(HighscoresScreen screen, String name) throws Exception {
        // Sets every entry's name and waits 300 ms for a repaint. It then paints the screen into a
        // 240 x 320 image and returns the 120 pixel rows that start at the list's top.
        Arrays.fill(screen.names, name);
        Phone.pause(300);
        Image frame = Image.createImage(240, 320);
        Phone.screen.paint(frame.getGraphics());
        int[] rgb = new int[240 * 120];
        frame.getRGB(rgb, 0, 240, 0, screen.getListTop(), 240, 120);
        return rgb;
    }

    /** A saved highscore record (HighscoresScreen.saveScores' layout) with these scores. */
    private static byte[] record(String... scores) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String s : scores) {
            out.write(3);
            out.write("ABC".getBytes(), 0, 3);
            out.write(s.length());
            out.write(s.getBytes(), 0, s.length());
            out.write(0);
        }
        return out.toByteArray();
    }
}

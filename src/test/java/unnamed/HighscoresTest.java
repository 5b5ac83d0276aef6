package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordStore;


import org.junit.Test;

/** Highscores: View opens the list, Reset saves three zero entries and returns, Back returns to the main menu. */
public class HighscoresTest {
    @Test
    public void resetSavesZeroEntries() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem mainMenu = game.getScreen();
        RecordStorage.saveRecord("HighscoresRecord", record("9999", "5000", "1234"));
        Phone.choose(GameAssets.strings[24]);
        Phone.waitFor("the highscores", () -> game.getScreen() instanceof HighscoresScreen);
        MenuItem highscores = game.getScreen();
        Phone.key(Phone.RIGHT_SOFT);                          // View
        Phone.waitFor("the highscore list", () -> game.getScreen() instanceof ListMenu);
        Phone.key(Phone.RIGHT_SOFT);                          // Reset
        Phone.waitFor("the highscores again", () -> game.getScreen() == highscores);

        RecordStore store = RecordStore.openRecordStore("HighscoresRecord", false);
        ByteArrayInputStream in = new ByteArrayInputStream(store.getRecord(1));
        store.closeRecordStore();
        for (int i = 0; i < 3; i++) {
            in.skip(in.read());                               // name
            byte[] score = new byte[in.read()];
            in.read(score, 0, score.length);
            assertEquals("score " + (i + 1), "0000", new String(score));
            assertEquals("not highlighted", 0, in.read());
        }
        assertEquals("three entries only", -1, in.read());
        Phone.key(Phone.LEFT_SOFT);                           // Back
        Phone.waitFor("the main menu", () -> game.getScreen() == mainMenu);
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

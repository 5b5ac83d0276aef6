package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The right soft key pauses the round; the pause menu resumes it, restarts it, or leaves for the main menu. */
public class PauseMenuTest {
    static final int UNIT = 2880, SPIN = 8640;

    @Test
    public void resumeRestartAndExit() throws Exception {
        Phone.startRound();
        Phone.fire(); // loading the bullet takes about 5.3 s, then phase 8640
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the pause menu", () -> Phone.game().getScreen() == Phone.pauseMenu());
        assertEquals(Arrays.asList("Resume", "Volume", "Restart", "Exit to menu"), itemTexts());
        // 6 s is longer than the 5.3 s load, so a phase still at UNIT shows the round froze.
        Phone.pause(6000);
        assertEquals("the round is frozen while paused", UNIT, GameData.registers[0]);

        Phone.choose("Resume");
        Phone.waitFor("the round again", () -> Phone.game().getScreen() != Phone.pauseMenu());
        // After Resume the load finishes: phase 8640 (3 x 2880) with the ready register back at
        // UNIT.
        Phone.waitFor("the bullet loaded", () -> GameData.registers[0] == SPIN && GameData.registers[3] == UNIT);

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the pause menu", () -> Phone.game().getScreen() == Phone.pauseMenu());
        Phone.choose("Restart");
        // State 2, phase and ready both at UNIT and the pause menu gone: the round began again.
        Phone.waitFor("the start of the round", () -> Phone.game().state == 2 && GameData.registers[0] == UNIT
                && GameData.registers[3] == UNIT && Phone.game().getScreen() != Phone.pauseMenu());

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the pause menu", () -> Phone.game().getScreen() == Phone.pauseMenu());
        Phone.tapItem(200, "Exit to menu"); // the right end of the menu (x 30 - 210)
        Phone.waitFor("the main menu", () -> Phone.game().state == 1 && Phone.game().getScreen() instanceof ListMenu);
    }

    /** The texts of the menu's items, read by moving the focus down through them once. */
    private static List<String> itemTexts() throws Exception {
        // No item has the focus yet, so n DOWN presses visit items 1 to n in order; a focused item
        // would shift the list.
        int n = ((ListMenu) Phone.game().getScreen()).getItemCount();
        String[] texts = new String[n];
        for (int i = 0; i < n; i++) {
            Phone.press(Canvas.DOWN);
            texts[i] = Phone.focused().getText();
        }
        return Arrays.asList(texts);
    }
}

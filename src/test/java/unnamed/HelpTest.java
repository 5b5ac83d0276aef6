/*
 * Checks the help box that the left soft key opens on the main menu: a one-item list that the left
 * soft key closes back to the same menu, and whose right soft key ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import platforms.J2ME.Russian_Roullete;

/** The main menu's left soft key opens the help box: OK returns, Exit quits the MIDlet. */
public class HelpTest {
    @Test
    public void helpOkThenExit() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem menu = game.getScreen();
        // The MIDlet has a context here, so the null that the last wait looks for shows it was
        // destroyed.
        assertNotNull(MIDletBridge.getMIDletContext(Russian_Roullete.instance));
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor("the help box", () -> game.getScreen() != menu);
        assertEquals(1, ((ListMenu) game.getScreen()).getItemCount());
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor("the menu again", () -> game.getScreen() == menu);

        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor("the help box", () -> game.getScreen() != menu);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(Russian_Roullete.instance) == null);
    }
}

/*
 * Starts the MIDlet, waits for the title's level data, and checks that no pure white pixel is on
 * screen. It then waits for the main menu and checks that it has five items and more than one
 * colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet loads its resources, paints the title and reaches the main menu by itself. */
public class StartTest {
    @Test
    public void titleThenMainMenu() throws Exception {
        Phone.start();
        Phone.waitFor("the title", () -> Phone.game().state == 0 && GameData.levelData[0] != null);
        Phone.pause(1000);
        assertFalse("the title is painted", Phone.coloursOnScreen().contains(0xffffff));
        Phone.waitFor("the main menu", () -> Phone.game().state == 1 && Phone.game().getScreen() instanceof ListMenu);
        Phone.pause(300);
        ListMenu menu = (ListMenu) Phone.game().getScreen();
        assertEquals(5, menu.getItemCount());
        assertTrue("the menu is painted", Phone.coloursOnScreen().size() > 1);
    }
}

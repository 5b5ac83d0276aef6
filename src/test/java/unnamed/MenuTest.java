/*
 * Starts the MIDlet, presses FIRE once the title's last sprite group is filled, and checks that
 * the main menu comes within a second. It then walks the focus with DOWN and UP, opens the
 * instructions with FIRE, comes back, and chooses Credits by pointer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** FIRE skips the title; the main menu is worked by UP/DOWN/FIRE and by taps. */
public class MenuTest {
    @Test
    public void titleSkipThenMenuByKeysAndTaps() throws Exception {
        Phone.start();
        Phone.waitFor("the title's last sprite", () -> Phone.game().state == 0 && SpriteManager.groups[34] != null
                && SpriteManager.groups[34].size > 0);
        long skipped = System.currentTimeMillis();
        Phone.fire();
        Phone.waitFor("the main menu", () -> Phone.game().state == 1 && Phone.game().getScreen() instanceof ListMenu);
        assertTrue("FIRE skips the 1.3 s wait", System.currentTimeMillis() - skipped < 1000);
        ListMenu menu = (ListMenu) Phone.game().getScreen();

        // No item has the focus until the first key press.
        assertNull(Phone.focused());
        Phone.press(Canvas.DOWN);
        assertEquals("Start", Phone.focused().getText());
        Phone.press(Canvas.DOWN);
        assertEquals("Options", Phone.focused().getText());
        Phone.press(Canvas.UP);
        Phone.press(Canvas.UP);
        // From Options the first UP gives Start, and the second wraps past the top to
        // Instructions.
        assertEquals("UP wraps round", "Instructions", Phone.focused().getText());
        Phone.fire();
        Phone.waitFor("the instructions", () -> Phone.game().getScreen() instanceof ScrollableTextPanel);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor("back to the menu", () -> Phone.game().getScreen() == menu);

        // An x 10 pixels inside the menu's right edge lies within the items.
        Phone.tapItem(menu.getLeft() + menu.getWidth() - 10, "Credits");
        Phone.waitFor("the credits", () -> Phone.game().getScreen() instanceof ScrollableTextPanel);
    }
}

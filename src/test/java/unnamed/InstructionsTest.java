/*
 * Opens the instructions from the main menu and checks paging: DOWN lowers the panel's private
 * offset by more than one line span, and UP restores the first offset exactly. The left soft key
 * then returns to the same menu object.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Instructions: DOWN pages forward, UP back, Back returns to the main menu. */
public class InstructionsTest {
    @Test
    public void pagesDownAndUpThenBack() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem mainMenu = game.getScreen();
        Phone.choose(GameAssets.strings[34]);
        Phone.waitFor("the instructions", () -> game.getScreen() instanceof ScrollableTextPanel);
        ScrollableTextPanel panel = (ScrollableTextPanel) game.getScreen();
        int top = Phone.scrollY(panel);
        Phone.press(Canvas.DOWN);
        Phone.waitFor("the next page", () -> Phone.scrollY(panel) < top);
        // A drop of more than lineSpan means a page moved, not a single line.
        assertTrue("a whole page", top - Phone.scrollY(panel) > panel.lineSpan);
        Phone.press(Canvas.UP);
        Phone.waitFor("the first page again", () -> Phone.scrollY(panel) == top);
        Phone.key(Phone.LEFT_SOFT);                           // Back
        Phone.waitFor("the main menu", () -> game.getScreen() == mainMenu);
    }
}

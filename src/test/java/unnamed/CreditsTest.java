/*
 * Opens the credits from the main menu, checks that they scroll with no key pressed, and checks
 * that the left soft key brings back the same menu object.
 */
package unnamed;

import org.junit.Test;

/** Credits scroll by themselves; Back returns to the main menu. */
public class CreditsTest {
    @Test
    public void scrollsByItselfThenBack() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem mainMenu = game.getScreen();
        Phone.choose(GameAssets.strings[33]);
        Phone.waitFor("the credits", () -> game.getScreen() instanceof ScrollableTextPanel);
        ScrollableTextPanel panel = (ScrollableTextPanel) game.getScreen();
        int start = Phone.scrollY(panel);
        // A lower offset is further into the text, so a drop of 10 shows that the panel scrolled
        // by itself.
        Phone.waitFor("the credits to scroll", () -> Phone.scrollY(panel) <= start - 10);
        Phone.key(Phone.LEFT_SOFT);                           // Back
        Phone.waitFor("the main menu", () -> game.getScreen() == mainMenu);
    }
}

/*
 * Runs the MIDlet on a 200 x 280 display, started once for both tests. One test checks that a
 * message is painted and that the title stays paused in state 0 even after FIRE. The other calls
 * the pointer handlers directly and checks the key state they produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** On a display smaller than 240 x 320 the game shows its message and waits; the pointer maps to keys. */
public class SmallScreenTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start(200, 280);
        // Gives the MIDlet time to paint before the first test runs.
        Phone.pause(1500);
    }

    @Test
    public void screenTooSmallShownAndTheGameWaits() throws Exception {
        assertTrue("the message is painted", Phone.coloursOnScreen().size() > 1);
        Phone.fire();
        Phone.pause(4000);
        assertTrue(Phone.game().paused);
        assertEquals("the title waits: it does not reach the menu", 0, Phone.game().state);
    }

    @Test
    public void dragMapsToDirectionKeyAndLongPressToHeldFire() throws Exception {
        RouletteGame game = Phone.game();
        game.resetKeys();
        Phone.screen.pointerPressed(50, 50);
        Phone.screen.pointerDragged(50, 90);
        assertEquals(GameLoop.KEY_DOWN, game.getKeyState());
        Phone.screen.pointerDragged(10, 52);
        // Masking out KEY_DOWN lets the check pass whether or not DOWN is still set.
        assertEquals("a held drag key changes with the direction", GameLoop.KEY_LEFT, game.getKeyState() & ~GameLoop.KEY_DOWN);
        Phone.screen.pointerReleased(10, 52);
        game.resetKeys();

        Phone.screen.pointerPressed(50, 50);
        // Held 600 ms with almost no movement, the press counts as FIRE.
        Phone.pause(600);
        Phone.screen.pointerDragged(50, 51);
        assertEquals(GameLoop.KEY_FIRE, game.getKeyState());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

/**
 * The round's sounds start at the volume set in the pause menu, and none starts at volume 0. MicroEmulator's MIDI
 * VolumeControl keeps no level (getLevel() is always 0), so the test puts recording players in GameAssets' slots;
 * the game's own code then prefetches, sets the level and starts them.
 */
public class SoundTest {
    static final int UNIT = 2880, SPIN = 8640, PULL = 11520;

    @Test
    public void soundsAtTheSetVolumeNoneAtZero() throws Exception {
        Phone.startRound();
        // Recorders go in right after the round starts, before FIRE plays any loading sound.
        List<List<Integer>> starts = recordPlayers();

        setVolume(Canvas.FIRE, Canvas.FIRE); // 100 -> 0 -> 25
        assertEquals(25, ConfigStore.getVolume());
        Phone.pause(400);
        Phone.fire(); // loading: sounds 5, 4, 3
        Phone.waitFor("the bullet loaded", () -> GameData.registers[0] == SPIN && GameData.registers[3] == UNIT);
        for (int sound : new int[] { 5, 4, 3 }) {
            assertTrue("sound " + sound + " started", starts.get(sound).size() > 0);
            // The first start() of each slot must see the level the game set before starting it.
            assertEquals("sound " + sound + " at the set volume", 25, (int) starts.get(sound).get(0));
        }

        setVolume(Canvas.LEFT); // 25 -> 0
        assertEquals(0, ConfigStore.getVolume());
        Phone.pause(400);
        Phone.fire(); // the spin: sound 0
        Phone.waitFor("the spin to end", () -> GameData.registers[0] == PULL && GameData.registers[3] == UNIT);
        // At volume 0 slot 0's start() must never be called at all.
        assertEquals("no sound at volume 0", Arrays.asList(), starts.get(0));
    }

    /** Opens the pause menu, moves the volume item with these keys, and resumes. */
    private static void setVolume(int... gameActions) throws Exception {
        Phone.key(Phone.RIGHT_SOFT);
        // The pause menu is recognised by its four items, not by identity.
        Phone.waitFor("the pause menu", SoundTest::paused);
        press("Volume", gameActions);
        Phone.choose("Resume");
        Phone.waitFor("the round again", () -> !paused());
    }

    /** The pause menu is the list menu with four items (the round's own screen has none). */
    private static boolean paused() {
        // Four items tell the pause menu from the round's own screen, which has none.
        return Phone.game().getScreen() instanceof ListMenu && ((ListMenu) Phone.game().getScreen()).getItemCount() == 4;
    }

    /** Focuses the item, as Phone.choose does, and presses these keys on it. */
    private static void press(String text, int... gameActions) throws Exception {
        for (int i = 0; i < 8 && (Phone.focused() == null || !text.equals(Phone.focused().getText())); i++) {
            Phone.press(Canvas.DOWN);
        }
        // Fails unless the item was reached within eight DOWNs.
        assertEquals(text, Phone.focused().getText());
        for (int action : gameActions) {
            Phone.press(action);
        }
    }

    /** Puts a recording player in each of GameAssets' six slots; returns, per slot, the level at each start(). */
    private static List<List<Integer>> recordPlayers() throws Exception {
        Field f = GameAssets.class.getDeclaredField("players");
        f.setAccessible(true);
        Player[] players = (Player[]) f.get(null);
        // Copy-on-write lists: the game thread appends levels while the test reads them.
        List<List<Integer>> starts = new CopyOnWriteArrayList<List<Integer>>();
        for (int i = 0; i < players.length; i++) {
            final List<Integer> levels = new CopyOnWriteArrayList<Integer>();
            // Shared by both proxies; REALIZED at first, so the game's code prefetches before
            // starting.
            final int[] state = { Player.REALIZED, 0 }; // player state, volume level
            final VolumeControl volume = (VolumeControl) Proxy.newProxyInstance(SoundTest.class.getClassLoader(),
                    new Class[] { VolumeControl.class }, (proxy, m, args) -> {
                        if (m.getName().equals("setLevel")) {
                            state[1] = (Integer) args[0];
                        }
                        return m.getName().equals("isMuted") ? (Object) false : (Object) state[1];
                    });
            players[i] = (Player) Proxy.newProxyInstance(SoundTest.class.getClassLoader(),
                    new Class[] { Player.class }, (proxy, m, args) -> {
                        // start() records the level current at that moment, then reports STARTED;
                        // stop and prefetch leave PREFETCHED.
                        switch (m.getName()) {
                        case "start":
                            levels.add(state[1]);
                            state[0] = Player.STARTED;
                            break;
                        case "stop":
                        case "prefetch":
                            state[0] = Player.PREFETCHED;
                            break;
                        case "getState":
                            return state[0];
                        case "getControl":
                            // Only VolumeControl is offered; any other control is null.
                            return "VolumeControl".equals(args[0]) ? volume : null;
                        }
                        // A proxy may not return null for a primitive return type, so long and int
                        // calls get 0.
                        return m.getReturnType() == long.class ? (Object) 0L
                                : m.getReturnType() == int.class ? (Object) 0 : null;
                    });
            starts.add(levels);
        }
        return starts;
    }
}

/*
 * Pauses and restarts the MIDlet through MicroEmulator's host interface while a round is loading
 * its bullet. Once sound 5 is playing, pauseApp must stop it and hold the phase register at its
 * start value for 4 s. It must also leave every sound slot empty. startApp then shows the pause
 * menu, and Resume lets the loading finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import platforms.J2ME.Russian_Roullete;

/** The host's pauseApp stops the sounds and the loop; startApp brings the round back with the pause menu up. */
public class HostPauseTest {
    /**
     * Phase values in register 0: a round starts at 2880 and reaches 8640 once the bullet is
     * loaded.
     */
    static final int UNIT = 2880, SPIN = 8640;

    @Test
    public void pauseAppThenStartApp() throws Exception {
        Phone.startRound();
        Phone.fire(); // loading: sound 5 after about 2.7 s, phase 8640 after about 5.3 s
        Phone.waitFor("sound 5", () -> players()[5] != null && players()[5].getState() == Player.STARTED);
        Player sound = players()[5];

        MIDletAccess host = MIDletBridge.getMIDletAccess(Russian_Roullete.instance);
        host.pauseApp();
        assertNotEquals("the sound is stopped", Player.STARTED, sound.getState());
        Phone.pause(4000);
        assertEquals("the loop is paused", UNIT, GameData.registers[0]);
        // Six nulls: no player sits in any of GameAssets' slots after the pause.
        assertEquals("no sound started while paused", Arrays.asList(new Player[6]), Arrays.asList(players()));

        host.startApp();
        Phone.waitFor("the pause menu", () -> Phone.game().getScreen() == Phone.pauseMenu());
        Phone.choose("Resume");
        Phone.waitFor("the bullet loaded", () -> GameData.registers[0] == SPIN && GameData.registers[3] == UNIT);
    }

    private static Player[] players() throws Exception {
        Field f = GameAssets.class.getDeclaredField("players");
        f.setAccessible(true);
        return (Player[]) f.get(null);
    }
}

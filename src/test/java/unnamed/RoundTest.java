package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A whole round by FIRE: load, spin, a click per empty chamber, the shot at the loaded one, back to the menu. The
 * loading's last sound (3) has no file here: the round goes on without it.
 */
public class RoundTest {
    /**
     * Phases step by UNIT: SPIN = 3 x 2880, PULL = 4 x 2880, OVER = 5 x 2880.
     */
    static final int UNIT = 2880, SPIN = 8640, PULL = 11520, OVER = 14400;
    /** The scripts set "ready" 50 ms before they move the phase on (a shot: ready, then phase 14400). */
    static final int SETTLE = 300;

    @Test
    public void clicksUntilTheLoadedChamberThenBackToTheMenu() throws Exception {
        Phone.startRound();
        GameData.tables[20][3][1] = 999; // /sounds/999.bin is not there
        Phone.fire();
        Phone.waitFor("the bullet loaded", () -> GameData.registers[0] == SPIN && GameData.registers[3] == UNIT);
        Phone.fire();
        Phone.waitFor("the spin to end", () -> GameData.registers[0] == PULL && GameData.registers[3] == UNIT);
        int chamber = GameData.registers[1];
        System.out.println("chamber " + chamber / UNIT);
        // The chamber is held in UNIT steps from 1 to 6: 8640 is chamber 3.
        assertTrue("chamber 1..6: " + chamber, chamber % UNIT == 0 && chamber >= UNIT && chamber <= 6 * UNIT);
        assertEquals(0, GameData.registers[2]);
        // One click per empty chamber before the loaded one: chamber 3 gives pulls 1 and 2.
        for (int shot = UNIT; shot < chamber; shot += UNIT) {
            final int shots = shot;
            Phone.fire();
            // Ready or a changed phase ends the wait; SETTLE then covers the 50 ms between ready
            // and a shot's phase change before the phase is checked.
            Phone.waitFor("the click of pull " + shot / UNIT, () -> GameData.registers[2] == shots
                    && (GameData.registers[3] == UNIT || GameData.registers[0] != PULL));
            Phone.pause(SETTLE);
            assertEquals("pull " + shot / UNIT + " of chamber " + chamber / UNIT + " clicks", PULL, GameData.registers[0]);
        }
        Phone.fire();
        Phone.waitFor("the shot", () -> GameData.registers[2] == chamber
                && (GameData.registers[0] == OVER || GameData.registers[3] == UNIT));
        Phone.pause(SETTLE);
        assertEquals("pull " + chamber / UNIT + " at the loaded chamber ends the round", OVER, GameData.registers[0]);
        // FIRE after OVER counts only once ready is back at UNIT.
        Phone.waitFor("the last screen ready", () -> GameData.registers[3] == UNIT);
        Phone.fire();
        Phone.waitFor("the main menu", () -> Phone.game().state == 1);
    }
}

/*
 * Changes the volume on the options screen, saves it, and reads the configuration record back both
 * by hand and through ConfigStore.load. The record holds a UTF identifier, an int level and an int
 * volume, in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Options: FIRE and RIGHT change the volume, Save writes it to `configuration`, ConfigStore.load reads it back. */
public class OptionsTest {
    @Test
    public void volumeSavedAndLoadedBack() throws Exception {
        RouletteGame game = Phone.startToMenu();
        MenuItem mainMenu = game.getScreen();
        Phone.choose(GameAssets.strings[32]);
        Phone.waitFor("the options", () -> game.getScreen() != mainMenu);
        Phone.choose(GameAssets.strings[43]);                 // FIRE: 100 -> 0 (wraps)
        Phone.waitFor("volume 0", () -> ConfigStore.getVolume() == 0);
        Phone.press(Canvas.RIGHT);                            // 0 -> 25
        Phone.waitFor("volume 25", () -> ConfigStore.getVolume() == 25);
        Phone.key(Phone.LEFT_SOFT);                           // Save
        Phone.waitFor("the main menu", () -> game.getScreen() == mainMenu);

        RecordStore store = RecordStore.openRecordStore("configuration", false);
        // The fields must be read in their written order, so the level int is read only to reach
        // the volume.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        assertEquals(Units.identifier, in.readUTF());
        in.readInt();                                         // level
        assertEquals("saved volume", 25, in.readInt());

        // Setting 100 first means the 25 seen afterwards can only come from load().
        ConfigStore.setVolume(100);
        ConfigStore.load();
        assertEquals("volume read back", 25, ConfigStore.getVolume());
    }
}

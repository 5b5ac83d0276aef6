/*
 * Rejects every command by throwing a RuntimeException whose message is read from the shared
 * GameAssets string table.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class UnsupportedCommandListener implements CommandListener{

    public void commandAction(Command command, Displayable displayable){
        // GameAssets.strings must hold at least 55 entries here, or an array error is thrown in
        // place of this exception.
        throw new RuntimeException(GameAssets.strings[54]);
    }

}

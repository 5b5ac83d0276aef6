package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import platforms.J2ME.Russian_Roullete;

/** Starts the real MIDlet in MicroEmulator's Headless inside the test JVM, and works its GameScreen. */
final class Phone {
    /**
     * Raw key codes passed straight to keyPressed; the soft keys have no game action.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static GameScreen screen;

    interface Condition {
        boolean holds() throws Exception;
    }

    static GameScreen start() throws Exception {
        return start(240, 320);
    }

    static GameScreen start(int width, int height) throws Exception {
        // The system class loader lets the tests read the same static fields
        // (RouletteGame.instance, GameData) that the MIDlet uses.
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "" + width,
                "" + height, "platforms.J2ME.Russian_Roullete" });
        waitFor("the game screen", () -> Russian_Roullete.instance != null
                && Display.getDisplay(Russian_Roullete.instance).getCurrent() instanceof GameScreen);
        screen = (GameScreen) Display.getDisplay(Russian_Roullete.instance).getCurrent();
        return screen;
    }

    /** Starts the MIDlet and waits for the main menu (the title reaches it by itself). */
    static RouletteGame startToMenu() throws Exception {
        start();
        waitFor("the main menu", () -> game().state == 1 && game().getScreen() instanceof ListMenu);
        // Lets the menu settle before the first key is sent.
        pause(300);
        return game();
    }

    /** From the main menu's Start to the first screen of a round, ready for FIRE. */
    static void startRound() throws Exception {
        startToMenu();
        choose("Start");
        // Phase and ready both at 2880 (UNIT in the tests) mark the start of a round.
        waitFor("the round", () -> game().state == 2 && GameData.registers[0] == 2880 && GameData.registers[3] == 2880);
        pause(700); // keys right after the round starts go nowhere
    }

    /** RouletteGame keeps its pause menu private. */
    static MenuItem pauseMenu() throws Exception {
        java.lang.reflect.Field f = RouletteGame.class.getDeclaredField("pauseMenu");
        f.setAccessible(true);
        return (MenuItem) f.get(game());
    }

    static RouletteGame game() {
        return RouletteGame.instance;
    }

    static void waitFor(String what, Condition condition) throws Exception {
        // A 20 s limit, polled every 20 ms; the failure names what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    static void key(int keyCode) throws InterruptedException {
        screen.keyPressed(keyCode);
        pause(120);
        screen.keyReleased(keyCode);
        // 120 + 250 = 370 ms per key, above a menu's one press per 300 ms, so no press is dropped.
        pause(250); // a menu takes one press each 300 ms

    }

    static void press(int gameAction) throws InterruptedException {
        key(screen.getKeyCode(gameAction));
    }

    static void fire() throws InterruptedException {
        press(Canvas.FIRE);
    }

    static void tap(int x, int y) throws InterruptedException {
        screen.pointerPressed(x, y);
        pause(60);
        screen.pointerReleased(x, y);
        pause(200);
    }

    /** The item of the list menu on screen that has the focus, or null. */
    static TextWidget focused() {
        return ((ListMenu) game().getScreen()).getSelectedItem();
    }

    /** Moves the focus of the list menu on screen to the item with this text and chooses it with FIRE. */
    static void choose(String text) throws Exception {
        // At most eight DOWNs; an item not reached within them fails the choice.
        for (int i = 0; i < 8 && (focused() == null || !text.equals(focused().getText())); i++) {
            press(Canvas.DOWN);
        }
        if (focused() == null || !text.equals(focused().getText())) {
            throw new AssertionError("no menu item " + text);
        }
        fire();
    }

    /** Taps the item with this text at this x: the press focuses the item under it, the release chooses it. */
    static void tapItem(int x, String text) throws Exception {
        // Presses down the column every 4 px until the item under the pointer takes the focus,
        // stopping at y 320.
        for (int y = 0; y < 320 && (focused() == null || !text.equals(focused().getText())); y += 4) {
            screen.pointerPressed(x, y);
            pause(50);
        }
        if (focused() == null || !text.equals(focused().getText())) {
            throw new AssertionError("no menu item " + text + " at x " + x);
        }
        // The press already focused the item, so releasing at y 0 still chooses it.
        screen.pointerReleased(x, 0);
    }

    /** The colours of the displayed frame. */
    static java.util.Set<Integer> coloursOnScreen() {
        Image frame = Image.createImage(240, 320);
        screen.paint(frame.getGraphics());
        int[] rgb = new int[240 * 320];
        frame.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
        for (int i = 0; i < rgb.length; i++) {
            // Alpha is masked off so colours compare as plain RGB.
            colours.add(rgb[i] & 0xffffff);
        }
        return colours;
    }

    /** A text panel's offset (private, no accessor): lower is further into the text. */
    static int scrollY(ScrollableTextPanel panel) throws Exception {
        java.lang.reflect.Field f = ScrollableTextPanel.class.getDeclaredField("scrollY");
        f.setAccessible(true);
        return f.getInt(panel);
    }
}

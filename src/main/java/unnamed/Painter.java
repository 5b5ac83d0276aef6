/*
 * A callback that receives TextWidget events, with flag bits for the fire, left and right keys.
 */
package unnamed;

public interface Painter {

    // Key flags forwarded by TextWidget.fireEvent
    public static final int EVENT_FIRE = 256;
    public static final int EVENT_LEFT = 4;
    public static final int EVENT_RIGHT = 32;

    void onItemEvent(TextWidget widget, int flags);
}

package unnamed;

public interface Painter {

    // Draw flags
    public static final int FLAG_256 = 256;
    public static final int FLAG_4 = 4;
    public static final int FLAG_32 = 32;

    void draw(TextWidget widget, int flags);
}

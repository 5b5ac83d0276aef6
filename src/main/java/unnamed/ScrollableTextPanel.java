/*
 * Shows wrapped text lines in a bordered panel, either as an endless upward crawl (animated) or as
 * a view the user pages and drags. The constructor measures the total wrapped height and derives
 * the page count, the arrow and the scroll-bar thumb, then reset places scrollY. Every movement
 * from update, onPress and onPointer goes through scrollBy, which wraps or clamps scrollY and
 * recomputes currentPage. paint draws each line offset by scrollY inside a clip of the viewport,
 * and the back command pops the owning screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ScrollableTextPanel extends MenuItem implements CommandListener {

    final int padding = font.getLineHeight() / 4;
    final int lineHeight = font.getLineHeight();
    /**
     * Vertical space reserved per line. For example, a line height of 16 gives padding 4 and a
     * span of 20.
     */
    final int lineSpan = lineHeight + padding;

    public int topOffset = lineSpan;
    public int bottomOffset = lineSpan;
    private String[] lines;
    private int frameCount;
    /**
     * Offset of the text's top from the viewport's top; it goes negative as content scrolls
     * upward.
     */
    private int scrollY;
    /**
     * Sub-pixel progress, in thousandths of a pixel, carried between animated updates.
     */
    private long scrollRemainder;
    private Command backCommand = new Command(GameAssets.strings[10], Command.BACK, 0);
    private int contentHeight;
    private boolean animated;
    private int[] arrowPoints;
    private int currentPage;
    private final int pageCount;
    private int textWidth;
    private int viewportHeight;
    private int thumbHeight = 20;
    private final int inset;
    private boolean pointerDown;
    int lastPointerY;
    int alignment;

    private static final int initialScroll = 0;
    private static final int defaultSpeed = 20;

    public ScrollableTextPanel(int x, int y, int width, int height,
                               String[] plines, GameLoop parent, BitmapFont fnt, boolean aAnimate) {
        super(x, y, width, height, 7, parent, fnt);

        inset = 4;
        pointerDown = false;
        lastPointerY = -1;

        lines = plines;
        animated = aAnimate;


        setButtonA(backCommand);

        textWidth = getWidth();
        topOffset = 0;
        textWidth -= inset;


        // topOffset was zeroed just above, so only bottomOffset is taken from the height.
        viewportHeight = getHeight() - (topOffset + bottomOffset);


        for (int i = 0; i < lines.length; i++) {
            contentHeight += font.getWrappedHeight(lines[i], 0, textWidth);
        }

        reset();
        setListener(this);
        setBorderColor(0x000000);
        setBorder(true);

        // centered text when animated, left-aligned otherwise
        alignment = aAnimate ? BitmapFont.ALIGN_CENTER : BitmapFont.ALIGN_LEFT;

        if (!animated) {
            // Builds an upward triangle, centred horizontally and centred vertically within one
            // lineSpan. For example, a span of 20 gives a height of 8 starting at y 6.
            int triH = lineSpan * 2 / 5;
            int triangWidth = triH;
            int triRX = getWidth() / 2;
            int triTY = (lineSpan - triH) / 2;
            arrowPoints = new int[]{
                    triRX, triTY,
                    triRX - triangWidth / 2, triTY + triH,
                    triRX + triangWidth / 2, triTY + triH
            };
        }


        // Ceiling division: a content height of 250 in a viewport of 100 gives 3 pages.
        pageCount = contentHeight / viewportHeight + (contentHeight % viewportHeight != 0 ? 1 : 0);
        currentPage = 1;

        // Thumb size follows the viewport-to-content ratio, but never less than two lines. With
        // viewport 100, content 400 and line height 16, the ratio gives 25, so 32 is used.
        thumbHeight = Math.max(font.getLineHeight() * 2, viewportHeight * viewportHeight / Math.max(contentHeight, 1));
    }

    public final boolean isEmpty() {
        return lines == null || lines.length == 0 || lines.length == 1 && lines[0].length() == 0;
    }

    public final void reset() {
        if (animated)
            scrollY = getHeight() / 3;
        else
            scrollY = topOffset;
        frameCount = 0;
        scrollRemainder = 0;
        // A zero scroll still runs the clamping and sets currentPage.
        scrollBy(initialScroll);
    }

    public final void update(long delta) {
        if (animated) {
            // cap the frame delta at 100 ms
            if (delta > 100) delta = 100;
            // At 20 pixels per 1000 units of delta, a delta of 30 adds 600 and moves nothing; the
            // next 30 reaches 1200, moves 1 pixel and keeps 200.
            long scroll = delta * defaultSpeed + scrollRemainder;
            scrollRemainder = scroll % 1000;
            scrollBy(scroll / 1000);
        }
    }

    protected final void onPress(int keys) {
        if (animated) return;
        if ((keys & (GameLoop.KEY_DOWN | GameLoop.KEY_FIRE)) != 0) {
            // A positive amount lowers scrollY, moving the text up one full viewport.
            scrollBy(viewportHeight);
            return;
        }
        if ((keys & GameLoop.KEY_UP) != 0) {
            scrollBy(-viewportHeight);
        }
    }

    protected final void onPointer(int x, int y, boolean released) {
        if (released) {
            pointerDown = false;
            lastPointerY = -1;
            return;
        }
        pointerDown = true;

        // The first touch only records its position, so the text does not jump.
        if (lastPointerY == -1) {
            lastPointerY = y;
            return;
        }

        scrollBy(lastPointerY - y);
        lastPointerY = y;
    }


    private final void scrollBy(long scroll) {
        scrollY -= scroll;
        if (animated) {
            // Once the text has scrolled past its whole height, it restarts one span above the
            // panel's bottom.
            if (-scrollY + topOffset >= contentHeight)
                scrollY = getHeight() - lineSpan;
        } else {
            if (scrollY > topOffset) scrollY = topOffset;
            else
                //over the bottom
                if (contentHeight - (-scrollY) < viewportHeight)
            {
                // Keeps the last viewport full. With content 250 and viewport 100, scrollY -200
                // becomes -150; content shorter than the viewport stays at 0.
                if (contentHeight > viewportHeight) {
                    scrollY = -(contentHeight - viewportHeight);
                } else {
                    scrollY = 0;
                }
            }
        }
        currentPage = (lineSpan - scrollY) / viewportHeight + 1;
    }


    public final void paint(GraphicsWrapper g) {
        if (!isEnabled()) return;
        super.paint(g);

        if (!animated) {
            //draw up arrow
            if (scrollY < topOffset) {
                // The arrow appears only after the text has moved up from its top position.
                g.setColor(-1);
                g.fillTriangle(arrowPoints[0] + RouletteGame.offsetX, arrowPoints[1] + RouletteGame.offsetY,
                        arrowPoints[2] + RouletteGame.offsetX, arrowPoints[3] + RouletteGame.offsetY,
                        arrowPoints[4] + RouletteGame.offsetX, arrowPoints[5] + RouletteGame.offsetY);
            }

            //draw scroll bar
            if (pointerDown && (contentHeight > viewportHeight)) {
                g.setColor(-1);
                // Maps scroll progress onto the free track. With viewport 100, thumb 32, content
                // 400 and scrollY -150, the result is 68*150/300 = 34.
                int scrollYOffset = (viewportHeight - thumbHeight) * -scrollY / (contentHeight - viewportHeight);
                g.fillRect(GameLoop.LOGICAL_WIDTH + RouletteGame.offsetX - inset, RouletteGame.offsetY + scrollYOffset, inset, thumbHeight);
            }
        }

        // The caller's clip is saved so it can be restored after drawing.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();

        g.setClip(getLeft() + RouletteGame.offsetX, getTopValue() + topOffset + RouletteGame.offsetY,
                textWidth, viewportHeight);

        //clear full clip region
        g.setColor(0x000000);
        g.fillRect(0, 0, textWidth, viewportHeight);

        //draw text
        g.setColor(0xffffff);

        int textY = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            font.drawWrapped(g, line, 0, scrollY + textY, textWidth, viewportHeight, alignment, true);
            // Each following line starts below the wrapped height of the lines before it.
            textY += font.getWrappedHeight(line, 0, textWidth);
        }


        g.setClip(cx, cy, cw, ch);
    }

    public void commandAction(Command src, Displayable data) {
        if (src == backCommand) {
            getOwner().popScreen();
        }
    }


}

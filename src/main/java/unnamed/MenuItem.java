/*
 * An abstract on-screen panel with a rectangle, a left "primary" command button and a right
 * "secondary" button, which is either a text label or a square pause image, both reported to a
 * CommandListener. A pointer press arms and highlights a button zone, and the matching release
 * fires that zone's command; events outside both zones go to onPointer for subclasses. Key presses
 * go through a 300 ms throttle, then to onPress, then fire a soft-key command. All drawing and hit
 * zones are shifted by RouletteGame.offsetX/offsetY, and subclasses provide update.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public abstract class MenuItem {

	/**
	 * Bit values for flags; the constructor reads only FLAG_VISIBLE, while FLAG_2 and FLAG_MODAL
	 * are toggled by their setters.
	 */
	public static final int FLAG_NONE = 0;
	public static final int FLAG_VISIBLE = 1;
	public static final int FLAG_2 = 1 << 1;
	public static final int FLAG_MODAL = 1 << 2;

    public MenuItem(int left, int top, int pixelWidth, int pixelHeight, int flags, GameLoop owner, BitmapFont fnt)
    {
    	setVisibleFlag((flags & FLAG_VISIBLE) != 0);
        
        this.left = left;
        this.top = top;
        this.height = pixelHeight;
        this.width = pixelWidth;
        this.owner = owner;
        this.font = fnt;
        this.primaryWidth = this.secondaryWidth = 0;
        pressedPrimary = pressedSecondary = false;
        
        this.flags = flags;
    }

    /**
     * Once a press misses a zone, that zone stays disarmed until the next release, so dragging
     * back onto it does not press it.
     */
    boolean armedPrimary = true;
    boolean armedSecondary = true;
    private boolean pressedPrimary;
    private boolean pressedSecondary;
    private static final int PRESS_INTERVAL = 300;

    public final void pointer(int x, int y, boolean released) {
        if (released) {
            armedPrimary = armedSecondary = true;
            if (pressedPrimary) {
                pressedPrimary = false;
                fire(primaryRef);
            } else if (pressedSecondary) {
                pressedSecondary = false;
                fire(secondaryRef);
            } else {
                onPointer(x, y, released);
            }
        } else {
            pressedPrimary = pressedSecondary = false;
            if (armedPrimary && primaryRef != null && contains(x, y, RouletteGame.offsetX + left, RouletteGame.offsetY + top + getHeight() - font.getLineHeight() - 10, getWidth() / 3, font.getLineHeight() + 20)) {
                pressedPrimary = true;
                armedPrimary = true;
            } else {
                armedPrimary = false;
                boolean hit = false;
                if (armedSecondary && secondaryRef != null) {
                    // With a pause image the zone is the image box widened by 17 pixels of slack;
                    // otherwise it is the right third of the bottom strip.
                    if (pauseImage != null) {
                        hit = nearBox(x, y, RouletteGame.offsetX + pauseX, RouletteGame.offsetY + pauseY, pauseSize, pauseSize);
                    } else {
                        hit = contains(x, y, RouletteGame.offsetX + left + getWidth() * 2 / 3, RouletteGame.offsetY + top + getHeight() - font.getLineHeight() - 10, getWidth() / 3, font.getLineHeight() + 20);
                    }
                }
                if (hit) {
                    pressedSecondary = true;
                    armedSecondary = true;
                } else {
                    // Neither zone was hit, so both stay disarmed and the subclass handles the
                    // press.
                    armedSecondary = false;
                    onPointer(x, y, released);
                }
            }
        }
    }

    /**
     * Uses the same zone tests as pointer but changes no state; on release it is true only while a
     * button press is pending.
     */
    public boolean hitTest(int lx, int ly, boolean released) {
        if (released && (pressedPrimary || pressedSecondary)) {
            return true;
        }
        if (armedPrimary && primaryRef != null && contains(lx, ly, RouletteGame.offsetX + left, RouletteGame.offsetY + top + getHeight() - font.getLineHeight() - 10, getWidth() / 3, font.getLineHeight() + 20)) {
            return true;
        }
        if (armedSecondary && secondaryRef != null && (pauseImage != null ? nearBox(lx, ly, RouletteGame.offsetX + pauseX, RouletteGame.offsetY + pauseY, pauseSize, pauseSize)
                : contains(lx, ly, RouletteGame.offsetX + left + getWidth() * 2 / 3, RouletteGame.offsetY + top + getHeight() - font.getLineHeight() - 10, getWidth() / 3, font.getLineHeight() + 20))) {
            return true;
        }
        return false;
    }

    // Invoked when custom (non-menu) actions need to be handled
    protected void onPointer(int x, int y, boolean released) {
    }

    // Convenience methods
    public static final boolean contains(int px, int py, int x, int y, int width, int height) {
        // Left and top edges are inside, right and bottom edges are outside.
        return px >= x
                && px < x + width
                && py >= y
                && py < y + height;
    }

    /**
     * True when a 34x34 square centred on the point overlaps the box; for a box at x 200 with
     * width 32, px from 184 to 248 hits.
     */
    public static final boolean nearBox(int px, int py, int x, int y, int width, int height) {
        return !(py + 17 <= y
                || py - 17 >= y + height
                || px + 17 <= x
                || px - 17 >= x + width);
    }

    public void paint(GraphicsWrapper graphics)
    {
        // Disabled items draw nothing; visibility is not checked here.
        if (!isEnabled())
            return;

        // Draw border if necessary.
        if (border) {
            // The current color is saved and restored so the border fill does not change the text
            // color.
            int clr = graphics.getColor();
            graphics.setColor(borderColor);
            graphics.fillRect(left + RouletteGame.offsetX, top + RouletteGame.offsetY, getWidth(), getHeight());
            graphics.setColor(clr);
        }

        // Show button text, if any button at all.
        if (primaryRef != null) {
            int textX = left + 3;
            // Text sits one line height above the bottom edge; the highlight starts 10 pixels
            // higher, matching the hit zone.
            int textY = top + getHeight() - font.getLineHeight();

            if (pressedPrimary) {
                graphics.setColor(-1);
                graphics.drawRect(RouletteGame.offsetX + left, RouletteGame.offsetY + textY - 10, getWidth() / 3, font.getLineHeight() + 20);
            }
            
            font.drawText(graphics, primaryRef.getLabel(), textX, textY);
        }

        // When a pause image is set it is drawn instead of the secondary label.
        if (pauseImage != null) {
            graphics.drawImage(pauseImage, RouletteGame.offsetX + pauseX, RouletteGame.offsetY + pauseY);
            if (pressedSecondary) {
                graphics.setColor(-1);
                graphics.drawRect(RouletteGame.offsetX + pauseX, RouletteGame.offsetY + pauseY, pauseSize, pauseSize);
            }
        } else if (secondaryRef != null) {
            // Right-aligns the label 3 pixels from the right edge using the width measured in
            // setButtonB.
            int textX = left + getWidth() - secondaryWidth - 3;
            int textY = top + getHeight() - font.getLineHeight();

            if (pressedSecondary) {
                graphics.setColor(-1);
                graphics.drawRect(RouletteGame.offsetX + left + getWidth() * 2 / 3, RouletteGame.offsetY + textY - 10, getWidth() / 3, font.getLineHeight() + 20);
            }

            font.drawText(graphics, secondaryRef.getLabel(), textX, textY);
        }
    }
    
    protected int getTop()
    {
    	return top;
    }
    
    protected int getTextY()
    {
    	// Relative to the item's top, unlike the absolute positions used in paint.
    	return getHeight() - font.getLineHeight();
    }

	public abstract void update( long deltaTime );
    
    public void setListener( CommandListener listener )
    {
    	this.listener = listener;
    }
    
    protected void onPress(int pressedKeys)
    {
    }

    /**
     * Presses with no keys, or within 300 ms of the last accepted one, are ignored entirely,
     * including onPress. When both soft keys are set, the right one wins.
     */
    public final void press(int pressedKeys) {
        long time = System.currentTimeMillis();
        if (time - lastPress > PRESS_INTERVAL && pressedKeys != 0) {

            lastPress = time;

	        onPress(pressedKeys);

            if ((pressedKeys & GameLoop.KEY_SOFT_RIGHT) != 0) {
		        fire(secondaryRef);
            } else if ((pressedKeys & GameLoop.KEY_SOFT_LEFT) != 0) {
    	        fire(primaryRef);
            }
        }
    }

    public void setButtonA( Command ref) {
        primaryRef = ref;
        // The command must not be null, because its label is measured here.
        primaryWidth = font.measureWidth(primaryRef.getLabel());
    }

    /**
     * A nonzero pauseId loads an image that must exist and be square, or this throws. The box is
     * placed at the item's top-right corner using the current width, so the width should be set
     * first; pauseId 0 uses a text label.
     */
    public void setButtonB( Command ref, short pauseId) {
        secondaryRef = ref;
        if (pauseId != 0) {
            pauseImage = GameAssets.loadImage(pauseId, "images", true);

            if (pauseImage == null) {
                throw new RuntimeException("Cannot find pause button image!");
            }

            secondaryWidth = pauseImage.getWidth();

            if (pauseImage.getWidth() != pauseImage.getHeight()) {
                throw new RuntimeException("Pause image should be square!");
            }

            pauseSize = pauseImage.getWidth();
            pauseX = getWidth() - pauseSize;
            pauseY = 0;
        } else {
            secondaryWidth = font.measureWidth(secondaryRef.getLabel());
        }
    }

    public void setButtonBOnly( Command ref) {
        secondaryRef = ref;
        secondaryWidth = font.measureWidth(secondaryRef.getLabel());
    }

	public int getLeft() {
		return left;
	}

	public int getTopValue() {
		return top;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
		
	}

	public void setWidth(int width) {
		this.width = width;
		
	}    
    
	public void setLeft(int left) {
		this.left = left;
		
	}

	public void setTop(int top) {
		this.top = top;
		
	}

	public void setVisibleFlag(boolean state) {
		visible = state;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isFlag2() {
		return ((flags & FLAG_2) != 0) ;
	}

	public void setFlag2(boolean value) {
		if ( value )
			flags |= FLAG_2;
		else
			flags &= ~FLAG_2;
	}

	public boolean isModal() {
		return ((flags & FLAG_MODAL) != 0);
	}

	public void setModal(boolean value) {
		if ( value )
			flags |= FLAG_MODAL;
		else
			flags &= ~FLAG_MODAL;
	}
	
	protected GameLoop getOwner() {
		return owner;
	}

	public void setEnabled(boolean state) {
		this.enabled = state;
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}

	public void setFocusable(boolean state) {
		this.focusable = state;
	}
	
	public boolean isFocusable() {
		return this.focusable;
	}

	protected void setBorderColor(int color) {
		borderColor = color;
	}

	protected int getBorderColor() {
		return borderColor;
	}
	
	protected void setBorder(boolean state) {
		border = state;
	}

	protected boolean hasBorder() {
		return border;
	}

	// ROUTINES
	private void fire(Command ref) {
		if ( listener != null && ref != null )
			listener.commandAction(ref, null);
	}

// PRIVATES
    private long lastPress = 0;
    private long lastUpdate;
    private CommandListener listener;

    private Command primaryRef;
    private Command secondaryRef;
    private int left;
    private int top;
    private int width;
    private int height;
    private boolean visible;
    private GameLoop owner;
    private boolean enabled = true;
    private boolean focusable = true;
    private boolean border = false;
    private int borderColor = 0;
    protected BitmapFont font;
    private int primaryWidth;
    /**
     * Label width for right alignment, or the pause image width when an image is used.
     */
    private int secondaryWidth;
	private Image pauseImage;
    private int pauseX, pauseY, pauseSize;
	int flags;
}

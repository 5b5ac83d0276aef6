/*
 * A focusable text item that draws wrapped text in a bitmap font and passes key presses to a
 * Painter listener. Its alignment constants are its own, and draw converts them to BitmapFont's
 * when it calls drawWrapped. A focused item is marked either by a filled background, when an
 * alternate font is in use, or by two small bars on each side of the text. Padding reserves room
 * for those bars, and getContentHeight repeats draw's layout math to report the height that draw
 * fills.
 */
package unnamed;

public class TextWidget {
	
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;
	public static final int ALIGN_CENTER = 2;
	
	private String text;
	private int alignment;
	private boolean focused;
	private int gValue;
	private int height;
	private boolean padded; 
	
	protected BitmapFont altFont;
	private boolean useAltFont;

	private BitmapFont font = null;
	
	private Painter listener; 
	
	/**
	 * Items built this way are always padded.
	 */
	public TextWidget(String text, int alignment, BitmapFont font, BitmapFont altFont) {
		this(text, alignment, true/*padded*/, font, altFont);
	}
	
	public TextWidget(String text, int alignment, boolean padded, BitmapFont font) {
		this(text, alignment, padded, font, null);
	}
	
	public TextWidget(String text, int alignment, boolean padded, BitmapFont font, BitmapFont altFont) {
		if( alignment != ALIGN_CENTER && alignment != ALIGN_LEFT && alignment != ALIGN_RIGHT) {
			throw new IllegalArgumentException(GameAssets.strings[72]);
		}
		setText(text);
		setAlignment(alignment);
		this.padded = padded;
		this.font = font;
		this.altFont = altFont;
		// Having an alternate font turns on its use straight away.
		this.useAltFont = altFont != null;
	}
	
	public void setUseAltFont(boolean enabled) {
		// Turning it on does nothing when no alternate font was given.
		useAltFont =  enabled && altFont != null;
	}
	
	private void setText(String text) {
		this. text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public void setAlignment(int alignment){
		this.alignment = alignment;
	}
	
	public int getAlignment(){
		return alignment;
	}
	
	public void draw(GraphicsWrapper g, int paintX, int paintY, int paintWidth) {
		BitmapFont font;
		// The alternate font is drawn only for an item that is padded, focused and has alternate
		// fonts enabled.
		if( isPadded() && useAltFont && isFocused()) {
			font = altFont;
		}
		else {
			font = this.font;
		}
		
		int oldColor =  g.getColor();
		// All sizes follow the line height; at 18 pixels the bar is 9 wide and 4 high, and the
		// padding is 2.
		int arrowWidth = font.getLineHeight() / 2;
		int arrowHeight = font.getLineHeight() / 4;
		int padding = font.getLineHeight() / 8;
		
		int contentWidth;
		int finalPaintX;
		
		if ( isPadded() ) {
			// Padding takes one bar plus two paddings from each side; with line height 18 and
			// paintWidth 200, the text gets 174 pixels starting 13 pixels in.
			contentWidth = paintWidth - ( arrowWidth + ( padding * 2 ) ) * 2;
			finalPaintX = ( paintWidth - contentWidth ) / 2;
		} else {
			contentWidth = paintWidth;
			finalPaintX = 0;
		}
	
		int contentTextWidth = font.measureWrappedWidth(getDisplayText(), 0, contentWidth);
		
		int contentHeight = font.getWrappedHeight(getDisplayText(), 0, contentWidth) + ( padding * 2 );
		
		// The background is filled whenever the item is focused and alternate fonts are enabled,
		// inset by about a fortieth of the width on each side.
		if ( focused && useAltFont ) {
			g.setColor(-1);
			// highlight background
			g.fillRect( paintX + RouletteGame.offsetX + paintWidth / 40, paintY + RouletteGame.offsetY, paintWidth - paintWidth / 20, contentHeight);
		}
		
		switch (getAlignment()) {
			case ALIGN_LEFT:
				// PAINT TEXT
				paintX = paintX + finalPaintX;
				// After this switch, paintX holds the left edge of the widest text line, which is
				// where the left side bar is placed.
				font.drawWrapped(g, getDisplayText(), paintX, paintY, contentWidth, 1000, BitmapFont.ALIGN_LEFT, true);
				break;
			case ALIGN_RIGHT:
				font.drawWrapped(g, getDisplayText(), paintX + finalPaintX, paintY, contentWidth, 1000, BitmapFont.ALIGN_RIGHT, true);
				paintX = paintX + paintWidth - contentTextWidth - finalPaintX;
				break;
			case ALIGN_CENTER:
				font.drawWrapped(g, getDisplayText(), paintX + finalPaintX, paintY, contentWidth, 1000, BitmapFont.ALIGN_CENTER, true);
				paintX = paintX + ( paintWidth - contentTextWidth ) / 2;
				break;
		}
		
		if ( focused && !useAltFont) {
			g.setColor(-1);
			// The bars sit vertically centered on the content, one padding outside the text on
			// each side.
			g.fillRect( paintX - arrowWidth - padding + RouletteGame.offsetX, paintY + ( contentHeight - arrowHeight ) / 2 + RouletteGame.offsetY, arrowWidth, arrowHeight );	
			g.fillRect( paintX + contentTextWidth + padding + RouletteGame.offsetX, paintY + ( contentHeight - arrowHeight ) / 2 + RouletteGame.offsetY, arrowWidth, arrowHeight );
		}
		
		// restore color
		g.setColor(oldColor);
	}
	
	public void setFocused () {
		focused = true;
	}
	
	public void clearFocused(){
		focused = false;
	}
	
	protected String getDisplayText() {
		// Subclasses can override this to show text other than the stored text; both draw and the
		// height math use it.
		return getText();
	}
	
	public void fireEvent(int keys) {
		// Only fire, left and right keys reach the listener, and only when a listener has been
		// set.
		if( (keys & GameLoop.KEY_FIRE) != 0 || (keys & GameLoop.KEY_LEFT) != 0 || (keys & GameLoop.KEY_RIGHT) != 0) {
			if(null != listener) {
				listener.onItemEvent(this, keys);
			}
		}
	}
	
	public void fireSelectEvent() {
		// Sends a fire event no matter which key caused it.
		listener.onItemEvent(this, GameLoop.KEY_FIRE);
	}
	
	public int getContentHeight ( int paintWidth ) {
		// Repeats draw's padding math but always uses the primary font.
		int arrowWidth = font.getLineHeight() / 2;
		int padding = font.getLineHeight() / 8;
		int contentWidth = paintWidth;
		
		if( isPadded() ) {
			contentWidth = paintWidth - ( arrowWidth + ( padding * 2 ) ) * 2;
		} 
		
		return font.getWrappedHeight(getDisplayText(), 0, contentWidth) + ( padding * 2 );
		
	}
	
	
	public boolean isFocused () {
		return focused;
	}
	
	public void setListener( Painter listener) {
		this.listener = listener;
	}
	
	public boolean isPadded () {
		return padded;
	}

	
}

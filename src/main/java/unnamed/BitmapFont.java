/*
 * Loads the game's bitmap fonts from glyph tables and draws and measures text with them, one glyph
 * at a time from a shared glyph image. loadFonts must run before anything reads the static fonts
 * array, which stays null until then. Each glyph is an int array read as: row offset in the image,
 * drawn width, x offset, advance, and drawn height. drawAligned and drawWrapped work out a start
 * position from measureWidth and the line height, then pass each line to drawText. The wrapping
 * methods hand line breaking to TextWrapper using this font's id.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

final public class BitmapFont {
	
	/**
	 * Load all the in-game fonts
	 */
	public static void loadFonts() {
		// TextWrapper's width tables are set up before any font exists, because every wrapping
		// call here passes a font id to TextWrapper.
		TextWrapper.initWidthTables();
		
		// Each font gets its own fresh glyph table, and its index in fonts matches the fontId it
		// is built with.
		fonts = new BitmapFont[4];
		IntHashtable glyphTable = new IntHashtable();
	
		loadGlyphs(glyphTable, GameData.tables[6]);
		// The last three arguments are space width, tab width and line height, in the
		// constructor's order.
		fonts[3] = new BitmapFont((short) 3, (short) -4, glyphTable, 4, 46, 12);
		
		glyphTable = new IntHashtable();
		loadGlyphs(glyphTable, GameData.tables[4]);
		fonts[2] = new BitmapFont((short) 2, (short) -3, glyphTable, 3, 41, 11);
		
		glyphTable = new IntHashtable();
		loadGlyphs(glyphTable, GameData.tables[2]);
		fonts[1] = new BitmapFont((short) 1, (short) -2, glyphTable,  5, 53, 18);
	
		glyphTable = new IntHashtable();
		loadGlyphs(glyphTable, GameData.tables[0]);
		fonts[0] = new BitmapFont((short) 0, (short) -1, glyphTable,  5, 53, 18);
	}
	
	// aligns
	public static final int ALIGN_LEFT 	 = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT  = 2;
	
	// align
	public static final int H_LEFT		= 0;
	public static final int H_CENTER	= 1 << 0;
	
	// valign
	public static final int V_NONE		= 0;
	public static final int V_ONE		= 1;
	public static final int V_CENTER	= 2;
	public static final int V_THREE		= 3;
	public static final int V_FOUR		= 4;

	public static final int H_ONE		= 1 << 0;
	public static final int H_TWO		= 1 << 1;
	public static final int H_FOUR		= 1 << 2;
	public static final int H_RIGHT		= 1 << 3;
	
	public static final int V_TOP		= 1 << 4;
	public static final int V_BOTTOM		= 1 << 5;
	
	private BitmapFont(short fontId, short imageId, IntHashtable glyphs, int spaceWidth, int tabWidth, int lineHeight) {
		this.fontId = fontId;
		this.imageId = imageId;
		this.glyphs = glyphs;
		this.spaceWidth = spaceWidth;
		this.tabWidth = tabWidth;
		this.lineHeight = lineHeight;
	}
	
	public void		drawAligned(GraphicsWrapper g, String str, int x, int y, int align) {
if( str.length() == 0) return;
		
		
		if((align & H_FOUR & (align & H_RIGHT) & (align & H_CENTER)) != 0) {
			throw new IllegalArgumentException(GameAssets.strings[ 68 ]);
		}
		if((align & V_TOP & (align & V_BOTTOM) & (align & V_CENTER)) != 0) {
			throw new IllegalArgumentException(GameAssets.strings[ 68 ]);
		}		
		
		// default
		if(((align & V_TOP) | (align & V_BOTTOM) | (align & V_CENTER)) == 0) {
			align |= V_TOP;
		}		
		// horizontal
		if((align & H_RIGHT) != 0) {
			// Right alignment treats x as the right edge, so the whole measured width is
			// subtracted; centering subtracts half, so a 40-pixel string centered at x=100 starts
			// at 80.
			x -= measureWidth(str);
		} else if((align & H_CENTER) != 0) {
			x -= measureWidth(str) / 2;
		}
		// vertical
		if((align & V_BOTTOM) != 0) {
				// Vertical alignment uses a single line height, because drawText draws only one
				// line.
				y -= this.getLineHeight();
		} else if((align & V_CENTER) != 0) {
			y -= this.getLineHeight() / 2;
		}

		drawText(g, str, x, y);
	}
		
	/**
	 * Draws the string using this font
	 */
	public void drawText (GraphicsWrapper g, String str, int x, int y) {
		if( str.length() == 0) return;
		
		// The caller's clip is saved so each glyph can narrow it to its own cell and then put it
		// back.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipHeight = g.getClipHeight();
		int clipWidth = g.getClipWidth();
		
		// The global screen offsets are added here, so callers pass coordinates without them.
		int origY =  y + RouletteGame.offsetY;
		
		int posX =  x + RouletteGame.offsetX;
		
		// The glyph image is fetched once for the whole string and handed back to
		// GameAssets.freeFont after the loop.
		Image glyphSet = GameAssets.getFont( imageId );
		
		for (int i=0; i<str.length(); i++) { 
			char c = str.charAt(i);
			
			int [] glyph = (int[]) glyphs.get(c);
		
			// if it's not in the glyphs table, it might be whitespace
			if(null != glyph) {
		
				int glyphX = posX + glyph[2];
				// Drawing the whole image at glyphX, shifted up by glyph[0], inside a clip of
				// glyph[1] by glyph[4] leaves only that glyph's cell visible.
				g.clipRect(glyphX, origY, (glyph[1]), (glyph[4] ));
				g.drawImage(glyphSet, glyphX, origY - glyph[0]);
				posX += glyph[3];
				
				//restore clipping
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
			else {
				// A character with no glyph moves the pen by the space or tab width, or by nothing
				// for any other character.
				posX += getCharWidth(c);
			}
		}
		
		GameAssets.freeFont( imageId );
	}

		
	public void		drawWrapped(GraphicsWrapper g, String str, int x, int y, int width, int numlines, int align, boolean scroll) {
		// Left-aligned lines keep this value; the other alignments replace it for each line.
		int finalx = x;

		if( str.length() == 0) return;
		if (align != ALIGN_LEFT && align != ALIGN_CENTER && align != ALIGN_RIGHT) {
			throw new IllegalArgumentException(GameAssets.strings[ 67 ]);
		}
		
		// scale the width before wrapping
		Vector lines = TextWrapper.wrapText( fontId, str, width * Units.roundToUnits(GameLoop.SCREEN_WIDTH_UNITS) / GameLoop.LOGICAL_WIDTH, scroll);
		for( int i = 0; i < lines.size(); ++i) {
			int new_y = y + i * this.getLineHeight();
			String line = (String)lines.elementAt(i);
			int lineWidth = measureWidth( line );
			
			// With width 100 and a 60-pixel line, right alignment starts at x+40 and centering at
			// x+20.
			if (align == ALIGN_RIGHT) {
				finalx = x + width - lineWidth;
			} else if (align == ALIGN_CENTER) {
				finalx = x + (width - lineWidth) / 2;
			} 
			drawText( g, line, finalx, new_y);
		}
	}
	
	public int getLineSpacing() {
		return 0;
	}
	
	public int getLineHeight() {
		return lineHeight;
	}
	
	public int measureWidth (String str) {
		return measureWidthFrom(str, 0);
	}
	
	public int measureWrappedWidth(String str, int startIndex, int width) {
		int maxLineLength = 0;
		
		// Wraps the text from startIndex at the scaled width and returns the widest resulting
		// line, measured in pixels.
		Vector lines = TextWrapper.wrapText( fontId, str.substring(startIndex), Units.roundToUnits(Units.scaleWidth(width)), true);
		
		for( int i = 0; i < lines.size(); ++i) {
			int lineWidth =measureWidth((String)lines.elementAt(i));
			if(lineWidth > maxLineLength) {
				maxLineLength = lineWidth;
			}
		}
		return maxLineLength;
	}
	
	public int measureWidthFrom (String str, int start) {
		int finalWidth = 0;
		// Determine width of string
		int visLen = str.length() - start;
		// A start at the string's end gives 0 without reading any character.
		if (visLen == 0) {
			return 0;
		}
		
		
		int pos = start, i=0;
		
		// The first character counts its x offset plus its advance.
		int[] glyph = (int[]) glyphs.get(str.charAt(pos));
		if(null != glyph) {
			finalWidth += glyph[3] + glyph[2];
		}
		else {
			finalWidth +=  getCharWidth(str.charAt(pos));
		}
		++pos;
		// For a string of two or more characters, the last one counts its x offset plus its drawn
		// width instead of its advance, so trailing space after the last glyph is not counted; a
		// single character is counted only once, as above.
		if(visLen > 1) {
			glyph = (int[]) glyphs.get(str.charAt(start + visLen - 1));
			if(null != glyph) {
				finalWidth += glyph[1] + glyph[2];
			}
			else {
				finalWidth +=  getCharWidth(str.charAt(start + visLen - 1));
			}
			
		} 
		// Characters between the first and the last add only their advance.
		for(i = 1; i < visLen - 1; ++i) {
			char currChar = str.charAt(pos);
			glyph = (int[]) glyphs.get(currChar);
			if(null != glyph) {
				finalWidth += glyph[3];
			}
			else {
				finalWidth +=  getCharWidth(currChar);
			}
			pos++;
		}
		
		return finalWidth;
	}
	
	public int getWrappedHeight(String str, int start, int width) {
		Vector lines = TextWrapper.wrapText(fontId, str, Units.roundToUnits(Units.scaleWidth(width)), true);

		// The line spacing is 0, so three wrapped lines at line height 18 give 54.
		return lines.size() * (this.getLineHeight() + this.getLineSpacing()) - this.getLineSpacing();
	}
	
	/**
	 * Width used only for characters missing from the glyph table.
	 */
	private int getCharWidth(char c) {
		switch(c) {
			case ' ':
				return this.spaceWidth;
				
			case '\t':
				return this.tabWidth;
				
			default: 
				return 0;
		}
	}
	
	private static void loadGlyphs( IntHashtable glyphTable, int[][] glyphs) {
		// Row 0 of the table holds the character codes, and row i+1 holds the glyph data for the
		// code at column i.
		for( int i = 0; i < glyphs[0].length; ++i){
			glyphTable.put( glyphs[0][i], glyphs[i + 1]);
		}
	}
	
	//State vars
	private Hashtable cache = new Hashtable();
	private short fontId;
	private short imageId;
	private IntHashtable glyphs;
	private int spaceWidth;
	private int tabWidth;
	private int lineHeight;

	public int getSpaceWidth() {
		return spaceWidth;
	}
	
	/**
	 * Filled by loadFonts, with index 0 to 3 matching each font's id.
	 */
	public static BitmapFont[] fonts = null;
	
	public static final int NONE = -1;

}

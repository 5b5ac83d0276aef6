package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** Displays list of highscores. */
public class HighscoresScreen extends MenuItem implements CommandListener {

	/** Time in ms to wait at the beginning and at the end of the scroll cycle. */
	private final int pauseTime = 1500;
	/** Time between scrolling single pixel */
	private final int scrollStepTime = 100;
	/**
	 * The phases cycle top pause, scroll down, bottom pause, scroll up, then back to top pause.
	 */
	private final int phaseTopPause = 0;
	private final int phaseScrollDown = 1;
	private final int phaseScrollUp = 2;
	private final int phaseBottomPause = 3;
	/** Milliseconds passed since phase started. */
	private int phaseTime = 0;
	/** Y of the first entry before the scroll offset is applied */
	private int firstEntryY = 0;
	private int scrollOffset;
	private int scrollRange;
	private int phase;
	private String lastName = "AAA";

	private static final String CURSOR = "_";
	private static final int CURSOR_ON_MS = 1000;
	private static final int CURSOR_OFF_MS = 200;
	
	private static final String HIGHSCORES_RECORD = "HighscoresRecord";
	private static final String LAST_NAME_RECORD = "LastNameRecord";

	private static final String defaultTitle = GameAssets.strings[24];
	/** Single row height. */
	private final int entryHeight;
	/** This is width of numbers column */
	private final int numberWidth;
	/** Number of highscore entries managed by screen */
	private static final int MAX_ENTRIES = 3;
	/** Number of highscore entries visible simultaneously */
	private static final int VISIBLE_ENTRIES = 3;
	private final int numberX;
	private final int topPadding;
	/** Names of individual gamers for each score entry */
	String[] names;
	/** Score entries displayed by current highscore screen */
	String[] scores;
	/** If score at given index is highlighted */
	boolean[] highlighted;
	/** Index of currently edited score. */
	private int editIndex;
	/** Position of cursor in edited name */
	private int cursorPos;
	/** Letter selected by cursor */
	private char cursorChar;
	private boolean cursorHidden;
	private long blinkTime;
	private Command backButton;
	private Command viewButton;
	private Command resetButton;
	private Command closeButton;
	private String entryTitle;
	/** List screen opened by the view button */
	private ListMenu highscoreList;
	/** If newest entry is currently displayed */
	private boolean hasNewEntry;

	private void createHighscoreList() {
		highscoreList = new ListMenu(0, 0, GameLoop.LOGICAL_WIDTH, GameLoop.LOGICAL_HEIGHT, ListMenu.ALIGN_CENTER, ListMenu.MODE_LIST,
				6, RouletteGame.instance, BitmapFont.fonts[0], null);
		TextWidget back = new TextWidget(GameAssets.strings[30], TextWidget.ALIGN_CENTER, false, BitmapFont.fonts[0]);
		highscoreList.addItem(back);
		highscoreList.setButtonA(closeButton);
		highscoreList.setButtonBOnly(resetButton);
		highscoreList.setListener(this);
	}

	/** Create image buttons and preload scores */
	public HighscoresScreen(int x, int y, int width, int height, GameLoop game, BitmapFont font) {
		super(x, y, width, height, 6, game, font);
		entryHeight = this.font.getLineHeight();
		numberWidth = this.font.measureWidth("99.");
		numberX = getWidth() / 10;
		topPadding = getHeight() / 30;
		names = new String[MAX_ENTRIES];
		scores = new String[MAX_ENTRIES];
		highlighted = new boolean[MAX_ENTRIES];
		editIndex = -1;
		cursorPos = -1;
		cursorHidden = false;
		backButton = new Command(GameAssets.strings[10], Command.BACK, 1);
		viewButton = new Command(GameAssets.strings[12], 8, 2);
		resetButton = new Command(GameAssets.strings[41], 7, 1);
		closeButton = new Command(GameAssets.strings[42], Command.BACK, 1);
		highscoreList = null;
		hasNewEntry = false;
		loadScores(names, scores, highlighted);
		lastName = loadLastName();
		setButtonA(backButton);
		setButtonBOnly(viewButton);
		setListener(this);
		computeLayout();
	}

	/**
	 * While a name is being edited the cursor blinks, shown for 1000 ms and hidden for 200 ms;
	 * otherwise the list scrolls.
	 */
	public void update(long delta) {
		if (isEditing()) {
			blinkTime += delta;
			if ((cursorHidden == false && blinkTime > CURSOR_ON_MS)
					|| (cursorHidden == true && blinkTime > CURSOR_OFF_MS)) {
				cursorHidden = !cursorHidden;
				blinkTime = 0;
			}
		} else {
			phaseTime += delta;
			switch(phase) {
			case phaseTopPause:
				if (phaseTime >= pauseTime) {
					phase = phaseScrollDown;
					phaseTime -= pauseTime;
					// Re-entering with zero delta spends leftover time in the new phase during the
					// same frame.
					update(0);
				}
				break;
			case phaseScrollDown:
				// The list moves one pixel per 100 ms, e.g. phaseTime 250 moves 2 pixels and
				// carries 50 ms forward.
				scrollOffset += phaseTime / scrollStepTime;
				phaseTime = phaseTime % scrollStepTime;
				// Have we reached bottom?
				if (scrollOffset >= scrollRange) {
					phase = phaseBottomPause;
					// Put extra above scroll range as time of bottom pause
					phaseTime += (scrollOffset - scrollRange) * scrollStepTime;
					scrollOffset = scrollRange;
					update(0);
				}
				break;
			case phaseScrollUp:
				scrollOffset -= phaseTime / scrollStepTime;
				phaseTime = phaseTime % scrollStepTime;
				// Have we reached top?
				if (scrollOffset <= 0) {
					phase = phaseTopPause;
					// Put offset below 0 as extra time
					phaseTime += -scrollOffset * scrollStepTime;
					scrollOffset = 0;
					update(0);
				}
				break;
			case phaseBottomPause:
				if (phaseTime >= pauseTime) {
					phase = phaseScrollUp;
					phaseTime -= pauseTime;
					update(0);
				}
				break;
			}
		}
	}

	/** Compute scroll parameters for display */
	private void computeLayout() {
		// Example: line height 12 gives 36 for three entries, so a 30-pixel list scrolls 6 pixels.
		// When the entries fit, scrollRange keeps its previous value (0 at first) and the rows are
		// centred instead.
		if (getListHeight() < entryHeight * VISIBLE_ENTRIES) {
			scrollRange = entryHeight * VISIBLE_ENTRIES - getListHeight();
			firstEntryY = getListTop();
		} else {
			firstEntryY = getListTop() + (getListHeight() - entryHeight * VISIBLE_ENTRIES) / 2;
		}
	}

	public void paint(GraphicsWrapper graphics) {
		if(isEnabled() == false) {
			return;
		}
		if (!isEditing()) {
			super.paint(graphics);
			// Print title, anchored at horizontal center and top
			font.drawAligned(graphics, hasNewEntry ? entryTitle : defaultTitle, getLeft() + getWidth() / 2, getTop() + topPadding, 17);
			// Scrolling list. Save clip here
			int oldClipX = graphics.getClipX();
			int oldClipY = graphics.getClipY();
			int oldClipWidth = graphics.getClipWidth();
			int oldClipHeight = graphics.getClipHeight();
			// The clip is in screen coordinates, so the game offset is added. clipRect intersects
			// with the current clip, which is why it is saved and restored.
			graphics.clipRect(getLeft() + RouletteGame.offsetX, getListTop() + RouletteGame.offsetY, getWidth(), getListHeight());
			int scrollY = firstEntryY - scrollOffset;
			for (int curIndex = 0; curIndex < MAX_ENTRIES; curIndex++) {
			// Print entry
				paintEntry(graphics, curIndex, scrollY, names[curIndex], scores[curIndex], highlighted[curIndex]);
				scrollY += entryHeight;
				// Stops once the next row would start below the list area.
				if (scrollY > getListTop() + getListHeight()) break; // Don't display more than visible entries
			}
			// Restore clip
			graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
		} else {
			// Draw editor
			String editedName = names[editIndex];
			int editHeight = font.getLineHeight() * 2 + topPadding;
			int editTop = getTopValue()+ (getHeight() - editHeight) / 2;
			// Print title 
			font.drawWrapped(graphics, entryTitle, getLeft(), editTop, getWidth(), font.getLineHeight() * 2, BitmapFont.ALIGN_CENTER, true);
			// The prefix plus "_" is drawn at the same x as the full name, so the underscore lands
			// under the character at cursorPos; at position 0 only "_" is drawn.
			String drawnName = CURSOR;
			if (cursorPos > 0)
				drawnName = editedName.substring(0, cursorPos) + drawnName;
			int nameWidth = font.measureWidth(editedName);
			int nameX = getLeft() + (getWidth() - nameWidth) / 2;
			int nameY = editTop + topPadding + font.getLineHeight() * 2;
			font.drawText(graphics, drawnName, nameX, nameY);
			font.drawText(graphics, editedName, nameX, nameY);
		}
	}

	/** Return top of space reserved for scrolling list */
	public int getListTop() {
		// The list begins below the title: the top padding plus one text line.
		return super.getTop() + topPadding + font.getLineHeight();
	}

	/** Height of space reserved for scrolling list */
	public int getListHeight() {
		return getHeight() - (getListTop() - getTop());
	}

	private void paintEntry(GraphicsWrapper graphics, int curIndex, int scrollY, String name,
							String entryScore, boolean isHighlighted) {
		// Print number
		font.drawText(graphics, Integer.toString(curIndex + 1) + ".", getLeft()
				+ numberX, scrollY);
		int nameX = getLeft() + numberX + numberWidth;
		font.drawText(graphics, name, nameX, scrollY);
		// Print score, horizontally centered
		font.drawAligned(graphics, entryScore, getLeft() + getWidth() / 2, scrollY, BitmapFont.H_CENTER);
		if (isHighlighted) {
			// -1 sets the colour to white, because only the low 24 bits are used.
			graphics.setColor(-1);
			graphics.drawRect(getLeft() + RouletteGame.offsetX, scrollY + RouletteGame.offsetY, getWidth() - 1, entryHeight - 1);
		}
	}
		

	/**
	 * The new score goes above the first entry it strictly beats, so a tie does not displace an
	 * older entry. Lower entries shift down and the last one drops off.
	 */
	public void addScore(int score) {
		int index = -1;
		String scoreText = Integer.toString(score);
		// Seek new record
		for (int curIndex = 0; curIndex < MAX_ENTRIES; curIndex++) {
			if (score > Integer.parseInt(scores[curIndex])) {
				index = curIndex;
				break;
			}
		}
		if (index != -1) {
			// Shift records from index down by 1
			hasNewEntry = true;
			for (int shiftIndex = MAX_ENTRIES - 1; shiftIndex > index; shiftIndex--) {
				if (shiftIndex > 0 ) {
					names[shiftIndex] = names[shiftIndex-1];
					scores[shiftIndex] = scores[shiftIndex-1];
					highlighted[shiftIndex] = highlighted[shiftIndex-1] ;
				}
			}
			// Right align scores
			int maxNumberWidth = Math.max(scores[0].length(), scoreText.length());
			scores[index] = padLeft(scoreText, maxNumberWidth, '0');
			highlighted[index] = RouletteGame.instance.newRecord;
			// Right align all scores
			for (int i = 0; i < MAX_ENTRIES; i++) {
				scores[i] = padLeft(scores[i], maxNumberWidth, '0');
			}
			// The entry is saved straight away under the last used name, so no editing is left
			// pending and isEditing is false again on return.
			startEntry(index);
			// Finish score entry immediately
			finishEntry();
		}
		computeLayout();
	}

	/**
	 * Text already at or beyond the width is returned unchanged.
	 */
	private String padLeft(String text, int maxNumberWidth, char fill) {
		if (text.length() < maxNumberWidth) {
			int padCount = maxNumberWidth - text.length();
			for (int curIndex = 0; curIndex < padCount; curIndex++) {
				text = fill + text;
			}
		}
		return text;
	}

protected void onPress(int pressedKeys) {
		if(isEditing() == false) {
			return;
		}
		if((pressedKeys & GameLoop.KEY_UP) != 0) { // up
			changeLetter(-1);
		} else if((pressedKeys & GameLoop.KEY_DOWN) != 0) { // down
			changeLetter(+1);
		} else if((pressedKeys & GameLoop.KEY_LEFT) != 0) { // left
			moveCursor(-1);
		} else if((pressedKeys & GameLoop.KEY_RIGHT) != 0) { // right
			moveCursor(+1);
		}
		if((pressedKeys & GameLoop.KEY_FIRE) != 0) { // fire
			advanceCursor();
		}
	}
	
	protected void onPointer(int x, int y, boolean released) {
		if(isEditing() == false) {
			return;
		}
	}

	/** Change position of cursor in highscore name. */
	private void moveCursor(int delta) {
		// Wraps within positions 0 to 2, which assumes every edited name has three characters.
		cursorPos += delta;
		if (cursorPos < 0)
			cursorPos = 2;
		else if (cursorPos > 2)
			cursorPos = 0;
		cursorChar = names[editIndex].charAt(cursorPos);
	}
	
	/** Moves cursor to next letter, or finishes entry. */
	private void advanceCursor() {
		if (cursorPos < 2) {
			moveCursor(+1);
		} else {
			// Save name
			finishEntry();
		}
	}

	private void finishEntry() {
		saveScores(names, scores, highlighted);
		cursorPos = -1;
		editIndex = -1;
	}

	private void startEntry(int selectedIndex) {
		entryTitle = GameAssets.strings[25] + " - " + scores[selectedIndex];
		names[selectedIndex] = lastName;
		editIndex = selectedIndex;
		cursorPos = 0;
		blinkTime = 0;
		cursorHidden = false;
		cursorChar = lastName.charAt(0);
		scrollOffset = 0;
	}
	
	/** If currently editing a name of highscore. */
	private boolean isEditing() {
		return editIndex != -1;
	}

	/** Cycle letters under cursor */
	private void changeLetter(int step) {
		// If selected space, step is relative to A or Z
		boolean inSpace = (cursorChar == ' ');
		// Letters are A to Z plus space. Past Z or before A gives a space. From a space, up (step
		// -1) gives Z and down gives A.
		cursorChar += step;
		if (inSpace)
			if (cursorChar < ' ')
				cursorChar = 'Z';
			else 
				cursorChar = 'A';
		if (cursorChar < 'A')
			cursorChar = ' ';
		else if (cursorChar > 'Z')
			cursorChar = ' ';
		names[editIndex] = replaceChar(names[editIndex], cursorPos, cursorChar);
	}

	public void commandAction(Command itemRef, Displayable arg) {
		// Disable gui actions when editing
		if (isEditing())
			return;
		if (itemRef == backButton) {
			getOwner().popScreen();
			hasNewEntry = false;
		} else if (itemRef == viewButton) {
			// Display highscore list
			if (highscoreList == null) {
				createHighscoreList();
			}
			getOwner().pushScreen(highscoreList);
		} else if (itemRef == resetButton) {
			// Reset all highscores
			resetScores(names, scores, highlighted);
			// The reset defaults are saved at once, then the screen closes.
			saveScores(names, scores, highlighted);
			getOwner().popScreen();
		} else if (itemRef == closeButton) {
			// Close highscore list
			getOwner().popScreen();

		}
	}

	private static String replaceChar(String text, int pos, char c) {
		char[] array = text.toCharArray();
		array[pos] = c;
		return new String(array);
	}

	/**
	 * Record layout, repeated for each entry: name length byte, name bytes, score length byte,
	 * score bytes, and a highlight byte of 1 or 0. Each length must stay under 256 to fit its
	 * byte. A failed save only prints a message.
	 */
	private static void saveScores(String[] names, String[] entryScores, boolean[] entryHighlighted) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Write records to byte stream
		for(int i=0;i<MAX_ENTRIES;i++) {
			byte [] content = names[i].getBytes();
			bytes.write(content.length);
			bytes.write(content, 0, content.length);
			content = entryScores[i].getBytes();
			bytes.write(content.length);
			bytes.write(content, 0, content.length);
			byte [] oneByte = new byte[]{entryHighlighted[i]?(byte)1:(byte)0}; 
			bytes.write(oneByte, 0, 1);
		}
		byte[] data = bytes.toByteArray();
		try {
			 RecordStorage.saveRecord(HIGHSCORES_RECORD, data);
		} catch (Exception e) {
			 System.err.println(GameAssets.strings[26]);
		}
	
	}

	private static void loadScores(String[] names, String[] entryScores, boolean[] entryHighlighted) {
		byte [] data = RecordStorage.loadRecord(HIGHSCORES_RECORD);
		if(data != null) {
			// Parse saved scores
			InputStream in = new ByteArrayInputStream(data);
			try {
				// Read stored records
				for(int i=0;i<MAX_ENTRIES; i++) {
					// At end of data read() returns -1, so the negative array size throws and is
					// handled with the other parse errors.
					int length = in.read();
					byte [] content = new byte[length];
					if(readFully(in, content, 0, length) != length) {
						throw new RuntimeException(GameAssets.strings[73]);
					}
					names[i] = new String(content);
					length = in.read();
					content = new byte[length];
					if(readFully(in, content, 0, length) != length) {
						throw new RuntimeException(GameAssets.strings[73]);
					}
					entryScores[i] = new String(content);
					byte[] oneByte = new byte[1];
					if(readFully(in, oneByte, 0, 1) != 1) {
						throw new RuntimeException(GameAssets.strings[73]);
					}
					entryHighlighted[i] = oneByte[0] == 1;
				}
			} catch (Exception e) {
				// Reset scores to defaults
				resetScores(names, entryScores, entryHighlighted);
			}

		} else {
			// Reset scores to defaults
			resetScores(names, entryScores, entryHighlighted);
		}
	}
	
	private String loadLastName() {
		byte [] data = RecordStorage.loadRecord(LAST_NAME_RECORD);
		if(data == null) {
			// With no stored record the default name is "AAA".
			return "AAA";
		} else {
			return new String(data);
		}
	}

	private void saveLastName(String name) {
		try {
			RecordStorage.saveRecord(LAST_NAME_RECORD, name.getBytes());			
		} catch (Exception e) {
			// Don't bother about last name record.
		}
	}


	/** Fully read array content if possible */
	private static int readFully(InputStream in, byte [] content, int off, int len) throws IOException {
		int total = 0;
		// A single read may return fewer bytes than asked for. A short total means the stream
		// ended early.
		while(total < len) {
			int length = in.read(content, off + total, len - total);
			if(length == -1) {
				break;
			}
			total += length;
		}
		return total;
	}

	/** Sets all records to 0. */
	private static void resetScores(String[] names, String[] entryScores, boolean[] entryHighlighted) {
		// Empty names and four-digit zero scores are the defaults.
		names[0] = ""; names[1] = ""; names[2] = "";
		entryScores[2] = "0000";
		entryScores[1] = "0000";
		entryScores[0] = "0000";
		for (int i = 0; i < MAX_ENTRIES; i++) {
			entryHighlighted[i] = false;
		}
	}
	
}

package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/* Menu item showing a list of rows of text.
 * The selected item is focused.
 * */
public class ListMenu extends MenuItem {

	/** How to position child items in list vertically */
	public static final int ALIGN_TOP = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_BOTTOM = 3;

	/** How the list is displayed */
	public static final int MODE_LIST = 1; 		//< All items are shown one below another.
	public static final int MODE_SINGLE = 2; 	//< Only the selected item is shown.

	/** Gap between list lines */
	final private int spacing;
	/** Offset of the title from the top */
	final private int titleY;
	private int contentHeight;

	/** List of items */
	private Vector<TextWidget> items = new Vector<TextWidget>();
	private int selectedIndex = -1;

	/** How items are aligned vertically in list */
	private int alignment;
	/** Number of padded items in list. */
	private int selectableCount;
	/** Display mode, MODE_LIST or MODE_SINGLE */
	private int mode;
	/** Displayed at top of list */
	private String title;

	/* Creates new list menu item */
	public ListMenu(int x, int y, int w, int h, int alignment, int mode, int flags, GameLoop game,
            BitmapFont font, String title) {
		super(x, y, w, h, flags, game, font);
		 spacing = this.font.getLineHeight() / 3;
		 titleY = spacing * 2;
		this.alignment = alignment;
		this.mode = mode;
		this.title = title;
		contentHeight = 0;
	}

	/** Sets height to fit the content plus spacing */
	public void fitHeightToContent() {
		setHeight(contentHeight  + 2 * spacing);
	}
	
	/** Removes item and updates content height. */
	public void removeItem(TextWidget item) {
		if (items.contains(item)) {
			int index = items.indexOf(item);
			// Removing the selected item clears the selection, and removing an earlier item shifts
			// the index down so it still points at the same item.
			if (selectedIndex == index)
				setSelectedIndex(-1);
			else if (selectedIndex > index)
				selectedIndex--;
			items.removeElement(item);
			if (item.isPadded()) selectableCount--;
			if (mode == MODE_LIST) {
				// Mirrors addItem, which puts spacing only between items, so the last removal
				// brings the height back to 0.
				contentHeight -= item.getContentHeight(getWidth());
				if (contentHeight != 0)
					contentHeight -= spacing;
			}
		}
	}

	/**
	 * Appends item and updates content height.
	 */
	public void addItem(TextWidget item) {
		items.addElement(item);
		if (item.isPadded()) {
			selectableCount++;
			// Only in MODE_SINGLE is the first selectable item selected automatically; in list
			// mode the selection starts empty.
			if (selectableCount == 1 && (false || mode == MODE_SINGLE)) { //< Was invisible, but now visible
				setSelectedIndex(items.size() - 1);
			} else { //< Don't automatically select items, except in single mode.
				item.clearFocused();
			}
		}
		if (mode == MODE_LIST) {
			if (contentHeight != 0) contentHeight += spacing;
			contentHeight += item.getContentHeight(getWidth());
		} else {
			// In single mode the content height is the selected item's height plus spacing, or 0
			// when nothing is selected.
			contentHeight = getSelectedItem() != null ? getSelectedItem().getContentHeight(getWidth()) + spacing : 0;
		}
	}

	public int getItemCount() {
		return items.size();
	}

	public void clearItems() {
		items.removeAllElements();
		selectableCount = 0;
		contentHeight = 0;
		selectedIndex = -1;
	}

	/** Returns text with focus. */
	public TextWidget getSelectedItem() {
		if (selectableCount > 0 && selectedIndex >= 0 && selectedIndex < items.size())
			return items.elementAt(selectedIndex);
		return null;
	}

	protected void onPress(int pressedKeys) {
		// Up or down moves the focus
		if ((pressedKeys & (GameLoop.KEY_UP | GameLoop.KEY_DOWN)) != 0) {
			setSelectedIndex(findSelectable(selectedIndex, (pressedKeys & GameLoop.KEY_UP) != 0 ? -1 : 1));
		}
		// Left, right or fire
		if ((pressedKeys & (GameLoop.KEY_LEFT | GameLoop.KEY_RIGHT | GameLoop.KEY_FIRE)) != 0) {
			TextWidget selectedItem = getSelectedItem();
			if (selectedItem != null) {
				// Recompute content height
				contentHeight -= selectedItem.getContentHeight(getWidth());
				selectedItem.fireEvent(pressedKeys);
				contentHeight += selectedItem.getContentHeight(getWidth());
			}
		}
	}

	/** Selects item under pointer. Fires events too. */
	protected void onPointer(int x, int y, boolean released) {
		int newIndex = -1;
		// Release fires the selection made by the earlier press. A press outside every selectable
		// row clears the selection to -1.
		if (released) {
			if (getSelectedItem() != null)
				getSelectedItem().fireSelectEvent();
		} else {
			if (!contains(x, y, getLeft() + RouletteGame.offsetX, getTopValue() + RouletteGame.offsetY, getWidth(), getHeight()))
				return;
			int posY = getFirstItemY();
			int itemWidth = getWidth();
			if (mode == MODE_LIST) {
				for (int i = 0; i < items.size(); i++) {
					TextWidget child = items.elementAt(i);
					if (child.isPadded()) {
						// Each row's hit area includes the spacing below it, so a tap between rows
						// counts for the row above.
						if (contains(x, y, getLeft() + RouletteGame.offsetX, posY + RouletteGame.offsetY, itemWidth, child.getContentHeight(itemWidth) + spacing)) {
							// No need to fire select event. Just track selection.
							newIndex = i;
							break;
						}
					}
					posY += getItemHeight(child);
				}
			} else { // MODE_SINGLE
				TextWidget selectedItem = getSelectedItem();
				if (selectedItem != null && selectedItem.isPadded()) {
					if (contains(x, y, getLeft() + RouletteGame.offsetX, posY + RouletteGame.offsetY, itemWidth, selectedItem.getContentHeight(itemWidth)))
						newIndex = selectedIndex;
				}
			}
			setSelectedIndex(newIndex);
		}
	}

	private void setSelectedIndex(int newIndex) {
		// Focus moves only when the index actually changes.
		if (newIndex != selectedIndex) {
			if (getSelectedItem() != null) getSelectedItem().clearFocused();
			selectedIndex = newIndex;
			if (getSelectedItem() != null) getSelectedItem().setFocused();
		}
	}
	
	private void throwUnsupported(int index) {
		if(true) throw new RuntimeException("Should not use this method in touchscreen");
	}

	/** Returns y coordinate of first item in list. */
	private int getFirstItemY() {
		switch(alignment) {
		case ALIGN_TOP:
			return getTopValue();
		case ALIGN_CENTER:
			// Center list vertically
			return getTopValue() + (getHeight() - contentHeight) / 2;
		case ALIGN_BOTTOM:
			return getTopValue() + getHeight() - contentHeight;
		}
		return -1;
	}

	public void paint(GraphicsWrapper graphics) {
		super.paint(graphics);
		// Draw title
		if (title != null) {
			font.drawWrapped(graphics, title, getLeft() + getWidth() / 2, getTopValue() + titleY, getWidth(), getHeight(), BitmapFont.ALIGN_CENTER, true);
		}
		int oldClipX = graphics.getClipX();
		int oldClipY = graphics.getClipY();
		int oldClipWidth = graphics.getClipWidth();
		int oldClipHeight = graphics.getClipHeight();
		// Limit drawing to area below header.
		graphics.setClip(getLeft() + RouletteGame.offsetX, getTopValue() + spacing + RouletteGame.offsetY, getWidth(), getHeight() - spacing);
		
		int posY = getFirstItemY();
		if (mode == MODE_LIST) {
			// Draw entire list
			for (Enumeration<TextWidget> iterator = items.elements(); iterator.hasMoreElements();) {
				TextWidget item = iterator.nextElement();
				item.draw(graphics, getLeft(), posY, getWidth());
				posY += getItemHeight(item);
			}
		} else { // MODE_SINGLE
			if (null != getSelectedItem())
				getSelectedItem().draw(graphics, getLeft(), posY, getWidth());
		}
		graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
	}

	/** Returns row height according to alignment. */
	private int getItemHeight(TextWidget item) {
		int itemHeight;
		switch(alignment) {
		case ALIGN_BOTTOM:
			itemHeight = item.getContentHeight(getWidth()) + spacing;
			break;
		default:
			itemHeight = item.getContentHeight(getWidth()) + spacing;
			break;
		}
		return itemHeight;
	}


	/** Returns index of the next selectable item in the given direction, wrapping around, or -1. */
	private int findSelectable(int startIndex, int deltaIndex) {
		// With no selection (-1) the scan starts at index 0 going down, or at the last item going
		// up. It returns the start index when that is the only selectable item, and -1 when none
		// are selectable.
		if (selectableCount == 0) return -1;
		int curIndex = startIndex + deltaIndex;
		while (curIndex != startIndex) {
			if (curIndex > items.size() - 1 || curIndex < 0) {
				// Wrap around
				curIndex = curIndex < 0 ? items.size() - 1 : 0;
			}
			// Find first selectable item
			TextWidget item = items.elementAt(curIndex);
			if (item.isPadded()) return curIndex;
			curIndex += deltaIndex;
		}
		if (items.elementAt(startIndex).isPadded())
			return startIndex;
		return -1;
	}

	public void update(long dt) {
	}

}

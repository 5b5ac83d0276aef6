/*
 * A labelled option picker on top of TextWidget. It keeps a list of distinct strings and a
 * selected index that wraps at both ends, and shows the text as "label: item". Fire or right steps
 * forward and left steps back, and then the keys are passed on to TextWidget.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class SelectorWidget extends TextWidget {

    public SelectorWidget(String text, int width, BitmapFont font, BitmapFont cursorFont) {
        super(text, width, true, font, cursorFont);
    }

    /**
     * Duplicates, compared with equals, are ignored.
     */
    public void addItem(String item) {
        if (!items.contains(item)) {
            items.addElement(item);
        }
    }

    public void removeItem(String item) {
        if (items.contains(item)) {
            items.removeElement(item);
            // Clamps the selection to the new last index; removing the only item leaves index 0.
            setSelectedIndex(Math.min(selectedIndex, items.size() - 1));
        }
    }

    public void clearItems() {
        items.removeAllElements();
        selectedIndex = 0;
    }

    public Enumeration getItems() {
        return items.elements();
    }

    public String getSelectedItem() {
        if (items.size() > 0) {
            return (String) items.elementAt(selectedIndex);
        }

        return null;
    }

    public void fireEvent(int keys) {
        if ((keys & GameLoop.KEY_FIRE) != 0 || (keys & GameLoop.KEY_RIGHT) != 0) {
            selectNext();
        } else if ((keys & GameLoop.KEY_LEFT) != 0) {
            selectPrevious();
        }

        super.fireEvent(keys);
    }

    public void fireSelectEvent() {
        selectNext();
        super.fireSelectEvent();
    }

    /**
     * The ": " is appended even when there are no items.
     */
    protected String getDisplayText() {
        String text = getSelectedItem();

        String s = new StringBuffer().append(getText()).append(": ").toString();
        if (null != text) {
            s = new StringBuffer().append(s).append(text).toString();
        }
        return s;
    }

    public void selectPrevious() {
        setSelectedIndex(getSelectedIndex() - 1);
    }

    public void selectNext() {
        setSelectedIndex(getSelectedIndex() + 1);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A negative index counts from the end and any index wraps. With 3 items, -1 becomes 2 and 3
     * becomes 0.
     */
    public void setSelectedIndex(int index) {
        if (items.size() > 0) {
            if (index < 0) {
                index = items.size() - Math.abs(index);
            }

            selectedIndex = index;

            selectedIndex %= items.size();
        } else {
            selectedIndex = 0;
        }
    }
    private Vector items = new Vector();
    private int selectedIndex = 0;
}

package unnamed;

/**
 * A labelled progress bar menu item.
 * 
 */
public class ProgressBar extends MenuItem
{

	/**
	 * Creates a new ProgressBar object with the given attributes. An
	 * IllegalArgumentException is thrown if maxValue is less than minValue.
	 * 
	 * @param x
	 *            the x-coordinate of the upper left corner
	 * @param y
	 *            the y-coordinate of the upper left corner
	 * @param width
	 *            the width of the progress bar
	 * @param height
	 *            the height of the progress bar
	 * @param minValue
	 *            the minimum value
	 * @param maxValue
	 *            the maximum value
	 * @param step
	 *            the increment for the advance() method
	 * @param label
	 *            the label's text
	 * @param enabled
	 *            true if to be activated at beginning
	 * @param game
	 *            the game
	 * @param font
	 *            the label font
	 */

	public ProgressBar(int x, int y, int width, int height, int minValue, int maxValue, int step, String label,
			boolean enabled, GameLoop game, BitmapFont font)
	{
		// The value starts at minValue.
		this(x, y, width, height, minValue, maxValue, step, minValue, label, enabled, game, font);
	}

	/**
	 * Creates a new ProgressBar object with the given attributes. An
	 * IllegalArgumentException is thrown if maxValue is less than minValue.
	 * 
	 * @param x
	 *            the x-coordinate of the upper left corner
	 * @param y
	 *            the y-coordinate of the upper left corner
	 * @param width
	 *            the width of the progress bar
	 * @param height
	 *            the height of the progress bar
	 * @param minValue
	 *            the minimum value
	 * @param maxValue
	 *            the maximum value
	 * @param step
	 *            the increment for the advance() method
	 * @param value
	 *            the initial value
	 * @param label
	 *            the label's text
	 * @param enabled
	 *            true if to be activated at beginning
	 * @param game
	 *            the game
	 * @param font
	 *            the label font
	 */

	public ProgressBar(int x, int y, int width, int height, int minValue, int maxValue, int step, int value, String label,
			boolean enabled, GameLoop game, BitmapFont font)
	{
		// setValue checks the range only after min and max are assigned. An invalid value throws
		// from the constructor.
		super(x, y, width, height, enabled == true ? 1 : 0, game, font);
		this.kind = 3;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.step = step;
		this.label = label;
		this.font = font;
		setValue(value);
		setBorderColor(COLOR_BORDER);
		setBorder(true);
	}

	/**
	 * Advances the value by one step. Once another step would pass the max
	 * value, the value is set to the max value.
	 */

	public void advance()
	{
		// Snaps to max one step early. With min 0, max 10 and step 3 the value goes 3, 6, then 10
		// rather than 9, because 9 + 3 would pass 10. No range check runs here.
		value += step;
		if (value + step > maxValue)
		{
			value = maxValue;
		}
	}

	/**
	 * Returns the minimum value of this progress bar.
	 * 
	 * @return the minimum value
	 */

	public int getMinValue()
	{
		return minValue;
	}

	/**
	 * Returns the maximum value of this progress bar.
	 * 
	 * @return the maximum value
	 */

	public int getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Returns the current value of this progress bar.
	 * 
	 * @return the current value
	 */

	public int getValue()
	{
		return value;
	}

	/**
	 * Returns the step-value size of this progress bar.
	 * 
	 * @return the step-value size
	 */

	public int getStep()
	{
		return step;
	}

	/**
	 * Sets the minimum value of this progress bar. If the current value is less
	 * than the specified minimum value, an IllegalArgumentException is thrown.
	 * If maxValue is less than minValue, an IllegalArgumentException is also
	 * thrown.
	 * 
	 * @param minValue
	 *            the minimum value
	 */

	public void setMinValue(int minValue)
	{
		// The check runs before the assignment, so a rejected bound leaves the bar unchanged.
		checkRange(getValue(), minValue, getMaxValue());
		this.minValue = minValue;
	}

	/**
	 * Sets the maximum value of this progress bar. If the current value is
	 * greater than the specified maximum value, an IllegalArgumentException is
	 * thrown. If maxValue is less than minValue, an IllegalArgumentException is
	 * also thrown.
	 * 
	 * @param maxValue
	 *            the maximum value
	 */

	public void setMaxValue(int maxValue)
	{
		checkRange(getValue(), getMinValue(), maxValue);
		this.maxValue = maxValue;
	}

	/**
	 * Sets the step-value size of this progress bar.
	 * 
	 * @param step
	 *            the step-value size
	 */

	public void setStep(int step)
	{
		this.step = step;
	}

	/**
	 * Sets the current value of this progress bar to the value given. If the
	 * given value is less than the minimum value or greater than maximum value,
	 * an IllegalArgumentException is thrown.
	 * 
	 * @param value
	 *            the current value
	 */

	public void setValue(int value)
	{
		checkRange(value, getMinValue(), getMaxValue());
		this.value = value;
	}

	/**
	 * Throws an IllegalArgumentException unless the current value lies within
	 * the given bounds and the bounds are ordered.
	 */
	private void checkRange(int currentValue, int minimumValue, int maximumValue)
	{
		if (currentValue < minimumValue || currentValue > maximumValue || maximumValue < minimumValue)
		{
			throw new IllegalArgumentException(GameAssets.strings[71]);
		}
	}

	public void update(long updateTime)
	{
		// NOTHING
	}

	/**
	 * A disabled bar draws nothing, not even its border.
	 */
	public void paint(GraphicsWrapper g)
	{
		if (!isEnabled())
		{
			return;
		}
		super.paint(g);
		int labelWidth = font.measureWidth(label);
		int labelX = getLeft() + (getWidth() - labelWidth) / 2;
		// The label sits 6 px plus one line height above the bar.
		int textY = getTopValue() + getHeight() - (barHeight + 6) - font.getLineHeight();
		int bottomY = getTopValue() + getHeight() - barHeight;
		// The fill is the value's share of the width, so 50 in 0..200 on a 120 px bar fills 30 px.
		// Equal bounds fill the whole bar and avoid dividing by zero.
		int barValue = maxValue == minValue ? getWidth() : (value - minValue) * getWidth() / (maxValue - minValue);
		// draw text
		font.drawText(g, label, labelX, textY);

		// draw value
		g.setColor(COLOR_SHADOW);
		// The bar is 3 px high, placed barHeight above the bottom and shifted by the viewport
		// offset. The shadow spans the full width and the fill is drawn over it.
		g.fillRect(getLeft() + RouletteGame.offsetX, bottomY + RouletteGame.offsetY, getWidth(), 3);
		g.setColor(COLOR_FILL);

		g.fillRect(getLeft() + RouletteGame.offsetX, bottomY + RouletteGame.offsetY, barValue, 3);
	}

	private int minValue;
	private int maxValue;
	private int value;
	private int step;
	private String label;
	/**
	 * Initialised after the superclass constructor, so getHeight() already holds the given height;
	 * a height of 60 gives 4.
	 */
	private final int barHeight = getHeight() / 15;

	private final int kind;

	private static final int COLOR_FILL = 0xffffff;
	private static final int COLOR_SHADOW = 0x555555;

	private static final int COLOR_BORDER = 0;
}

/*
 * Runs a game on its own thread: it waits for the canvas to become active and settle after
 * resizes, then loops, advancing animatables and the subclass update in time steps and rendering
 * each frame, or idling while paused. Key and pointer callbacks fold input into held and pending
 * key bitmasks, which the current screen on a screen stack reads each step. Elapsed time is scaled
 * by the configured speed, split into steps of at most MAX_STEP_MS, and cut at the next Scheduler2
 * event. Static readers load length-prefixed arrays from a DataInputStream, where a length of -1
 * selects an array already loaded.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import platforms.J2ME.Russian_Roullete;

/**
 * Subclasses supply update, render, onStart, pauseGame and resumeGame; start() launches run(), and
 * each frame runs while holding lock.
 */
public abstract class GameLoop implements Runnable
{

	protected GraphicsWrapper graphics = null;

	private boolean settling = true;
	/**
	 * Time of the last onResize; waitSettle keeps waiting until 120 ms have passed since it.
	 */
	private long lastResizeTime;
	/**
	 * Set by waitSettle; before that onResize only records the time, and run applies the viewport
	 * itself.
	 */
	private boolean ready = false;
	protected boolean repaint = true;
	protected long lastTime;
	private boolean stopped;
	private Thread thread = null;
	/**
	 * Each entry is advanced by the step length on every update step.
	 */
	protected Vector animatables;
	protected boolean paused;
	/**
	 * The top of screenStack, or null; it gets input each step and is painted over the game frame.
	 */
	private MenuItem current;
	private Stack screenStack;
	/**
	 * updateFrame runs under this lock, and a paused loop waits on it for up to 500 ms, so a
	 * notify on it wakes the loop early.
	 */
	protected Object lock = new Object();
	protected GameScreen canvas;

	/**
	 * Whether the canvas is at least LOGICAL_WIDTH by LOGICAL_HEIGHT; a change pauses or resumes
	 * the game.
	 */
	private boolean fullSize = true;

	public final void markTime()
	{
		lastTime = System.currentTimeMillis();

	}

	protected GameLoop(GameScreen canvas)
	{
		statePressed = 1;
		stateReleased = 2;
		dragThreshold = 2;
		longPressMs = 500;
		keyFire = 13;
		keyCancel = 14;
		this.canvas = canvas;

		animatables = new Vector();
		screenStack = new Stack();
		current = null;
		paused = false;
		stopped = false;

		// One twentieth of the canvas width at construction, so a 240 px wide canvas needs a 12 px
		// swipe.
		swipeDistance = this.canvas.getWidth() / 20;

	}

	public final void setCanvas(GameScreen canvas)
	{
		this.canvas = canvas;
	}

	public void onResize(int w, int h)
	{
		lastResizeTime = System.currentTimeMillis();
		if (ready)
		{
			updateViewport(w, h);
			repaint = true;
		}
	}

	/**
	 * Delivers the pending pointer event once, then the key state and elapsed time, to the current
	 * screen; a modal screen drops pending keys. Returns true when a visible screen exists or the
	 * game is paused, which updateFrame treats as a request to render now.
	 */
	private boolean handleEvents(long updateTime)
	{
		boolean requestRender = false;
		if (null != current)
		{
			if (pointerState != -1)
			{
				current.pointer(pointerX, pointerY, pointerState == stateReleased);
				pointerState = -1;
			}
			current.press(getKeyState());
			current.update(updateTime);
			if (current.isModal())
			{
				clearPending();
			}

			if (current.isVisible())
			{
				requestRender = true;
			}
		} // if null != current

		if (paused)
		{
			requestRender = true;
		}

		if (requestRender)
		{
			return true;
		}
		return false;

	}

	protected boolean updateFrame()
	{
		long currentTime = System.currentTimeMillis();

		// Elapsed time is scaled by speed/5, so speed 5 is real time and 10 doubles it; time
		// deferred by the previous call is added, e.g. 40 ms at speed 5 plus 8 pending gives 48.
		long thisUpdateTime = (((currentTime - lastTime) * ConfigStore.getSpeed()) / 5) + pendingTime;
		pendingTime = 0;

		boolean forceRender = false;

		// stop duped tics
		if (thisUpdateTime < minFrameMs)
		{
			// lastTime is left unchanged, so the short interval is counted again on the next call.
			return false;
		}

		// A render request drops the elapsed time, but forceRender still runs one zero-length
		// step.
		if (handleEvents(thisUpdateTime))
		{
			thisUpdateTime = 0;
			forceRender = true;

		}

		if (thisUpdateTime != 0)
		{
			frameCount++;
		}
		accumTime += thisUpdateTime;
		if (thisUpdateTime > maxTime)
		{
			maxTime = (int) thisUpdateTime;
		}
		// clamp spikes to the running average
		if (thisUpdateTime > (avgTime << 2))
		{
			// Spikes above four times the average are replaced by the average, e.g. average 20
			// turns a 100 ms frame into 20. avgTime starts huge, so no clamping happens before the
			// first average.
			thisUpdateTime = avgTime;
		}
		if (frameCount > 10)
		{
			// After 11 nonzero frames the largest sample is dropped and the rest averaged:
			// accumulated 250 with a maximum of 50 gives 200 / 10 = 20.
			avgTime = (accumTime - maxTime) / (frameCount - 1);
			accumTime = 0;
			frameCount = 0;
			maxTime = 0;
		}

		// A step is at most MAX_STEP_MS and ends at the next scheduler event, which also forces a
		// render.
		long chunk = thisUpdateTime < MAX_STEP_MS ? thisUpdateTime : MAX_STEP_MS;
		long eventTime = Scheduler2.getInstance().nextEventTime();
		if (chunk >= eventTime)
		{
			chunk = eventTime;
			forceRender = true;
		}
		thisUpdateTime -= chunk;

		long timerBegin = System.currentTimeMillis();
		lastTime = currentTime;

		// Steps repeat while time remains, until MIN_UPDATE_COUNT updates have run, or while a
		// render is forced.
		while (chunk > 0L || updateCount < MIN_UPDATE_COUNT || forceRender)
		{
			// The first updates advance nothing; later, a remainder shorter than minFrameMs is
			// kept in pendingTime unless a render is forced.
			if (updateCount < MIN_UPDATE_COUNT)
			{
				/* initial clear */
				chunk = 0L;
			}
			else if (chunk < minFrameMs && !forceRender)
			{
				pendingTime = (int) chunk;
				break;
			}

			forceRender = false;

			updateCount++;
			// Running total of game time advanced.
			ticks += (int) chunk;

			int count = animatables.size();

			for (int i = 0; i < count; i++)
			{
				Animatable animatable = (Animatable) animatables.elementAt(i);
				animatable.advance(chunk);
			}
			update();
			// A render request from the screen mid-loop drops the remaining time.
			if (handleEvents(thisUpdateTime))
			{
				thisUpdateTime = 0;
			}

			chunk = thisUpdateTime < MAX_STEP_MS ? thisUpdateTime : MAX_STEP_MS;
			long nextEventTime = Scheduler2.getInstance().nextEventTime();
			if (chunk >= nextEventTime)
			{
				chunk = nextEventTime;
				forceRender = true;
			}
			thisUpdateTime -= chunk;

			// Pending keys and the pointer event are cleared after every step, so each press is
			// seen by one step.
			clearPending();
			pointerState = -1;

			// After 150 ms of continuous stepping, sleeps 1 ms so other threads can run.
			if (System.currentTimeMillis() - timerBegin > 150L)
			{
				try
				{
					Thread.sleep(1L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				timerBegin = System.currentTimeMillis();
			}
		}

		if (repaint)
		{
			canvas.clearScreen();
		}
		// Game rendering is skipped until MIN_UPDATE_COUNT updates have run; the current screen is
		// painted on top.
		if (updateCount >= MIN_UPDATE_COUNT)
		{
			render(graphics);
		}

		if (null != current)
		{
			current.paint(graphics);
		}

		// True whenever at least minFrameMs of scaled time had elapsed.
		return true;
	}

	private void clearPending()
	{
		if (pendingKeys != 0)
		{
			pendingKeys = 0;
		}
	}

	public abstract void render(GraphicsWrapper gr);

	protected abstract void update();

	/**
	 * Starts a thread only when none is running; run clears the field on exit, so start can launch
	 * again.
	 */
	public final void start()
	{
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Fills the whole canvas black, draws message 74 wrapped across it, flushes, then restores the
	 * saved clip and color.
	 */
	private void paintScreenTooSmall()
	{
		GraphicsWrapper g = this.graphics;
		int saveH = g.getClipHeight();
		int saveW = g.getClipWidth();
		int saveX = g.getClipX();
		int saveY = g.getClipY();
		int saveC = g.getColor();
		g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setColor(0);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		BitmapFont.fonts[0].drawWrapped(graphics, GameAssets.strings[74], 0, 0, canvas.getWidth(), canvas.getHeight(),
				1, true);

		canvas.flushGraphics();
		g.setClip(saveX, saveY, saveW, saveH);
		g.setColor(saveC);
	}

	/**
	 * Centres the logical area: a 480x640 canvas gives offsets 120 and 160. If either side is
	 * smaller, offsets are 0 and the game pauses; it resumes only when it grows back.
	 */
	protected final void updateViewport(int w, int h)
	{
		boolean oldFullSize = fullSize;
		fullSize = w >= LOGICAL_WIDTH && h >= LOGICAL_HEIGHT;
		RouletteGame.offsetX = (w - LOGICAL_WIDTH) / 2;
		RouletteGame.offsetY = (h - LOGICAL_HEIGHT) / 2;
		if (!fullSize)
		{
			RouletteGame.offsetX = 0;
			RouletteGame.offsetY = 0;
		}
		if (oldFullSize != fullSize)
		{
			if (fullSize)
			{
				resumeGame();
			}
			else
			{
				pauseGame();
			}
		}
		RouletteGame.viewX = RouletteGame.offsetX;
		RouletteGame.viewY = RouletteGame.offsetY;
		canvas.setClip(RouletteGame.offsetX, RouletteGame.offsetY, LOGICAL_WIDTH, LOGICAL_HEIGHT);
		canvas.clearScreen();
	}

	public abstract void resumeGame();

	public abstract void pauseGame();

	/**
	 * Order: wait for the canvas, apply the viewport, call onStart, then loop until stop() is
	 * called.
	 */
	public final void run()
	{
		stopped = false;

		lastTime = System.currentTimeMillis();
		long lastTime = System.currentTimeMillis();
		long timeCount = 1000L;

		// Throws RuntimeException if the canvas is not active within 2 s.
		waitReady();
		updateViewport(canvas.getWidth(), canvas.getHeight());
		canvas.clearScreen();
		canvas.flushGraphics();

		onStart();

		SpriteOps.setState(0);

		while (!stopped)
		{
			timeCount += System.currentTimeMillis() - lastTime;
			lastTime = System.currentTimeMillis();

			canvas.onReady();

			// While paused, shows the too-small message if the canvas is undersized, then waits on
			// lock and skips the frame.
			if (paused)
			{
				if (!fullSize && canvas.isActive())
				{
					paintScreenTooSmall();
				}
				synchronized (lock)
				{
					try
					{
						lock.wait(500L);
					}
					catch (InterruptedException e)
					{
					}
					continue;
				}
			}
			if (canvas.isActive())
			{
				timeCount = renderCycle(timeCount);
			}

		}

		// After stop(), clears the data cache, quits the application and clears thread.
		GameData.clearCache();
		Russian_Roullete.instance.quit();

		thread = null;
	}

	/**
	 * Flushes a rendered frame and yields once timeCount passes MAX_STEP_MS; run starts timeCount
	 * at 1000, so the first cycle yields.
	 */
	private long renderCycle(long timeCount)
	{
		boolean rendered;
		synchronized (lock)
		{
			rendered = updateFrame();
		}
		if (rendered)
		{
			if (repaint)
			{
				canvas.clearScreen();
				canvas.flushGraphics();
				repaint = false;
			}
			else
			{
				canvas.flushGraphics();
			}
		}
		if (timeCount > MAX_STEP_MS)
		{
			Thread.yield();
			timeCount = 0L;
		}

		return timeCount;
	}

	protected abstract void onStart();

	protected int pendingTime = 0;
	public static final int MAX_STEP_MS = 100;
	/**
	 * Minimum step length; shorter intervals are deferred.
	 */
	protected int minFrameMs = 20;

	public static int score = 0;
	public static int spare = 0;
	public int ticks = 0;

	public static final int SCREEN_WIDTH_UNITS = 1382400;
	public static final int SCREEN_HEIGHT_UNITS = 2304000;

	/**
	 * Polls every 100 ms, calling canvas.onReady each time, and fails after 2 s.
	 */
	private void waitReady()
	{

		long startTime = System.currentTimeMillis();
		while (!canvas.isActive())
		{
			canvas.onReady();
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
			if (System.currentTimeMillis() - startTime >= 2000L)
			{
				throw new RuntimeException();
			}
		}

		waitSettle();
	}

	/**
	 * Sleeps in 30 ms steps while settling or within 120 ms of a resize, for at most 600 ms, then
	 * marks ready.
	 */
	private void waitSettle()
	{

		long startTime = System.currentTimeMillis();
		long currentTime = startTime;
		while ((settling || currentTime - lastResizeTime < 120L) && currentTime - startTime < 600L)
		{
			try
			{
				Thread.sleep(30L);
			}
			catch (Exception e)
			{
			}
			currentTime = System.currentTimeMillis();
		}
		ready = true;
	}

	/**
	 * Also raises the stored best score when exceeded.
	 */
	public static final void setScore(int newScore)
	{
		score = newScore;

		if (GameLoop.score > ConfigStore.getBestScore())
		{
			ConfigStore.setBestScore(GameLoop.score);
		}
	}

	public final int getScore()
	{
		return Units.roundToUnits(GameLoop.score);
	}

	protected final void stop()
	{
		stopped = true;
	}

	public final MenuItem getScreen()
	{
		return current;

	}

	public final void resetKeys()
	{
		heldKeys = 0;
		pendingKeys = 0;
		dragKey = -1;
		pointerState = -1;

	}

	public final void pressKeys(int keys)
	{
		setKeys(keys);
	}

	public final void releaseKeys(int keys)
	{
		clearKeys(keys);
	}

	/**
	 * Bits go into both masks, so a press released before the next step is still seen once.
	 */
	public void setKeys(int keys)
	{
		heldKeys |= keys;
		pendingKeys |= keys;
	}

	/**
	 * Only held bits are cleared; pending bits stay until the next step.
	 */
	public void clearKeys(int keys)
	{
		heldKeys &= ~keys;
	}

	/**
	 * The start point is the origin for swipe distances and the press time starts the long-press
	 * timer.
	 */
	public final void pointerPressed(int x, int y)
	{
		pointerX = x;
		pointerY = y;

		// on new press reset
		startX = x;
		startY = y;
		pressTime = System.currentTimeMillis();
		pointerState = statePressed;
	}

	public final void pointerReleased(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		startX = -1;
		startY = -1;
		pointerState = stateReleased;

		// A tap with no drag key, outside a modal screen and missing the current screen, becomes a
		// pending KEY_FIRE; otherwise the key held by the drag is released.
		if (dragKey == -1 && (current == null || (!current.isModal() && !current.hitTest(x, y, true))))
		{
			pendingKeys |= KEY_FIRE;
		}
		else if (dragKey != -1)
		{
			heldKeys &= ~dragKey;
			dragKey = -1;
		}
	}

	public final void pointerDragged(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		pointerState = statePressed;
		// Dragging over a modal screen or its hit area restarts the long-press timer instead of
		// making keys.
		if (current != null && (current.isModal() || current.hitTest(x, y, false)))
		{
			pressTime = System.currentTimeMillis();
		}
		else if (System.currentTimeMillis() - pressTime > longPressMs)
		{
			// long press acts as a held tap
			if (dragKey == -1)
			{
				// Holding past longPressMs holds KEY_FIRE once; resetting start and time means a
				// later swipe is measured from here.
				dragKey = KEY_FIRE;
				heldKeys |= KEY_FIRE;
				pendingKeys |= KEY_FIRE;
			}
			startX = x;
			startY = y;
			pointerState = statePressed;
			pressTime = System.currentTimeMillis();

		}
		else
		{
			// a long enough swipe maps to a direction key
			int xd = Math.abs(x - startX);
			// The larger axis wins; e.g. start x 100, now 115, swipe distance 12 gives KEY_RIGHT,
			// replacing any earlier drag key.
			int yd = Math.abs(y - startY);
			int swipeKey = -1;
			if (xd > dragThreshold || yd > dragThreshold)
			{
				pointerState = statePressed;
			}
			if (xd > yd)
			{
				if (xd > swipeDistance)
				{
					if (x > startX)
					{
						swipeKey = KEY_RIGHT;
					}
					else
					{
						swipeKey = KEY_LEFT;
					}
				}
			}
			else
			{
				if (yd > swipeDistance)
				{
					if (y > startY)
					{
						swipeKey = KEY_DOWN;
					}
					else
					{
						swipeKey = KEY_UP;
					}
				}
			}
			if (swipeKey != -1)
			{
				if (dragKey != -1)
				{
					heldKeys &= ~dragKey;
				}
				dragKey = swipeKey;
				heldKeys |= dragKey;
				pendingKeys |= dragKey;
			}
		}

		// keys will be cleared elsewhere
	}

	public final int getKeyState()
	{
		return heldKeys | pendingKeys;
	}

	/**
	 * A null screen clears current without being pushed; keys are reset either way.
	 */
	public final void pushScreen(MenuItem m)
	{
		if (m != null)
		{
			screenStack.push(m);
		}
		current = m;
		resetKeys();
	}

	/**
	 * Does nothing on an empty stack; otherwise the new top becomes current and the InputManager,
	 * if any, is shut down.
	 */
	public final void popScreen()
	{
		if (screenStack.empty())
			return;

		screenStack.pop();
		if (screenStack.size() > 0)
		{
			current = (MenuItem) screenStack.peek();
		}
		else
		{
			current = null;
		}

		if (InputManager.getInstance() != null)
		{
			InputManager.getInstance().shutdown();
		}
	}

	public final void clearScreens()
	{
		screenStack.removeAllElements();
		current = null;
		resetKeys();
	}

	/**
	 * Format: a short count then that many elements; a count of NO_REF means the next short
	 * indexes refArrays instead. Nested readers pass a null table, so nested arrays must be stored
	 * inline.
	 */
	public static final byte[] readByteArray(final DataInputStream src, final byte[][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final byte vec8[] = new byte[number_of_elements];

			for (int i = 0; i < number_of_elements; i++)
			{
				vec8[i] = src.readByte();
			}

			return vec8;

		}
	}

	public static final short[] readShortArray(final DataInputStream src, final short[][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final short vector[] = new short[number_of_elements];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = src.readShort();
			}

			return vector;

		}
	}

	public static final short[][] readShortArray2D(final DataInputStream src, final short[][][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final short vector[][] = new short[number_of_elements][];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = readShortArray(src, null);
			}

			return vector;

		}
	}

	public static final short[][][] readShortArray3D(final DataInputStream src, final short[][][][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final short vector[][][] = new short[number_of_elements][][];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = readShortArray2D(src, null);
			}

			return vector;

		}
	}

	public static final int[] readIntArray(final DataInputStream src, final int[][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final int vector[] = new int[number_of_elements];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = src.readInt();
			}

			return vector;

		}
	}

	public static final int[][] readIntArray2D(final DataInputStream src, final int[][][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final int vector[][] = new int[number_of_elements][];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = readIntArray(src, null);
			}

			return vector;

		}
	}

	public static final int[][][] readIntArray3D(final DataInputStream src, final int[][][][] refArrays) throws IOException
	{

		final short number_of_elements = src.readShort();

		if (number_of_elements == NO_REF)
		/* is it a referenced array? */
		{
			return refArrays[src.readShort()]; /* yes, it is */
		}
		else
		/* non-referenced array */
		{
			final int vector[][][] = new int[number_of_elements][][];

			for (int i = 0; i < number_of_elements; i++)
			{
				vector[i] = readIntArray2D(src, null);
			}

			return vector;

		}
	}

	// keys currently held down
	private int heldKeys = 0;
	// keys pressed since the last update
	private int pendingKeys = 0;

	/**
	 * Size of the logical play area that updateViewport centres on the canvas.
	 */
	public final static int LOGICAL_WIDTH = 240;
	public final static int LOGICAL_HEIGHT = 320;

	public final static int VIEW_WIDTH = 240;
	public final static int VIEW_HEIGHT = 320;

	public final static int CAPACITY = 143;

	public static final int FLAG_ZERO = 0;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	/**
	 * Key bits combine in the held and pending masks; swipes and taps produce only the direction
	 * keys and KEY_FIRE.
	 */
	public static final int KEY_NUM0 = (1 << 16);
	public static final int KEY_NUM1 = (1 << 17);
	public static final int KEY_NUM2 = (1 << 18);
	public static final int KEY_NUM3 = (1 << 19);
	public static final int KEY_NUM4 = (1 << 20);
	public static final int KEY_NUM5 = (1 << 21);
	public static final int KEY_NUM6 = (1 << 22);
	public static final int KEY_NUM7 = (1 << 23);
	public static final int KEY_NUM8 = (1 << 24);
	public static final int KEY_NUM9 = (1 << 25);
	public static final int KEY_STAR = (1 << 26);
	public static final int KEY_POUND = (1 << 27);

	public static final int KEY_SOFT_LEFT = (1 << 28);
	public static final int KEY_SOFT_RIGHT = (1 << 29);

	public static final int KEY_UP = (1 << 1);
	public static final int KEY_LEFT = (1 << 2);
	public static final int KEY_RIGHT = (1 << 5);
	public static final int KEY_DOWN = (1 << 6);
	public static final int KEY_FIRE = (1 << 8);
	public static final int KEY_GAME_A = (1 << 9);
	public static final int KEY_GAME_B = (1 << 10);
	public static final int KEY_GAME_C = (1 << 11);
	public static final int KEY_GAME_D = (1 << 12);

	private int frameCount;
	private int accumTime;
	private int maxTime = 0;
	/**
	 * Starts high so spike clamping waits for the first measured average.
	 */
	private int avgTime = 2147483;
	protected int updateCount = 0;

	private long pressTime = -1L;
	private int pointerX = -1;
	private int pointerY = -1;
	private int startX = -1;
	private int startY = -1;
	/**
	 * Key currently held by a swipe or long press, or -1.
	 */
	private int dragKey = -1;

	/**
	 * -1 for no event, else statePressed or stateReleased, consumed by handleEvents.
	 */
	private int pointerState = -1;
	private final int statePressed;
	private final int stateReleased;

	private int swipeDistance;
	private int dragThreshold;
	private final int longPressMs;

	private final int keyFire;
	private final int keyCancel;

	private static final short NO_REF = -1;

	/**
	 * Number of zero-length updates run before anything is rendered.
	 */
	private static final int MIN_UPDATE_COUNT = 2;

}

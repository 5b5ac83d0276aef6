/*
 * Runs the game's single instance. It builds the sprite, input and scheduling objects, keeps the
 * stack of menu screens, and moves between game states. switchState tears down all sprites,
 * images, events and screens, then pushes a loading bar and starts the loader for the target
 * state. update runs each frame: it applies a queued state request, hands queued placements to the
 * event scheduler, and pushes or pops overlay screens according to flags. Input arrives through
 * commandAction and onItemEvent, which mostly set those flags or request screens, so their effects
 * appear on the next update. Static GameData fields act as shared sprite cursors, and handleEvent
 * saves and restores them around each sprite it spawns.
 */
package unnamed;

import java.io.IOException;
import java.util.Stack;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class RouletteGame extends GameLoop implements
		Painter, CommandListener {

	/**
	 * Set by the first switchState, so the canvas renderer is fetched only on the first
	 * transition.
	 */
	private boolean rendererReady;
	/**
	 * Placements queued between frames. update schedules each one and then empties the stack, and
	 * switchState discards any that are left.
	 */
	public Stack pendingEvents;
	public static final int ROW_HEIGHT = 64;
	/**
	 * Image id that render tiles down the screen behind the pause menu, in 64-pixel steps.
	 */
	private final short backgroundImageId;
	private final int stepSize;
	private final int clearColor;

	/**
	 * The volume selector is created before any menu so that createOptionsScreen and
	 * createPauseMenu can add it. The sprite manager, the input manager and the scheduler are
	 * added to animatables in that order.
	 */
	private RouletteGame(GameScreen canvas) {
		super(canvas);
		rendererReady = false;
		pendingEvents = new Stack();
		popPending = false;
		backgroundImageId = 23;
		stepSize = 64;
		clearColor = 0xff000000;
		showExtraItem = false;
		// Starts true, so the first onShow call only clears this flag instead of resuming and
		// pushing the pause menu.
		skipNextShow = true;
		showHighscores = false;
		showCredits = false;
		restarting = false;
		pauseCmd = new Command(GameAssets.strings[50], 8, 1);
		helpCmd = new Command(GameAssets.strings[51], 7, 1);
		fireCmd = new Command(GameAssets.strings[52], Command.ITEM, 1);
		saveCmd = new Command(GameAssets.strings[10], Command.BACK, 1);
		fireCmdAlt = new Command(GameAssets.strings[53], Command.ITEM, 1);
		exitCmd = new Command(GameAssets.strings[41], 8, 1);
		saveCmdAlt = new Command(GameAssets.strings[42], Command.BACK, 1);
		createVolumeSlider();
		// spriteView and spriteManager refer to the same manager object.
		spriteView = spriteManager = new SpriteManager(LOGICAL_WIDTH, LOGICAL_HEIGHT);
		animatables.addElement(spriteManager);
		spriteLoader = new SpriteLoader(this, spriteManager);
		Scheduler2.createInstance(spriteManager, this);
		InputManager inputManager = new InputManager(this, spriteView);
		animatables.addElement(inputManager);
		animatables.addElement(Scheduler2.getInstance());
		// The result is not stored; only the constructor's effect with this game and the manager
		// is kept.
		new TimeScheduler(this, spriteManager);
	}

	public static final RouletteGame getInstance() {
		return instance;
	}

	/**
	 * Only the first call constructs the game. Later calls just rebind the canvas and keep all
	 * other state.
	 */
	public static void initInstance(GameScreen canvas) {
		if (instance == null) {
			instance = new RouletteGame(canvas);
		} else {
			instance.setCanvas(canvas);
		}
	}

	/**
	 * Resets the score, the scene and the four registers. Register 2 is seeded with 17280 rather
	 * than zero.
	 */
	public final void onStart() {
		SpriteOps.setScore(0);
		sceneIndex = 0;
		restarting = false;
		GameData.registers[0] = 0;
		GameData.registers[1] = 0;
		GameData.registers[2] = 17280;
		GameData.registers[3] = 0;
	}

	/**
	 * Stops the loop, then saves the configuration. A failed save is only printed.
	 */
	public final void stopGame() {
		stop();
		try {
			ConfigStore.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void onHide() {
		pauseGame();
	}

	protected final void onShow() {
		// When the flag is clear, resuming pushes the pause menu, so play never restarts without
		// the player confirming.
		if (!skipNextShow) {
			resumeGame();
		} else {
			skipNextShow = false;
		}
	}

	public final void pauseGame() {
		// All of pausing happens under lock: the flag is set, audio is paused, players are closed
		// and keys are reset.
		synchronized (lock) {
			paused = true;
			GameAssets.pauseAll();
			GameAssets.closeAllPlayers();
			resetKeys();
		}
	}

	public final void resumeGame() {
		synchronized (lock) {
			// Resuming shows the pause menu and clears keys before paused is cleared. notifyAll
			// then wakes any thread waiting on lock, after repaint has been requested.
			markTime();
			showPauseMenu();
			resetKeys();
			paused = false;
			repaint = true;
			lock.notifyAll();
		}
	}

	public final void showPauseMenu() {
		// Routing through commandAction applies its guard. Audio is always paused, but the menu is
		// pushed only when state is above 1 and no transition is running.
		commandAction(pauseCmd, null);
	}

	// Each block temporarily redirects the current/previous/target indices to a
	// newly created sprite and restores them afterwards.
	public static final void handleEvent(int eventType, Tile tile) {
		// Each condition below is tested in order, so a tile in several groups can trigger several
		// branches for one event. Both currentSprite and spriteId are first set to the tile's own
		// index, and the group 32 branch and each final markSpriteDirty rely on that.
		SpriteManager spriteManager = instance.spriteManager;
		GameData.currentSprite = GameData.spriteId = spriteManager.indexOfSprite(tile);
		// Group 15 tiles: event 7 plays animation 8 and event 8 plays animation 9 through
		// playSpriteAnimation, while event 9 sets animation 10 through setSpriteAnimation.
		if (tile.isInGroup((short) 15) && eventType == 7) {
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 8, true);
		}
		if (tile.isInGroup((short) 15) && eventType == 8) {
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 9, true);
		}
		if (tile.isInGroup((short) 15) && eventType == 9) {
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 10);
		}
		if (tile.isInGroup((short) 30) && eventType == 1) {
			// Group 30 on event 1 adds a sprite built from shortTables[48], placed at the current
			// view position.
			Tile newTile = Tile.create(GameData.shortTables[48], 31, 1, 359, 126,
					Scheduler.getViewX(spriteManager),
					Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false);
			int newIdx = spriteManager.addSprite(newTile);
			int savedCurr = GameData.currentSprite;
			int savedPrev = GameData.lastSprite;
			int savedTarget = GameData.spriteId;
			// lastSprite briefly holds the triggering tile's index, so the new sprite can be moved
			// onto that tile's coordinates before animation 1 plays.
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newIdx;
			GameData.spriteId = newIdx;
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.setSpritePosition(GameData.currentEntity, Scheduler.getX(spriteManager,
					GameData.lastSprite), Scheduler.getY(spriteManager, GameData.lastSprite));
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 1, true);
			// The three indices are restored before markSpriteDirty, so the dirty mark goes to the
			// triggering tile, not to the new sprite.
			GameData.currentSprite = savedCurr;
			GameData.lastSprite = savedPrev;
			GameData.spriteId = savedTarget;
			SpriteOps.markSpriteDirty(spriteManager, GameData.currentSprite, true);
		}
		if (tile.isInGroup((short) 31) && eventType == 1) {
			// Same sequence as group 30, but built from shortTables[46] and with 32 instead of 31
			// as the second argument.
			Tile newTile1 = Tile.create(GameData.shortTables[46], 32, 1, 359, 126,
					Scheduler.getViewX(spriteManager),
					Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false);
			int newIdx1 = spriteManager.addSprite(newTile1);
			int savedCurr1 = GameData.currentSprite;
			int savedPrev1 = GameData.lastSprite;
			int savedTarget1 = GameData.spriteId;
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newIdx1;
			GameData.spriteId = newIdx1;
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.setSpritePosition(GameData.currentEntity, Scheduler.getX(spriteManager,
					GameData.lastSprite), Scheduler.getY(spriteManager, GameData.lastSprite));
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 1, true);
			GameData.currentSprite = savedCurr1;
			GameData.lastSprite = savedPrev1;
			GameData.spriteId = savedTarget1;
			SpriteOps.markSpriteDirty(spriteManager, GameData.currentSprite, true);
		}
		if (tile.isInGroup((short) 32) && eventType == 1) {
			// Group 32 on event 1 only marks the triggering tile dirty.
			SpriteOps.markSpriteDirty(spriteManager, GameData.currentSprite, true);
		}
		if (tile.isInGroup((short) 33) && eventType == 0) {
			// Unlike groups 30 and 31, the sprite spawned here is not moved onto the triggering
			// tile. It keeps the view position and plays animation 0.
			Tile newTile2 = Tile.create(GameData.shortTables[44], 35, 0, 480, 800,
					Scheduler.getViewX(spriteManager),
					Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false);
			int newIdx2 = spriteManager.addSprite(newTile2);
			int savedCurr2 = GameData.currentSprite;
			int savedPrev2 = GameData.lastSprite;
			int savedTarget2 = GameData.spriteId;
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newIdx2;
			GameData.spriteId = newIdx2;
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 0, true);
			GameData.currentSprite = savedCurr2;
			GameData.lastSprite = savedPrev2;
			GameData.spriteId = savedTarget2;
			SpriteOps.markSpriteDirty(spriteManager, GameData.currentSprite, true);
		}
		if (tile.isInGroup((short) 35) && eventType == 0) {
			Tile newTile3 = Tile.create(GameData.shortTables[42], 34, 0, 480, 800,
					Scheduler.getViewX(spriteManager),
					Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false);
			int newIdx3 = spriteManager.addSprite(newTile3);
			int savedCurr3 = GameData.currentSprite;
			int savedPrev3 = GameData.lastSprite;
			int savedTarget3 = GameData.spriteId;
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newIdx3;
			GameData.spriteId = newIdx3;
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			// Instead of animating, schedules timer 21 for the new sprite with its index, its id
			// and 1300.
			SpriteOps.scheduleTimer(21, GameData.currentSprite, GameData.currentEntity.id, 1300);
			GameData.currentSprite = savedCurr3;
			GameData.lastSprite = savedPrev3;
			GameData.spriteId = savedTarget3;
			SpriteOps.markSpriteDirty(spriteManager, GameData.currentSprite, true);
		}
	}

	public static final void restoreState(int eventType, Tile tile) {
		SpriteManager spriteManager = instance.spriteManager;
		int savedCurr = GameData.currentSprite;
		GameData.currentSprite = spriteManager.indexOfSprite(tile);
		GameData.currentSprite = savedCurr;
	}

	public final void setFrame(int eventType, int spriteIndex) {
		// currentSprite, spriteId and savedList are saved and put back around the lookup, so
		// callers see these fields unchanged.
		int savedCurr = GameData.currentSprite;
		int savedTarget = GameData.spriteId;
		IntList savedIds = GameData.savedList;
		GameData.currentSprite = spriteIndex;
		spriteManager.getSprite(GameData.currentSprite);
		GameData.currentSprite = savedCurr;
		GameData.spriteId = savedTarget;
		GameData.savedList = savedIds;
	}

	public final void flushScreen() {
		// Does nothing without a loading bar. Each call advances the bar one step, paints it and
		// flushes the canvas, so progress shows while switchState blocks.
		if (null != loadingBar) {
			loadingBar.advance();
			loadingBar.paint(graphics);
			canvas.flushGraphics();
		}
	}

	public final void switchState(int targetState, int flags) {
		if (!rendererReady) {
			rendererReady = true;
			graphics = canvas.getRenderer();
		}
		// While this is set, commandAction refuses to push the pause menu during teardown and
		// loading.
		transitioning = true;
		GameAssets.closeAllPlayers();
		ticks = 0;
		spriteManager.clearPending();
		spriteManager.clearAll();
		Scheduler2.getInstance().clearEvents();
		GameAssets.clearImages();
		GameAssets.clearSpritePools();
		if (InputManager.getInstance() != null) {
			InputManager.getInstance().shutdown();
		}
		// Scroll offsets, focus and the queued placements are reset, so the new state starts at
		// the origin with no leftover events.
		spriteManager.setOffsetX(0);
		spriteManager.setOffsetY(0);
		spriteManager.setFocusSprite(null, false);
		Units.scrollX = Units.scrollY = 0;
		pendingEvents.removeAllElements();
		clearScreens();
		canvas.clearScreen();
		// Requests garbage collection after images and sprites are dropped, then sleeps 80 ms. An
		// interrupt is only printed.
		System.gc();
		try {
			Thread.sleep(80L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// States above 1 get a new game menu and pause menu, and the other menu screens are
		// released. gameMenu is pushed first, so it sits beneath the loading bar.
		if (targetState > 1) {
			createGameMenu();
			createPauseMenu();
			releaseMenuScreens();
			pushScreen(gameMenu);
		}
		loadingBar = new ProgressBar(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, 0, 100, 1,
				GameAssets.strings[28], true, instance,
				BitmapFont.fonts[0]);
		// State 1 resets the score, scene and registers before its loader runs.
		if (targetState == 1) {
			onStart();
		}
		if (targetState == 2) {
			pushScreen(loadingBar);
			SpriteLoader.startLevel();
		} else if (targetState == 1) {
			pushScreen(loadingBar);
			SpriteLoader.showBackground();
		} else if (targetState == 0) {
			pushScreen(loadingBar);
			SpriteLoader.showTitleScreen();
		} else {
			// Any target other than 0, 1 or 2 pops the top screen instead of loading, and queues a
			// forced return to state 1. For target 3 the popped screen is the gameMenu pushed
			// above.
			popScreen();
			requestScreen(1, true);
		}
		if (targetState == 1) {
			// Clearing loadingBar stops flushScreen from drawing it and skips the final pop, so
			// mainMenu stays on top.
			loadingBar = null;
			buildScreens();
			pushScreen(mainMenu);
		}
		System.gc();
		try {
			Thread.sleep(80L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// For states 0 and 2 the bar is popped once loading returns. For state 2 this exposes
		// gameMenu.
		if (loadingBar != null) {
			popScreen();
		}
		transitioning = false;
		// Timing restarts from the current clock after the load.
		lastTime = System.currentTimeMillis();
		updateCount = 0;
	}

	protected final void update() {
		spriteView.updateView();
		// The state is read before any queued request is applied, so the overlay checks below use
		// the state this frame started in.
		int currentState = state;
		spriteManager.processPending();
		spriteManager.flushDirty();
		GameData.currentEntity = null;
		int currentScore = getScore();
		// A queued request is taken only once: it is cleared to -1 before saveState takes its
		// snapshot and the state switches.
		if (pendingState != -1) {
			int requestedState = pendingState;
			pendingState = -1;
			saveState();
			SpriteOps.setState(requestedState);
		}
		// Placements go to the scheduler from index 0 upward, which is the order they were pushed.
		for (int i = 0; i < pendingEvents.size(); i++) {
			Scheduler2.getInstance().scheduleEvent(
					(Placement) pendingEvents.elementAt(i));
		}
		pendingEvents.removeAllElements();
		if (showHighscores) {
			// The highscores screen is pushed and given the score only outside state 1. The flag
			// is cleared either way, so a request made in state 1 is dropped.
			if (currentState != 1) {
				if (highscoresScreen == null) {
					createHighscoresScreen();
				}
				pushScreen(highscoresScreen);
				highscoresScreen.addScore(currentScore);
			}
			showHighscores = false;
		}
		if (showCredits) {
			if (currentState != 1) {
				if (creditsPanel == null) {
					createCreditsScreen();
				}
				pushScreen(creditsPanel);
			}
			showCredits = false;
		}
		if (popPending) {
			// Pops the top overlay. If that exposes the pause menu, it is popped too, which
			// returns to the screen beneath it.
			popScreen();
			if (getScreen() == pauseMenu) {
				popScreen();
			}
			canvas.clearScreen();
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			popPending = false;
		}
	}

	protected final boolean updateFrame() {
		return super.updateFrame();
	}

	public final void render(GraphicsWrapper graphics) {
		spriteManager.paint(graphics, backgroundColor);
		// When the pause menu is on top, the background image is tiled down the screen every 64
		// pixels. A logical height of 320 would give five draws, at y 0, 64, 128, 192 and 256. The
		// menu rectangle is then filled black and outlined, and the caller's colour is restored.
		if (pauseMenu != null && getScreen() == pauseMenu) {
			int savedColor = graphics.getColor();
			for (int y = 0; y < LOGICAL_HEIGHT; y += 64) {
				graphics.drawImageById(backgroundImageId, offsetX, offsetY + y);
			}

			graphics.setColor(0xff000000);
			graphics.fillRect(offsetX + pauseMenu.getLeft(), offsetY
					+ pauseMenu.getTopValue(), pauseMenu.getWidth(), pauseMenu
					.getHeight());
			graphics.setColor(0xffffff);
			graphics.drawRect(offsetX + pauseMenu.getLeft(), offsetY
					+ pauseMenu.getTopValue(), pauseMenu.getWidth(), pauseMenu
					.getHeight());
			graphics.setColor(savedColor);
		}
	}

	// Snapshot of scene, score and registers, used by the restart item.
	private static final void saveState() {
		savedSceneIndex = sceneIndex;
		savedScore = score;
		// savedRegisters has four slots, so GameData.registers must not be longer than four or
		// this copy throws.
		System.arraycopy(GameData.registers, 0, savedRegisters, 0, GameData.registers.length);
		GameData.clearCache();
	}

	private static final void restoreSavedState() {
		// Restart calls this after requesting the current state. The restored values are therefore
		// in place when update applies the request and saveState snapshots them again.
		sceneIndex = savedSceneIndex;
		setScore(savedScore);
		System.arraycopy(savedRegisters, 0, GameData.registers, 0, GameData.registers.length);
	}

	public final void requestScreen(int screen, boolean force) {
		// A request is taken when none is pending, or when it targets state 1, which may overwrite
		// a pending one. force or a current state other than 1 is also needed. Example: in state
		// 1, requestScreen(2) is ignored, while requestScreen(2, true) is queued.
		if ((pendingState == -1 || 1 == screen)
				&& (force || state != 1)) {
			pendingState = screen;
		}
	}

	public final void requestScreen(int screen) {
		requestScreen(screen, false);
	}

	private final void buildScreens() {
		// Order matters: createMainMenu reads optionsMenu, creditsPanel and instructionsPanel, so
		// they must exist first.
		createCreditsScreen();
		createInstructionsScreen();
		createHighscoresScreen();
		createOptionsScreen();
		createMainMenu();
	}

	private final void releaseMenuScreens() {
		// Dropping these references makes the screens be built again the next time they are
		// needed.
		creditsPanel = null;
		instructionsPanel = null;
		highscoresScreen = null;
		optionsMenu = null;
		messageMenu = null;
	}

	private final void createHighscoresScreen() {
		getInstance();
		highscoresScreen = new HighscoresScreen(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, getInstance(),
				BitmapFont.fonts[0]);
	}

	private final void createCreditsScreen() {
		final String[] str = {
								"Love is in the air", "",
								"Help cupid hit the hearts", " and bring the two lovers ",
								"together", "", "Created by toolmaker.example"};
		getInstance();
		String creditsText[] = {
								"Russian Roulette Game\nv1.0.0\nCopyright \251 2010\nExample Games Ltd.\nAll rights reserved.\n\nExample Games and the Russian Roulette logos are trademarks of Example Games Ltd.\n\nwww.games.example\n\nArt & Design:\nJane Doe\n\n3D Animation:\nJohn Roe\n\nDevelopment tools:\nToolmaker Ltd.\n\nThis software is provided without warranty of any kind. Example Games Ltd. will not be liable for any consequential or incidental damages relating to your use of this software."
		};
		// The credits are one long string, and the panel gets true as its last argument, where the
		// instructions panel gets false.
		creditsPanel = new ScrollableTextPanel(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, creditsText,
				instance, BitmapFont.fonts[0], true);
	}

	private final void createInstructionsScreen() {
		final String[] str = {"No instructions, the game is easy..."};
		getInstance();
		String[] instructionsText = {
							"Russian Roulette is a betting game, best played with two to six participants."
									+ "\n\n"
									+ "Decide on your bet (for example, paying for drinks or a meal), and begin. "
									+ "You'll see the gun and one bullet on the table. "
									+ "Press [FIRE] to load the bullet, press again to spin the cylinder. The spinning stops at random, so no one knows where the bullet is."
									+ "\n\n"
									+ "Place the phone on the table and physically spin it. Once it settles down, the player the gun points at is the first to try his luck."
									+ "\n\n"
									+ "The player holds the gun to his forehead and presses [FIRE]. If the gun clicks empty, the next player takes his turn. When the gun finally fires, it's game over! The last player lost the bet."
									+ "\n\n"
									+ "TIP: Instead of the forehead, the gun could be held next to the ear. The loud shot will make any player jump off his seat, and everyone else cry with laughter. "
									+ "Beware! Too high volume is bad for your hearing! Play at your own risk."};
		instructionsPanel = new ScrollableTextPanel(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, instructionsText,
				instance, BitmapFont.fonts[0], false);
	}

	private final void showMessage(String msg) {
		// The message menu is built once and reused. Later calls clear its items, so only the
		// newest message shows. The text is also kept in lastMessage.
		if (messageMenu == null) {
			getInstance();
			messageMenu = new ListMenu(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, 2, 1, 6, instance,
					BitmapFont.fonts[0], null);
			messageMenu.setButtonA(saveCmdAlt);
			messageMenu.setButtonBOnly(exitCmd);
			messageMenu.setListener(this);
		} else {
			messageMenu.clearItems();
		}
		TextWidget item = new TextWidget(msg, 2, false,
				BitmapFont.fonts[0]);
		messageMenu.addItem(item);
		lastMessage = msg;
	}

	private final void createOptionsScreen() {
		getInstance();
		optionsMenu = new ListMenu(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, 2, 1, 6, instance,
				BitmapFont.fonts[0], null);
		optionsMenu.addItem(volumeSelector);
		optionsMenu.setButtonA(saveCmd);
		optionsMenu.setListener(this);
	}

	private final void createMainMenu() {
		getInstance();
		mainMenu = new ListMenu(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, 2, 1, 6, instance,
				BitmapFont.fonts[0], null);
		mainMenu.setButtonA(helpCmd);
		startItem = createItem(mainMenu, GameAssets.strings[31], 2, true);
		// Optional entries depend on the options items, the highscores switch, non-empty panels
		// and showExtraItem. An entry that is not created stays null and so never matches in
		// onItemEvent.
		if (optionsMenu.getItemCount() > 0) {
			optionsItem = createItem(mainMenu, GameAssets.strings[32], 2, true);
		}
		if (Units.highscoresEnabled) {
			highscoresItem = createItem(mainMenu, GameAssets.strings[24], 2,
					true);
		}
		if (!creditsPanel.isEmpty()) {
			creditsItem = createItem(mainMenu, GameAssets.strings[33], 2, true);
		}
		if (!instructionsPanel.isEmpty()) {
			instructionsItem = createItem(mainMenu, GameAssets.strings[34], 2,
					true);
		}
		if (showExtraItem) {
			extraItem = createItem(mainMenu, GameAssets.strings[36], 2, true);
		}
		mainMenu.setListener(this);
	}

	private final void createPauseMenu() {
		// The pause menu starts at a fixed box. It is then fitted to its content and centred
		// vertically: a height of 320 with a 120-pixel menu gives a top of 100.
		pauseMenu = new ListMenu(30, 64, 180, 192, 2, 1, 7, this,
				BitmapFont.fonts[0], null);
		boolean useAlt = true;
		resumeItem = createItem(pauseMenu, GameAssets.strings[37], 2, useAlt);
		pauseMenu.addItem(volumeSelector);
		restartItem = createItem(pauseMenu, GameAssets.strings[38], 2, useAlt);
		exitItem = createItem(pauseMenu, GameAssets.strings[39], 2, useAlt);
		pauseMenu.fitHeightToContent();
		pauseMenu.setTop((LOGICAL_HEIGHT - pauseMenu.getHeight()) / 2);
		pauseMenu.setListener(this);
	}

	private final void createGameMenu() {
		getInstance();
		gameMenu = new ListMenu(0, 0, LOGICAL_WIDTH, LOGICAL_HEIGHT, 3, 2, 0, instance,
				BitmapFont.fonts[0], null);
		gameMenu.setButtonB(pauseCmd, (short) 22);
		gameMenu.setEnabled(true);
		gameMenu.setFlag2(true);
		gameMenu.setFocusable(false);
		gameMenu.setListener(this);
	}

	private final TextWidget createItem(ListMenu menu, String text, int anchor,
			boolean useAlt) {
		TextWidget item;
		// With useAlt the item gets fonts[1] as its second font; without it, null. Either way the
		// game listens to the item and the item is appended to the menu.
		if (!useAlt) {
			item = new TextWidget(text, anchor, BitmapFont.fonts[0],
					null);
		} else {
			item = new TextWidget(text, anchor, BitmapFont.fonts[0],
					BitmapFont.fonts[1]);
		}
		item.setListener(this);
		menu.addItem(item);
		return item;
	}

	private final void createVolumeSlider() {
		volumeSelector = new SelectorWidget(GameAssets.strings[43], 2,
				BitmapFont.fonts[0], BitmapFont.fonts[1]);
		// Five volume levels in steps of 25. The stored volume divided by 25 picks the index, so
		// 60 selects 2, which is "50". A volume above 124 would give an index past the last entry.
		volumeSelector.addItem("0");
		volumeSelector.addItem("25");
		volumeSelector.addItem("50");
		volumeSelector.addItem("75");
		volumeSelector.addItem("100");
		volumeSelector.setSelectedIndex(ConfigStore.getVolume() / 25);
		volumeSelector.setListener(this);
	}

	public final void onItemEvent(TextWidget item, int action) {
		// Buttons react only to KEY_FIRE. The volume selector reacts to any action: it stores
		// index times 25 and applies it to audio channel 0.
		if (item == startItem && action == KEY_FIRE) {
			requestScreen(2, true);
		} else if (item == optionsItem && action == KEY_FIRE) {
			volumeSelector.setUseAltFont(true);
			pushScreen(optionsMenu);
		} else if (item == creditsItem && action == KEY_FIRE) {
			creditsPanel.reset();
			pushScreen(creditsPanel);
		} else if (item == instructionsItem && action == KEY_FIRE) {
			instructionsPanel.reset();
			pushScreen(instructionsPanel);
		} else if (item == highscoresItem && action == KEY_FIRE) {
			pushScreen(highscoresScreen);
		} else if (item == extraItem && action == KEY_FIRE) {
			// the extra item has no action
		} else if (item == resumeItem && action == KEY_FIRE) {
			// Resume sets popPending so update removes the pause menu on the next frame, and
			// resumes audio.
			popPending = true;
			GameAssets.resumeAll();
		} else if (item == exitItem && action == KEY_FIRE) {
			requestScreen(1, true);
		} else if (item == restartItem && action == KEY_FIRE) {
			// Restart flags the restart, forces a request for the current state, then puts back
			// the scene, score and registers from the last snapshot.
			restarting = true;
			requestScreen(state, true);
			restoreSavedState();
		} else if (item == volumeSelector) {
			ConfigStore.setVolume(volumeSelector.getSelectedIndex() * 25);
			GameAssets.setVolume(0, ConfigStore.getVolume());
		}
	}

	public final void commandAction(Command cmd, Displayable data) {
		// helpCmd shows strings[29] in the message menu and pushes it.
		if (cmd == helpCmd) {
			showMessage(GameAssets.strings[29]);
			pushScreen(messageMenu);
		} else if (cmd == fireCmd || cmd == fireCmdAlt) {
			// The top screen must be a ListMenu, or this cast throws. A menu with nothing selected
			// ignores the command.
			ListMenu menu = (ListMenu) getScreen();
			TextWidget item = menu.getSelectedItem();
			if (item != null) {
				item.fireEvent(KEY_FIRE);
			}
		} else if (cmd == saveCmd || cmd == saveCmdAlt) {
			// Both save commands close the top screen on the next update and write the
			// configuration. A write error is only printed.
			popPending = true;
			try {
				ConfigStore.save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (cmd == pauseCmd) {
			GameAssets.pauseAll();
			if (state > 1 && !transitioning) {
				pushScreen(pauseMenu);
			}
		} else if (cmd == exitCmd) {
			stop();
		}
	}

	/**
	 * Returns its argument unchanged.
	 */
	public final String passThrough(String url) {
		return url;
	}

	private final String rejectToken(String token) {
		// Always throws, whatever token is passed.
		throw new IllegalArgumentException("Error: The specified token is invalid");
	}

	public ProgressBar loadingBar;
	public SpriteManager spriteManager;
	private SpriteManager spriteView;
	public SpriteLoader spriteLoader;
	public static RouletteGame instance;
	/**
	 * -1 until the first state is set.
	 */
	public int state = -1;
	/**
	 * -1 means no request is queued. requestScreen sets it and update consumes it.
	 */
	private int pendingState = -1;
	public int counterA = 0;
	public int counterB = 0;
	public int backgroundColor = 0xffffff;
	/**
	 * Set by the resume item and the save commands; update pops the top screen and clears it.
	 */
	boolean popPending;
	private TextWidget extraItem;
	private boolean showExtraItem;
	private boolean skipNextShow;
	public boolean showHighscores;
	public boolean showCredits;
	public boolean restarting;
	private ScrollableTextPanel creditsPanel;
	private ScrollableTextPanel instructionsPanel;
	private ListMenu mainMenu;
	private HighscoresScreen highscoresScreen;
	private ListMenu optionsMenu;
	private ListMenu pauseMenu;
	private ListMenu gameMenu;
	private ListMenu messageMenu;
	private String lastMessage;
	private Command pauseCmd;
	private Command helpCmd;
	private Command fireCmd;
	private Command saveCmd;
	private Command fireCmdAlt;
	private Command exitCmd;
	private Command saveCmdAlt;
	private TextWidget startItem;
	private TextWidget optionsItem;
	private TextWidget highscoresItem;
	private TextWidget creditsItem;
	private TextWidget instructionsItem;
	private TextWidget resumeItem;
	private TextWidget exitItem;
	private TextWidget restartItem;
	SelectorWidget volumeSelector;
	/**
	 * Screen offsets added to every pause overlay coordinate in render.
	 */
	public static int offsetX = 0;
	public static int offsetY = 0;
	public static int viewX = 0;
	public static int viewY = 0;
	public static int sceneIndex = 0;
	public boolean newRecord = false;
	public int worldWidth = 0;
	public int worldHeight = 0;
	public int slotCount = 0;
	public int widthUnits = 0;
	public static int spareA;
	public static int spareB;
	private static int savedSceneIndex = 0;
	private static int savedScore = 0;
	/**
	 * Static, so commandAction can see an ongoing switchState and refuse to push the pause menu.
	 */
	private static boolean transitioning = false;
	/**
	 * Snapshot of the four registers written by saveState and read by restoreSavedState.
	 */
	private static int savedRegisters[] = new int[4];
}

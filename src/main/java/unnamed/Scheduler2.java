/*
 * Keeps a queue of timed Placement events for sprites and runs them as game time passes. The Stack
 * is kept sorted with the earliest time on top. advance pops each due event, drops it if its
 * sprite is gone or has a different generation, dispatches on its type to one of 22 handlers, and
 * then shifts the remaining times down. Handlers share static GameData state (currentSprite,
 * spriteId, currentEntity, registers) and SpriteManager groups, and each handler saves and
 * restores currentSprite around its work. Several handlers ask SpriteOps.scheduleTimer for the
 * next type after a delay, which gives chains such as 0 through 6, and 9, 10, then 11, 13, 14 or
 * 12.
 */
package unnamed;

import java.util.Stack;

/**
 * Singleton: one instance is built by createInstance and shared through getInstance.
 */
public final class Scheduler2 implements Animatable {
	/**
	 * Builds the shared instance on the first call only; later calls ignore their arguments and
	 * return the instance from the first call.
	 */
	public static Scheduler2 createInstance(SpriteManager spriteManager,
											RouletteGame game) {
		if (instance == null)
			instance = new Scheduler2(spriteManager, game);
		return instance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static Scheduler2 getInstance() {
		return instance;
	}

	private Scheduler2(SpriteManager spriteManager,
					   RouletteGame game) {
		this.spriteManager = spriteManager;
		this.game = game;
	}

	/**
	 * Runs every event whose time is at or below time, earliest first, and then subtracts time
	 * from what is left. Stored times are therefore relative to the last advance, and time is the
	 * span that has elapsed since then. Example: with 200 and 500 pending, advance(300) runs the
	 * 200 event and leaves the other at 200. An empty stack reports Long.MAX_VALUE, so time must
	 * stay below that value or the loop would pop an empty stack.
	 */
	public void advance(final long time) {
		while (this.nextEventTime() <= time) {
			Placement dueEvent = (Placement)events.pop();
			// The sprite is looked up by the event's id; handlers get only that id and fetch the
			// sprite again themselves.
			Tile sprite = this.spriteManager.getSprite(dueEvent.id);
			// events whose sprite is gone or was recreated are dropped
			if (sprite == null || sprite.id != dueEvent.generation)
				continue;
			// Each type maps to exactly one handler and an unknown type throws, so a new timer
			// type needs both a case here and a handler method.
			switch (dueEvent.type) {
				case 0:
					handleEvent0(dueEvent.id);
					break;
				case 1:
					handleEvent1(dueEvent.id);
					break;
				case 2:
					handleEvent2(dueEvent.id);
					break;
				case 3:
					handleEvent3(dueEvent.id);
					break;
				case 4:
					handleEvent4(dueEvent.id);
					break;
				case 5:
					handleEvent5(dueEvent.id);
					break;
				case 6:
					handleEvent6(dueEvent.id);
					break;
				case 7:
					handleEvent7(dueEvent.id);
					break;
				case 8:
					handleEvent8(dueEvent.id);
					break;
				case 9:
					handleEvent9(dueEvent.id);
					break;
				case 10:
					handleEvent10(dueEvent.id);
					break;
				case 11:
					handleEvent11(dueEvent.id);
					break;
				case 12:
					handleEvent12(dueEvent.id);
					break;
				case 13:
					handleEvent13(dueEvent.id);
					break;
				case 14:
					handleEvent14(dueEvent.id);
					break;
				case 15:
					handleEvent15(dueEvent.id);
					break;
				case 16:
					handleEvent16(dueEvent.id);
					break;
				case 17:
					handleEvent17(dueEvent.id);
					break;
				case 18:
					handleEvent18(dueEvent.id);
					break;
				case 19:
					handleEvent19(dueEvent.id);
					break;
				case 20:
					handleEvent20(dueEvent.id);
					break;
				case 21:
					handleEvent21(dueEvent.id);
					break;
				default:
					throw new RuntimeException("Invalid timer exception - no such timer" + dueEvent.type);
			}
		}
		// Events not yet due are shifted by the elapsed time here, after all due ones have run.
		for (int i = 0; i < events.size(); ++i) {
			final Placement pendingEvent = (Placement)events.elementAt(i);
			pendingEvent.time -= time;
		}
	}

	/**
	 * Sets animation 3 on every live sprite of group 17, then queues type 1 on this event's sprite
	 * after 700. The handlers share this pattern. currentSprite is pointed at the event's sprite
	 * so scheduleTimer targets it, and group slots holding -1 are skipped. The group's count is
	 * raised for the loop and lowered afterwards without going below zero. currentSprite is
	 * restored on exit.
	 */
	private final void handleEvent0(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group17 = (SpriteManager.groups[17]);
		++SpriteManager.groupCounts[17];
		for (int i = 0; i < group17.size; i++) {
			if (group17.data[i] != -1) {
				GameData.spriteId = (group17.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 3);
				}
			}
		}

		--SpriteManager.groupCounts[17];
		if (SpriteManager.groupCounts[17] < 0)
			SpriteManager.groupCounts[17] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			// The third argument is the sprite's current id, which advance later compares with the
			// event generation, so a recreated sprite won't receive this timer.
			SpriteOps.scheduleTimer(1, GameData.currentSprite, GameData.currentEntity.id, 700);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Plays sound 5, switches group 17 to animation 4 and queues type 2 after 300.
 */
private final void handleEvent1(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			SpriteOps.playSoundIfEnabled(5, 0);
		}

		final IntList group17 = (SpriteManager.groups[17]);
		++SpriteManager.groupCounts[17];
		for (int i = 0; i < group17.size; i++) {
			if (group17.data[i] != -1) {
				GameData.spriteId = (group17.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 4);
				}
			}
		}

		--SpriteManager.groupCounts[17];
		if (SpriteManager.groupCounts[17] < 0)
			SpriteManager.groupCounts[17] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(2, GameData.currentSprite, GameData.currentEntity.id, 300);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Creates a new sprite at the current view origin, places and animates it, then queues type 3
 * after 450 on the event's own sprite.
 */
private final void handleEvent2(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		int newId = spriteManager.addSprite(Tile.create(GameData.shortTables[21], 30, 1, 359, 126, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
		// currentSprite, lastSprite and spriteId are saved and pointed at the new sprite so the
		// SpriteOps steps act on it; lastSprite holds the event's sprite meanwhile.
		int prevCurrentId = GameData.currentSprite;
		int prevSavedId = GameData.lastSprite;
		int prevSpriteId = GameData.spriteId;
		GameData.lastSprite = GameData.currentSprite;
		GameData.currentSprite = newId;
		GameData.spriteId = newId;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.setSpritePosition(GameData.currentEntity, 351360, 1048320);
		}

		{
			// currentEntity still refers to the new sprite fetched just above. The height is
			// scaled in long arithmetic by 2304 and then by 720, each followed by a truncating
			// division by Units.UNIT_SCALE, and 40320 is added before the cast to int.
			SpriteOps.setSpriteOrigin(GameData.currentEntity, 0, (int)(Scheduler.getHeight(spriteManager, GameData.currentSprite) * 2304L / Units.UNIT_SCALE * 720L / Units.UNIT_SCALE + 40320L));
		}

		{
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 1, true);
		}

		// Restored before scheduling so the timer goes to the event's sprite, not the new one.
		GameData.currentSprite = prevCurrentId;
		GameData.lastSprite = prevSavedId;
		GameData.spriteId = prevSpriteId;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(3, GameData.currentSprite, GameData.currentEntity.id, 450);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Plays sound 4, sets animation 5 on group 17 and queues type 4 after 300.
 */
private final void handleEvent3(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			SpriteOps.playSoundIfEnabled(4, 0);
		}

		final IntList group17 = (SpriteManager.groups[17]);
		++SpriteManager.groupCounts[17];
		for (int i = 0; i < group17.size; i++) {
			if (group17.data[i] != -1) {
				GameData.spriteId = (group17.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 5);
				}
			}
		}

		--SpriteManager.groupCounts[17];
		if (SpriteManager.groupCounts[17] < 0)
			SpriteManager.groupCounts[17] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(4, GameData.currentSprite, GameData.currentEntity.id, 300);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Sets animation 6 on group 17 and queues type 5 after 700.
 */
private final void handleEvent4(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group17 = (SpriteManager.groups[17]);
		++SpriteManager.groupCounts[17];
		for (int i = 0; i < group17.size; i++) {
			if (group17.data[i] != -1) {
				GameData.spriteId = (group17.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 6);
				}
			}
		}

		--SpriteManager.groupCounts[17];
		if (SpriteManager.groupCounts[17] < 0)
			SpriteManager.groupCounts[17] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(5, GameData.currentSprite, GameData.currentEntity.id, 700);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Plays sound 3, sets animation 2 on group 17 and queues type 6 after 300.
 */
private final void handleEvent5(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			SpriteOps.playSoundIfEnabled(3, 0);
		}

		final IntList group17 = (SpriteManager.groups[17]);
		++SpriteManager.groupCounts[17];
		for (int i = 0; i < group17.size; i++) {
			if (group17.data[i] != -1) {
				GameData.spriteId = (group17.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 2);
				}
			}
		}

		--SpriteManager.groupCounts[17];
		if (SpriteManager.groupCounts[17] < 0)
			SpriteManager.groupCounts[17] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(6, GameData.currentSprite, GameData.currentEntity.id, 300);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Ends the chain started by type 0. Sets registers[0] to 5760, one of the values handleEvent17
 * branches on, and runs TimeScheduler.updateNightCycle for each group 11 sprite. No further timer
 * is queued.
 */
private final void handleEvent6(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[0] = 5760;
		}

		final IntList group11 = (SpriteManager.groups[11]);
		++SpriteManager.groupCounts[11];
		for (int i = 0; i < group11.size; i++) {
			if (group11.data[i] != -1) {
				GameData.spriteId = (group11.data[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupCounts[11];
		if (SpriteManager.groupCounts[11] < 0)
			SpriteManager.groupCounts[11] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Stores the result of Scheduler.randomizeWide(0, 2880, 17280) plus Scheduler.getTicks(0) in
 * registers[1] and clears registers[2]; handleEvent10 later compares these two registers. Then
 * refreshes the night cycle of group 11.
 */
private final void handleEvent7(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[1] = Scheduler.randomizeWide(0, 2880L, 17280L) + Scheduler.getTicks(0);
			GameData.registers[2] = 0;
		}

		final IntList group11 = (SpriteManager.groups[11]);
		++SpriteManager.groupCounts[11];
		for (int i = 0; i < group11.size; i++) {
			if (group11.data[i] != -1) {
				GameData.spriteId = (group11.data[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupCounts[11];
		if (SpriteManager.groupCounts[11] < 0)
			SpriteManager.groupCounts[11] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Sets registers[0] to 8640 for handleEvent17.
 */
private final void handleEvent8(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[0] = 8640;
		}

		GameData.currentSprite = origineId;
	}

/**
 * Clears registers[3], sets animation 11 on group 21 and queues type 10 after 350.
 */
private final void handleEvent9(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[3] = 0;
		}

		final IntList group21 = (SpriteManager.groups[21]);
		++SpriteManager.groupCounts[21];
		for (int i = 0; i < group21.size; i++) {
			if (group21.data[i] != -1) {
				GameData.spriteId = (group21.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 11);
				}
			}
		}

		--SpriteManager.groupCounts[21];
		if (SpriteManager.groupCounts[21] < 0)
			SpriteManager.groupCounts[21] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(10, GameData.currentSprite, GameData.currentEntity.id, 350);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Sets animation 12 on group 21, then branches on whether registers[1] differs from registers[2].
 * Both branches create a new sprite, make it current and play a sound. Both queue timers on each
 * group 7 sprite rather than on this event's sprite: type 11 after 300 when the registers differ,
 * type 12 after 500 when they are equal.
 */
private final void handleEvent10(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group21 = (SpriteManager.groups[21]);
		++SpriteManager.groupCounts[21];
		for (int i = 0; i < group21.size; i++) {
			if (group21.data[i] != -1) {
				GameData.spriteId = (group21.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 12);
				}
			}
		}

		--SpriteManager.groupCounts[21];
		if (SpriteManager.groupCounts[21] < 0)
			SpriteManager.groupCounts[21] = 0;
		if ((GameData.registers[1] != GameData.registers[2])) {
			// Differing branch: new sprite from shortTables[17], sound 1, and group 23 moved to
			// (374400, 0).
			int newId = spriteManager.addSprite(Tile.create(GameData.shortTables[17], 23, 13, 350, 333, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
			int prevCurrentId = GameData.currentSprite;
			int prevSavedId = GameData.lastSprite;
			int prevSpriteId = GameData.spriteId;
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newId;
			GameData.spriteId = newId;
			{
				SpriteOps.playSoundIfEnabled(1, 0);
			}

			final IntList group23 = (SpriteManager.groups[23]);
			++SpriteManager.groupCounts[23];
			for (int i = 0; i < group23.size; i++) {
				if (group23.data[i] != -1) {
					GameData.spriteId = (group23.data[i]);
					{
						GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
						SpriteOps.setSpritePosition(GameData.currentEntity, 374400, 0);
					}
				}
			}

			--SpriteManager.groupCounts[23];
			if (SpriteManager.groupCounts[23] < 0)
				SpriteManager.groupCounts[23] = 0;
			final IntList group7 = (SpriteManager.groups[7]);
			++SpriteManager.groupCounts[7];
			for (int i = 0; i < group7.size; i++) {
				if (group7.data[i] != -1) {
					GameData.spriteId = (group7.data[i]);
					{
						GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
						// The timer is requested for the group 7 member and uses that member's
						// entity id as its generation, not the event's sprite.
						SpriteOps.scheduleTimer(11, GameData.spriteId, GameData.currentEntity.id, 300);
					}
				}
			}

			--SpriteManager.groupCounts[7];
			if (SpriteManager.groupCounts[7] < 0)
				SpriteManager.groupCounts[7] = 0;
			GameData.currentSprite = prevCurrentId;
			GameData.lastSprite = prevSavedId;
			GameData.spriteId = prevSpriteId;
		} else {
			// Equal branch: new sprite from shortTables[19], hidden and placed at (144000,
			// 144000), sound 2.
			int newId = spriteManager.addSprite(Tile.create(GameData.shortTables[19], 19, 1, 121, 196, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
			int prevCurrentId = GameData.currentSprite;
			int prevSavedId = GameData.lastSprite;
			int prevSpriteId = GameData.spriteId;
			GameData.lastSprite = GameData.currentSprite;
			GameData.currentSprite = newId;
			GameData.spriteId = newId;
			{
				GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
				SpriteOps.setSpriteVisible(GameData.currentEntity, false);
				GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
				SpriteOps.setSpritePosition(GameData.currentEntity, 144000, 144000);
				SpriteOps.playSoundIfEnabled(2, 0);
			}

			final IntList group7 = (SpriteManager.groups[7]);
			++SpriteManager.groupCounts[7];
			for (int i = 0; i < group7.size; i++) {
				if (group7.data[i] != -1) {
					GameData.spriteId = (group7.data[i]);
					{
						GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
						SpriteOps.scheduleTimer(12, GameData.spriteId, GameData.currentEntity.id, 500);
					}
				}
			}

			--SpriteManager.groupCounts[7];
			if (SpriteManager.groupCounts[7] < 0)
				SpriteManager.groupCounts[7] = 0;
			GameData.currentSprite = prevCurrentId;
			GameData.lastSprite = prevSavedId;
			GameData.spriteId = prevSpriteId;
		}

		GameData.currentSprite = origineId;
	}

/**
 * Sets animation 14 on group 23 and queues type 13 after 700 on the event's sprite.
 */
private final void handleEvent11(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group23 = (SpriteManager.groups[23]);
		++SpriteManager.groupCounts[23];
		for (int i = 0; i < group23.size; i++) {
			if (group23.data[i] != -1) {
				GameData.spriteId = (group23.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.setSpriteAnimation(spriteManager, GameData.currentEntity, 14);
				}
			}
		}

		--SpriteManager.groupCounts[23];
		if (SpriteManager.groupCounts[23] < 0)
			SpriteManager.groupCounts[23] = 0;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.scheduleTimer(13, GameData.currentSprite, GameData.currentEntity.id, 700);
		}

		GameData.currentSprite = origineId;
	}

/**
 * The type queued by the equal branch of handleEvent10; it only refreshes the night cycle of group
 * 11 and queues nothing.
 */
private final void handleEvent12(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group11 = (SpriteManager.groups[11]);
		++SpriteManager.groupCounts[11];
		for (int i = 0; i < group11.size; i++) {
			if (group11.data[i] != -1) {
				GameData.spriteId = (group11.data[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupCounts[11];
		if (SpriteManager.groupCounts[11] < 0)
			SpriteManager.groupCounts[11] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Marks group 19 sprites through markSpriteDirty, then queues type 14 after 50 on each group 7
 * sprite.
 */
private final void handleEvent13(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group19 = (SpriteManager.groups[19]);
		++SpriteManager.groupCounts[19];
		for (int i = 0; i < group19.size; i++) {
			if (group19.data[i] != -1) {
				GameData.spriteId = (group19.data[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupCounts[19];
		if (SpriteManager.groupCounts[19] < 0)
			SpriteManager.groupCounts[19] = 0;
		final IntList group7 = (SpriteManager.groups[7]);
		++SpriteManager.groupCounts[7];
		for (int i = 0; i < group7.size; i++) {
			if (group7.data[i] != -1) {
				GameData.spriteId = (group7.data[i]);
				{
					GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.scheduleTimer(14, GameData.spriteId, GameData.currentEntity.id, 50);
				}
			}
		}

		--SpriteManager.groupCounts[7];
		if (SpriteManager.groupCounts[7] < 0)
			SpriteManager.groupCounts[7] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Sets registers[3] to 2880; handleEvent9 and the 2880 block of handleEvent17 reset it to 0.
 */
private final void handleEvent14(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[3] = 2880;
		}

		GameData.currentSprite = origineId;
	}

/**
 * Sets registers[0] to 11520 for handleEvent17.
 */
private final void handleEvent15(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[0] = 11520;
		}

		GameData.currentSprite = origineId;
	}

/**
 * Marks every live sprite of groups 29 and 20 through markSpriteDirty.
 */
private final void handleEvent16(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group29 = (SpriteManager.groups[29]);
		++SpriteManager.groupCounts[29];
		for (int i = 0; i < group29.size; i++) {
			if (group29.data[i] != -1) {
				GameData.spriteId = (group29.data[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupCounts[29];
		if (SpriteManager.groupCounts[29] < 0)
			SpriteManager.groupCounts[29] = 0;
		final IntList group20 = (SpriteManager.groups[20]);
		++SpriteManager.groupCounts[20];
		for (int i = 0; i < group20.size; i++) {
			if (group20.data[i] != -1) {
				GameData.spriteId = (group20.data[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupCounts[20];
		if (SpriteManager.groupCounts[20] < 0)
			SpriteManager.groupCounts[20] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Marks groups 29 and 20 as handleEvent16 does, then, for each group 12 sprite, picks a block by
 * the value in registers[0]: 2880, 5760, 8640, 11520 or 14400. The checks are separate ifs, but no
 * block changes registers[0], so at most one runs per sprite. Any other value leaves the group 12
 * sprite untouched.
 */
private final void handleEvent17(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group29 = (SpriteManager.groups[29]);
		++SpriteManager.groupCounts[29];
		for (int i = 0; i < group29.size; i++) {
			if (group29.data[i] != -1) {
				GameData.spriteId = (group29.data[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupCounts[29];
		if (SpriteManager.groupCounts[29] < 0)
			SpriteManager.groupCounts[29] = 0;
		final IntList group20 = (SpriteManager.groups[20]);
		++SpriteManager.groupCounts[20];
		for (int i = 0; i < group20.size; i++) {
			if (group20.data[i] != -1) {
				GameData.spriteId = (group20.data[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupCounts[20];
		if (SpriteManager.groupCounts[20] < 0)
			SpriteManager.groupCounts[20] = 0;
		final IntList group12 = (SpriteManager.groups[12]);
		++SpriteManager.groupCounts[12];
		for (int i = 0; i < group12.size; i++) {
			if (group12.data[i] != -1) {
				GameData.spriteId = (group12.data[i]);
				{
					int prevCurrentId = GameData.currentSprite;
					// The group 12 member becomes current so the scheduleTimer call in the 2880
					// block targets it; the earlier value is restored at the end of the member's
					// block.
					GameData.currentSprite = GameData.spriteId;
					// Only this block defers group 8's updateTimeSlot, queuing type 18 after 100
					// instead of calling it directly, and it also clears registers[3]. Example:
					// when registers[0] is 2880, groups 28 and 25 are marked now and group 8 is
					// updated later in handleEvent18.
					if ((GameData.registers[0] == 2880L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group28 = (SpriteManager.groups[28]);
						++SpriteManager.groupCounts[28];
						for (int j = 0; j < group28.size; j++) {
							if (group28.data[j] != -1) {
								GameData.spriteId = (group28.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						// spriteId is put back to the group 12 member after each inner loop,
						// because the inner loop overwrites it with members of other groups.
						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[28];
						if (SpriteManager.groupCounts[28] < 0)
							SpriteManager.groupCounts[28] = 0;
						GameData.registers[3] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group25 = (SpriteManager.groups[25]);
						++SpriteManager.groupCounts[25];
						for (int j = 0; j < group25.size; j++) {
							if (group25.data[j] != -1) {
								GameData.spriteId = (group25.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[25];
						if (SpriteManager.groupCounts[25] < 0)
							SpriteManager.groupCounts[25] = 0;
						{
							GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
							SpriteOps.scheduleTimer(18, GameData.currentSprite, GameData.currentEntity.id, 100);
						}

					}

					// 5760 is set by handleEvent6; marks groups 26 and 17 and updates group 8 at
					// once.
					if ((GameData.registers[0] == 5760L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group26 = (SpriteManager.groups[26]);
						++SpriteManager.groupCounts[26];
						for (int j = 0; j < group26.size; j++) {
							if (group26.data[j] != -1) {
								GameData.spriteId = (group26.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[26];
						if (SpriteManager.groupCounts[26] < 0)
							SpriteManager.groupCounts[26] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group17 = (SpriteManager.groups[17]);
						++SpriteManager.groupCounts[17];
						for (int j = 0; j < group17.size; j++) {
							if (group17.data[j] != -1) {
								GameData.spriteId = (group17.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[17];
						if (SpriteManager.groupCounts[17] < 0)
							SpriteManager.groupCounts[17] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groups[8]);
						++SpriteManager.groupCounts[8];
						for (int j = 0; j < group8.size; j++) {
							if (group8.data[j] != -1) {
								GameData.spriteId = (group8.data[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[8];
						if (SpriteManager.groupCounts[8] < 0)
							SpriteManager.groupCounts[8] = 0;
					}

					// 8640 is set by handleEvent8; marks groups 16 and 15, then updates group 8.
					if ((GameData.registers[0] == 8640L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group16 = (SpriteManager.groups[16]);
						++SpriteManager.groupCounts[16];
						for (int j = 0; j < group16.size; j++) {
							if (group16.data[j] != -1) {
								GameData.spriteId = (group16.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[16];
						if (SpriteManager.groupCounts[16] < 0)
							SpriteManager.groupCounts[16] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group15 = (SpriteManager.groups[15]);
						++SpriteManager.groupCounts[15];
						for (int j = 0; j < group15.size; j++) {
							if (group15.data[j] != -1) {
								GameData.spriteId = (group15.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[15];
						if (SpriteManager.groupCounts[15] < 0)
							SpriteManager.groupCounts[15] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groups[8]);
						++SpriteManager.groupCounts[8];
						for (int j = 0; j < group8.size; j++) {
							if (group8.data[j] != -1) {
								GameData.spriteId = (group8.data[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[8];
						if (SpriteManager.groupCounts[8] < 0)
							SpriteManager.groupCounts[8] = 0;
					}

					// 11520 is set by handleEvent15; marks group 14, then updates group 8.
					if ((GameData.registers[0] == 11520L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group14 = (SpriteManager.groups[14]);
						++SpriteManager.groupCounts[14];
						for (int j = 0; j < group14.size; j++) {
							if (group14.data[j] != -1) {
								GameData.spriteId = (group14.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[14];
						if (SpriteManager.groupCounts[14] < 0)
							SpriteManager.groupCounts[14] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groups[8]);
						++SpriteManager.groupCounts[8];
						for (int j = 0; j < group8.size; j++) {
							if (group8.data[j] != -1) {
								GameData.spriteId = (group8.data[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[8];
						if (SpriteManager.groupCounts[8] < 0)
							SpriteManager.groupCounts[8] = 0;
					}

					// 14400 is set by handleEvent19; marks group 24, then updates group 8.
					if ((GameData.registers[0] == 14400L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group24 = (SpriteManager.groups[24]);
						++SpriteManager.groupCounts[24];
						for (int j = 0; j < group24.size; j++) {
							if (group24.data[j] != -1) {
								GameData.spriteId = (group24.data[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[24];
						if (SpriteManager.groupCounts[24] < 0)
							SpriteManager.groupCounts[24] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groups[8]);
						++SpriteManager.groupCounts[8];
						for (int j = 0; j < group8.size; j++) {
							if (group8.data[j] != -1) {
								GameData.spriteId = (group8.data[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupCounts[8];
						if (SpriteManager.groupCounts[8] < 0)
							SpriteManager.groupCounts[8] = 0;
					}

					GameData.currentSprite = prevCurrentId;
				}

			}
		}

		--SpriteManager.groupCounts[12];
		if (SpriteManager.groupCounts[12] < 0)
			SpriteManager.groupCounts[12] = 0;
		GameData.currentSprite = origineId;
	}

	/**
	 * Queued by the 2880 block of handleEvent17; runs TimeScheduler.updateTimeSlot for each group
	 * 8 sprite.
	 */
	private final void handleEvent18(int id) {

		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		final IntList group8 = (SpriteManager.groups[8]);
		++SpriteManager.groupCounts[8];
		for (int i = 0; i < group8.size; i++) {
			if (group8.data[i] != -1) {
				GameData.spriteId = (group8.data[i]);
				{
					TimeScheduler.updateTimeSlot(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupCounts[8];
		if (SpriteManager.groupCounts[8] < 0)
			SpriteManager.groupCounts[8] = 0;
		GameData.currentSprite = origineId;
	}

/**
 * Sets registers[0] to 14400 for handleEvent17.
 */
private final void handleEvent19(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.registers[0] = 14400;
		}

		GameData.currentSprite = origineId;
	}

/**
 * Plays animation 7 on the event's own sprite.
 */
private final void handleEvent20(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
			SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 7, true);
		}

		GameData.currentSprite = origineId;
	}

/**
 * Asks the running game for the screen after the current state, through the static
 * RouletteGame.instance rather than the game field.
 */
private final void handleEvent21(int id) {
		final int origineId = GameData.currentSprite;
		GameData.currentSprite = id;
		{
			RouletteGame.instance.requestScreen(RouletteGame.instance.state + 1);
		}

		GameData.currentSprite = origineId;
	}

	/**
	 * Inserts an event so the stack stays sorted by descending time from bottom to top. Any
	 * pending event with the same type, id and generation is removed first. Since this method is
	 * the only one that adds to the stack, at most one such match exists, so rescheduling moves a
	 * timer instead of duplicating it.
	 */
	public void scheduleEvent(Placement newEvent) {
		int i;
		int count = events.size();
		for (i = 0; i < count; i++) {
			Placement curEvent = (Placement)events.elementAt(i);
			if (curEvent.type == newEvent.type &&
					curEvent.id == newEvent.id &&
					curEvent.generation == newEvent.generation) {
				events.removeElementAt(i);
				count--;
			}
		}
		// keep the stack ordered so that the earliest event is on top
		for (i = 0; i < count; i++)
			if (newEvent.time >= ((Placement)events.elementAt(i)).time) {
				// The new event goes below the first entry whose time is not after it. Example:
				// with times [900, 500, 200] and 200 on top, adding 400 stops at 200 and gives
				// [900, 500, 400, 200]. On a tie the new event sits below the older one, so events
				// with equal times fire in the order they were scheduled.
				events.insertElementAt(newEvent, i);
				return;
			}
		// No entry is at or before it, so it is the earliest and goes on top; this also covers an
		// empty stack.
		events.push(newEvent);
	}

	/**
	 * Removes every pending event for the sprite id, of any type and generation. The index is
	 * stepped back after a removal so the element that shifts into its place is checked too.
	 */
	public void cancelEvents(int id) {
		for (int i = 0; i < events.size(); i++)
			if (((Placement)events.elementAt(i)).id == id) {
				events.removeElementAt(i);
				--i;
			}
	}

	/**
	 * Drops all pending events without running them.
	 */
	public void clearEvents() {
		events.removeAllElements();
	}

	/**
	 * Time of the top event, which the ordering kept by scheduleEvent makes the earliest;
	 * Long.MAX_VALUE when nothing is pending.
	 */
	public long nextEventTime() {
		if (events.size() == 0) {
			return Long.MAX_VALUE;
		}
		else
			return ((Placement)events.peek()).time;
	}

	/**
	 * Raw Stack holding only Placement objects, kept sorted by scheduleEvent; elements are cast
	 * back on each read.
	 */
	private Stack events = new Stack();

	private static Scheduler2 instance = null;
	private SpriteManager spriteManager;
	private RouletteGame game;
}

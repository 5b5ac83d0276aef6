package unnamed;

import java.util.Stack;

public final class Scheduler2 implements Animatable {
	public static Scheduler2 createInstance(SpriteManager spriteManager,
											RouletteGame game) {
		if (instance == null)
			instance = new Scheduler2(spriteManager, game);
		return instance;
	}

	public static Scheduler2 getInstance() {
		return instance;
	}

	private Scheduler2(SpriteManager spriteManager,
					   RouletteGame game) {
		this.spriteManager = spriteManager;
		this.game = game;
	}

	public void advance(final long time) {
		final long origTime = time;
		while (this.nextEventTime() <= time) {
			Placement lastEvent = (Placement)events.pop();
			Tile sprite = this.spriteManager.getSprite(lastEvent.id);
			// events whose sprite is gone or was recreated are dropped
			if (sprite == null || sprite.generation != lastEvent.generation)
				continue;
			switch (lastEvent.type) {
				case 0:
					handleEvent0(lastEvent.id);
					break;
				case 1:
					handleEvent1(lastEvent.id);
					break;
				case 2:
					handleEvent2(lastEvent.id);
					break;
				case 3:
					handleEvent3(lastEvent.id);
					break;
				case 4:
					handleEvent4(lastEvent.id);
					break;
				case 5:
					handleEvent5(lastEvent.id);
					break;
				case 6:
					handleEvent6(lastEvent.id);
					break;
				case 7:
					handleEvent7(lastEvent.id);
					break;
				case 8:
					handleEvent8(lastEvent.id);
					break;
				case 9:
					handleEvent9(lastEvent.id);
					break;
				case 10:
					handleEvent10(lastEvent.id);
					break;
				case 11:
					handleEvent11(lastEvent.id);
					break;
				case 12:
					handleEvent12(lastEvent.id);
					break;
				case 13:
					handleEvent13(lastEvent.id);
					break;
				case 14:
					handleEvent14(lastEvent.id);
					break;
				case 15:
					handleEvent15(lastEvent.id);
					break;
				case 16:
					handleEvent16(lastEvent.id);
					break;
				case 17:
					handleEvent17(lastEvent.id);
					break;
				case 18:
					handleEvent18(lastEvent.id);
					break;
				case 19:
					handleEvent19(lastEvent.id);
					break;
				case 20:
					handleEvent20(lastEvent.id);
					break;
				case 21:
					handleEvent21(lastEvent.id);
					break;
				default:
					throw new RuntimeException("Invalid timer exception - no such timer" + lastEvent.type);
			}
		}
		for (int i = 0; i < events.size(); ++i) {
			final Placement nextEvent = (Placement)events.elementAt(i);
			nextEvent.time -= origTime;
		}
	}

	private final void handleEvent0(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group17 = (SpriteManager.groupLists[17]);
		++SpriteManager.groupLocks[17];
		for (int i = 0; i < group17.count; i++) {
			if (group17.values[i] != -1) {
				GameData.spriteId = (group17.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 3);
				}
			}
		}

		--SpriteManager.groupLocks[17];
		if (SpriteManager.groupLocks[17] < 0)
			SpriteManager.groupLocks[17] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(1, GameData.currentId, GameData.sprite.generation, 700);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent1(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			SpriteOps.playSoundIfLoaded(5, 0);
		}

		final IntList group17 = (SpriteManager.groupLists[17]);
		++SpriteManager.groupLocks[17];
		for (int i = 0; i < group17.count; i++) {
			if (group17.values[i] != -1) {
				GameData.spriteId = (group17.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 4);
				}
			}
		}

		--SpriteManager.groupLocks[17];
		if (SpriteManager.groupLocks[17] < 0)
			SpriteManager.groupLocks[17] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(2, GameData.currentId, GameData.sprite.generation, 300);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent2(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		int newId = spriteManager.addSprite(Tile.create(GameData.templates[21], 30, 1, 359, 126, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), 2147483647, null, false));
		int prevCurrentId = GameData.currentId;
		int prevSavedId = GameData.savedId;
		int prevSpriteId = GameData.spriteId;
		GameData.savedId = GameData.currentId;
		GameData.currentId = newId;
		GameData.spriteId = newId;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.setSpritePosition(GameData.sprite, 351360, 1048320);
		}

		{
			SpriteOps.setSpriteOrigin(GameData.sprite, 0, (int)((Scheduler.getTint(spriteManager, GameData.currentId) * 2304L / 2880L * 720L / 2880L + 40320L)));
		}

		{
			SpriteOps.addSpriteToGroup(spriteManager, GameData.sprite, 1, true);
		}

		GameData.currentId = prevCurrentId;
		GameData.savedId = prevSavedId;
		GameData.spriteId = prevSpriteId;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(3, GameData.currentId, GameData.sprite.generation, 450);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent3(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			SpriteOps.playSoundIfLoaded(4, 0);
		}

		final IntList group17 = (SpriteManager.groupLists[17]);
		++SpriteManager.groupLocks[17];
		for (int i = 0; i < group17.count; i++) {
			if (group17.values[i] != -1) {
				GameData.spriteId = (group17.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 5);
				}
			}
		}

		--SpriteManager.groupLocks[17];
		if (SpriteManager.groupLocks[17] < 0)
			SpriteManager.groupLocks[17] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(4, GameData.currentId, GameData.sprite.generation, 300);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent4(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group17 = (SpriteManager.groupLists[17]);
		++SpriteManager.groupLocks[17];
		for (int i = 0; i < group17.count; i++) {
			if (group17.values[i] != -1) {
				GameData.spriteId = (group17.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 6);
				}
			}
		}

		--SpriteManager.groupLocks[17];
		if (SpriteManager.groupLocks[17] < 0)
			SpriteManager.groupLocks[17] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(5, GameData.currentId, GameData.sprite.generation, 700);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent5(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			SpriteOps.playSoundIfLoaded(3, 0);
		}

		final IntList group17 = (SpriteManager.groupLists[17]);
		++SpriteManager.groupLocks[17];
		for (int i = 0; i < group17.count; i++) {
			if (group17.values[i] != -1) {
				GameData.spriteId = (group17.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 2);
				}
			}
		}

		--SpriteManager.groupLocks[17];
		if (SpriteManager.groupLocks[17] < 0)
			SpriteManager.groupLocks[17] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(6, GameData.currentId, GameData.sprite.generation, 300);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent6(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[0] = 5760;
		}

		final IntList group11 = (SpriteManager.groupLists[11]);
		++SpriteManager.groupLocks[11];
		for (int i = 0; i < group11.count; i++) {
			if (group11.values[i] != -1) {
				GameData.spriteId = (group11.values[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupLocks[11];
		if (SpriteManager.groupLocks[11] < 0)
			SpriteManager.groupLocks[11] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent7(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[1] = (int)((long)Scheduler.randomizeWide(0, 2880L, 17280L) + Scheduler.getTicks(0));
			GameData.phases[2] = 0;
		}

		final IntList group11 = (SpriteManager.groupLists[11]);
		++SpriteManager.groupLocks[11];
		for (int i = 0; i < group11.count; i++) {
			if (group11.values[i] != -1) {
				GameData.spriteId = (group11.values[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupLocks[11];
		if (SpriteManager.groupLocks[11] < 0)
			SpriteManager.groupLocks[11] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent8(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[0] = 8640;
		}

		GameData.currentId = origineId;
	}

private final void handleEvent9(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[3] = 0;
		}

		final IntList group21 = (SpriteManager.groupLists[21]);
		++SpriteManager.groupLocks[21];
		for (int i = 0; i < group21.count; i++) {
			if (group21.values[i] != -1) {
				GameData.spriteId = (group21.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 11);
				}
			}
		}

		--SpriteManager.groupLocks[21];
		if (SpriteManager.groupLocks[21] < 0)
			SpriteManager.groupLocks[21] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(10, GameData.currentId, GameData.sprite.generation, 350);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent10(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group21 = (SpriteManager.groupLists[21]);
		++SpriteManager.groupLocks[21];
		for (int i = 0; i < group21.count; i++) {
			if (group21.values[i] != -1) {
				GameData.spriteId = (group21.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 12);
				}
			}
		}

		--SpriteManager.groupLocks[21];
		if (SpriteManager.groupLocks[21] < 0)
			SpriteManager.groupLocks[21] = 0;
		if ((GameData.phases[1] == GameData.phases[2])) {
			int newId = spriteManager.addSprite(Tile.create(GameData.templates[17], 23, 13, 350, 333, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), 2147483647, null, false));
			int prevCurrentId = GameData.currentId;
			int prevSavedId = GameData.savedId;
			int prevSpriteId = GameData.spriteId;
			GameData.savedId = GameData.currentId;
			GameData.currentId = newId;
			GameData.spriteId = newId;
			{
				SpriteOps.playSoundIfLoaded(1, 0);
			}

			final IntList group23 = (SpriteManager.groupLists[23]);
			++SpriteManager.groupLocks[23];
			for (int i = 0; i < group23.count; i++) {
				if (group23.values[i] != -1) {
					GameData.spriteId = (group23.values[i]);
					{
						GameData.sprite = spriteManager.getSprite(GameData.spriteId);
						SpriteOps.setSpritePosition(GameData.sprite, 374400, 0);
					}
				}
			}

			--SpriteManager.groupLocks[23];
			if (SpriteManager.groupLocks[23] < 0)
				SpriteManager.groupLocks[23] = 0;
			final IntList group7 = (SpriteManager.groupLists[7]);
			++SpriteManager.groupLocks[7];
			for (int i = 0; i < group7.count; i++) {
				if (group7.values[i] != -1) {
					GameData.spriteId = (group7.values[i]);
					{
						GameData.sprite = spriteManager.getSprite(GameData.spriteId);
						SpriteOps.addClipRect(11, GameData.spriteId, GameData.sprite.generation, 300);
					}
				}
			}

			--SpriteManager.groupLocks[7];
			if (SpriteManager.groupLocks[7] < 0)
				SpriteManager.groupLocks[7] = 0;
			GameData.currentId = prevCurrentId;
			GameData.savedId = prevSavedId;
			GameData.spriteId = prevSpriteId;
		} else {
			int newId = spriteManager.addSprite(Tile.create(GameData.templates[19], 19, 1, 121, 196, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), 2147483647, null, false));
			int prevCurrentId = GameData.currentId;
			int prevSavedId = GameData.savedId;
			int prevSpriteId = GameData.spriteId;
			GameData.savedId = GameData.currentId;
			GameData.currentId = newId;
			GameData.spriteId = newId;
			{
				GameData.sprite = spriteManager.getSprite(GameData.currentId);
				SpriteOps.setSpriteVisible(GameData.sprite, false);
				GameData.sprite = spriteManager.getSprite(GameData.currentId);
				SpriteOps.setSpritePosition(GameData.sprite, 144000, 144000);
				SpriteOps.playSoundIfLoaded(2, 0);
			}

			final IntList group7 = (SpriteManager.groupLists[7]);
			++SpriteManager.groupLocks[7];
			for (int i = 0; i < group7.count; i++) {
				if (group7.values[i] != -1) {
					GameData.spriteId = (group7.values[i]);
					{
						GameData.sprite = spriteManager.getSprite(GameData.spriteId);
						SpriteOps.addClipRect(12, GameData.spriteId, GameData.sprite.generation, 500);
					}
				}
			}

			--SpriteManager.groupLocks[7];
			if (SpriteManager.groupLocks[7] < 0)
				SpriteManager.groupLocks[7] = 0;
			GameData.currentId = prevCurrentId;
			GameData.savedId = prevSavedId;
			GameData.spriteId = prevSpriteId;
		}

		GameData.currentId = origineId;
	}

private final void handleEvent11(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group23 = (SpriteManager.groupLists[23]);
		++SpriteManager.groupLocks[23];
		for (int i = 0; i < group23.count; i++) {
			if (group23.values[i] != -1) {
				GameData.spriteId = (group23.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.removeSpriteFromGroup(spriteManager, GameData.sprite, 14);
				}
			}
		}

		--SpriteManager.groupLocks[23];
		if (SpriteManager.groupLocks[23] < 0)
			SpriteManager.groupLocks[23] = 0;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addClipRect(13, GameData.currentId, GameData.sprite.generation, 700);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent12(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group11 = (SpriteManager.groupLists[11]);
		++SpriteManager.groupLocks[11];
		for (int i = 0; i < group11.count; i++) {
			if (group11.values[i] != -1) {
				GameData.spriteId = (group11.values[i]);
				{
					TimeScheduler.updateNightCycle(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupLocks[11];
		if (SpriteManager.groupLocks[11] < 0)
			SpriteManager.groupLocks[11] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent13(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group19 = (SpriteManager.groupLists[19]);
		++SpriteManager.groupLocks[19];
		for (int i = 0; i < group19.count; i++) {
			if (group19.values[i] != -1) {
				GameData.spriteId = (group19.values[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupLocks[19];
		if (SpriteManager.groupLocks[19] < 0)
			SpriteManager.groupLocks[19] = 0;
		final IntList group7 = (SpriteManager.groupLists[7]);
		++SpriteManager.groupLocks[7];
		for (int i = 0; i < group7.count; i++) {
			if (group7.values[i] != -1) {
				GameData.spriteId = (group7.values[i]);
				{
					GameData.sprite = spriteManager.getSprite(GameData.spriteId);
					SpriteOps.addClipRect(14, GameData.spriteId, GameData.sprite.generation, 50);
				}
			}
		}

		--SpriteManager.groupLocks[7];
		if (SpriteManager.groupLocks[7] < 0)
			SpriteManager.groupLocks[7] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent14(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[3] = 2880;
		}

		GameData.currentId = origineId;
	}

private final void handleEvent15(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[0] = 11520;
		}

		GameData.currentId = origineId;
	}

private final void handleEvent16(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group29 = (SpriteManager.groupLists[29]);
		++SpriteManager.groupLocks[29];
		for (int i = 0; i < group29.count; i++) {
			if (group29.values[i] != -1) {
				GameData.spriteId = (group29.values[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupLocks[29];
		if (SpriteManager.groupLocks[29] < 0)
			SpriteManager.groupLocks[29] = 0;
		final IntList group20 = (SpriteManager.groupLists[20]);
		++SpriteManager.groupLocks[20];
		for (int i = 0; i < group20.count; i++) {
			if (group20.values[i] != -1) {
				GameData.spriteId = (group20.values[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupLocks[20];
		if (SpriteManager.groupLocks[20] < 0)
			SpriteManager.groupLocks[20] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent17(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group29 = (SpriteManager.groupLists[29]);
		++SpriteManager.groupLocks[29];
		for (int i = 0; i < group29.count; i++) {
			if (group29.values[i] != -1) {
				GameData.spriteId = (group29.values[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupLocks[29];
		if (SpriteManager.groupLocks[29] < 0)
			SpriteManager.groupLocks[29] = 0;
		final IntList group20 = (SpriteManager.groupLists[20]);
		++SpriteManager.groupLocks[20];
		for (int i = 0; i < group20.count; i++) {
			if (group20.values[i] != -1) {
				GameData.spriteId = (group20.values[i]);
				{
					SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
				}
			}
		}

		--SpriteManager.groupLocks[20];
		if (SpriteManager.groupLocks[20] < 0)
			SpriteManager.groupLocks[20] = 0;
		final IntList group12 = (SpriteManager.groupLists[12]);
		++SpriteManager.groupLocks[12];
		for (int i = 0; i < group12.count; i++) {
			if (group12.values[i] != -1) {
				GameData.spriteId = (group12.values[i]);
				{
					int prevCurrentId = GameData.currentId;
					GameData.currentId = GameData.spriteId;
					if ((GameData.phases[0] == 2880L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group28 = (SpriteManager.groupLists[28]);
						++SpriteManager.groupLocks[28];
						for (int j = 0; j < group28.count; j++) {
							if (group28.values[j] != -1) {
								GameData.spriteId = (group28.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[28];
						if (SpriteManager.groupLocks[28] < 0)
							SpriteManager.groupLocks[28] = 0;
						GameData.phases[3] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group25 = (SpriteManager.groupLists[25]);
						++SpriteManager.groupLocks[25];
						for (int j = 0; j < group25.count; j++) {
							if (group25.values[j] != -1) {
								GameData.spriteId = (group25.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[25];
						if (SpriteManager.groupLocks[25] < 0)
							SpriteManager.groupLocks[25] = 0;
						{
							GameData.sprite = spriteManager.getSprite(GameData.currentId);
							SpriteOps.addClipRect(18, GameData.currentId, GameData.sprite.generation, 100);
						}

					}

					if ((GameData.phases[0] == 5760L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group26 = (SpriteManager.groupLists[26]);
						++SpriteManager.groupLocks[26];
						for (int j = 0; j < group26.count; j++) {
							if (group26.values[j] != -1) {
								GameData.spriteId = (group26.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[26];
						if (SpriteManager.groupLocks[26] < 0)
							SpriteManager.groupLocks[26] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group17 = (SpriteManager.groupLists[17]);
						++SpriteManager.groupLocks[17];
						for (int j = 0; j < group17.count; j++) {
							if (group17.values[j] != -1) {
								GameData.spriteId = (group17.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[17];
						if (SpriteManager.groupLocks[17] < 0)
							SpriteManager.groupLocks[17] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groupLists[8]);
						++SpriteManager.groupLocks[8];
						for (int j = 0; j < group8.count; j++) {
							if (group8.values[j] != -1) {
								GameData.spriteId = (group8.values[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[8];
						if (SpriteManager.groupLocks[8] < 0)
							SpriteManager.groupLocks[8] = 0;
					}

					if ((GameData.phases[0] == 8640L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group16 = (SpriteManager.groupLists[16]);
						++SpriteManager.groupLocks[16];
						for (int j = 0; j < group16.count; j++) {
							if (group16.values[j] != -1) {
								GameData.spriteId = (group16.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[16];
						if (SpriteManager.groupLocks[16] < 0)
							SpriteManager.groupLocks[16] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group15 = (SpriteManager.groupLists[15]);
						++SpriteManager.groupLocks[15];
						for (int j = 0; j < group15.count; j++) {
							if (group15.values[j] != -1) {
								GameData.spriteId = (group15.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[15];
						if (SpriteManager.groupLocks[15] < 0)
							SpriteManager.groupLocks[15] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groupLists[8]);
						++SpriteManager.groupLocks[8];
						for (int j = 0; j < group8.count; j++) {
							if (group8.values[j] != -1) {
								GameData.spriteId = (group8.values[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[8];
						if (SpriteManager.groupLocks[8] < 0)
							SpriteManager.groupLocks[8] = 0;
					}

					if ((GameData.phases[0] == 11520L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group14 = (SpriteManager.groupLists[14]);
						++SpriteManager.groupLocks[14];
						for (int j = 0; j < group14.count; j++) {
							if (group14.values[j] != -1) {
								GameData.spriteId = (group14.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[14];
						if (SpriteManager.groupLocks[14] < 0)
							SpriteManager.groupLocks[14] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groupLists[8]);
						++SpriteManager.groupLocks[8];
						for (int j = 0; j < group8.count; j++) {
							if (group8.values[j] != -1) {
								GameData.spriteId = (group8.values[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[8];
						if (SpriteManager.groupLocks[8] < 0)
							SpriteManager.groupLocks[8] = 0;
					}

					if ((GameData.phases[0] == 14400L)) {
						int prevSpriteId = GameData.spriteId;
						final IntList group24 = (SpriteManager.groupLists[24]);
						++SpriteManager.groupLocks[24];
						for (int j = 0; j < group24.count; j++) {
							if (group24.values[j] != -1) {
								GameData.spriteId = (group24.values[j]);
								{
									SpriteOps.markSpriteDirty(spriteManager, GameData.spriteId, true);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[24];
						if (SpriteManager.groupLocks[24] < 0)
							SpriteManager.groupLocks[24] = 0;
						prevSpriteId = GameData.spriteId;
						final IntList group8 = (SpriteManager.groupLists[8]);
						++SpriteManager.groupLocks[8];
						for (int j = 0; j < group8.count; j++) {
							if (group8.values[j] != -1) {
								GameData.spriteId = (group8.values[j]);
								{
									TimeScheduler.updateTimeSlot(GameData.spriteId);
								}
							}
						}

						GameData.spriteId = prevSpriteId;
						--SpriteManager.groupLocks[8];
						if (SpriteManager.groupLocks[8] < 0)
							SpriteManager.groupLocks[8] = 0;
					}

					GameData.currentId = prevCurrentId;
				}

			}
		}

		--SpriteManager.groupLocks[12];
		if (SpriteManager.groupLocks[12] < 0)
			SpriteManager.groupLocks[12] = 0;
		GameData.currentId = origineId;
	}

	private final void handleEvent18(int id) {

		final int origineId = GameData.currentId;
		GameData.currentId = id;
		final IntList group8 = (SpriteManager.groupLists[8]);
		++SpriteManager.groupLocks[8];
		for (int i = 0; i < group8.count; i++) {
			if (group8.values[i] != -1) {
				GameData.spriteId = (group8.values[i]);
				{
					TimeScheduler.updateTimeSlot(GameData.spriteId);
				}
			}
		}

		--SpriteManager.groupLocks[8];
		if (SpriteManager.groupLocks[8] < 0)
			SpriteManager.groupLocks[8] = 0;
		GameData.currentId = origineId;
	}

private final void handleEvent19(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.phases[0] = 14400;
		}

		GameData.currentId = origineId;
	}

private final void handleEvent20(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			GameData.sprite = spriteManager.getSprite(GameData.currentId);
			SpriteOps.addSpriteToGroup(spriteManager, GameData.sprite, 7, true);
		}

		GameData.currentId = origineId;
	}

private final void handleEvent21(int id) {
		final int origineId = GameData.currentId;
		GameData.currentId = id;
		{
			RouletteGame.current.requestScreen(RouletteGame.current.nextScreen + 1);
		}

		GameData.currentId = origineId;
	}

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
				events.insertElementAt(newEvent, i);
				return;
			}
		events.push(newEvent);
	}

	public void cancelEvents(int id) {
		for (int i = 0; i < events.size(); i++)
			if (((Placement)events.elementAt(i)).id == id) {
				events.removeElementAt(i);
				--i;
			}
	}

	public void clearEvents() {
		events.removeAllElements();
	}

	public long nextEventTime() {
		if (events.size() == 0) {
			return Long.MAX_VALUE;
		}
		else
			return ((Placement)events.peek()).time;
	}

	private Stack events = new Stack();

	private static Scheduler2 instance = null;
	private SpriteManager spriteManager;
	private RouletteGame game;
}

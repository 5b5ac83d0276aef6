/*
 * Sets up sprites for a timed scene through global state shared in GameData and the group tables
 * of SpriteManager. updateTimeSlot picks a branch by the value of GameData.registers[0]. For each
 * listed member of the matching group it creates tile or canvas sprites, positions them, runs
 * updateDayCycle for every listed group-10 member and schedules a timer on that member.
 * updateDayCycle and updateNightCycle each create canvas sprites for groups 29 and 20, spread
 * those groups apart, recolor them from intTables entries chosen by registers[0], set their motion
 * and schedule a timer on the sprite they were given. Every method uses locals as a stack for
 * currentSprite, spriteId, lastSprite and savedList, saving, switching and restoring them around
 * each nested step.
 */
package unnamed;

/**
 * The three update methods are static and reach the sprite manager through RouletteGame.instance.
 * The instance side only enforces that a single object exists and exposes it through getInstance.
 */
public final class TimeScheduler {

    /**
     * Updates the sprites for the current in-game time slot.
     */
    public static final void updateTimeSlot(final int id) {
        // Entry point for one time step. The sprite whose id is passed becomes current for the
        // whole call, and the branches below compare registers[0] with 2880, 5760, 8640 and 11520,
        // which are 1, 2, 3 and 4 times 2880.
        final SpriteManager spriteManager = RouletteGame.instance.spriteManager;
        // The caller's current sprite, sprite id and saved list are captured here and written back
        // at the end. Whatever the branches leave in these globals, the caller sees its own values
        // again on return.
        int oCurrentId = GameData.currentSprite;
        int oSpriteId = GameData.spriteId;
        IntList oSavedIds = GameData.savedList;
        // Because id is made current before any branch, each group-member iteration below starts
        // with currentSprite equal to id and puts it back at its end.
        GameData.currentSprite = id;

        // group 5 => group 26
        IntList ids;
        // Each branch is a separate if, not an else-if, and each one re-reads registers[0]. The
        // branches write only registers[3], so one call runs at most one branch, as long as
        // nothing called inside a branch changes registers[0].
        if (GameData.registers[0] == 2880) {
            // While group 5 is walked, its count in groupCounts is raised, and it is lowered
            // afterwards. The same raise, walk and lower pattern wraps every group walk in this
            // class.
            ids = SpriteManager.groups[5];
            SpriteManager.groupCounts[5]++;
            for (int i = 0; i < ids.size; i++) {
                // Entries equal to -1 are skipped, so ids.size counts slots, including slots
                // holding -1, and not only the ids that get processed.
                if (ids.data[i] == -1) {
                    continue;
                }
                // spriteId names the group-5 member for this iteration. The nested steps below
                // overwrite it and then put it back from their saved copies.
                GameData.spriteId = ids.data[i];

                // oCurrentId0 is the value restored at the end of the iteration. It equals id on
                // every pass, because each iteration restores it before the next one starts.
                int oCurrentId0 = GameData.currentSprite;
                GameData.currentSprite = GameData.spriteId;
                // Builds a tile sprite from shortTables[3] with the fixed arguments 26, 1, 388,
                // 598, at the manager's view coordinates from Scheduler. addSprite returns its id,
                // and the creation happens while the group-5 member is current.
                int aid = spriteManager.addSprite(Tile.create(GameData.shortTables[3], 26, 1, 388, 598, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = GameData.currentSprite;
                // Entering a child scope: the three globals are saved, the old current sprite
                // moves into lastSprite, and the new sprite becomes both currentSprite and
                // spriteId. The restore below must mirror this exactly, or later steps of the
                // iteration would act on the wrong sprite.
                int oParentId0 = GameData.lastSprite;
                int oSpriteId0 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid;
                GameData.spriteId = aid;

                int oSpriteId1 = GameData.spriteId;
                // Every listed member of group 26 is moved to the same fixed coordinates, not only
                // the sprite just added.
                IntList ids2 = SpriteManager.groups[26];
                SpriteManager.groupCounts[26]++;
                for (int i2 = 0; i2 < ids2.size; i2++) {
                    if (ids2.data[i2] == -1) {
                        continue;
                    }
                    GameData.spriteId = ids2.data[i2];

                    // currentEntity is looked up by id for each member, because setSpritePosition
                    // takes the entity object rather than the id.
                    GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                    SpriteOps.setSpritePosition(GameData.currentEntity, 264960, 601920);

                }
                // spriteId goes back to the new tile's id. Group 26's count is then lowered and
                // clamped, so this step never leaves it negative, even if it was already zero
                // before the walk.
                GameData.spriteId = oSpriteId1;
                SpriteManager.groupCounts[26]--;
                if (SpriteManager.groupCounts[26] < 0) {
                    SpriteManager.groupCounts[26] = 0;
                }

                // Leaving the child scope puts back the group-5 member as currentSprite, the
                // earlier lastSprite, and the member's id in spriteId.
                GameData.currentSprite = oCurrentId1;
                GameData.lastSprite = oParentId0;
                GameData.spriteId = oSpriteId0;


                // Adds a second tile sprite from shortTables[5] with arguments 17, 2, 233, 308.
                // Unlike the first, it is positioned directly through its own entity, without a
                // group walk.
                int aid2 = spriteManager.addSprite(Tile.create(GameData.shortTables[5], 17, 2, 233, 308, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId2 = GameData.currentSprite;
                int oParentId1 = GameData.lastSprite;
                int oSpriteId2 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid2;
                GameData.spriteId = aid2;
                // With aid2 current, its entity is fetched and placed before the scope is unwound.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.setSpritePosition(GameData.currentEntity, 129600, 794880);
                GameData.currentSprite = oCurrentId2;
                GameData.lastSprite = oParentId1;
                GameData.spriteId = oSpriteId2;
                // currentSprite is the group-5 member again here. The timer with first argument 0
                // and last argument 2000 is therefore attached to that member and its entity id,
                // not to either sprite just created.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.scheduleTimer(0, GameData.currentSprite, GameData.currentEntity.id, 2000);

                // Each listed group-10 member gets a full updateDayCycle, which saves and restores
                // currentSprite, spriteId and savedList itself. Only spriteId is saved here,
                // because the walk overwrites it.
                int oSpriteId3 = GameData.spriteId;
                {
                    IntList group10 = SpriteManager.groups[10];
                    SpriteManager.groupCounts[10]++;
                    for (int j = 0; j < group10.size; j++) {
                        if (group10.data[j] == -1) {
                            continue;
                        }
                        GameData.spriteId = group10.data[j];
                        TimeScheduler.updateDayCycle(GameData.spriteId);
                    }
                }
                // Group 10's count is lowered once per walk, matching its single raise above, then
                // clamped at zero.
                GameData.spriteId = oSpriteId3;
                SpriteManager.groupCounts[10]--;
                if (SpriteManager.groupCounts[10] < 0) {
                    SpriteManager.groupCounts[10] = 0;
                }


                // Restoring currentSprite to its value at the start of the iteration keeps the
                // next group-5 member from inheriting this member as context.
                GameData.currentSprite = oCurrentId0;
            }
            // Group 5's count is lowered only after all its members are processed. It stays raised
            // across every nested walk and updateDayCycle call above.
            SpriteManager.groupCounts[5]--;
            if (SpriteManager.groupCounts[5] < 0) {
                SpriteManager.groupCounts[5] = 0;
            }
        }

        // group 6 => group 27
        if (GameData.registers[0] == 5760) {
            // Group 6 branch: for each member, a tile sprite is placed, a canvas sprite for group
            // 27 is created and every group-27 member is placed. Then registers[3] is set, group
            // 10 is updated and a timer is set.
            ids = SpriteManager.groups[6];
            SpriteManager.groupCounts[6]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = ids.data[i];

                int oCurrentId0 = GameData.currentSprite;
                GameData.currentSprite = GameData.spriteId;
                // Tile from shortTables[7] with arguments 16, 1, 455, 670. addSprite runs while
                // the group-6 member is current.
                int aid = spriteManager.addSprite(Tile.create(GameData.shortTables[7], 16, 1, 455, 670, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = GameData.currentSprite;
                int oParentId0 = GameData.lastSprite;
                int oSpriteId0 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid;
                GameData.spriteId = aid;
                // The tile is positioned through its own entity while it is current. Its scope is
                // unwound before the canvas sprite is created.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.setSpritePosition(GameData.currentEntity, 72000, 527040);
                GameData.currentSprite = oCurrentId1;
                GameData.lastSprite = oParentId0;
                GameData.spriteId = oSpriteId0;

                // createCanvasSprite takes the group number 27 and the same view coordinates. Its
                // id becomes current below, but spriteId is not switched to it, unlike in the tile
                // scopes.
                final int aid2 = SpriteLoader.instance.createCanvasSprite(27, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);

                int oCurrentId2 = GameData.currentSprite;
                int oParentId1 = GameData.lastSprite;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid2;


                // spriteId is saved just around the group-27 walk, the only step in this scope
                // that overwrites it.
                int oSpriteId2 = GameData.spriteId;
                IntList ids2 = SpriteManager.groups[27];
                SpriteManager.groupCounts[27]++;
                // Every listed group-27 member, not only the new canvas, gets the same fixed
                // position.
                for (int i2 = 0; i2 < ids2.size; i2++) {
                    if (ids2.data[i2] == -1) {
                        continue;
                    }
                    GameData.spriteId = ids2.data[i2];

                    GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                    SpriteOps.setSpritePosition(GameData.currentEntity, 86400, 1958400);
                }
                GameData.spriteId = oSpriteId2;
                SpriteManager.groupCounts[27]--;
                if (SpriteManager.groupCounts[27] < 0) {
                    SpriteManager.groupCounts[27] = 0;
                }


                // registers[3] is written while the group-27 canvas is current. The group 6, 7 and
                // 13 branches all store 2880 here, and the group 5 branch does not write it.
                GameData.registers[3] = 2880;

                // Only currentSprite and lastSprite are restored, because they are the only
                // globals this scope changed outside the guarded walk.
                GameData.currentSprite = oCurrentId2;
                GameData.lastSprite = oParentId1;

                // The same group-10 pass as in the group-5 branch, run after registers[3] has been
                // set.
                int oSpriteId3 = GameData.spriteId;
                {
                    IntList group10 = SpriteManager.groups[10];
                    SpriteManager.groupCounts[10]++;
                    for (int j = 0; j < group10.size; j++) {
                        if (group10.data[j] == -1) {
                            continue;
                        }
                        GameData.spriteId = group10.data[j];
                        TimeScheduler.updateDayCycle(GameData.spriteId);
                    }
                }
                GameData.spriteId = oSpriteId3;
                SpriteManager.groupCounts[10]--;
                if (SpriteManager.groupCounts[10] < 0) {
                    SpriteManager.groupCounts[10] = 0;
                }

                // The timer with first argument 8 and last argument 50 goes to the group-6 member,
                // which is current again after the scopes above unwound.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.scheduleTimer(8, GameData.currentSprite, GameData.currentEntity.id, 50);

                // Returns to id before the next group-6 member is handled.
                GameData.currentSprite = oCurrentId0;
            }
            SpriteManager.groupCounts[6]--;
            if (SpriteManager.groupCounts[6] < 0) {
                SpriteManager.groupCounts[6] = 0;
            }
        }

        // group 7
        if (GameData.registers[0] == 8640) {
            // Group 7 branch: a tile sprite, a group-22 canvas sprite and a second tile sprite are
            // created in turn. Each one is made current only while it is positioned.
            ids = SpriteManager.groups[7];
            SpriteManager.groupCounts[7]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = ids.data[i];

                int oCurrentId0 = GameData.currentSprite;
                GameData.currentSprite = GameData.spriteId;
                // Tile from shortTables[10] with arguments 14, 1, 422, 708, later placed at (0,
                // 264960).
                int aid = spriteManager.addSprite(Tile.create(GameData.shortTables[10], 14, 1, 422, 708, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = GameData.currentSprite;
                int oParentId0 = GameData.lastSprite;
                int oSpriteId0 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid;
                GameData.spriteId = aid;
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.setSpritePosition(GameData.currentEntity, 0, 264960);
                GameData.currentSprite = oCurrentId1;
                GameData.lastSprite = oParentId0;
                GameData.spriteId = oSpriteId0;


                // Unlike the group-27 canvas, this group-22 canvas is positioned directly through
                // its own entity, without walking group 22. spriteId is left untouched in this
                // scope.
                final int aid2 = SpriteLoader.instance.createCanvasSprite(22, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);

                int oCurrentId2 = GameData.currentSprite;
                int oParentId1 = GameData.lastSprite;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid2;

                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.setSpritePosition(GameData.currentEntity, 57600, 144000);


                // Written while the group-22 canvas is current, as in the group-6 branch.
                GameData.registers[3] = 2880;

                GameData.currentSprite = oCurrentId2;
                GameData.lastSprite = oParentId1;


                // The second tile uses shortTables[13] with arguments 21, 12, 266, 413. It is
                // created after the canvas scope has unwound, so the group-7 member is current
                // during its creation.
                int aid3 = spriteManager.addSprite(Tile.create(GameData.shortTables[13], 21, 12, 266, 413, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId3 = GameData.currentSprite;
                int oParentId2 = GameData.lastSprite;
                int oSpriteId2 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid3;
                GameData.spriteId = aid3;
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.setSpritePosition(GameData.currentEntity, 334080, 1114560);
                GameData.currentSprite = oCurrentId3;
                GameData.lastSprite = oParentId2;
                GameData.spriteId = oSpriteId2;

                // The same group-10 pass as in the other branches. It runs after all three sprites
                // of this iteration exist.
                int oSpriteId3 = GameData.spriteId;
                {
                    IntList group10 = SpriteManager.groups[10];
                    SpriteManager.groupCounts[10]++;
                    for (int j = 0; j < group10.size; j++) {
                        if (group10.data[j] == -1) {
                            continue;
                        }
                        GameData.spriteId = group10.data[j];
                        TimeScheduler.updateDayCycle(GameData.spriteId);
                    }
                }
                GameData.spriteId = oSpriteId3;
                SpriteManager.groupCounts[10]--;
                if (SpriteManager.groupCounts[10] < 0) {
                    SpriteManager.groupCounts[10] = 0;
                }


                // Timer with first argument 15 and last argument 50 on the group-7 member.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.scheduleTimer(15, GameData.currentSprite, GameData.currentEntity.id, 50);

                GameData.currentSprite = oCurrentId0;
            }
            SpriteManager.groupCounts[7]--;
            if (SpriteManager.groupCounts[7] < 0) {
                SpriteManager.groupCounts[7] = 0;
            }
        }

        // group 13
        if (GameData.registers[0] == 11520) {
            // Group 13 branch: one tile sprite from shortTables[15], with arguments 24, 1, 480,
            // 800, is created and never positioned. Its scope holds only the registers[3] write.
            ids = SpriteManager.groups[13];
            SpriteManager.groupCounts[13]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = ids.data[i];


                int oCurrentId0 = GameData.currentSprite;
                GameData.currentSprite = GameData.spriteId;
                int aid = spriteManager.addSprite(Tile.create(GameData.shortTables[15], 24, 1, 480, 800, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId1 = GameData.currentSprite;
                int oParentId0 = GameData.lastSprite;
                int oSpriteId0 = GameData.spriteId;
                GameData.lastSprite = GameData.currentSprite;
                GameData.currentSprite = aid;
                GameData.spriteId = aid;

                GameData.registers[3] = 2880;

                GameData.currentSprite = oCurrentId1;
                GameData.lastSprite = oParentId0;
                GameData.spriteId = oSpriteId0;

                // The saved spriteId is taken after the tile scope restored it, so it is the
                // group-13 member's id.
                int oSpriteId1 = GameData.spriteId;
                {
                    IntList group10 = SpriteManager.groups[10];
                    SpriteManager.groupCounts[10]++;
                    for (int j = 0; j < group10.size; j++) {
                        if (group10.data[j] == -1) {
                            continue;
                        }
                        GameData.spriteId = group10.data[j];
                        TimeScheduler.updateDayCycle(GameData.spriteId);
                    }
                }
                GameData.spriteId = oSpriteId1;
                SpriteManager.groupCounts[10]--;
                if (SpriteManager.groupCounts[10] < 0) {
                    SpriteManager.groupCounts[10] = 0;
                }

                // Timer with first argument 19 and last argument 50 on the group-13 member.
                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.scheduleTimer(19, GameData.currentSprite, GameData.currentEntity.id, 50);


                GameData.currentSprite = oCurrentId0;
            }
            SpriteManager.groupCounts[13]--;
            if (SpriteManager.groupCounts[13] < 0) {
                SpriteManager.groupCounts[13] = 0;
            }
        }

        // Final restore of the caller's context. lastSprite needs no restore, since every nested
        // scope put it back, while currentEntity keeps whichever entity was fetched last.
        GameData.currentSprite = oCurrentId;
        GameData.spriteId = oSpriteId;
        GameData.savedList = oSavedIds;

    }

    /**
     * Called by updateTimeSlot for each listed group-10 member. Creates group-29 and group-20
     * canvas sprites, places the two groups at (-691200, 0) and (691200, 0), recolors them from
     * intTables entries chosen by registers[0], sets their motion and schedules a timer on the
     * sprite passed in.
     */
    public static final void updateDayCycle(final int id) {
        // The manager comes from the running game, not from the singleton's fields.
        final SpriteManager spriteManager = RouletteGame.instance.spriteManager;
        // The same save-and-restore of currentSprite, spriteId and savedList as in updateTimeSlot.
        // A group-10 walk that calls this sees its own spriteId again afterwards.
        int oCurrentId = GameData.currentSprite;
        int oSpriteId = GameData.spriteId;
        IntList oSavedIds = GameData.savedList;
        GameData.currentSprite = id;

        // group 29
        final int aid = SpriteLoader.instance.createCanvasSprite(29, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);
        // The group-29 canvas becomes current, and the sprite passed in moves into lastSprite for
        // the walk below.
        int oCurrentId0 = GameData.currentSprite;
        int oParentId0 = GameData.lastSprite;
        GameData.lastSprite = GameData.currentSprite;
        GameData.currentSprite = aid;


        IntList ids = SpriteManager.groups[29];
        SpriteManager.groupCounts[29]++;
        for (int i = 0; i < ids.size; i++) {
            if (ids.data[i] == -1) {
                continue;
            }
            // spriteId is not saved around this walk. It stays on the last processed member until
            // the method-level restore at the end.
            GameData.spriteId = ids.data[i];
            GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
            SpriteOps.setSpritePosition(GameData.currentEntity, -691200, 0);
        }
        SpriteManager.groupCounts[29]--;
        if (SpriteManager.groupCounts[29] < 0) {
            SpriteManager.groupCounts[29] = 0;
        }

        // Unwinds the canvas scope, so currentSprite is id again before the group-20 canvas is
        // created.
        GameData.currentSprite = oCurrentId0;
        GameData.lastSprite = oParentId0;


        // group 20
        final int aid2 = SpriteLoader.instance.createCanvasSprite(20, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);
        // The same pattern for a group-20 canvas. Its members go to the negated x of group 29, so
        // the two groups sit on opposite sides of the origin.
        int oCurrentId2 = GameData.currentSprite;
        int oParentId1 = GameData.lastSprite;
        GameData.lastSprite = GameData.currentSprite;
        GameData.currentSprite = aid2;

        IntList ids2 = SpriteManager.groups[20];
        SpriteManager.groupCounts[20]++;
        for (int i2 = 0; i2 < ids2.size; i2++) {
            if (ids2.data[i2] == -1) {
                continue;
            }
            GameData.spriteId = ids2.data[i2];
            GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
            SpriteOps.setSpritePosition(GameData.currentEntity, 691200, 0);
        }
        SpriteManager.groupCounts[20]--;
        if (SpriteManager.groupCounts[20] < 0) {
            SpriteManager.groupCounts[20] = 0;
        }

        GameData.currentSprite = oCurrentId2;
        GameData.lastSprite = oParentId1;


        // The branch chooses which four intTables entries color the groups: 10 to 13 when
        // registers[0] equals 288000000000000L, and 14 to 17 otherwise. In both cases
        // setColorArray is called on each listed member of groups 20 and 29, first with (0, 6) and
        // then with (0, 5).
        if (GameData.registers[0] == 288000000000000L) {
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    // The shape object is looked up afresh by id for each member, and the same
                    // shared table is passed to every member of the group.
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[10]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }

            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[11]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[12]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }

            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[13]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }

        } else {
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[14]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }
            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[15]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }


            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[16]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }
            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[17]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }


        }


        {
            // Motion is set after coloring. Group 29 gets a delta built from cosScaled and
            // sinScaled with 1440000 and 518400, and the sine term is negated before it is passed
            // as the second component.
            IntList group29 = SpriteManager.groups[29];
            SpriteManager.groupCounts[29]++;
            for (int i = 0; i < group29.size; i++) {
                if (group29.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = group29.data[i];
                GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                SpriteOps.setSpriteDelta(GameData.currentEntity, Geometry.cosScaled(1440000, 518400), - Geometry.sinScaled(1440000, 518400));
            }
        }
        SpriteManager.groupCounts[29]--;
        if (SpriteManager.groupCounts[29] < 0) {
            SpriteManager.groupCounts[29] = 0;
        }

        {
            // Group 20 uses the same first argument with angle argument 0. updateNightCycle swaps
            // the two angle arguments between the groups.
            IntList group20 = SpriteManager.groups[20];
            SpriteManager.groupCounts[20]++;
            for (int i = 0; i < group20.size; i++) {
                if (group20.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = group20.data[i];
                GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                SpriteOps.setSpriteDelta(GameData.currentEntity, Geometry.cosScaled(1440000, 0), - Geometry.sinScaled(1440000, 0));
            }
        }
        SpriteManager.groupCounts[20]--;
        if (SpriteManager.groupCounts[20] < 0) {
            SpriteManager.groupCounts[20] = 0;
        }


        // Both canvas scopes have unwound, so currentSprite is the id passed in. The timer with
        // first argument 16 and last argument 600 is attached to it.
        GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
        SpriteOps.scheduleTimer(16, GameData.currentSprite, GameData.currentEntity.id, 600);

        // Puts back the caller's globals. currentEntity still refers to the entity fetched for the
        // timer.
        GameData.currentSprite = oCurrentId;
        GameData.spriteId = oSpriteId;
        GameData.savedList = oSavedIds;
    }

    /**
     * Follows the same steps as updateDayCycle with different constants. Groups 29 and 20 go to
     * (-1382400, 0) and (1382400, 0), twice the distance used there. Colors come from intTables 2
     * to 5 when registers[0] equals 288000000000L and from 6 to 9 otherwise. The angle arguments
     * are swapped between the groups, and the timer's first argument is 17.
     */
    public static final void updateNightCycle(final int id) {
        final SpriteManager spriteManager = RouletteGame.instance.spriteManager;
        // The caller's currentSprite, spriteId and savedList are saved here and restored at the
        // end, as in the other two methods.
        int oCurrentId = GameData.currentSprite;
        int oSpriteId = GameData.spriteId;
        IntList oSavedIds = GameData.savedList;
        GameData.currentSprite = id;

        // group 29
        final int aid = SpriteLoader.instance.createCanvasSprite(29, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId0 = GameData.currentSprite;
        int oParentId0 = GameData.lastSprite;
        GameData.lastSprite = GameData.currentSprite;
        // The group-29 canvas is current during the walk, and the sprite passed in is held in
        // lastSprite.
        GameData.currentSprite = aid;
        IntList ids = SpriteManager.groups[29];
        SpriteManager.groupCounts[29]++;
        for (int i = 0; i < ids.size; i++) {
            if (ids.data[i] == -1) {
                continue;
            }
            GameData.spriteId = ids.data[i];
            GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
            SpriteOps.setSpritePosition(GameData.currentEntity, -1382400, 0);
        }
        SpriteManager.groupCounts[29]--;
        if (SpriteManager.groupCounts[29] < 0) {
            SpriteManager.groupCounts[29] = 0;
        }

        GameData.currentSprite = oCurrentId0;
        GameData.lastSprite = oParentId0;


        // group 20
        final int aid2 = SpriteLoader.instance.createCanvasSprite(20, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId2 = GameData.currentSprite;
        int oParentId1 = GameData.lastSprite;
        GameData.lastSprite = GameData.currentSprite;
        // The group-20 canvas is created after the group-29 scope unwound, so lastSprite is set to
        // id here too.
        GameData.currentSprite = aid2;
        IntList ids2 = SpriteManager.groups[20];
        SpriteManager.groupCounts[20]++;
        for (int i2 = 0; i2 < ids2.size; i2++) {
            if (ids2.data[i2] == -1) {
                continue;
            }
            GameData.spriteId = ids2.data[i2];
            GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
            SpriteOps.setSpritePosition(GameData.currentEntity, 1382400, 0);
        }
        SpriteManager.groupCounts[20]--;
        if (SpriteManager.groupCounts[20] < 0) {
            SpriteManager.groupCounts[20] = 0;
        }

        GameData.currentSprite = oCurrentId2;
        GameData.lastSprite = oParentId1;


        // This constant is 1000 times smaller than the one tested in updateDayCycle. A given
        // registers[0] value can select the first color set in at most one of the two methods.
        if (GameData.registers[0] == 288000000000L) {
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[2]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }

            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[3]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[4]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }

            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[5]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }

        } else {
            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[6]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }
            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 6, GameData.intTables[7]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }


            {
                IntList group20 = SpriteManager.groups[20];
                SpriteManager.groupCounts[20]++;
                for (int i = 0; i < group20.size; i++) {
                    if (group20.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group20.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[8]);
                }
            }
            SpriteManager.groupCounts[20]--;
            if (SpriteManager.groupCounts[20] < 0) {
                SpriteManager.groupCounts[20] = 0;
            }
            {
                IntList group29 = SpriteManager.groups[29];
                SpriteManager.groupCounts[29]++;
                for (int i = 0; i < group29.size; i++) {
                    if (group29.data[i] == -1) {
                        continue;
                    }
                    GameData.spriteId = group29.data[i];
                    spriteManager.getSpriteShapes(GameData.spriteId).setColorArray(0, 5, GameData.intTables[9]);
                }
            }
            SpriteManager.groupCounts[29]--;
            if (SpriteManager.groupCounts[29] < 0) {
                SpriteManager.groupCounts[29] = 0;
            }


        }


        {
            // Group 29 takes angle argument 0 here, and group 20 takes 518400 below, the reverse
            // of updateDayCycle.
            IntList group29 = SpriteManager.groups[29];
            SpriteManager.groupCounts[29]++;
            for (int i = 0; i < group29.size; i++) {
                if (group29.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = group29.data[i];
                GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                SpriteOps.setSpriteDelta(GameData.currentEntity, Geometry.cosScaled(1440000, 0), - Geometry.sinScaled(1440000, 0));
            }
        }
        SpriteManager.groupCounts[29]--;
        if (SpriteManager.groupCounts[29] < 0) {
            SpriteManager.groupCounts[29] = 0;
        }

        {
            IntList group20 = SpriteManager.groups[20];
            SpriteManager.groupCounts[20]++;
            for (int i = 0; i < group20.size; i++) {
                if (group20.data[i] == -1) {
                    continue;
                }
                GameData.spriteId = group20.data[i];
                GameData.currentEntity = spriteManager.getSprite(GameData.spriteId);
                SpriteOps.setSpriteDelta(GameData.currentEntity, Geometry.cosScaled(1440000, 518400), - Geometry.sinScaled(1440000, 518400));
            }
        }
        SpriteManager.groupCounts[20]--;
        if (SpriteManager.groupCounts[20] < 0) {
            SpriteManager.groupCounts[20] = 0;
        }


        // Timer with first argument 17 and last argument 600 on the sprite passed in, which is
        // current again after all scopes unwound.
        GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
        SpriteOps.scheduleTimer(17, GameData.currentSprite, GameData.currentEntity.id, 600);

        GameData.currentSprite = oCurrentId;
        GameData.spriteId = oSpriteId;
        GameData.savedList = oSavedIds;
    }

    /**
     * The fields are assigned before the singleton check. A second construction still fills its
     * own fields before throwing, and instance keeps pointing at the first object.
     */
    public TimeScheduler(RouletteGame game, SpriteManager spriteManager) {
        this.sprites = spriteManager;
        this.game = game;

        // Only the first constructor call succeeds. Each later call throws a RuntimeException.
        if (instance != null) {
            throw new RuntimeException("Only one instance is allowed");
        }
        instance = this;


    }

    /**
     * Returns null until the constructor has run once.
     */
    public static TimeScheduler getInstance() {
        return instance;
    }

    /**
     * Set by the first constructor call. Nothing in this class resets it.
     */
    private static TimeScheduler instance = null;

    /**
     * The constructor arguments, kept on the instance. The static update methods read
     * RouletteGame.instance.spriteManager instead.
     */
    private SpriteManager sprites;
    private RouletteGame game;
}

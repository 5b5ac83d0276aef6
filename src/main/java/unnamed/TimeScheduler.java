package unnamed;

public final class TimeScheduler {

    /**
     * Updates the sprites for the current in-game time slot.
     */
    public static final void updateTimeSlot(final int id) {
        final SpriteManager spriteManager = RouletteGame.state.sprites;
        int oCurrentId = Registers.currentId;
        int oSpriteId = Registers.spriteId;
        IntList oSavedIds = Registers.savedIds;
        Registers.currentId = id;

        // group 5 => group 26
        IntList ids;
        if (Registers.times[0] == 2880) {
            ids = SpriteManager.lists[5];
            SpriteManager.busy[5]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.items[i] == -1) {
                    continue;
                }
                Registers.spriteId = ids.items[i];

                int oCurrentId0 = Registers.currentId;
                Registers.currentId = Registers.spriteId;
                int aid = spriteManager.addSprite(Tile.create(Registers.shapes[3], 26, 1, 388, 598, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = Registers.currentId;
                int oParentId0 = Registers.parentId;
                int oSpriteId0 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid;
                Registers.spriteId = aid;

                int oSpriteId1 = Registers.spriteId;
                IntList ids2 = SpriteManager.lists[26];
                SpriteManager.busy[26]++;
                for (int i2 = 0; i2 < ids2.size; i2++) {
                    if (ids2.items[i2] == -1) {
                        continue;
                    }
                    Registers.spriteId = ids2.items[i2];

                    Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                    SpriteOps.setSpritePosition(Registers.sprite, 264960, 601920);

                }
                Registers.spriteId = oSpriteId1;
                SpriteManager.busy[26]--;
                if (SpriteManager.busy[26] < 0) {
                    SpriteManager.busy[26] = 0;
                }

                Registers.currentId = oCurrentId1;
                Registers.parentId = oParentId0;
                Registers.spriteId = oSpriteId0;


                int aid2 = spriteManager.addSprite(Tile.create(Registers.shapes[5], 17, 2, 233, 308, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId2 = Registers.currentId;
                int oParentId1 = Registers.parentId;
                int oSpriteId2 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid2;
                Registers.spriteId = aid2;
                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.setSpritePosition(Registers.sprite, 129600, 794880);
                Registers.currentId = oCurrentId2;
                Registers.parentId = oParentId1;
                Registers.spriteId = oSpriteId2;
                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.addClipRect(0, Registers.currentId, Registers.sprite.track, 2000);

                int oSpriteId3 = Registers.spriteId;
                {
                    IntList lbck0 = SpriteManager.lists[10];
                    SpriteManager.busy[10]++;
                    for (int i0 = 0; i0 < lbck0.size; i0++) {
                        if (lbck0.items[i0] == -1) {
                            continue;
                        }
                        Registers.spriteId = lbck0.items[i0];
                        TimeScheduler.updateDayCycle(Registers.spriteId);
                    }
                }
                Registers.spriteId = oSpriteId3;
                SpriteManager.busy[10]--;
                if (SpriteManager.busy[10] < 0) {
                    SpriteManager.busy[10] = 0;
                }


                Registers.currentId = oCurrentId0;
            }
            SpriteManager.busy[5]--;
            if (SpriteManager.busy[5] < 0) {
                SpriteManager.busy[5] = 0;
            }
        }

        // group 6 => group 27
        if (Registers.times[0] == 5760) {
            ids = SpriteManager.lists[6];
            SpriteManager.busy[6]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.items[i] == -1) {
                    continue;
                }
                Registers.spriteId = ids.items[i];

                int oCurrentId0 = Registers.currentId;
                Registers.currentId = Registers.spriteId;
                int aid = spriteManager.addSprite(Tile.create(Registers.shapes[7], 16, 1, 455, 670, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = Registers.currentId;
                int oParentId0 = Registers.parentId;
                int oSpriteId0 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid;
                Registers.spriteId = aid;
                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.setSpritePosition(Registers.sprite, 72000, 527040);
                Registers.currentId = oCurrentId1;
                Registers.parentId = oParentId0;
                Registers.spriteId = oSpriteId0;

                SpriteLoader loader = SpriteLoader.instance;
                final int aid2 = loader.createCanvasSprite(27, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);

                int oCurrentId2 = Registers.currentId;
                int oParentId1 = Registers.parentId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid2;


                int oSpriteId2 = Registers.spriteId;
                IntList ids2 = SpriteManager.lists[27];
                SpriteManager.busy[27]++;
                for (int i2 = 0; i2 < ids2.size; i2++) {
                    if (ids2.items[i2] == -1) {
                        continue;
                    }
                    Registers.spriteId = ids2.items[i2];

                    Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                    SpriteOps.setSpritePosition(Registers.sprite, 86400, 1958400);
                }
                Registers.spriteId = oSpriteId2;
                SpriteManager.busy[27]--;
                if (SpriteManager.busy[27] < 0) {
                    SpriteManager.busy[27] = 0;
                }


                Registers.times[3] = 2880;

                Registers.currentId = oCurrentId2;
                Registers.parentId = oParentId1;

                int oSpriteId3 = Registers.spriteId;
                {
                    IntList lbck0 = SpriteManager.lists[10];
                    SpriteManager.busy[10]++;
                    for (int i0 = 0; i0 < lbck0.size; i0++) {
                        if (lbck0.items[i0] == -1) {
                            continue;
                        }
                        Registers.spriteId = lbck0.items[i0];
                        TimeScheduler.updateDayCycle(Registers.spriteId);
                    }
                }
                Registers.spriteId = oSpriteId3;
                SpriteManager.busy[10]--;
                if (SpriteManager.busy[10] < 0) {
                    SpriteManager.busy[10] = 0;
                }

                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.addClipRect(8, Registers.currentId, Registers.sprite.track, 50);

                Registers.currentId = oCurrentId0;
            }
            SpriteManager.busy[6]--;
            if (SpriteManager.busy[6] < 0) {
                SpriteManager.busy[6] = 0;
            }
        }

        // group 7
        if (Registers.times[0] == 8640) {
            ids = SpriteManager.lists[7];
            SpriteManager.busy[7]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.items[i] == -1) {
                    continue;
                }
                Registers.spriteId = ids.items[i];

                int oCurrentId0 = Registers.currentId;
                Registers.currentId = Registers.spriteId;
                int aid = spriteManager.addSprite(Tile.create(Registers.shapes[10], 14, 1, 422, 708, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));

                int oCurrentId1 = Registers.currentId;
                int oParentId0 = Registers.parentId;
                int oSpriteId0 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid;
                Registers.spriteId = aid;
                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.setSpritePosition(Registers.sprite, 0, 264960);
                Registers.currentId = oCurrentId1;
                Registers.parentId = oParentId0;
                Registers.spriteId = oSpriteId0;


                SpriteLoader loader = SpriteLoader.instance;
                final int aid2 = loader.createCanvasSprite(22, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);

                int oCurrentId2 = Registers.currentId;
                int oParentId1 = Registers.parentId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid2;

                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.setSpritePosition(Registers.sprite, 57600, 144000);


                Registers.times[3] = 2880;

                Registers.currentId = oCurrentId2;
                Registers.parentId = oParentId1;


                int aid3 = spriteManager.addSprite(Tile.create(Registers.shapes[13], 21, 12, 266, 413, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId3 = Registers.currentId;
                int oParentId2 = Registers.parentId;
                int oSpriteId2 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid3;
                Registers.spriteId = aid3;
                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.setSpritePosition(Registers.sprite, 334080, 1114560);
                Registers.currentId = oCurrentId3;
                Registers.parentId = oParentId2;
                Registers.spriteId = oSpriteId2;

                int oSpriteId3 = Registers.spriteId;
                {
                    IntList lbck0 = SpriteManager.lists[10];
                    SpriteManager.busy[10]++;
                    for (int i0 = 0; i0 < lbck0.size; i0++) {
                        if (lbck0.items[i0] == -1) {
                            continue;
                        }
                        Registers.spriteId = lbck0.items[i0];
                        TimeScheduler.updateDayCycle(Registers.spriteId);
                    }
                }
                Registers.spriteId = oSpriteId3;
                SpriteManager.busy[10]--;
                if (SpriteManager.busy[10] < 0) {
                    SpriteManager.busy[10] = 0;
                }


                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.addClipRect(15, Registers.currentId, Registers.sprite.track, 50);

                Registers.currentId = oCurrentId0;
            }
            SpriteManager.busy[7]--;
            if (SpriteManager.busy[7] < 0) {
                SpriteManager.busy[7] = 0;
            }
        }

        // group 13
        if (Registers.times[0] == 11520) {
            ids = SpriteManager.lists[13];
            SpriteManager.busy[13]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.items[i] == -1) {
                    continue;
                }
                Registers.spriteId = ids.items[i];


                int oCurrentId0 = Registers.currentId;
                Registers.currentId = Registers.spriteId;
                int aid = spriteManager.addSprite(Tile.create(Registers.shapes[15], 24, 1, 480, 800, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, null, false));
                int oCurrentId1 = Registers.currentId;
                int oParentId0 = Registers.parentId;
                int oSpriteId0 = Registers.spriteId;
                Registers.parentId = Registers.currentId;
                Registers.currentId = aid;
                Registers.spriteId = aid;

                Registers.times[3] = 2880;

                Registers.currentId = oCurrentId1;
                Registers.parentId = oParentId0;
                Registers.spriteId = oSpriteId0;

                int oSpriteId1 = Registers.spriteId;
                {
                    IntList lbck0 = SpriteManager.lists[10];
                    SpriteManager.busy[10]++;
                    for (int i0 = 0; i0 < lbck0.size; i0++) {
                        if (lbck0.items[i0] == -1) {
                            continue;
                        }
                        Registers.spriteId = lbck0.items[i0];
                        TimeScheduler.updateDayCycle(Registers.spriteId);
                    }
                }
                Registers.spriteId = oSpriteId1;
                SpriteManager.busy[10]--;
                if (SpriteManager.busy[10] < 0) {
                    SpriteManager.busy[10] = 0;
                }

                Registers.sprite = spriteManager.getSprite(Registers.currentId);
                SpriteOps.addClipRect(19, Registers.currentId, Registers.sprite.track, 50);


                Registers.currentId = oCurrentId0;
            }
            SpriteManager.busy[13]--;
            if (SpriteManager.busy[13] < 0) {
                SpriteManager.busy[13] = 0;
            }
        }

        Registers.currentId = oCurrentId;
        Registers.spriteId = oSpriteId;
        Registers.savedIds = oSavedIds;

    }

    public static final void updateDayCycle(final int id) {
        final SpriteManager spriteManager = RouletteGame.state.sprites;
        int oCurrentId = Registers.currentId;
        int oSpriteId = Registers.spriteId;
        IntList oSavedIds = Registers.savedIds;
        Registers.currentId = id;

        // group 29
        SpriteLoader loader = SpriteLoader.instance;
        final int aid = loader.createCanvasSprite(29, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId0 = Registers.currentId;
        int oParentId0 = Registers.parentId;
        Registers.parentId = Registers.currentId;
        Registers.currentId = aid;


        IntList ids = SpriteManager.lists[29];
        SpriteManager.busy[29]++;
        for (int i = 0; i < ids.size; i++) {
            if (ids.items[i] == -1) {
                continue;
            }
            Registers.spriteId = ids.items[i];
            Registers.sprite = spriteManager.getSprite(Registers.spriteId);
            SpriteOps.setSpritePosition(Registers.sprite, -691200, 0);
        }
        SpriteManager.busy[29]--;
        if (SpriteManager.busy[29] < 0) {
            SpriteManager.busy[29] = 0;
        }

        Registers.currentId = oCurrentId0;
        Registers.parentId = oParentId0;


        // group 20
        SpriteLoader loader1 = SpriteLoader.instance;
        final int aid2 = loader1.createCanvasSprite(20, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId2 = Registers.currentId;
        int oParentId1 = Registers.parentId;
        Registers.parentId = Registers.currentId;
        Registers.currentId = aid2;

        IntList ids2 = SpriteManager.lists[20];
        SpriteManager.busy[20]++;
        for (int i2 = 0; i2 < ids2.size; i2++) {
            if (ids2.items[i2] == -1) {
                continue;
            }
            Registers.spriteId = ids2.items[i2];
            Registers.sprite = spriteManager.getSprite(Registers.spriteId);
            SpriteOps.setSpritePosition(Registers.sprite, 691200, 0);
        }
        SpriteManager.busy[20]--;
        if (SpriteManager.busy[20] < 0) {
            SpriteManager.busy[20] = 0;
        }

        Registers.currentId = oCurrentId2;
        Registers.parentId = oParentId1;


        if (Registers.times[0] == 288000000000000L) {
            {
                IntList lmov10 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[10]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }

            {
                IntList lmov10 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[11]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }
            {
                IntList lmov11 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[12]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }

            {
                IntList lmov11 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[13]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }

        } else {
            {
                IntList lmov10 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[14]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }
            {
                IntList lmov10 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[15]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }


            {
                IntList lmov11 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[16]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }
            {
                IntList lmov11 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[17]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }


        }


        {
            IntList lssc0 = SpriteManager.lists[29];
            SpriteManager.busy[29]++;
            for (int i0 = 0; i0 < lssc0.size; i0++) {
                if (lssc0.items[i0] == -1) {
                    continue;
                }
                Registers.spriteId = lssc0.items[i0];
                Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                SpriteOps.setSpriteScale(Registers.sprite, FixedMath.cosScaled(1440000, 518400), - FixedMath.sinScaled(1440000, 518400));
            }
        }
        SpriteManager.busy[29]--;
        if (SpriteManager.busy[29] < 0) {
            SpriteManager.busy[29] = 0;
        }

        {
            IntList lssc0 = SpriteManager.lists[20];
            SpriteManager.busy[20]++;
            for (int i0 = 0; i0 < lssc0.size; i0++) {
                if (lssc0.items[i0] == -1) {
                    continue;
                }
                Registers.spriteId = lssc0.items[i0];
                Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                SpriteOps.setSpriteScale(Registers.sprite, FixedMath.cosScaled(1440000, 0), - FixedMath.sinScaled(1440000, 0));
            }
        }
        SpriteManager.busy[20]--;
        if (SpriteManager.busy[20] < 0) {
            SpriteManager.busy[20] = 0;
        }


        Registers.sprite = spriteManager.getSprite(Registers.currentId);
        SpriteOps.addClipRect(16, Registers.currentId, Registers.sprite.track, 600);

        Registers.currentId = oCurrentId;
        Registers.spriteId = oSpriteId;
        Registers.savedIds = oSavedIds;
    }

    public static final void updateNightCycle(final int id) {
        final SpriteManager spriteManager = RouletteGame.state.sprites;
        int oCurrentId = Registers.currentId;
        int oSpriteId = Registers.spriteId;
        IntList oSavedIds = Registers.savedIds;
        Registers.currentId = id;

        // group 29
        SpriteLoader loader = SpriteLoader.instance;
        final int aid = loader.createCanvasSprite(29, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId0 = Registers.currentId;
        int oParentId0 = Registers.parentId;
        Registers.parentId = Registers.currentId;
        Registers.currentId = aid;
        IntList ids = SpriteManager.lists[29];
        SpriteManager.busy[29]++;
        for (int i = 0; i < ids.size; i++) {
            if (ids.items[i] == -1) {
                continue;
            }
            Registers.spriteId = ids.items[i];
            Registers.sprite = spriteManager.getSprite(Registers.spriteId);
            SpriteOps.setSpritePosition(Registers.sprite, -1382400, 0);
        }
        SpriteManager.busy[29]--;
        if (SpriteManager.busy[29] < 0) {
            SpriteManager.busy[29] = 0;
        }

        Registers.currentId = oCurrentId0;
        Registers.parentId = oParentId0;


        // group 20
        SpriteLoader loader1 = SpriteLoader.instance;
        final int aid2 = loader1.createCanvasSprite(20, Scheduler.getMaxCount(spriteManager), Scheduler.getCount(spriteManager), Integer.MAX_VALUE, false, true);
        int oCurrentId2 = Registers.currentId;
        int oParentId1 = Registers.parentId;
        Registers.parentId = Registers.currentId;
        Registers.currentId = aid2;
        IntList ids2 = SpriteManager.lists[20];
        SpriteManager.busy[20]++;
        for (int i2 = 0; i2 < ids2.size; i2++) {
            if (ids2.items[i2] == -1) {
                continue;
            }
            Registers.spriteId = ids2.items[i2];
            Registers.sprite = spriteManager.getSprite(Registers.spriteId);
            SpriteOps.setSpritePosition(Registers.sprite, 1382400, 0);
        }
        SpriteManager.busy[20]--;
        if (SpriteManager.busy[20] < 0) {
            SpriteManager.busy[20] = 0;
        }

        Registers.currentId = oCurrentId2;
        Registers.parentId = oParentId1;


        if (Registers.times[0] == 288000000000L) {
            {
                IntList lmov10 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[2]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }

            {
                IntList lmov10 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[3]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }
            {
                IntList lmov11 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[4]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }

            {
                IntList lmov11 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[5]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }

        } else {
            {
                IntList lmov10 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[6]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }
            {
                IntList lmov10 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i10 = 0; i10 < lmov10.size; i10++) {
                    if (lmov10.items[i10] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov10.items[i10];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 6, Registers.values[7]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }


            {
                IntList lmov11 = SpriteManager.lists[20];
                SpriteManager.busy[20]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[8]);
                }
            }
            SpriteManager.busy[20]--;
            if (SpriteManager.busy[20] < 0) {
                SpriteManager.busy[20] = 0;
            }
            {
                IntList lmov11 = SpriteManager.lists[29];
                SpriteManager.busy[29]++;
                for (int i11 = 0; i11 < lmov11.size; i11++) {
                    if (lmov11.items[i11] == -1) {
                        continue;
                    }
                    Registers.spriteId = lmov11.items[i11];
                    spriteManager.getSpriteTrack(Registers.spriteId).setParam(0, 5, Registers.values[9]);
                }
            }
            SpriteManager.busy[29]--;
            if (SpriteManager.busy[29] < 0) {
                SpriteManager.busy[29] = 0;
            }


        }


        {
            IntList lssc0 = SpriteManager.lists[29];
            SpriteManager.busy[29]++;
            for (int i0 = 0; i0 < lssc0.size; i0++) {
                if (lssc0.items[i0] == -1) {
                    continue;
                }
                Registers.spriteId = lssc0.items[i0];
                Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                SpriteOps.setSpriteScale(Registers.sprite, FixedMath.cosScaled(1440000, 0), - FixedMath.sinScaled(1440000, 0));
            }
        }
        SpriteManager.busy[29]--;
        if (SpriteManager.busy[29] < 0) {
            SpriteManager.busy[29] = 0;
        }

        {
            IntList lssc0 = SpriteManager.lists[20];
            SpriteManager.busy[20]++;
            for (int i0 = 0; i0 < lssc0.size; i0++) {
                if (lssc0.items[i0] == -1) {
                    continue;
                }
                Registers.spriteId = lssc0.items[i0];
                Registers.sprite = spriteManager.getSprite(Registers.spriteId);
                SpriteOps.setSpriteScale(Registers.sprite, FixedMath.cosScaled(1440000, 518400), - FixedMath.sinScaled(1440000, 518400));
            }
        }
        SpriteManager.busy[20]--;
        if (SpriteManager.busy[20] < 0) {
            SpriteManager.busy[20] = 0;
        }


        Registers.sprite = spriteManager.getSprite(Registers.currentId);
        SpriteOps.addClipRect(17, Registers.currentId, Registers.sprite.track, 600);

        Registers.currentId = oCurrentId;
        Registers.spriteId = oSpriteId;
        Registers.savedIds = oSavedIds;
    }

    public TimeScheduler(RouletteGame game, SpriteManager spriteManager) {
        this.sprites = spriteManager;
        this.game = game;

        if (instance != null) {
            throw new RuntimeException("Only one instance is allowed");
        }
        instance = this;


    }

    public static TimeScheduler getInstance() {
        return instance;
    }

    private static TimeScheduler instance = null;

    private SpriteManager sprites;
    private RouletteGame game;
}

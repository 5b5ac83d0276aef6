/*
 * Builds game scenes from the tables in GameData. parseSpriteCollection decodes a short array of
 * records into new sprites through three factory methods, each of which maps a numeric type to
 * fixed table entries and a fixed size and registers the result with the shared SpriteManager. For
 * every listed type, the factories and selectSprite save GameData cursor fields, change them while
 * working, and restore them before returning. startLevel, showBackground and showTitleScreen each
 * set world size, background colour and view origin, flush the screen after each step, and end
 * with markTime. The factories use the static spriteManager, which stays null until the
 * constructor runs.
 */
package unnamed;

import java.io.IOException;

public final class SpriteLoader {
    /**
     * Scratch value used only by startLevel, first as a created sprite id and then as the loop
     * counter over group 10, so its earlier value is lost.
     */
    private static int tempId = 0;
    /**
     * With savedLastSprite, holds the cursor pair while startLevel briefly makes its overlay
     * sprite current.
     */
    private static int savedCurrentSprite = 0;
    private static int savedLastSprite = 0;
    /**
     * Group 10's list, held while startLevel walks it.
     */
    private static IntList groupList = null;
    /**
     * Static, so each constructor call replaces the game and manager that every caller sees.
     */
    private static RouletteGame game = null;
    private static SpriteManager spriteManager = null; // the sprite manager instance

    /**
     * Set to the most recently constructed loader; startLevel calls createCanvasSprite through it.
     */
    public static SpriteLoader instance = null;

    public SpriteLoader(RouletteGame game, SpriteManager spriteManager) {
        this.game = game;
        this.spriteManager = spriteManager;

        instance = this;
    }

    /**
     * Points currentSprite at spriteIndex and then restores the earlier value, so currentSprite
     * ends up unchanged.
     */
    public static final void restoreDbAfter(short animId, int spriteIndex, Tile oldSprite) {
        int savedSprite = GameData.currentSprite;

        GameData.currentSprite = spriteIndex;



        GameData.currentSprite = savedSprite;
    }

    /**
     * Has the same parameter list as restoreDbAfter and does nothing.
     */
    public static final void noop(short animId, int spriteIndex, Tile oldSprite) {
    }

    /**
     * Looks up the sprite at spriteIndex and makes it currentEntity if any of its groups has bit 4
     * set in groupFlags. For example, with groups {3, 7} and groupFlags[7] = 4, currentEntity
     * becomes this tile; with no flagged group it keeps its earlier value. currentSprite, spriteId
     * and savedList are put back before returning, but the change to currentEntity stays.
     */
    public static final void selectSprite(int spriteIndex) {
        SpriteManager sm = RouletteGame.instance.spriteManager;
        int savedSprite = GameData.currentSprite;
        int savedSpriteId = GameData.spriteId;
        IntList savedList = GameData.savedList;

        GameData.currentSprite = spriteIndex;
        Tile entity = sm.getSprite(spriteIndex);

        // Every match stores the same tile, so the reverse walk gives the same result as a forward
        // one.
        for (int i = entity.groups.length - 1; i >= 0; i--) {
            short group = entity.groups[i];

            if ((SpriteManager.groupFlags[group] & 4) != 0) {
                // remember the entity when one of its groups carries flag 4
                GameData.currentEntity = entity;
            }
        }



        GameData.currentSprite = savedSprite;
        GameData.spriteId = savedSpriteId;
        GameData.savedList = savedList;
    }

    /**
     * Creates a group-only tile from a shortTables entry chosen by type and returns the new sprite
     * id. Types -2 and unknown types give -1. The table index is not a fixed offset from the type:
     * 4 to 7 use 25 to 28, while 8 uses 31, 9 uses 30, 12 uses 32 and 13 uses 29.
     */
    public static int createController(int type, boolean isAdding) {
        int savedSpriteId = GameData.spriteId;

        // Starts at -1 so that case -2, which adds nothing, returns -1.
        GameData.spriteId = -1;

        switch (type) {
            case -2: {
                break;
            }
            case 4: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[25]));

                break;
            }
            case 5: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[26]));

                break;
            }
            case 6: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[27]));

                break;
            }
            case 7: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[28]));

                break;
            }
            case 8: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[31]));
                break;
            }
            case 9: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[30]));
                break;
            }
            case 10: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[33]));

                break;
            }
            case 11: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[34]));

                break;
            }
            case 12: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[32]));
                break;
            }
            case 13: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.fromGroups(GameData.shortTables[29]));

                break;
            }
            default: {
                // Unknown types return -1 here without reaching the code below.
                System.out.println("Invalid controller type selected!");
                return -1;
            }
        }

        // The new id is read before spriteId is restored to the caller's value.
        int returnValue = GameData.spriteId;

        GameData.spriteId = savedSpriteId;

        return returnValue;
    }

    /**
     * Adds a tile built from a group table, a fixed width and height, the given position and
     * layer, and an intTables entry. When applyTileMap is set, it then applies a tables entry to
     * the sprite's shapes. Each type fixes all three indexes: type 20 uses shortTables[1],
     * intTables[1] and tables[9] at 480 by 800, while type 28 uses 39, 21 and 19 at 194 by 119.
     */
    public static int createCanvasSprite(int type, int x, int y, int layer, boolean solidToCamera, boolean applyTileMap) {
        int savedSpriteId = GameData.spriteId;

        GameData.spriteId = -1;

        switch (type) {
            case -2: {
                break;
            }
            case 20: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.createWithMap(GameData.shortTables[1], 480, 800, x, y, layer, GameData.intTables[1], solidToCamera));
                // getSpriteShapes looks up the id that addSprite has just stored, so this step
                // must follow the add.
                if (applyTileMap) {
                    SpriteShapes track = spriteManager.getSpriteShapes(GameData.spriteId);

                    track.applyModifications(GameData.tables[9]);
                }
                break;
            }
            case 28: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.createWithMap(GameData.shortTables[39], 194, 119, x, y, layer, GameData.intTables[21], solidToCamera));
                if (applyTileMap) {
                    SpriteShapes track = spriteManager.getSpriteShapes(GameData.spriteId);

                    track.applyModifications(GameData.tables[19]);
                }
                break;
            }
            case 22: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.createWithMap(GameData.shortTables[11], 270, 270, x, y, layer, GameData.intTables[19], solidToCamera));
                if (applyTileMap) {
                    SpriteShapes track = spriteManager.getSpriteShapes(GameData.spriteId);
                    track.applyModifications(GameData.tables[11]);
                }
                break;
            }
            case 27: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.createWithMap(GameData.shortTables[8], 250, 250, x, y, layer, GameData.intTables[18], solidToCamera));
                if (applyTileMap) {
                    SpriteShapes track = spriteManager.getSpriteShapes(GameData.spriteId);
                    track.applyModifications(GameData.tables[10]);
                }
                break;
            }
            case 29: {
                GameData.spriteId = spriteManager.addSprite(
                        Tile.createWithMap(GameData.shortTables[0], 480, 800, x, y, layer, GameData.intTables[0], solidToCamera));
                if (applyTileMap) {
                    SpriteShapes track = spriteManager.getSpriteShapes(GameData.spriteId);

                    track.applyModifications(GameData.tables[8]);
                }
                break;
            }
            default: {
                System.out.println("Invalid canvas-only sprite type selected!");
                return -1;
            }
        }

        int returnValue = GameData.spriteId;

        GameData.spriteId = savedSpriteId;

        return returnValue;
    }

    /**
     * Adds a tile built by Tile.create, which receives the sprite type itself, animationId, a
     * fixed width and height, the position and layer, and null in the map slot. Several types
     * share a size but not a table: 30, 31 and 32 are all 359 by 126 but use shortTables 20, 47
     * and 45.
     */
    public static int createAnimatableSprite(int spriteType, int x, int y, int layer, boolean solidToCamera, int animationId, boolean handicapsEnabled) {
        int savedSpriteId = GameData.spriteId;

        GameData.spriteId = -1;

        switch (spriteType) {
            // Creates nothing and leaves the result at -1.
            case -2: {
                break;
            }
            case 14: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[9], 14, animationId, 422, 708, x, y, layer, null, solidToCamera));

                break;
            }
            case 15: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[50], 15, animationId, 195, 222, x, y, layer, null, solidToCamera));

                break;
            }
            case 16: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[6], 16, animationId, 455, 670, x, y, layer, null, solidToCamera));

                break;
            }
            case 17: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[4], 17, animationId, 233, 308, x, y, layer, null, solidToCamera));
                break;
            }
            case 19: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[18], 19, animationId, 121, 196, x, y, layer, null, solidToCamera));

                break;
            }
            case 21: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[12], 21, animationId, 266, 413, x, y, layer, null, solidToCamera));

                break;
            }
            case 23: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[16], 23, animationId, 350, 333, x, y, layer, null, solidToCamera));
                break;
            }
            case 24: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[14], 24, animationId, 480, 800, x, y, layer, null, solidToCamera));

                break;
            }
            case 25: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[37], 25, animationId, 480, 800, x, y, layer, null, solidToCamera));
                break;
            }
            case 26: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[2], 26, animationId, 388, 598, x, y, layer, null, solidToCamera));

                break;
            }
            case 30: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[20], 30, animationId, 359, 126, x, y, layer, null, solidToCamera));

                break;
            }
            case 31: {

                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[47], 31, animationId, 359, 126, x, y, layer, null, solidToCamera));

                break;
            }
            case 32: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[45], 32, animationId, 359, 126, x, y, layer, null, solidToCamera));

                break;
            }
            case 33: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[22], 33, animationId, 480, 800, x, y, layer, null, solidToCamera));

                break;
            }
            case 34: {
                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[41], 34, animationId, 480, 800, x, y, layer, null, solidToCamera));

                break;
            }
            case 35: {

                GameData.spriteId = spriteManager.addSprite(Tile.create(GameData.shortTables[43], 35, animationId, 480, 800, x, y, layer, null, solidToCamera));

                break;
            }
            default: {
                System.out.println("Invalid animatable sprite type selected!");
                return -1;
            }
        }

        int returnValue = GameData.spriteId;

        GameData.spriteId = savedSpriteId;

        return returnValue;
    }

    /**
     * Decodes a collection in which data[0] is the record count and each record starts with an
     * opcode. Opcode 0 takes 3 shorts (opcode, type, flag), 2 takes 7 and 3 takes 8; position and
     * layer are multiplied by Units.UNIT_SCALE. Example: {2, 0, 4, 1, 3, 14, 10, 20, 0, 1, 5, 0}
     * calls createController(4, true) and moves to index 4, then createAnimatableSprite(14, 10
     * scaled, 20 scaled, 0, true, 5, false) and moves to index 12, which equals the length, giving
     * two ids.
     */
    public static int[] parseSpriteCollection(short[] data) {
        // Arrays shorter than 3 return an empty result without reading the count.
        if (data.length < 3) {
            return new int[0];
        }

        // The count must match the records. An extra record overruns indices and throws, and a
        // missing record leaves 0 in its slot. A truncated record reads past the end of data and
        // throws.
        int[] indices = new int[data[0]];
        int index = 1;
        int i = 0;

        while (index < data.length) {
            // Opcode 1 and any other unlisted value throw below.
            switch (data[index]) {
                case 0: { // creating a controller 
                    // A flag counts as true only when it equals exactly 1.
                    indices[i++] = createController(data[index + 1], (data[index + 2] == 1));
                    index += 3;
                    break;
                }
                case 2: { // creating canvas-only sprite
                    indices[i++] = createCanvasSprite(data[index + 1],
                            data[index + 2] * Units.UNIT_SCALE,
                            data[index + 3] * Units.UNIT_SCALE,
                            data[index + 4] * Units.UNIT_SCALE,
                            data[index + 5] == 1,
                            (data[index + 6] == 1));
                    index += 7;
                    break;
                }
                case 3: { // creating animatable sprite
                    indices[i++] = createAnimatableSprite(data[index + 1],
                            data[index + 2] * Units.UNIT_SCALE,
                            data[index + 3] * Units.UNIT_SCALE,
                            data[index + 4] * Units.UNIT_SCALE,
                            data[index + 5] == 1,
                            data[index + 6],
                            (data[index + 7] == 1));
                    index += 8;
                    break;
                }
                default: {
                    throw new RuntimeException("Error: Invalid sprite collection definition");
                }
            }
        }

        return indices;
    }

    /**
     * Sets up the level scene: signals frame 7 to the canvas if one exists, configures a 500 by
     * 800 world, preloads image tables 35 and 36, and creates the sprites described by
     * levelData[1]. Sprite 0 gets extra setup, sprites 1 to 9 are only passed through
     * selectSprite, and any later sprites get no per-sprite step.
     */
    public static final void startLevel() {
        RouletteGame game = RouletteGame.instance;
        SpriteManager spriteManager = game.spriteManager;

        if (game.canvas != null) {
            game.canvas.onFrame(7);
        }



        SpriteOps.setWorldSize(500, 800);
        flush();
        SpriteOps.setBackgroundColor(-16777216);
        flush();
        SpriteOps.setSpriteViewX(spriteManager, 0);
        flush();
        SpriteOps.setSpriteViewY(spriteManager, 0);
        flush();

        GameAssets.preloadImages(GameData.shortTables[35], false, false);
        flush();

        GameAssets.preloadImages(GameData.shortTables[36], false, false);
        flush();

        int[] indices = parseSpriteCollection(GameData.levelData[1]);

        for (int i = 0; i < indices.length; i++) {
            GameData.spriteId = indices[i];
            GameData.currentSprite = GameData.spriteId;

            switch (i) {
            }
        }

        // per-sprite setup
        for (int i = 0; i < indices.length; i++) {
            GameData.spriteId = indices[i];
            GameData.currentSprite = GameData.spriteId;

            switch (i) {
                case 0: {
                    selectSprite(GameData.spriteId);

                    // Adds a type 25 tile from shortTables[40] with animation 1, then a type 28
                    // canvas sprite with its map applied. Both are placed at the current view
                    // origin on layer Integer.MAX_VALUE, and tempId ends up holding the second id.
                    tempId = spriteManager.addSprite(
                            Tile.create(GameData.shortTables[40], 25, 1, 480, 800, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, null, false));
                    tempId = SpriteLoader.instance.createCanvasSprite(28, Scheduler.getViewX(spriteManager), Scheduler.getViewY(spriteManager), Integer.MAX_VALUE, false, true);

                    // Temporarily makes the new canvas sprite current, with lastSprite pointing at
                    // level sprite 0, so that the lookup and positioning below act on it. Both
                    // fields are put back afterwards.
                    savedCurrentSprite = GameData.currentSprite;

                    savedLastSprite = GameData.lastSprite;

                    GameData.lastSprite = GameData.currentSprite;
                    GameData.currentSprite = tempId;

                    GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);

                    // x is the screen width minus the sprite width minus 72000 and y is 115200.
                    // The arithmetic is done in long and then cast to int.
                    SpriteOps.setSpritePosition(GameData.currentEntity,
                            (int) ((long) Scheduler.getScreenWidth(RouletteGame.instance)
                                    - Scheduler.getWidth(spriteManager, GameData.currentSprite)
                                    - 72000), 115200);

                    GameData.registers[3] = 0xB40;

                    GameData.currentSprite = savedCurrentSprite;

                    GameData.lastSprite = savedLastSprite;

                    // groupCounts[10] is kept one higher while the group is walked, then lowered
                    // again and clamped so it never ends below zero.
                    groupList = SpriteManager.groups[10];
                    SpriteManager.groupCounts[10]++;

                    // process all sprites in group 10
                    for (tempId = 0; tempId < groupList.size; tempId++) {
                        // Slots holding -1 are skipped. For each other member, spriteId is set
                        // before updateDayCycle is called.
                        if (groupList.data[tempId] != -1) {
                            GameData.spriteId = groupList.data[tempId];

                            TimeScheduler.updateDayCycle(GameData.spriteId);
                        }
                    }

                    SpriteManager.groupCounts[10]--;

                    if (SpriteManager.groupCounts[10] < 0) {
                        SpriteManager.groupCounts[10] = 0;
                    }

                    GameData.registers[0] = 0xB40;

                    break;
                }

                case 1: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 2: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 3: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 4: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 5: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 6: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 7: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 8: {
                    selectSprite(GameData.spriteId);
                    break;
                }

                case 9: {
                    selectSprite(GameData.spriteId);
                    break;
                }
            }
        }



        // Final flush after all sprites are set up; markTime follows it.
        flush();

        game.markTime();
    }

    /**
     * Sets up the backdrop scene: signals frame 6, installs a tile map built from tables[17] as
     * the backdrop, then sets a 604 by 965 world, background colour -1 and view origin 0, 0.
     * Unlike the other scenes, it creates no sprites.
     */
    public static final void showBackground() {
        RouletteGame game = RouletteGame.instance;
        SpriteManager spriteManager = game.spriteManager;

        if (game.canvas != null) {
            game.canvas.onFrame(6);
        }

        try {
            spriteManager.setBackdrop(ArrayTileMap
                    .create((short) 1, 0, 0, 0, 0, 240, 320,
                            GameData.tables[17], true, false));
        } catch (IOException ex) {
            // An IOException from building the map is printed and rethrown as a RuntimeException,
            // so the scene setup stops here.
            ex.printStackTrace();

            throw new RuntimeException("Cannot load background");
        }

        flush();

        SpriteOps.setWorldSize(604, 965);
        flush();
        SpriteOps.setBackgroundColor(-1);
        flush();
        SpriteOps.setSpriteViewX(spriteManager, 0);
        flush();
        SpriteOps.setSpriteViewY(spriteManager, 0);
        flush();



        flush();

        game.markTime();
    }

    /**
     * Sets up the title scene: signals frame 7, sets a 500 by 800 world with background -1,
     * preloads image tables 23 and 24, and creates the sprites in levelData[0]. Only the first
     * sprite gets per-sprite setup.
     */
    public static final void showTitleScreen() {
        RouletteGame game = RouletteGame.instance;
        SpriteManager spriteManager = game.spriteManager;

        if (game.canvas != null) {
            game.canvas.onFrame(7);
        }

        SpriteOps.setWorldSize(500, 800);

        flush();

        SpriteOps.setBackgroundColor(-1);
        flush();
        SpriteOps.setSpriteViewX(spriteManager, 0);
        flush();
        SpriteOps.setSpriteViewY(spriteManager, 0);
        flush();

        GameAssets.preloadImages(GameData.shortTables[23], false, false);
        flush();

        GameAssets.preloadImages(GameData.shortTables[24], false, false);
        flush();

        int[] indices = parseSpriteCollection(GameData.levelData[0]);

        for (int i = 0; i < indices.length; i++) {
            GameData.spriteId = indices[i];
            GameData.currentSprite = GameData.spriteId;
        }

        for (int i = 0; i < indices.length; i++) {
            GameData.spriteId = indices[i];
            GameData.currentSprite = GameData.spriteId;

            if (i == 0) {
                selectSprite(GameData.spriteId);

                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                // currentEntity is fetched again before each of the two animation 0 starts.
                SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 0, true);

                GameData.currentEntity = spriteManager.getSprite(GameData.currentSprite);
                SpriteOps.playSpriteAnimation(spriteManager, GameData.currentEntity, 0, true);

                // Centres the sprite horizontally using the formula x = S*screenWidth/(2S) -
                // S*width/(2S), computed in long. For example, with screen width 480 and sprite
                // width 200, this gives 240 - 100 = 140, using integer division.
                SpriteOps.setSpriteX(GameData.currentEntity,
                        (int) (Units.UNIT_SCALE * (long) Scheduler.getScreenWidth
                                (RouletteGame.instance) / (Units.UNIT_SCALE * 2)
                                - Units.UNIT_SCALE * (long) Scheduler
                                .getWidth(spriteManager, GameData.currentSprite) / (Units.UNIT_SCALE * 2)));
            }
        }

        flush();

        game.markTime();
    }

    /**
     * Every scene step calls this after each change, so each change is pushed through
     * RouletteGame.instance.flushScreen.
     */
    private static void flush() {
        RouletteGame.instance.flushScreen();
    }
}

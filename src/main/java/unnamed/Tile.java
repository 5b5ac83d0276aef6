/*
 * Binds an array of group ids to an optional Actor together with its animation and collision
 * shapes. Tiles are built only through three static factories because the constructor is private.
 * create builds an animated actor, createWithMap builds an actor with no animation but with
 * required shapes, and fromGroups builds a tile with no actor. Every tile takes its id from the
 * shared counter Units.lastTileId.
 */
package unnamed;

public final class Tile implements Animatable {

    public AnimatedSprite animation;
    public Actor actor;
    public SpriteShapes shapes;
    public short[] groups;
    public int id;
    public boolean dirty;

    public static Tile create(short[] groups, int resourceIndex, int animationId,
            int width, int height, int x, int y,
            int layer, int[] shapeTypes, boolean solidToCamera) {
        Tile tile = new Tile();
        tile.groups = groups;
        // The tile itself is passed to its animation and shapes before the actor exists.
        AnimatedSprite animation = new AnimatedSprite(resourceIndex, animationId, tile);
        SpriteShapes shapes = null;
        if (shapeTypes != null) {
            shapes = new SpriteShapes(tile, shapeTypes);
        }
        // Width and height are scaled by Units.UNIT_SCALE here, while x and y go to onPositionSet
        // unscaled.
        tile.actor = new Actor(animation, width * Units.UNIT_SCALE, height * Units.UNIT_SCALE, shapes, solidToCamera);
        tile.shapes = shapes;
        tile.animation = animation;
        tile.actor.onPositionSet(x, y);
        tile.actor.setLayer(layer);
        tile.actor.setDeltaX(0);
        // Starts the tile at rest with zero delta on both axes.
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    public static Tile fromGroups(short[] groups) {
        Tile tile = new Tile();
        tile.animation = null;
        tile.shapes = null;
        tile.groups = groups;
        tile.actor = null;
        return tile;
    }

    public static Tile createWithMap(short[] groups,
            int width, int height, int x, int y,
            int layer, int[] shapeTypes, boolean solidToCamera) {
        Tile tile = new Tile();
        tile.groups = groups;
        SpriteShapes shapes = new SpriteShapes(tile, shapeTypes);
        tile.actor = new Actor(width * Units.UNIT_SCALE, height * Units.UNIT_SCALE, shapes, solidToCamera);
        tile.animation = null;
        tile.shapes = shapes;
        tile.actor.onPositionSet(x, y);
        tile.actor.setLayer(layer);
        tile.actor.setDeltaX(0);
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    private Tile() {
        this.dirty = false;
        // Increments the shared counter before reading it, so each new tile gets an id one higher
        // than the previous tile.
        this.id = ++Units.lastTileId;
    }

    /**
     * Scans the groups linearly and returns true on the first match.
     */
    public final boolean isInGroup(short group) {
        for (int i = 0; i < groups.length; ++i) {
            if (groups[i] == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tile without an actor ignores the time step.
     */
    public final void advance(long t) {
        if (this.actor != null) {
            this.actor.advance(t);
        }
    }
}

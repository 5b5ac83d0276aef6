package unnamed;

public final class Tile implements Animatable {

    public AnimatedSprite animation;
    public Actor actor;
    public SpriteShapes shapes;
    public short[] tiles;
    public int id;
    public boolean dirty;

    public static Tile create(short[] groups, int resourceIndex, int animationId,
            int width, int height, int x, int y,
            int altitude, int[] shapeTypes, boolean solidToCamera) {
        Tile tile = new Tile();
        tile.tiles = groups;
        AnimatedSprite animation = new AnimatedSprite(resourceIndex, animationId, tile);
        SpriteShapes shapes = null;
        if (shapeTypes != null) {
            shapes = new SpriteShapes(tile, shapeTypes);
        }
        tile.actor = new Actor(animation, width * Units.UNIT_SCALE, height * Units.UNIT_SCALE, shapes, solidToCamera);
        tile.shapes = shapes;
        tile.animation = animation;
        tile.actor.onPositionSet(x, y);
        tile.actor.setAltitude(altitude);
        tile.actor.setDeltaX(0);
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    public static Tile fromTiles(short[] groups) {
        Tile tile = new Tile();
        tile.animation = null;
        tile.shapes = null;
        tile.tiles = groups;
        tile.actor = null;
        return tile;
    }

    public static Tile createWithMap(short[] groups,
            int width, int height, int x, int y,
            int altitude, int[] shapeTypes, boolean solidToCamera) {
        Tile tile = new Tile();
        tile.tiles = groups;
        SpriteShapes shapes = new SpriteShapes(tile, shapeTypes);
        tile.actor = new Actor(width * Units.UNIT_SCALE, height * Units.UNIT_SCALE, shapes, solidToCamera);
        tile.animation = null;
        tile.shapes = shapes;
        tile.actor.onPositionSet(x, y);
        tile.actor.setAltitude(altitude);
        tile.actor.setDeltaX(0);
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    private Tile() {
        this.dirty = false;
        this.id = ++Units.tick;
    }

    public final boolean containsTile(short group) {
        for (int i = 0; i < tiles.length; ++i) {
            if (tiles[i] == group) {
                return true;
            }
        }
        return false;
    }

    public final void advance(long t) {
        if (this.actor != null) {
            this.actor.advance(t);
        }
    }
}

package unnamed;

public final class Tile implements Animatable {

    public AnimatedSprite animation;
    public Actor actor;
    public SpriteShapes shapes;
    public short[] tiles;
    public int id;
    public boolean dirty;

    public static Tile create(short[] tiles, int tileAnimationId, int type,
            int x0, int y0, int sx, int sy,
            int opacity, int[] intTileData, boolean shadows) {
        Tile tile = new Tile();
        tile.tiles = tiles;
        AnimatedSprite animation = new AnimatedSprite(tileAnimationId, type, tile);
        SpriteShapes shapes = null;
        if (intTileData != null) {
            shapes = new SpriteShapes(tile, intTileData);
        }
        tile.actor = new Actor(animation, x0 * 2880, y0 * 2880, shapes, shadows);
        tile.shapes = shapes;
        tile.animation = animation;
        tile.actor.onPositionSet(sx, sy);
        tile.actor.setAltitude(opacity);
        tile.actor.setDeltaX(0);
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    public static Tile fromTiles(short[] tiles) {
        Tile tile = new Tile();
        tile.animation = null;
        tile.shapes = null;
        tile.tiles = tiles;
        tile.actor = null;
        return tile;
    }

    public static Tile createWithMap(short[] tiles,
            int x0, int y0, int sx, int sy,
            int opacity, int[] intTileData, boolean shadows) {
        Tile tile = new Tile();
        tile.tiles = tiles;
        SpriteShapes shapes = new SpriteShapes(tile, intTileData);
        tile.actor = new Actor(x0 * 2880, y0 * 2880, shapes, shadows);
        tile.animation = null;
        tile.shapes = shapes;
        tile.actor.onPositionSet(sx, sy);
        tile.actor.setAltitude(opacity);
        tile.actor.setDeltaX(0);
        tile.actor.setDeltaYOnly(0);
        return tile;
    }

    private Tile() {
        this.dirty = false;
        this.id = ++Units.tick;
    }

    public final boolean containsTile(short tile) {
        for (int i = 0; i < tiles.length; ++i) {
            if (tiles[i] == tile) {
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

/*
 * Wraps a MIDP TiledLayer grid and forwards cell edits, movement and painting to it. Its tile
 * image is loaded through GameAssets under an id taken from a GameData table, and releaseImage
 * returns that image under the same id.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class TileLayer {

    public TileLayer(int columns, int rows, short imageIndex, int tileWidth, int tileHeight) {
        this.columns = columns;
        this.rows = rows;
        this.pixelWidth = columns * tileWidth;
        this.pixelHeight = rows * tileHeight;
        // Field initializers run before the constructor body, so imageIds is already filled here;
        // the looked-up id is narrowed to short.
        this.imageId = (short) imageIds[imageIndex];

        Image img = GameAssets.loadImage(imageId, "images", true);
        tiledLayer = new TiledLayer(columns, rows, img, tileWidth, tileHeight);
        // The count comes from the image's pixel area divided by one tile's area, e.g. a 64x32
        // image with 16x16 tiles gives 2048/256 = 8.
        tileCount = img.getWidth() * img.getHeight() / (tileWidth * tileHeight);
    }

    public int getCell(int x, int y) {
        return tiledLayer.getCell(x, y);
    }

    public void setCell(int x, int y, int value) {
        tiledLayer.setCell(x, y, value);
    }

    public void move(int dx, int dy) {
        tiledLayer.move(dx, dy);
    }

    public void setPosition(int x, int y) {
        tiledLayer.setPosition(x, y);
    }

    public void paint(GraphicsWrapper gw) {
        tiledLayer.paint(gw.graphics);
    }

    public void releaseImage() {
        GameAssets.releaseImage(imageId);
    }

    public int getTileCount() {
        return tileCount;
    }

    // ---- Fields ----

    TiledLayer tiledLayer;

    short imageId;
    int tileCount;
    int columns;
    int rows;
    private int pixelWidth;
    private int pixelHeight;

    // Maps logical image indices to actual image IDs
    int[] imageIds = GameData.intTables[20];
}

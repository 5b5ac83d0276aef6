/*
 * Serves tile values from a fixed [column][row] array, repeating it in both directions so any map
 * cell coordinate, negative ones included, lands inside the array. create checks that every column
 * has the same length before building. The constructor makes the base view two cells larger than
 * the array each way and fills it through setViewPosition, which reads each view cell back through
 * getSourceCell.
 */
package unnamed;

import java.io.IOException;

/**
 * Simple rectangular tile map backed by a 2D int array, repeated in both directions.
 */
public final class ArrayTileMap extends TileMapBase {

    /**
     * Creates an array-based tile map.
     *
     * @param cells  2D tile array indexed as [column][row]
     */
    public static ArrayTileMap create(short imageIndex, int posX, int posY,
                                      int scrollX, int scrollY,
                                      int tileWidth, int tileHeight,
                                      int[][] cells, boolean anchored, boolean looping) throws IOException {
        if (!isRectangular(cells))
            throw new IllegalArgumentException();

        return new ArrayTileMap(imageIndex, posX, posY, scrollX, scrollY, tileWidth, tileHeight, cells, anchored, looping);
    }

    private static boolean isRectangular(int[][] cells) {
        // An outer array of length zero throws ArrayIndexOutOfBoundsException here.
        int height = cells[0].length;
        for (int i = 1; i < cells.length; i++) {
            if (height != cells[i].length)
                return false;
        }
        return true;
    }

    protected ArrayTileMap(short imageIndex, int posX, int posY,
                           int scrollX, int scrollY,
                           int tileWidth, int tileHeight,
                           int[][] cells, boolean anchored, boolean looping) {
        super(cells.length + 2, cells[0].length + 2, imageIndex,
              posX, posY, scrollX, scrollY, tileWidth, tileHeight, anchored, looping);
        // Must be set before setViewPosition, because filling the view reads this array.
        this.cells = cells;
        setViewPosition(getX(), getY());
    }

    public void onViewMoved(int dCol, int dRow) {
        // No extra adjustment needed for array-based maps
    }

    public int getSourceCell(int x, int y) {
        int absC;
        int absR;
        if (x >= 0)
            absC = x % cells.length;
        else {
            int k = -x % cells.length;
            // Example with length 5 and x = -7: k = 2, absC = 3; the outer modulo turns x = -5 (k
            // = 0) into 0 rather than 5.
            absC = (cells.length - k) % cells.length;
        }
        if (y >= 0)
            absR = y % cells[0].length;
        else {
            int k = -y % cells[0].length;
            absR = (cells[0].length - k) % cells[0].length;
        }
        return cells[absC][absR];
    }

    // ---- Fields ----

    private int[][] cells;
}

package unnamed;

/**
 * Base for tile maps drawn through a TileLayer.
 *
 * The layer holds a window of cells that is refilled from getSourceCell as the view scrolls.
 * In anchored mode the view follows only the map's own position; otherwise the sprite
 * manager's offset is added to it.
 */
public abstract class TileMapBase extends Body implements Animatable {

    // ---- Construction ----

    protected TileMapBase(int columns, int rows, short imageIndex,
                          int posX, int posY,
                          int scrollX, int scrollY,
                          int tileWidth, int tileHeight,
                          boolean anchored, boolean looping) {
        super(false);
        this.imageIndex = imageIndex;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.rows = rows;
        this.columns = columns;
        this.positionX = posX;
        this.positionY = posY;
        this.layer = new TileLayer(columns, rows, imageIndex, tileWidth, tileHeight);

        pixelWidth = columns * tileWidth;
        pixelHeight = rows * tileHeight;

        // Convert the pixel size to position units
        setWorldSize(columns * tileWidth * GameLoop.SCREEN_WIDTH_UNITS / GameLoop.LOGICAL_WIDTH,
                rows * tileHeight * GameLoop.SCREEN_HEIGHT_UNITS / GameLoop.LOGICAL_HEIGHT);

        setDeltaX(-scrollX);
        setDeltaYOnly(-scrollY);

        // Pre-compute tile dimensions in position units
        setCellWidth(getTileWidth() * GameLoop.SCREEN_WIDTH_UNITS / GameLoop.LOGICAL_WIDTH);
        setCellHeight(getTileHeight() * GameLoop.SCREEN_HEIGHT_UNITS / GameLoop.LOGICAL_HEIGHT);

        this.anchored = anchored;
        // The position starts one cell up and left of posX, posY, which matches the border cells
        // and originX, originY.
        setX(-getCellWidth() + posX);
        setY(-getCellHeight() + posY);
        recalculate();

        // The layer sits one tile up and left so the border cells start outside the view. The
        // fraction within a cell is subtracted from this.
        originX = -getTileWidth();
        originY = -getTileHeight();
        this.looping = looping;
    }

    // ---- Scrolling ----

    /**
     * Updates the view from the current position (plus the sprite manager offset when not anchored).
     * Adjusts tile layer position and shifts the view
     * when moving across a tile boundary.
     */
    public final void onOffsetChanged(int offsetX, int offsetY) {
        // The old view cell uses the previous offset, so it must be computed before lastOffsetX
        // and lastOffsetY are replaced below.
        int viewCellX = (getX() + lastOffsetX) / getCellWidth();
        int viewCellY = (getY() + lastOffsetY) / getCellHeight();

        int newX;
        int newY;

        if (anchored) {
            newX = getX();
            newY = getY();
        } else {
            lastOffsetX = SpriteManager.viewX;
            lastOffsetY = SpriteManager.viewY;
            newX = SpriteManager.viewX + getX();
            newY = SpriteManager.viewY + getY();
        }

        // This is the number of whole cells crossed. With cell width 10, moving from 25 to 47
        // gives 4 - 2 = 2.
        int deltaCellX = newX / getCellWidth() - viewCellX;
        int deltaCellY = newY / getCellHeight() - viewCellY;

        // Only the remainder inside a cell moves the layer. Whole cells are handled by shifting
        // cell contents.
        onPositionSet(newX % getCellWidth(), newY % getCellHeight());

        if (deltaCellX != 0 || deltaCellY != 0) {
            shiftView(deltaCellX, deltaCellY);
        }
    }

    /**
     * Sets the tile layer position, converting the remainder within a cell to pixels.
     */
    public final void onPositionSet(int fracX, int fracY) {
        // The long literals keep the products from overflowing int before the division.
        setLayerPosition(
            originX - Units.roundToUnits(fracX * 240L * Units.UNIT_SCALE / GameLoop.SCREEN_WIDTH_UNITS),
            originY - Units.roundToUnits(fracY * 320L * Units.UNIT_SCALE / GameLoop.SCREEN_HEIGHT_UNITS)
        );
    }

    // ---- Public / protected methods ----

    /**
     * Sets the view from the given position and refills all cells.
     */
    public void setViewPosition(int x, int y) {
        int viewX = x;
        int viewY = y;
        if (!anchored) {
            viewX += SpriteManager.viewX;
            viewY += SpriteManager.viewY;
            // The offset is recorded so the next onOffsetChanged measures movement from the offset
            // used here.
            lastOffsetX = SpriteManager.viewX;
            lastOffsetY = SpriteManager.viewY;
        }
        this.viewCol = viewX / getCellWidth();
        this.viewRow = viewY / getCellHeight();
        onPositionSet(viewX % getCellWidth(), viewY % getCellHeight());
        // Every cell is refilled through getSourceCell, so any subclass state it reads must be
        // ready before this call.
        refreshCells();
    }

    /**
     * Shifts the view by the given number of cells, moving the existing cells
     * and then refilling the uncovered edges.
     */
    public void shiftView(int dCol, int dRow) {
        viewCol += dCol;
        viewRow += dRow;

        // The copy order makes sure each source cell is read before it is overwritten. A positive
        // shift reads higher indices and walks forward, and a negative shift reads lower indices
        // and walks backward. When a shift covers the whole view, these loops do nothing and
        // refillEdges refills every cell.
        if (dCol >= 0 && dRow >= 0) {
            // Copy down-right
            for (int y = 0; y < getRows() - dRow; y++) {
                for (int x = 0; x < getColumns() - dCol; x++) {
                    setCell(x, y, getCell(x + dCol, y + dRow));
                }
            }
        } else if (dCol >= 0 && dRow < 0) {
            // Copy up-right
            for (int y = getRows() - 1; y >= -dRow; y--) {
                for (int x = 0; x < getColumns() - dCol; x++) {
                    setCell(x, y, getCell(x + dCol, y + dRow));
                }
            }
        } else if (dCol < 0 && dRow >= 0) {
            // Copy down-left
            for (int y = 0; y < getRows() - dRow; y++) {
                for (int x = getColumns() - 1; x >= -dCol; x--) {
                    setCell(x, y, getCell(x + dCol, y + dRow));
                }
            }
        } else {
            // Copy up-left
            for (int y = getRows() - 1; y >= -dRow; y--) {
                for (int x = getColumns() - 1; x >= -dCol; x--) {
                    setCell(x, y, getCell(x + dCol, y + dRow));
                }
            }
        }
        refillEdges(dCol, dRow);
    }

    /**
     * Refills the edge cells uncovered by a shift from the source map.
     * The subclass is told the shift first through onViewMoved.
     */
    public void refillEdges(int dCol, int dRow) {
        // Shifts larger than the view are clamped. A 50-column jump in a 12-column view refills
        // the 12 columns once instead of indexing outside the layer.
        dCol = Math.max(-getColumns(), Math.min(dCol, getColumns()));
        dRow = Math.max(-getRows(), Math.min(dRow, getRows()));

        // onViewMoved receives the clamped shift and runs before any edge cell is refilled.
        onViewMoved(dCol, dRow);

        int x;
        int y;

        if (dCol > 0) {
            // Scrolled right: fill right edge
            for (y = 0; y < getRows(); y++) {
                for (x = getColumns() - 1; x > getColumns() - 1 - dCol; x--) {
                    // Map coordinates passed to getSourceCell can be negative or beyond the map,
                    // and the subclass decides which tile they show.
                    setCell(x, y, getSourceCell(viewCol + x, viewRow + y));
                }
            }
        } else if (dCol < 0) {
            // Scrolled left: fill left edge
            for (y = 0; y < getRows(); y++) {
                for (x = 0; x < -dCol; x++) {
                    setCell(x, y, getSourceCell(viewCol + x, viewRow + y));
                }
            }
        }

        if (dRow > 0) {
            // Scrolled down: fill bottom edge
            for (x = 0; x < getColumns(); x++) {
                for (y = getRows() - 1; y > getRows() - 1 - dRow; y--) {
                    // When both directions change, corner cells are written by both the column
                    // pass and the row pass.
                    setCell(x, y, getSourceCell(viewCol + x, viewRow + y));
                }
            }
        } else if (dRow < 0) {
            // Scrolled up: fill top edge
            for (x = 0; x < getColumns(); x++) {
                for (y = 0; y < -dRow; y++) {
                    setCell(x, y, getSourceCell(viewCol + x, viewRow + y));
                }
            }
        }
    }

    /**
     * Called with the cell shift (wrapped to the view size) before the uncovered edges are refilled.
     */
    public abstract void onViewMoved(int dCol, int dRow);

    /**
     * Returns the tile for the given map cell.
     */
    public abstract int getSourceCell(int x, int y);

    /**
     * Refills the entire view from source cells.
     */
    protected void refreshCells() {
        int y;
        int x;
        for (y = 0; y < getRows(); y++) {
            for (x = 0; x < getColumns(); x++) {
                setCell(x, y, getSourceCell(viewCol + x, viewRow + y));
            }
        }
    }

    // ---- Accessors ----

    private void setCellWidth(int value) {
        cellWidth = value;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    private void setCellHeight(int value) {
        cellHeight = value;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getCell(int x, int y) {
        return layer.getCell(x, y);
    }

    public void setCell(int x, int y, int value) {
        layer.setCell(x, y, value);
    }

    protected void setLayerPosition(int x, int y) {
        positionX = x;
        positionY = y;
        layer.setPosition(x, y);
    }

    public int getScreenX() {
        return positionX;
    }

    public int getScreenY() {
        return positionY;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isLooping() {
        return looping;
    }

    public TileLayer getTileLayer() {
        return layer;
    }

    /**
     * Releases resources associated with the tile layer (e.g. the image).
     */
    public void releaseLayer() {
        layer.releaseImage();
    }

    // ---- Fields ----

    // Map cell shown in the view's top-left cell.
    protected int viewCol = -1;
    protected int viewRow = -1;

    // When set, the view ignores the sprite manager's offset.
    private boolean anchored;

    // Base layer position in pixels, one tile up and left.
    private int originX;
    private int originY;

    private boolean looping;

    // Sprite manager offsets last applied to the view.
    private int lastOffsetX = 0;
    private int lastOffsetY = 0;

    // Pixel dimensions of the entire map.
    private int pixelWidth;
    private int pixelHeight;

    // Tile dimensions in raw pixels.
    private int tileWidth;
    private int tileHeight;

    private int columns;
    private int rows;

    // Position of the map in integer pixel coordinates.
    private int positionX;
    private int positionY;

    // Tile dimensions in position units.
    private int cellWidth;
    private int cellHeight;
    protected TileLayer layer;
    private int imageIndex;
}

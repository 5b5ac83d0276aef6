/*
 * Holds a list of vector shapes (ellipses, rectangles, rounded rectangles, line paths and boxed
 * text) tied to a Tile, and paints them inside the screen box of that tile's actor. Each shape is
 * an int row: slot 0 is the type, slots 1 to 4 are x, y, width and height in world units, slot 5
 * picks a border color row and slot 6 a fill color row or a path row, with type-specific slots
 * after that. Colors, fonts, strings and point lists live in side tables that those slots index.
 * paint converts world units to screen units, adds the actor's screen position and the
 * RouletteGame offset, clips to the actor and draws each row by type. The setters and
 * applyModifications edit rows and tables, while setRotation and updateValue take an unrotated
 * snapshot on first use and rebuild mirrored or turned geometry from it around half the actor's
 * world size.
 */
package unnamed;

public final class SpriteShapes{

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void init(){
    }

    /**
     * Builds one row per entry of shapeTypes, in the same order, so the shape index taken by every
     * setter is a position in this array. Example: types {RECT, PATH, TEXT} give border rows 0, 1
     * and 2, fill rows 0 and 1 for the rect and the text, path row 0, and font and text row 0.
     */
    public SpriteShapes(Tile linkedEntity, int[] shapeTypes){
        int pathCount = 0;
        int fillCount = 0;
        int fontCount = 0;
        this.entity = linkedEntity;
        this.shapes = new int[shapeTypes.length][];
        for(int i = 0; i < shapeTypes.length; i++){
            int type = shapeTypes[i];
            switch(type){
                case TYPE_ARC:
                    shapes[i] = new int[7];
                    break;
                case TYPE_RECT:
                    shapes[i] = new int[7];
                    break;
                case TYPE_ROUND_RECT:
                    shapes[i] = new int[8];
                    break;
                case TYPE_PATH:
                    shapes[i] = new int[7];
                    break;
                case TYPE_TEXT:
                    shapes[i] = new int[11];
                    break;
            }
            // A type outside the five cases leaves shapes[i] null, so this line throws
            // NullPointerException.
            shapes[i][0] = type;
            // Every shape owns border row i, so borderColors ends up with exactly one row per
            // shape.
            shapes[i][BORDER_INDEX] = i;
            // paths keep their own index in slot 6, every other shape a fill color index
            if(type != TYPE_PATH){
                shapes[i][FILL_INDEX] = fillCount;
                fillCount++;
            }
            else{
                shapes[i][PATH_INDEX] = pathCount;
                pathCount++;
            }
            // Text shapes have also taken a fill row in the branch above, which paintRect uses for
            // the box behind the text.
            if(type == TYPE_TEXT){
                shapes[i][FONT_INDEX] = fontCount;
                shapes[i][TEXT_INDEX] = fontCount;
                fontCount++;
            }
        }
        // Color rows start as zeros, which is not the 0xffffffff skip value, so an unset color is
        // drawn with components 0, 0, 0. Fonts, texts and paths start null; paintText dereferences
        // the font and paintPath reads the length of the point array.
        this.borderColors = new int[this.shapes.length][3];
        this.fillColors = new int[fillCount][3];
        this.fonts = new BitmapFont[fontCount];
        this.texts = new String[fontCount];
        this.paths = new int[pathCount][];
    }

    /**
     * Returns false whatever tile is passed.
     */
    public final boolean accepts(Tile entity){
        return false;
    }

    /**
     * Any failed precondition is rethrown as a RuntimeException whose message ends in "- 1", and a
     * failure while setting up the clip ends in "- 2", so the suffix shows which stage failed.
     * With zero shapes it returns before reading or changing the clip.
     */
    public void paint(GraphicsWrapper graphics){
        try{
            if(graphics == null){
                throw new RuntimeException("Error: Graphics is null");
            }
            if(this.shapes == null){
                throw new RuntimeException("Error: shapes is null");
            }
            if(this.entity == null){
                throw new RuntimeException("Error: father is null");
            }
            if(this.entity.actor == null){
                throw new RuntimeException("Error: father's physical sprite is null");
            }
            if(this.shapes.length <= 0){
                return;
            }
        }
        catch (Exception ex){
            throw new RuntimeException(ex.getMessage() + "- 1");
        }
        // The caller's clip is saved here and put back after the last shape, so on a normal return
        // no narrowed clip is left behind.
        int savedClipX = 0;
        int savedClipY = 0;
        int savedClipWidth = 0;
        int savedClipHeight = 0;
        try{
            int clipX_units = 0;
            int clipY_units = 0;
            int width_units = 0;
            int width_units_rem = 0;
            int height_units = 0;
            int height_units_rem = 0;
            savedClipX = graphics.getClipX();
            savedClipY = graphics.getClipY();
            savedClipHeight = graphics.getClipHeight();
            savedClipWidth = graphics.getClipWidth();
            Actor physicalSprite = this.entity.actor;
            clipX_units = physicalSprite.getScreenX();
            clipY_units = physicalSprite.getScreenY();
            // Every paint method below adds this same global offset to the actor's screen
            // position, so the shapes line up with this clip box.
            clipX_units += RouletteGame.offsetX;
            clipY_units += RouletteGame.offsetY;
            width_units = Units.unitsFromWidth(physicalSprite.getWorldWidth());
            width_units_rem = Units.unitsFromWidthRemainder(physicalSprite.getWorldWidth());
            height_units = Units.unitsFromHeight(physicalSprite.getWorldHeight());
            height_units_rem = Units.unitsFromHeightRemainder(physicalSprite.getWorldHeight());
            // Partial units round up: if Units gives 12 with a nonzero remainder, the clip is 13
            // wide and a partly covered last column is kept. Every width and height below uses the
            // same rounding, while x and y only truncate.
            width_units += (width_units_rem != 0) ? 1 : 0;
            height_units += (height_units_rem != 0) ? 1 : 0;
            graphics.clipRect(clipX_units, clipY_units, width_units, height_units);
        }
        catch(Exception ex){
            throw new RuntimeException(ex.getMessage() + "- 2");
        }
        // Shapes are drawn in array order, so later rows paint over earlier ones.
        for(int i = 0; i < this.shapes.length; i++){
            int[] shape = this.shapes[i];
            if(shape == null){
                throw new RuntimeException("Error: shape is null, index - " + i);
            }
            if(0 >= shape.length) throw new RuntimeException("Shape index out of bounds");
            // A type code not matched below is skipped without drawing anything.
            switch(shape[0]){
                case TYPE_ARC:
                    paintArc(graphics, shape);
                    break;
                case TYPE_RECT:
                    paintRect(graphics, shape);
                    break;
                case TYPE_ROUND_RECT:
                    paintRoundRect(graphics, shape);
                    break;
                case TYPE_PATH:
                    paintPath(graphics, shape);
                    break;
                case TYPE_TEXT:
                    paintText(graphics, shape);
                    break;
            }
        }
        graphics.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
    }

    /**
     * Draws a whole ellipse (0 to 360 degrees) inside the shape's box, fill first and border on
     * top.
     */
    private void paintArc(GraphicsWrapper graphics, int[] arc){
        int arcWidth = Units.unitsFromWidth(arc[3]) + ((Units.unitsFromWidthRemainder(arc[3]) != 0) ? 1 : 0);
        int arcHeight = Units.unitsFromHeight(arc[4]) + ((Units.unitsFromHeightRemainder(arc[4]) != 0) ? 1 : 0);
        int arcX = Units.unitsFromWidth(arc[1]) + this.entity.actor.getScreenX() + RouletteGame.offsetX;
        int arcY = Units.unitsFromHeight(arc[2]) + this.entity.actor.getScreenY() + RouletteGame.offsetY;
        int[] fillColor = this.fillColors[arc[FILL_INDEX]];
        // A first component equal to 0xffffffff (-1 as an int) turns this color off and skips the
        // pass; only component 0 is checked, which is all applyModifications sets when switching a
        // color off.
        if(0xffffffff != fillColor[0]){
            graphics.setColorRGB(fillColor[0], fillColor[1], fillColor[2]);
            graphics.fillArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        }
        int[] borderColor = this.borderColors[arc[BORDER_INDEX]];
        if(0xffffffff != borderColor[0]){
            graphics.setColorRGB(borderColor[0], borderColor[1], borderColor[2]);
            graphics.drawArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        }
    }

    /**
     * Fills, then outlines, the box in slots 1 to 4; paintText also calls it to draw the box
     * behind a string.
     */
    private void paintRect(GraphicsWrapper graphics, int[] rect){
        int[] fillColor = this.fillColors[rect[FILL_INDEX]];
        int rectHeight = Units.unitsFromHeight(rect[4]) + ((Units.unitsFromHeightRemainder(rect[4]) != 0) ? 1 : 0);
        int rectWidth = Units.unitsFromWidth(rect[3]) + ((Units.unitsFromWidthRemainder(rect[3]) != 0) ? 1 : 0);
        int rectX = Units.unitsFromWidth(rect[1]) + this.entity.actor.getScreenX() + RouletteGame.offsetX;
        int rectY = Units.unitsFromHeight(rect[2]) + this.entity.actor.getScreenY() + RouletteGame.offsetY;
        if(0xffffffff != fillColor[0]){
            graphics.setColorRGB(fillColor[0], fillColor[1], fillColor[2]);
            graphics.fillRect(rectX, rectY, rectWidth, rectHeight);
        }
        int[] borderColor = this.borderColors[rect[BORDER_INDEX]];
        if(0xffffffff != borderColor[0]){
            graphics.setColorRGB(borderColor[0], borderColor[1], borderColor[2]);
            graphics.drawRect(rectX, rectY, rectWidth, rectHeight);
        }
    }

    /**
     * Slot 7 holds the corner radius in world units; it is doubled and rounded up to the corner
     * arc width and height that fillRoundRect and drawRoundRect take.
     */
    private void paintRoundRect(GraphicsWrapper graphics, int[] rect){
        int[] fillColor = this.fillColors[rect[FILL_INDEX]];
        if(0xffffffff != fillColor[0]){
            graphics.setColorRGB(fillColor[0], fillColor[1], fillColor[2]);
            int unitsRemainder = Units.unitsFromWidthRemainder(rect[ROUND_RADIUS_INDEX] * 2);
            int roundRectWidth = Units.unitsFromWidth(rect[ROUND_RADIUS_INDEX] * 2) + ((unitsRemainder != 0) ? 1 : 0);
            unitsRemainder = Units.unitsFromHeightRemainder(rect[ROUND_RADIUS_INDEX] * 2);
            int roundRectHeight = Units.unitsFromHeight(rect[ROUND_RADIUS_INDEX] * 2) + ((unitsRemainder != 0) ? 1 : 0);

            graphics.fillRoundRect(Units.unitsFromWidth(rect[1]) + this.entity.actor.getScreenX() + RouletteGame.offsetX, 
                            Units.unitsFromHeight(rect[2]) + this.entity.actor.getScreenY() + RouletteGame.offsetY,
                            Units.unitsFromWidth(rect[3]) + ((Units.unitsFromWidthRemainder(rect[3]) != 0) ? 1 : 0), 
                            Units.unitsFromHeight(rect[4]) + ((Units.unitsFromHeightRemainder(rect[4]) != 0) ? 1 : 0), 
                        roundRectWidth, roundRectHeight);
        }
        // The border pass works out the same geometry again, then moves edges so that corners
        // lying fully outside the clip end up beyond it.
        int[] borderColor = this.borderColors[rect[BORDER_INDEX]];
        if(0xffffffff != borderColor[0]){
            graphics.setColorRGB(borderColor[0], borderColor[1], borderColor[2]);
            int rectX = Units.unitsFromWidth(rect[1]) + this.entity.actor.getScreenX() + RouletteGame.offsetX;
            int rectY = Units.unitsFromHeight(rect[2]) + this.entity.actor.getScreenY() + RouletteGame.offsetY;
            int rectWidth = Units.unitsFromWidth(rect[3]) + ((Units.unitsFromWidthRemainder(rect[3]) != 0) ? 1 : 0);
            int rectHeight = Units.unitsFromHeight(rect[4]) + ((Units.unitsFromHeightRemainder(rect[4]) != 0) ? 1 : 0);
            int unitsRemainder = Units.unitsFromWidthRemainder(rect[ROUND_RADIUS_INDEX] * 2);
            int cornerWidth = Units.unitsFromWidth(rect[ROUND_RADIUS_INDEX] * 2) + ((unitsRemainder != 0) ? 1 : 0);
            unitsRemainder = Units.unitsFromHeightRemainder(rect[ROUND_RADIUS_INDEX] * 2);
            int cornerHeight = Units.unitsFromHeight(rect[ROUND_RADIUS_INDEX] * 2) + ((unitsRemainder != 0) ? 1 : 0);
            // Halving turns the corner diameter back into a radius, truncating: a diameter of 9
            // units gives 4, and the draw call below passes 8.
            cornerWidth /= 2;
            cornerHeight /= 2;
            // push the edges lying outside the clip further out so the rounded corners stay hidden
            if(rectX + cornerWidth - 1 < graphics.getClipX()){
                rectWidth += (((rectX + cornerWidth) - graphics.getClipX()) - 1);
                rectX = graphics.getClipX() - cornerWidth;
            }
            // Same rule for the top edge, using the corner height and the clip's y.
            if(rectY + cornerHeight - 1 < graphics.getClipY()){
                rectHeight += (((rectY + cornerHeight) - graphics.getClipY()) - 1);
                rectY = graphics.getClipY() - cornerHeight;
            }
            // When the right corner starts past the clip's right edge, the width is cut so that
            // the corner begins exactly at that edge: x 0, width 100, corner 10 and clip right 60
            // give width 69, since 0 + 69 - 10 + 1 = 60.
            if(rectX + rectWidth - cornerWidth + 1 > graphics.getClipX() + graphics.getClipWidth()){
                rectWidth += graphics.getClipX() + graphics.getClipWidth() - (rectX + rectWidth - cornerWidth + 1);
            }
            // Same rule for the bottom edge against the clip's bottom.
            if(rectY + rectHeight - cornerHeight + 1 > graphics.getClipY() + graphics.getClipHeight()){
                rectHeight += graphics.getClipY() + graphics.getClipHeight() - (rectY + rectHeight - cornerHeight + 1);
            }
            // Corner sizes are passed back as diameters, matching what fillRoundRect received.
            graphics.drawRoundRect(rectX, rectY, rectWidth, rectHeight, cornerWidth * 2, cornerHeight * 2);
        }
    }

    /**
     * Draws the box as a rect first (text rows carry slots 1 to 4 and a fill row like a rect),
     * then narrows the clip to the box, draws the wrapped string and restores the clip that paint
     * set.
     */
    private void paintText(GraphicsWrapper graphics, int[] text){
        this.paintRect(graphics, text);
        int savedClipX = graphics.getClipX();
        int savedClipY = graphics.getClipY();
        int savedClipHeight = graphics.getClipHeight();
        int savedClipWidth = graphics.getClipWidth();
        int textWidth = Units.unitsFromWidth(text[3]) + ((Units.unitsFromWidthRemainder(text[3]) != 0) ? 1 : 0);
        int textHeight = Units.unitsFromHeight(text[4]) + ((Units.unitsFromHeightRemainder(text[4]) != 0) ? 1 : 0);
        int textX = Units.unitsFromWidth(text[1]) + this.entity.actor.getScreenX() + RouletteGame.offsetX;
        int textY = Units.unitsFromHeight(text[2]) + this.entity.actor.getScreenY() + RouletteGame.offsetY;
        graphics.clipRect(textX, textY, textWidth, textHeight);
        textWidth = Units.unitsFromWidth(text[3]) + ((Units.unitsFromWidthRemainder(text[3]) != 0) ? 1 : 0);
        textHeight = Units.unitsFromHeight(text[4]) + ((Units.unitsFromHeightRemainder(text[4]) != 0) ? 1 : 0);
        // These draw coordinates leave out RouletteGame.offsetX and offsetY, unlike the clip box
        // above; width and height are the same as the clip box.
        textX = Units.unitsFromWidth(text[1]) + this.entity.actor.getScreenX();
        textY = Units.unitsFromHeight(text[2]) + this.entity.actor.getScreenY();
        // Slot 9 goes through unchanged as the alignment, and the last argument is true when slot
        // 10 is 0.
        this.fonts[text[FONT_INDEX]].drawWrapped(graphics,
                this.texts[text[TEXT_INDEX]],
                textX,
                textY,
                textWidth,
                textHeight,
                text[TEXT_ALIGN_INDEX],
                text[TEXT_WRAP_INDEX] == 0
        );
        graphics.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
    }

    /**
     * Draws an open line through the path's x, y pairs, measured from the actor's screen origin,
     * using only the border color because path rows have no fill row. Point coordinates truncate
     * to units, without rounding up.
     */
    private void paintPath(GraphicsWrapper graphics, int[] path){
        int originX = this.entity.actor.getScreenX() + RouletteGame.offsetX;
        int originY = this.entity.actor.getScreenY() + RouletteGame.offsetY;
        int[] borderColor = this.borderColors[path[BORDER_INDEX]];
        if(0xffffffff != borderColor[0]){
            graphics.setColorRGB(borderColor[0], borderColor[1], borderColor[2]);
            int[] points = this.paths[path[PATH_INDEX]];
            // Each step joins one point to the next: 6 values (3 points) give 2 segments, and
            // fewer than 2 points give none.
            for(int j = 0; j < points.length - 2; j += 2){
                graphics.drawLine(originX + Units.unitsFromWidth(points[j]), originY + Units.unitsFromHeight(points[j + 1]), originX + Units.unitsFromWidth(points[j + 2]), originY + Units.unitsFromHeight(points[j + 3]));
            }
        }
    }

    /**
     * With add true each value is added to the current one, otherwise it is overwritten. This
     * edits the live rows only: once a snapshot exists, updateValue, or setRotation with a new
     * code, copies the snapshot back over them, and updateValue is the method that writes into the
     * snapshot.
     */
    public void setShapeBounds(int index, int x, int y, int width, int height, boolean add){
        if(!add){
            this.shapes[index][1] = x;
            this.shapes[index][2] = y;
            this.shapes[index][3] = width;
            this.shapes[index][4] = height;
        }
        else{
            this.shapes[index][1] += x;
            this.shapes[index][2] += y;
            this.shapes[index][3] += width;
            this.shapes[index][4] += height;
        }
    }

    /**
     * colorSlot picks the table: BORDER_INDEX (5) or FILL_INDEX (6), and any other value throws
     * RuntimeException. The shape's own slot picks the row, and the three components are written
     * in place.
     */
    public void setColor(int shapeIndex, int colorSlot, int rValue, int gValue, int bValue){
        int[] colorTable;
        switch(colorSlot){
            case BORDER_INDEX:
                colorTable = this.borderColors[this.shapes[shapeIndex][BORDER_INDEX]];
                break;
            case FILL_INDEX:
                colorTable = this.fillColors[this.shapes[shapeIndex][FILL_INDEX]];
                break;
            default:
                throw new RuntimeException();
        }
        colorTable[0] = rValue;
        colorTable[1] = gValue;
        colorTable[2] = bValue;
    }

    /**
     * Copies the first three entries of rgbArray into the chosen row; an array shorter than three
     * makes System.arraycopy throw IndexOutOfBoundsException.
     */
    public void setColorArray(int shapeIndex, int colorSlot, int[] rgbArray){
        switch (colorSlot){
            case BORDER_INDEX:
                System.arraycopy(rgbArray, 0, this.borderColors[this.shapes[shapeIndex][BORDER_INDEX]], 0, 3);
                break;
            case FILL_INDEX:
                System.arraycopy(rgbArray, 0, this.fillColors[this.shapes[shapeIndex][FILL_INDEX]], 0, 3);
                break;
            default:
                throw new RuntimeException();
        }
    }

    /**
     * Sets both colors of one shape in a single call, reading three components from each array.
     */
    public void setFillAndBorder(int shapeIndex, int[] newBorderColor, int[] newFillColor){
        System.arraycopy(newBorderColor, 0, this.borderColors[this.shapes[shapeIndex][BORDER_INDEX]], 0, 3);
        System.arraycopy(newFillColor, 0, this.fillColors[this.shapes[shapeIndex][FILL_INDEX]], 0, 3);
    }

    /**
     * Only meaningful for text shapes: on other types slot 7 is either absent or holds the
     * round-rect radius.
     */
    public void setFont(int shapeIndex, BitmapFont font){
        this.fonts[this.shapes[shapeIndex][FONT_INDEX]] = font;
    }

    /**
     * Looks the font up by fontIndex in the shared BitmapFont.fonts table.
     */
    public void setFontIndex(int shapeIndex, int fontIndex){
        this.fonts[this.shapes[shapeIndex][FONT_INDEX]] = BitmapFont.fonts[fontIndex];
    }

    public void setText(int shapeIndex, String text){
        this.texts[this.shapes[shapeIndex][TEXT_INDEX]] = text;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later mirroring and turning rewrite its
     * values in place. Values are x, y pairs in world units, measured from the actor.
     */
    public void setPath(int shapeIndex, int[] pathPoints){
        this.paths[this.shapes[shapeIndex][PATH_INDEX]] = pathPoints;
    }

    // row 0 lists the shape indices, each following row holds (slot, value) pairs for one of them
    public void applyModifications(int[][] modifications){
        // Row i applies to the shape named by modifications[0][i - 1], so row 0 needs at least
        // modifications.length - 1 entries.
        for(int i = 1; i < modifications.length; i++){
            for(int j = 0; j < modifications[i].length; j += 2){
                // A color entry is either (slot, 0xffffffff), which only switches the color off,
                // or a group of six ints read as slot, r, unused, g, unused, b. The j += 4 plus
                // the loop's step of 2 moves past all six: {6, 255, 0, 40, 0, 90} sets the fill to
                // 255, 40, 90.
                if(modifications[i][j] == FILL_INDEX){
                    // Indexing the row with the slot number, which here equals FILL_INDEX, picks
                    // the shape's own fill row; the border branch below does the same with
                    // BORDER_INDEX.
                    int[] target = this.fillColors[this.shapes[modifications[0][i - 1]][modifications[i][j]]];
                    if(modifications[i][j + 1] == 0xffffffff){
                        target[0] = 0xffffffff;
                    }
                    else{
                        target[0] = modifications[i][j + 1];
                        target[1] = modifications[i][j + 3];
                        target[2] = modifications[i][j + 5];
                        j += 4;
                    }
                }
                else if(modifications[i][j] == BORDER_INDEX){
                    int[] target = this.borderColors[this.shapes[modifications[0][i - 1]][modifications[i][j]]];
                    if(modifications[i][j + 1] == 0xffffffff){
                        target[0] = 0xffffffff;
                    }
                    else{
                        target[0] = modifications[i][j + 1];
                        target[1] = modifications[i][j + 3];
                        target[2] = modifications[i][j + 5];
                        j += 4;
                    }
                }
                else if(modifications[i][j] == SET_FONT_OP){
                    // The value is an index into the shared BitmapFont.fonts table.
                    this.fonts[this.shapes[modifications[0][i - 1]][FONT_INDEX]] = BitmapFont.fonts[modifications[i][j + 1]];
                }
                else if(modifications[i][j] == SET_TEXT_OP){
                    // The value is an index into GameAssets.strings.
                    this.texts[this.shapes[modifications[0][i - 1]][TEXT_INDEX]] = GameAssets.strings[modifications[i][j + 1]];
                }
                else{
                    // Any other slot number is written straight into the row: {1, 40} sets x to
                    // 40, and {9, 2} sets a text alignment of 2. Like setShapeBounds, this edits
                    // the live rows, not the snapshot.
                    this.shapes[modifications[0][i - 1]][modifications[i][j]] = modifications[i][j + 1];
                }
            }
        }
    }

    /**
     * Edits the unrotated snapshot and rebuilds the live rows from it, so the change survives
     * later rotations. Example: with rotation 3, updateValue(0, 1, 10, true) moves shape 0's
     * unrotated x by 10, and the 180 degree turn is then applied again.
     */
    public void updateValue(int index, int valueIndex, int value, boolean isRelative){
        if(this.snapshotNeeded){
            this.snapshotNeeded = false;
            this.snapshot();
        }
        int savedRotation = this.rotation;
        // The field is reset so that setRotation below does not return early; that call also
        // restores the paths before it applies the same transform again.
        this.rotation = ROTATION_0;
        if(!isRelative){
            this.shapesSnapshot[index][valueIndex] = value;
        }
        else{
            this.shapesSnapshot[index][valueIndex] += value;
        }
        this.copyArray(this.shapesSnapshot, this.shapes);
        if(savedRotation != ROTATION_0){
            this.setRotation(savedRotation);
        }
    }

    /**
     * True for codes 4, 5, 6 and 7, the applyRotation cases that include a 90 or 270 degree turn,
     * so width and height trade places.
     */
    public static boolean swapsAxes(int type){
        return type == 5 || type == 7 || type == 6 || type == 4;
    }

    /**
     * Gives the quarter turns applyRotation uses for a code: 5 and 7 turn 90 (1), 1 and 3 turn 180
     * (2), 4 and 6 turn 270 (3); 0, 2 and unknown codes give 0.
     */
    public static int getRotationQuarter(int type){
        if(type == 5 || type == 7) return 1;
        else if(type == 3 || type == 1) return 2;
        else if(type == 6 || type == 4) return 3;
        return 0;
    }

    public static boolean hasRotation(int type){
        // True for codes 1, 2, 4 and 7, which are the applyRotation cases that call mirrorShape.
        return type == 2 || type == 1 || type == 4 || type == 7;
    }

    // restores the unrotated snapshot, then applies the requested transform to every shape
    public void setRotation(int rotation){
        // Asking for the current code again changes nothing.
        if(this.rotation == rotation) return;
        // The first transform stores the current rows and paths as the unrotated base and fixes
        // the center. Every later transform starts from that base, so turns never add up.
        if(this.snapshotNeeded){
            this.snapshotNeeded = false;
            this.snapshot();
        }
        // copyArray writes into the existing rows, so row arrays and path arrays passed to setPath
        // stay the same objects.
        this.copyArray(this.shapesSnapshot, this.shapes);
        this.copyArray(this.pathsSnapshot, this.paths);
        if(rotation != ROTATION_0){
            for(int i = 0; i < this.shapes.length; i++){
                applyRotation(this.shapes[i], rotation, this.centerX, this.centerY, this.paths);
            }
        }
        this.rotation = rotation;
    }

    /**
     * The mirror, when there is one, comes before the turn. Codes: 1 mirrors then turns 180, 2
     * mirrors, 3 turns 180, 4 mirrors then turns 270, 5 turns 90, 6 turns 270, 7 mirrors then
     * turns 90; 0 and any other code leave the shape as it is.
     */
    public static void applyRotation(int[] shape, int rotation, int centerX, int centerY, int[][] paths){
        switch(rotation){
            case ROTATION_1:
                mirrorShape(shape, centerX, centerY, paths);
                rotateShape(shape, 180, centerX, centerY, paths);
                break;
            case ROTATION_2:
                mirrorShape(shape, centerX, centerY, paths);
                break;
            case ROTATION_3:
                rotateShape(shape, 180, centerX, centerY, paths);
                break;
            case ROTATION_4:
                mirrorShape(shape, centerX, centerY, paths);
                rotateShape(shape, 270, centerX, centerY, paths);
                break;
            case 5:
                rotateShape(shape, 90, centerX, centerY, paths);
                break;
            case 6:
                rotateShape(shape, 270, centerX, centerY, paths);
                break;
            case 7:
                mirrorShape(shape, centerX, centerY, paths);
                rotateShape(shape, 90, centerX, centerY, paths);
                break;
        }

    }

    /**
     * Turns the four box corners about the center and replaces slots 1 to 4 with the bounding box
     * of the result; a path's points in the shared table are turned as well.
     */
    private static void rotateShape(int[] shape, int angle, int centerX, int centerY, int[][] paths){
        int [] points = new int[]{
            shape[1],               shape[2],
            shape[1] + shape[3],    shape[2],
            shape[1],               shape[2] + shape[4],
            shape[1] + shape[3],    shape[2] + shape[4]
        };
        rotatePoints(points, angle, centerX, centerY);
        if(shape[0] == TYPE_PATH){
            rotatePoints(paths[shape[PATH_INDEX]], angle, centerX, centerY);
        }
        // Only the first three corners are compared: corners 1 and 2 are diagonally opposite, so
        // for a turn by a multiple of 90 degrees they already span the box.
        shape[1] = Math.min(Math.min(points[0], points[2]), points[4]);
        shape[2] = Math.min(Math.min(points[1], points[3]), points[5]);
        shape[3] = Math.max(Math.max(points[0], points[2]), points[4]) - shape[1];
        shape[4] = Math.max(Math.max(points[1], points[3]), points[5]) - shape[2];
    }
    
    // quarter turns swap the axes, so the center coordinates are swapped as well
    private static void rotatePoints(int[] points, int angle, int centerX, int centerY){
        int newCenterX;
        int newCenterY;
        // Example: an actor 200 wide and 100 tall has center (100, 50); after a 90 degree turn the
        // frame is 100 wide and 200 tall, so points are re-centered on (50, 100). Points are
        // changed in place and the array must hold whole x, y pairs.
        if(angle % 180 == 0){
            newCenterX = centerX;
            newCenterY = centerY;
        }
        else{
            newCenterX = centerY;
            newCenterY = centerX;
        }
        int x1;
        int y1;
        for(int i = 0; i < points.length; i += 2){
            points[i] -= centerX;
            points[i + 1] -= centerY;
            // Both rotated values are computed from the same untouched pair before either is
            // written back.
            x1 = Geometry.rotateX(points[i], points[i + 1], angle);
            y1 = Geometry.rotateY(points[i], points[i + 1], angle);
            points[i] = x1 + newCenterX;
            points[i + 1] = y1 + newCenterY;
        }
    }

    /**
     * Reflects across x = centerX: the new left edge is twice centerX minus the old right edge.
     * Example: center 100, x 10 and width 30 give x 160, so the box spans 160 to 190 instead of 10
     * to 40. y, width and height stay the same, path x values are reflected the same way, and
     * centerY is not read.
     */
    private static void mirrorShape(int[] shape, int centerX, int centerY, int[][] paths){
        shape[1] = centerX - (shape[1] + shape[3]) + centerX;
        if(shape[0] == TYPE_PATH){
            int[] points = paths[shape[PATH_INDEX]];
            for(int j = 0; j < points.length; j += 2){
                points[j] = centerX - points[j] + centerX;
            }
        }
    }

    /**
     * Multiplies before dividing so the integer division truncates only once: 7 * 2 / 3 gives 4. A
     * zero denominator throws ArithmeticException.
     */
    private void scaleShape(int[] shape, int numerator, int denominator){
        shape[1] = (shape[1] * numerator) / denominator;
        shape[2] = (shape[2] * numerator) / denominator;
        shape[3] = (shape[3] * numerator) / denominator;
        shape[4] = (shape[4] * numerator) / denominator;
    }


    /**
     * Deep-copies shapes and paths so transforms can start again from them, and sets the center to
     * half the actor's world width and height, truncated: a width of 101 gives 50. Every path must
     * already be set, since each paths[i].length is read here.
     */
    private void snapshot(){
        this.shapesSnapshot = new int[this.shapes.length][];
        for(int i = 0; i < this.shapes.length; i++){
            this.shapesSnapshot[i] = new int[this.shapes[i].length];
            for(int j = 0; j < this.shapes[i].length; j++){
                this.shapesSnapshot[i][j] = this.shapes[i][j];
            }
        }
        this.pathsSnapshot = new int[this.paths.length][];
        for(int i = 0; i < this.paths.length; i++){
            this.pathsSnapshot[i] = new int[this.paths[i].length];
            for(int j = 0; j < this.paths[i].length; j++){
                this.pathsSnapshot[i][j] = this.paths[i][j];
            }
        }
        this.centerX = this.entity.actor.getWorldWidth() / 2;
        this.centerY = this.entity.actor.getWorldHeight() / 2;
    }

    /**
     * Copies value by value into target's existing rows, so each target row must be at least as
     * long as its source row; no rows are created or replaced.
     */
    private void copyArray(int[][] source, int[][] target){
        for(int i = 0, rowCount = source.length; i < rowCount; i++){
            for(int j = 0, rowLength = source[i].length; j < rowLength; j++){
                target[i][j] = source[i][j];
            }
        }
    }

    /**
     * Stays true until updateValue or setRotation takes the first snapshot.
     */
    private boolean snapshotNeeded = true;
    /**
     * Code of the transform currently applied to the live rows.
     */
    private int rotation = ROTATION_0;
    /**
     * Rotation center in world units, set by snapshot.
     */
    int centerX;
    int centerY;
    /**
     * Live rows that paint reads; after a transform they hold mirrored or turned geometry.
     */
    private int[][] shapes;
    /**
     * Unrotated copy of the rows that every transform starts from.
     */
    private int[][] shapesSnapshot;
    /**
     * One row of three color components for each shape.
     */
    private int[][] borderColors;
    /**
     * One row of three components for each shape that is not a path.
     */
    private int[][] fillColors;
    private BitmapFont[] fonts;
    private String[] texts;
    /**
     * One list of x, y values for each path shape.
     */
    private int[][] paths;
    private int[][] pathsSnapshot;
    private Tile entity;
    private static final int TYPE_ARC = 0;
    public static final int TYPE_RECT = 1;
    public static final int TYPE_ROUND_RECT = 2;
    public static final int TYPE_PATH = 3;
    public static final int TYPE_TEXT = 4;
    public static final int BORDER_INDEX = 5;
    /**
     * Slot 6 is shared: it is the fill row for every type except paths and the path row for paths.
     * Slot 7 is likewise the radius for round rects and the font row for text, which is why
     * several of these constants hold the same value.
     */
    private static final int FILL_INDEX = 6;
    public static final int PATH_INDEX = 6;
    public static final int FONT_INDEX = 7;
    private static final int FONT_SLOT_INDEX = 7;
    private static final int TEXT_INDEX = 8;
    public static final int TEXT_ALIGN_INDEX = 9;
    public static final int TEXT_WRAP_INDEX = 10;
    public static final int SET_FONT_OP = 11;
    public static final int SET_TEXT_OP = 12;
    /**
     * Codes 0 to 4 have names here; applyRotation and the static helpers also handle 5, 6 and 7 as
     * plain numbers.
     */
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_1 = 1;
    public static final int ROTATION_2 = 2;
    public static final int ROTATION_3 = 3;
    public static final int ROTATION_4 = 4;
    private static final int CORNER_SIZE_INDEX = 7;
    private static final int ROUND_RADIUS_INDEX = 7;
    private static final int TEXT_SLOT_INDEX = 8;
    private static final int TEXT_FONT_INDEX = 7;
    private static final int PRESET_FONT_OP = 11;
    public static final int NO_INDEX = -1;
    
}

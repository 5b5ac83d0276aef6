/*
 * Game object that ties a Body's world position to an optional animated sprite and an optional
 * shape set, and keeps a screen position in step with it. moveBy and onPositionSet map
 * view-relative coordinates through Units, push them to the sprite and record
 * SpriteManager.revision in frameStamp. onPositionSet also calls recalculate, unless the actor is
 * painting or did not move. paint skips actors that are off-screen and, when a snap offset is set,
 * briefly moves the actor to draw it. setTransform passes transforms to both renderers and swaps
 * the world size when the axis orientation changes.
 */
package unnamed;

/**
 * An actor drawn by an {@link unnamed.AnimatedSprite} and/or a
 * {@link unnamed.SpriteShapes}.
 */
public final class Actor extends Body {

	/**
	 * The getters read the pixel size from the sprite, so pixelWidth and pixelHeight are not
	 * computed here.
	 */
	public Actor(final AnimatedSprite sprite, final int width, final int height, final SpriteShapes shapes, final boolean solidToCamera){
		super(solidToCamera);
		this.sprite = sprite;
		this.shapes = shapes;
		setWorldSize(width, height);
	}
	public Actor(final int width, final int height, final SpriteShapes shapes, final boolean solidToCamera){
		super(solidToCamera);
		sprite = null;
		this.shapes = shapes;
		setWorldSize(width, height);
		updatePixelSize();
	}

	/**
	 * Converts world size to pixels, rounding up: scaled is divided by the unit count, and one is
	 * added for any remainder. For instance, a scaled value of 250 over 100 units gives 2 plus 1,
	 * so 3 pixels, while 200 gives exactly 2.
	 */
	private void updatePixelSize(){
		int scaled = getWorldWidth() * GameLoop.LOGICAL_WIDTH;
		pixelWidth = (scaled / GameLoop.SCREEN_WIDTH_UNITS) + (scaled % GameLoop.SCREEN_WIDTH_UNITS == 0 ? 0 : 1);
		scaled = getWorldHeight() * GameLoop.LOGICAL_HEIGHT;
		pixelHeight = (scaled / GameLoop.SCREEN_HEIGHT_UNITS) + (scaled % GameLoop.SCREEN_HEIGHT_UNITS == 0 ? 0 : 1);
	}

	/* graphics entry */
	public final int getPixelHeight(){
		if(hasSprite()) return sprite.getHeight();
		return pixelHeight;
	}
	public final int getPixelWidth(){
		if(hasSprite()) return sprite.getWidth();
		return pixelWidth;
	}
	public final int getScreenX(){
		return screenX;
	}
	public final int getScreenY(){
		return screenY;
	}
	public final boolean isVisible(){
		return visible;
	}
	public final void setVisible(final boolean visible){
		this.visible = visible;
	}

	protected void setLayer(final int layer){
		if(layer == getLayer()) return;
		super.setLayer(layer);
	}
	/* //graphics entry */

	public final void moveBy(final int offsetX, final int offsetY, final boolean setLimitAndHeight, final boolean setSpanAndWidth){
		setX(getX() + offsetX);
		setY(getY() + offsetY);
		final int viewRelativeX = this.getViewRelativeX();
		final int viewRelativeY = this.getViewRelativeY();
		final int mappedX = Units.unitsFromWidth(viewRelativeX);
		final int mappedY = Units.unitsFromHeight(viewRelativeY);
		screenX = mappedX;
		screenY = mappedY;
		if(hasSprite()) sprite.setPosition(mappedX, mappedY);
		frameStamp = SpriteManager.revision;
	}

	public final void onOffsetChanged(final int offsetX, final int offsetY){
		moveBy(offsetX, offsetY, true, true);
	}

	/**
	 * True while paint has moved the actor to its snap-offset position for drawing.
	 */
	boolean painting = false;

	public final void onPositionSet(final int newX, final int newY){
		// Compared before setX and setY, so the check sees the previous position.
		boolean sameX = (newX == getX());
		boolean sameY = (newY == getY());
		final boolean same = sameX && sameY;
		setX(newX);
		setY(newY);
		// Need to do some mapping here.
		final int viewRelativeX = this.getViewRelativeX();
		final int viewRelativeY = this.getViewRelativeY();
		final int mappedX = Units.unitsFromWidth(viewRelativeX);
		final int mappedY = Units.unitsFromHeight(viewRelativeY);
		if(hasSprite()) sprite.setPosition(mappedX, mappedY);
		screenX = mappedX;
		screenY = mappedY;
		this.frameStamp = SpriteManager.revision;
		/* The "painting" guard keeps the temporary moves made
		 * while rendering from triggering recalculate(). */
		if(!painting && !same) recalculate();
	}

	public void paint(final GraphicsWrapper graphics){
		// Returns early when hidden or fully outside the logical screen; for example, a screenY of
		// -20 with height 20 gives 0, which counts as off-screen.
		if(!isVisible() || getScreenY() + getPixelHeight() <= 0 || getScreenY() >= GameLoop.LOGICAL_HEIGHT || getScreenX() + getPixelWidth() <= 0 || getScreenX() >= GameLoop.LOGICAL_WIDTH) return;
		if(snapOffsetX == 0 && snapOffsetY == 0){
			if(sprite != null) sprite.paint(graphics);
			if(shapes != null) shapes.paint(graphics);
			return;
		}
		// Slow path: draw at the offset position, then move back.
		painting = true;
		final int originalX = getX();
		final int originalY = getY();
		final int newX = originalX + snapOffsetX;
		final int newY = originalY + snapOffsetY;
		onPositionSet(newX, newY);
		if(sprite != null) sprite.paint(graphics);
		if(shapes != null) shapes.paint(graphics);
		onPositionSet(originalX, originalY);
		painting = false;
	}

	/**
	 * Without pixelLevel, only the world bounding boxes are compared. Pixel-level testing needs
	 * both actors visible and carrying sprites, and uses the box test as an early exit before
	 * comparing sprites.
	 */
	public final boolean collidesWith(final Actor actor, final boolean pixelLevel){
		if(!pixelLevel) return intersects(actor);
		if(!visible || !actor.visible || sprite == null || actor.sprite == null || !intersects(actor)) return false;
		return sprite.collidesWith(actor.sprite);
	}

	public final void setTransform(int transform){
		if(hasSprite()) sprite.setTransform(transform);
		if(hasShapes()) shapes.setRotation(transform);
		// Compares against the old transform, which is only replaced below. When the axis swap
		// changes, as from TRANS_NONE to TRANS_ROT90, a 16 by 32 world size becomes 32 by 16 and
		// the pixel size is computed again.
		if(SpriteShapes.swapsAxes(transform) != SpriteShapes.swapsAxes(this.transform)){
			setWorldSize(getWorldHeight(), getWorldWidth());
			updatePixelSize();
		}
		this.transform = transform;
	}
	public int getTransform(){
		return transform;
	}

	public final boolean hasSprite(){
		return sprite != null;
	}
	public final boolean hasShapes(){
		return shapes != null;
	}
	public final SpriteShapes getShapes(){
		return shapes;
	}

	/**
	 * Edges are exclusive, so boxes that only touch do not intersect: x 0 with width 10 against x
	 * 10 gives 10 > 10, which is false. If either actor is hidden, the result is also false.
	 */
	public final boolean intersects(final Actor actor){
		final int actorX = actor.getX();
		final int actorY = actor.getY();
		final int actorWidth = actor.getWorldWidth();
		final int actorHeight = actor.getWorldHeight();
		final int x = getX();
		final int y = getY();
		final int width = getWorldWidth();
		final int height = getWorldHeight();
		if(!visible || !actor.visible) return false;
		return(y + height > actorY && y < actorY + actorHeight && x + width > actorX && x < actorX + actorWidth);
	}

	public void dispose(){
		if(sprite != null) sprite.dispose();
	}

	/**
	 * Pairs each transform with its mirrored counterpart (NONE with MIRROR, ROT180 with
	 * MIRROR_ROT180, ROT90 with MIRROR_ROT90, ROT270 with MIRROR_ROT270), so applying it twice
	 * returns the input; an unrecognised value gives 0, which is TRANS_NONE.
	 */
	public static final int mirrorTransform(final int current){
		int result;
		switch(current){
			case AnimatedSprite.TRANS_NONE:
				result = AnimatedSprite.TRANS_MIRROR;
				break;
			case AnimatedSprite.TRANS_MIRROR_ROT180:
				result = AnimatedSprite.TRANS_ROT180;
				break;
			case AnimatedSprite.TRANS_MIRROR:
				result = AnimatedSprite.TRANS_NONE;
				break;
			case AnimatedSprite.TRANS_ROT180:
				result = AnimatedSprite.TRANS_MIRROR_ROT180;
				break;
			case AnimatedSprite.TRANS_MIRROR_ROT270:
				result = AnimatedSprite.TRANS_ROT270;
				break;
			case AnimatedSprite.TRANS_ROT90:
				result = AnimatedSprite.TRANS_MIRROR_ROT90;
				break;
			case AnimatedSprite.TRANS_ROT270:
				result = AnimatedSprite.TRANS_MIRROR_ROT270;
				break;
			case AnimatedSprite.TRANS_MIRROR_ROT90:
				result = AnimatedSprite.TRANS_ROT90;
				break;
			default:
				result = 0;
				break;
		}
		return result;
	}
	/**
	 * Each loop step turns a quarter: NONE, ROT90, ROT180, ROT270 and back to NONE, with the
	 * mirrored set cycling the same way. Four steps return the input, and a count of zero or less
	 * leaves it unchanged. For example, ROT180 with 3 turns goes to ROT270, then NONE, then ROT90.
	 */
	public static final int rotateTransform(int current, int quarterTurns){
		for(int i = 0; i < quarterTurns; ++i){
			switch(current){
				case AnimatedSprite.TRANS_NONE:
					current = AnimatedSprite.TRANS_ROT90;
					break;
				case AnimatedSprite.TRANS_MIRROR_ROT180:
					current = AnimatedSprite.TRANS_MIRROR_ROT270;
					break;
				case AnimatedSprite.TRANS_MIRROR:
					current = AnimatedSprite.TRANS_MIRROR_ROT90;
					break;
				case AnimatedSprite.TRANS_ROT180:
					current = AnimatedSprite.TRANS_ROT270;
					break;
				case AnimatedSprite.TRANS_MIRROR_ROT270:
					current = AnimatedSprite.TRANS_MIRROR;
					break;
				case AnimatedSprite.TRANS_ROT90:
					current = AnimatedSprite.TRANS_ROT180;
					break;
				case AnimatedSprite.TRANS_ROT270:
					current = AnimatedSprite.TRANS_NONE;
					break;
				case AnimatedSprite.TRANS_MIRROR_ROT90:
					current = AnimatedSprite.TRANS_MIRROR_ROT180;
					break;
				default:
					current = 0;
			}
		}
		return current;
	}

	/* graphics fields */
	private int screenX = 0;
	private int screenY = 0;
	private int pixelWidth;
	private int pixelHeight;
	/**
	 * Null for actors built with the shape-only constructor; every use in this class checks it
	 * first.
	 */
	public AnimatedSprite sprite;
	private SpriteShapes shapes;
	private boolean visible = true;
	/**
	 * Last transform passed to setTransform; it starts at 0, which is TRANS_NONE.
	 */
	private int transform;
	/* //graphics fields */

	/* Frame in which the position was last set. */
	public int frameStamp = 0;

}

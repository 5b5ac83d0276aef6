package unnamed;

/**
 * An actor drawn by an {@link unnamed.AnimatedSprite} and/or a
 * {@link unnamed.SpriteShapes}.
 */
public final class Actor extends Body {

	public Actor(final AnimatedSprite sprite, final int x, final int y, final SpriteShapes shapes, final boolean solidToCamera){
		super(solidToCamera);
		this.sprite = sprite;
		shapes2 = shapes;
		setPosition(x, y);
	}
	public Actor(final int x, final int y, final SpriteShapes shapes, final boolean solidToCamera){
		super(solidToCamera);
		sprite = null;
		shapes2 = shapes;
		setPosition(x, y);
		updateUnits();
	}

	private void updateUnits(){
		int x = getXPosition() * 240;
		heightUnits = (x / 1382400) + (x % 1382400 == 0 ? 0 : 1);
		x = getYPosition() * 320;
		limitUnits = (x / 2304000) + (x % 2304000 == 0 ? 0 : 1);
	}

	/* graphics entry */
	public final int getLimit(){
		if(hasSprite()) return sprite.getHeight();
		return limitUnits;
	}
	public final int getHeight(){
		if(hasSprite()) return sprite.getWidth();
		return heightUnits;
	}
	public final int getSpan(){
		return spanUnits;
	}
	public final int getWidth(){
		return widthUnits;
	}
	public final boolean isVisible(){
		return visible;
	}
	public final void setVisible(final boolean visible){
		this.visible = visible;
	}

	protected void setAltitude(final int altitude){
		if(altitude == getAltitude()) return;
		super.setAltitude(altitude);
	}
	/* //graphics entry */

	public final void moveBy(final int offsetX, final int offsetY, final boolean setLimitAndHeight, final boolean setSpanAndWidth){
		setHourAngle(getHourAngle() + offsetX);
		setDeclination(getDeclination() + offsetY);
		final int hourAngle = this.getHourAngleAdjusted();
		final int declination = this.getDeclinationAdjusted();
		final int mappedX = Units.unitsFromWidth(hourAngle);
		final int mappedY = Units.unitsFromHeight(declination);
		spanUnits = mappedX;
		widthUnits = mappedY;
		if(hasSprite()) sprite.setPosition(mappedX, mappedY);
		frameStamp = SpriteManager.revision;
	}

	public final void onOffsetChanged(final int oldX, final int oldY){
		final int newX = oldX;
		final int newY = oldY;
		moveBy(newX, newY, true, true);
	}

	boolean painting = false;

	public final void onPositionSet(final int oldX, final int oldY){
		final int newX = oldX;
		final int newY = oldY;
		boolean sameHourAngle = (newX == getHourAngle());
		boolean sameDeclination = (newY == getDeclination());
		final boolean same = sameHourAngle && sameDeclination;
		setHourAngle(newX);
		setDeclination(newY);
		// Need to do some mapping here.
		final int hourAngle = this.getHourAngleAdjusted();
		final int declination = this.getDeclinationAdjusted();
		final int mappedX = Units.unitsFromWidth(hourAngle);
		final int mappedY = Units.unitsFromHeight(declination);
		if(hasSprite()) sprite.setPosition(mappedX, mappedY);
		spanUnits = mappedX;
		widthUnits = mappedY;
		this.frameStamp = SpriteManager.revision;
		/* The "painting" guard keeps the temporary moves made
		 * while rendering from triggering recalculate(). */
		if(!painting && !same) recalculate();
	}

	public void paint(final GraphicsWrapper graphics){
		if(!isVisible() || getWidth() + getLimit() <= 0 || getWidth() >= 320 || getSpan() + getHeight() <= 0 || getSpan() >= 240) return;
		if(hourAngleOffset == 0 && declinationOffset == 0){
			if(sprite != null) sprite.paint2(graphics);
			if(shapes2 != null) shapes2.paint(graphics);
			return;
		}
		// Slow path: draw at the offset position, then move back.
		painting = true;
		final int originalX = getHourAngle();
		final int originalY = getDeclination();
		final int newX = originalX + hourAngleOffset;
		final int newY = originalY + declinationOffset;
		onPositionSet(newX, newY);
		if(sprite != null) sprite.paint2(graphics);
		if(shapes2 != null) shapes2.paint(graphics);
		onPositionSet(originalX, originalY);
		painting = false;
	}

	public final boolean collidesWith(final Actor actor, final boolean forReal){
		if(!forReal) return intersects(actor);
		if(!visible || !actor.visible || sprite == null || actor.sprite == null || !intersects(actor)) return false;
		return sprite.collidesWith2(actor.sprite);
	}

	public final void setTransform(int transform){
		if(hasSprite()) sprite.setTransform2(transform);
		if(hasLayer()) shapes2.setRotation(transform);
		if(SpriteShapes.isMirrorType(transform) != SpriteShapes.isMirrorType(this.transform)){
			setPosition(getYPosition(), getXPosition());
			updateUnits();
		}
		this.transform = transform;
	}
	public int getTransform(){
		return transform;
	}

	public final boolean hasSprite(){
		return sprite != null;
	}
	public final boolean hasLayer(){
		return shapes2 != null;
	}
	public final SpriteShapes getLayer(){
		return shapes2;
	}

	public final boolean intersects(final Actor actor){
		final int actorHourAngle = actor.getHourAngle();
		final int actorDeclination = actor.getDeclination();
		final int actorWidth = actor.getXPosition();
		final int actorHeight = actor.getYPosition();
		final int hourAngle = getHourAngle();
		final int declination = getDeclination();
		final int width = getXPosition();
		final int height = getYPosition();
		if(!visible || !actor.visible) return false;
		return(declination + height > actorDeclination && declination < actorDeclination + actorHeight && hourAngle + width > actorHourAngle && hourAngle < actorHourAngle + actorWidth);
	}

	public void dispose(){
		if(sprite != null) sprite.dispose();
	}

	public static final int getNextTransform(final int current){
		int result;
		switch(current){
			case AnimatedSprite.TRANSFORM_0:
				result = AnimatedSprite.TRANSFORM_2;
				break;
			case AnimatedSprite.TRANSFORM_1:
				result = AnimatedSprite.TRANSFORM_3;
				break;
			case AnimatedSprite.TRANSFORM_2:
				result = AnimatedSprite.TRANSFORM_0;
				break;
			case AnimatedSprite.TRANSFORM_3:
				result = AnimatedSprite.TRANSFORM_1;
				break;
			case AnimatedSprite.TRANSFORM_4:
				result = AnimatedSprite.TRANSFORM_6;
				break;
			case AnimatedSprite.TRANSFORM_5:
				result = AnimatedSprite.TRANSFORM_7;
				break;
			case AnimatedSprite.TRANSFORM_6:
				result = AnimatedSprite.TRANSFORM_4;
				break;
			case AnimatedSprite.TRANSFORM_7:
				result = AnimatedSprite.TRANSFORM_5;
				break;
			default:
				result = 0;
				break;
		}
		return result;
	}
	public static final int rotateTransform(int current, int offset){
		for(int i = 0; i < offset; ++i){
			switch(current){
				case AnimatedSprite.TRANSFORM_0:
					current = AnimatedSprite.TRANSFORM_5;
					break;
				case AnimatedSprite.TRANSFORM_1:
					current = AnimatedSprite.TRANSFORM_4;
					break;
				case AnimatedSprite.TRANSFORM_2:
					current = AnimatedSprite.TRANSFORM_7;
					break;
				case AnimatedSprite.TRANSFORM_3:
					current = AnimatedSprite.TRANSFORM_6;
					break;
				case AnimatedSprite.TRANSFORM_4:
					current = AnimatedSprite.TRANSFORM_2;
					break;
				case AnimatedSprite.TRANSFORM_5:
					current = AnimatedSprite.TRANSFORM_3;
					break;
				case AnimatedSprite.TRANSFORM_6:
					current = AnimatedSprite.TRANSFORM_0;
					break;
				case AnimatedSprite.TRANSFORM_7:
					current = AnimatedSprite.TRANSFORM_1;
					break;
				default:
					current = 0;
			}
		}
		return current;
	}

	/* graphics fields */
	private int spanUnits = 0;
	private int widthUnits = 0;
	private int heightUnits;
	private int limitUnits;
	public AnimatedSprite sprite;
	private SpriteShapes shapes2;
	private boolean visible = true;
	private int transform;
	/* //graphics fields */

	/* Frame in which the position was last set. */
	public int frameStamp = 0;

}

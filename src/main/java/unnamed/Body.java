/*
 * Keeps a moving object's position, draw layer, world size and velocity, and turns velocity into
 * whole units of movement over elapsed time. When solidToCamera is set, the stored x and y are
 * offsets from the view, and getX, getY, setX and setY convert them through SpriteManager's view
 * position. Callers drive motion through advance or step, which both end in stepFraction. That
 * method keeps leftover time per axis and reports whole moves to the subclass through
 * onOffsetChanged. recalculate derives snapOffsetX and snapOffsetY from the current position.
 */
package unnamed;

public abstract class Body {

  public Body(boolean solidToCamera) {
    this.x = 0;
    this.y = 0;
    this.layer = 0;
    setSolidToCamera(solidToCamera);
    this.deltaX = 0;
    this.deltaY = 0;
  }

  protected final void setWorldSize(int newWorldWidth, int newWorldHeight) {
    worldHeight = newWorldHeight;
    worldWidth = newWorldWidth;
  }

  public final int getDeltaX() {
    return this.deltaX;
  }

  public final int getDeltaY() {
    return this.deltaY;
  }

  public final int getSpeed() {
    // Squares are summed as long so large components can't overflow int; a velocity of (3, 4)
    // gives isqrt(25) = 5.
    return (int) Geometry.isqrt((long) this.deltaX * this.deltaX + (long) this.deltaY * this.deltaY);
  }

  public final int getDirection() {
    // deltaX is passed as the first argument, and the Geometry.atan2 result is rescaled by
    // UNIT_SCALE / 1000.
    return (Geometry.atan2(this.deltaX, this.deltaY) * Units.UNIT_SCALE / 1000);
  }

  public final void setDeltaX(int deltaX) {
    this.deltaX = deltaX;
  }

  public final void setDeltaYOnly(int deltaY) {
    this.deltaY = deltaY;
  }

  public final void setDelta(int deltaX, int deltaY) {
    this.deltaX = deltaX;
    this.deltaY = deltaY;
  }

  /**
   * Changes the length of the velocity by speedChange and keeps its direction; a zero velocity has
   * no direction and is left unchanged.
   */
  public final void changeSpeed(int speedChange) {
    long xDelta = 0L;
    long yDelta = 0L;

    if (getDeltaX() == 0) {
      if (getDeltaY() == 0) {
        return;
      }

      // With only a vertical component, the change follows that component's sign, so deltaY = -5
      // and speedChange = 2 give -7.
      if (getDeltaY() > 0) {
        xDelta = speedChange;
      } else {
        xDelta = -speedChange;
      }

      this.deltaY = (int) (getDeltaY() + xDelta);
    } else {
      if (getDeltaY() == 0) {
        if (getDeltaX() == 0) {
          return;
        }

        if (getDeltaX() > 0) {
          xDelta = speedChange;
        } else {
          xDelta = -speedChange;
        }

        this.deltaX = (int) (getDeltaX() + xDelta);
      } else {
        // Both components are scaled by (length + speedChange) / length, in long with the division
        // last; (3, 4) has length 5, so speedChange 5 gives (6, 8).
        xDelta = Geometry.isqrt((((long) getDeltaX() * getDeltaX()) + ((long) getDeltaY() * getDeltaY())));
        yDelta = xDelta + speedChange;
        this.deltaX = (int) (this.deltaX * yDelta / xDelta);
        this.deltaY = (int) (this.deltaY * yDelta / xDelta);
      }
    }
  }

  public final void advance(long deltaTime) {
    step(deltaTime);
  }

  private final long computeRate(long angle, long deltaTime) {
    if (angle == 0) {
      return 0L;
    } else if (deltaTime == 0) {
      return -1L;
    }

    return (angle * 2880 * 1000L) / deltaTime;
  }

  /**
   * Treats velocity as units per 1000 time units. Each axis adds the elapsed time to its leftover
   * and multiplies by the velocity, and the remainder below 1000 becomes leftover time again. With
   * deltaY = 3 and two steps of 200, the first gives 600 and no move (leftover 200); the second
   * gives 1200, one unit, and leftover 200 / 3 = 66.
   */
  private final void stepFraction(long deltaTime) {
    long xDelta = 0L;
    long yDelta = 0L;
    int scaledDelta;

    if (getDeltaY() != 0) {
      this.deltaYFraction += deltaTime;
      scaledDelta = (int) (this.deltaYFraction * getDeltaY());
      yDelta = scaledDelta / 1000;
      this.deltaYFraction = ((scaledDelta % 1000) / getDeltaY());
    } else {
      // A stopped axis drops its leftover time, so the leftover doesn't carry into a later
      // velocity.
      this.deltaYFraction = 0L;
    }

    if (getDeltaX() != 0) {
      this.deltaXFraction += deltaTime;
      scaledDelta = (int) (this.deltaXFraction * getDeltaX());
      xDelta = scaledDelta / 1000;
      this.deltaXFraction = ((scaledDelta % 1000) / getDeltaX());
    } else {
      this.deltaXFraction = 0L;
    }

    // The subclass is told only when at least one axis moved a whole unit.
    if ((xDelta != 0) || (yDelta != 0)) {
      onOffsetChanged((int) xDelta, (int) yDelta);
    }
  }

  private final void stepOnce(long deltaTime) {
    stepFraction(deltaTime);
  }

  protected final void setBaseOffsets(int offsetX, int offsetY) {
    snapOffsetX = offsetX;
    snapOffsetY = offsetY;
  }

  /**
   * For each axis, scales the position to logical units in UNIT_SCALE steps and takes the fraction
   * past the last whole unit. Past half, the correction is the positive distance to the next whole
   * unit; otherwise it is the negative fraction back to the previous one. A fraction of 0.7 gives
   * +0.3, and 0.2 gives -0.2.
   */
  public void recalculate() {
    long position = getX();
    this.snapOffsetX = (int) ((position * Units.UNIT_SCALE * GameLoop.LOGICAL_WIDTH / GameLoop.SCREEN_WIDTH_UNITS) % Units.UNIT_SCALE);
    if (this.snapOffsetX > Units.UNIT_SCALE / 2) {
      this.snapOffsetX = Units.UNIT_SCALE - this.snapOffsetX;
    } else {
      this.snapOffsetX = -(this.snapOffsetX);
    }
    // Converts the correction back to position units; integer division truncates toward zero.
    this.snapOffsetX = (int) (this.snapOffsetX * GameLoop.SCREEN_WIDTH_UNITS / GameLoop.LOGICAL_WIDTH / Units.UNIT_SCALE);
    position = getY();
    this.snapOffsetY = (int) ((position * Units.UNIT_SCALE * GameLoop.LOGICAL_HEIGHT / GameLoop.SCREEN_HEIGHT_UNITS) % Units.UNIT_SCALE);
    if (this.snapOffsetY > Units.UNIT_SCALE / 2) {
      this.snapOffsetY = Units.UNIT_SCALE - this.snapOffsetY;
    } else {
      this.snapOffsetY = -(this.snapOffsetY);
    }
    this.snapOffsetY = (int) (this.snapOffsetY * GameLoop.SCREEN_HEIGHT_UNITS / GameLoop.LOGICAL_HEIGHT / Units.UNIT_SCALE);
  }

  public final void step(long deltaTime) {
    stepFraction(deltaTime);
  }

  protected final void setSolidToCamera(boolean solidToCamera) {
    this.solidToCamera = solidToCamera;
  }

  public final boolean isSolidToCamera() {
    return this.solidToCamera;
  }

  public abstract int getScreenX();

  public abstract int getScreenY();

  public abstract int getPixelWidth();

  public final int getX() {
    // Camera-bound bodies store x relative to the view, so the view offset is added back here and
    // subtracted again in setX.
    if (!this.solidToCamera) {
      return this.x;
    }

    return (this.x + SpriteManager.computeViewX());
  }

  public final int getY() {
    if (!this.solidToCamera) {
      return this.y;
    }

    return this.y + SpriteManager.computeViewY();
  }

  public final int getLayer() {
    return this.layer;
  }

  protected final void setX(int newX) {
    if (!this.solidToCamera) {
      this.x = newX;
      return;
    }

    this.x = newX - SpriteManager.computeViewX();
  }

  protected final void setY(int newY) {
    if (!this.solidToCamera) {
      this.y = newY;
      return;
    }

    this.y = newY - SpriteManager.computeViewY();
  }

  protected void setLayer(int newLayer)
  {
    this.layer = newLayer;
  }

  /**
   * Gives the position relative to the view in either storage mode: absolute coordinates subtract
   * SpriteManager.viewX, while view-relative ones are already in that form.
   */
  public final int getViewRelativeX() {
    if (!this.solidToCamera) {
      return (this.x - SpriteManager.viewX);
    }

    return this.x;
  }

  public final int getViewRelativeY() {
    if (!this.solidToCamera) {
      return this.y - SpriteManager.viewY;
    }

    return this.y;
  }

  public final int getWorldWidth() {
    return this.worldWidth;
  }

  public final int getWorldHeight() {
    return this.worldHeight;
  }

  public abstract void onPositionSet(int newX, int newY);

  public abstract void onOffsetChanged(int offsetX, int offsetY);

  public abstract int getPixelHeight();

  public abstract boolean isVisible();

  /**
   * Correction toward a whole logical unit, set by recalculate or setBaseOffsets.
   */
  protected int snapOffsetX = 0;
  protected int snapOffsetY = 0;
  private int x;
  private int y;
  private int layer;
  private int worldWidth;
  private int worldHeight;
  private boolean solidToCamera;
  private int deltaX;
  private int deltaY;
  /**
   * Elapsed time on each axis that hasn't yet added up to a whole unit of movement.
   */
  private long deltaXFraction;
  private long deltaYFraction;
}

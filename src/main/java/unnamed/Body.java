package unnamed;

public abstract class Body {

  public Body(boolean inverted) {
    this.hourAngle = 0;
    this.declination = 0;
    this.altitude = 0;
    setInverted(inverted);
    this.deltaX = 0;
    this.deltaY = 0;
  }

  protected final void setPosition(int newXPosition, int newYPosition) {
    yPosition = newYPosition;
    xPosition = newXPosition;
  }

  public final int getDeltaX() {
    return this.deltaX;
  }

  public final int getDeltaY() {
    return this.deltaY;
  }

  public final int getDistanceScaled() {
    return (int) Geometry.isqrt((long) this.deltaX * this.deltaX + (long) this.deltaY * this.deltaY);
  }

  public final int getSpeedScaled() {
    return (Geometry.atan2(this.deltaX, this.deltaY) * 2880 / 1000);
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

  public final void scaleDelta(int additionalAngle) {
    long xDelta = 0L;
    long yDelta = 0L;

    if (getDeltaX() == 0) {
      if (getDeltaY() == 0) {
        return;
      }

      if (getDeltaY() > 0) {
        xDelta = additionalAngle;
      } else {
        xDelta = -additionalAngle;
      }

      this.deltaY = (int) (getDeltaY() + xDelta);
    } else {
      if (getDeltaY() == 0) {
        if (getDeltaX() == 0) {
          return;
        }

        if (getDeltaX() > 0) {
          xDelta = additionalAngle;
        } else {
          xDelta = -additionalAngle;
        }

        this.deltaX = (int) (getDeltaX() + xDelta);
      } else {
        xDelta = Geometry.isqrt((((long) getDeltaX() * getDeltaX()) + ((long) getDeltaY() * getDeltaY())));
        yDelta = xDelta + additionalAngle;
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

  private final void stepFraction(long deltaTime) {
    long xDelta = 0L;
    long yDelta = 0L;
    int deltaXScaled;

    if (getDeltaY() != 0) {
      this.deltaYFraction += deltaTime;
      deltaXScaled = (int) (this.deltaYFraction * getDeltaY());
      yDelta = deltaXScaled / 1000;
      this.deltaYFraction = ((deltaXScaled % 1000) / getDeltaY());
    } else {
      this.deltaYFraction = 0L;
    }

    if (getDeltaX() != 0) {
      this.deltaXFraction += deltaTime;
      deltaXScaled = (int) (this.deltaXFraction * getDeltaX());
      xDelta = deltaXScaled / 1000;
      this.deltaXFraction = ((deltaXScaled % 1000) / getDeltaX());
    } else {
      this.deltaXFraction = 0L;
    }

    if ((xDelta != 0) || (yDelta != 0)) {
      onOffsetChanged((int) xDelta, (int) yDelta);
    }
  }

  private final void stepOnce(long deltaTime) {
    stepFraction(deltaTime);
  }

  protected final void setBaseOffsets(int hourAngle, int declination) {
    hourAngleOffset = hourAngle;
    declinationOffset = declination;
  }

  public void recalculate() {
    long angle = getHourAngle();
    this.hourAngleOffset = (int) ((angle * 2880 * 240 / 1382400) % 2880);
    if (this.hourAngleOffset > 2880 / 2) {
      this.hourAngleOffset = 2880 - this.hourAngleOffset;
    } else {
      this.hourAngleOffset = -(this.hourAngleOffset);
    }
    this.hourAngleOffset = (int) (this.hourAngleOffset * 1382400 / 240 / 2880);
    angle = getDeclination();
    this.declinationOffset = (int) ((angle * 2880 * 320 / 2304000) % 2880);
    if (this.declinationOffset > 2880 / 2) {
      this.declinationOffset = 2880 - this.declinationOffset;
    } else {
      this.declinationOffset = -(this.declinationOffset);
    }
    this.declinationOffset = (int) (this.declinationOffset * 2304000 / 320 / 2880);
  }

  public final void step(long deltaTime) {
    stepFraction(deltaTime);
  }

  protected final void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  public final boolean isInverted() {
    return this.inverted;
  }

  public abstract int getSpan();

  public abstract int getWidth();

  public abstract int getHeight();

  public final int getHourAngle() {
    if (!this.inverted) {
      return this.hourAngle;
    }

    return (this.hourAngle + SpriteManager.computeViewX());
  }

  public final int getDeclination() {
    if (!this.inverted) {
      return this.declination;
    }

    return this.declination + SpriteManager.computeViewY();
  }

  public final int getAltitude() {
    return this.altitude;
  }

  protected final void setHourAngle(int newHourAngle) {
    if (!this.inverted) {
      this.hourAngle = newHourAngle;
      return;
    }

    this.hourAngle = newHourAngle - SpriteManager.computeViewX();
  }

  protected final void setDeclination(int newDeclination) {
    if (!this.inverted) {
      this.declination = newDeclination;
      return;
    }

    this.declination = newDeclination - SpriteManager.computeViewY();
  }

  protected void setAltitude(int newAltitude)
  {
    this.altitude = newAltitude;
  }

  public final int getHourAngleAdjusted() {
    if (!this.inverted) {
      return (this.hourAngle - SpriteManager.viewX);
    }

    return this.hourAngle;
  }

  public final int getDeclinationAdjusted() {
    if (!this.inverted) {
      return this.declination - SpriteManager.viewY;
    }

    return this.declination;
  }

  public final int getXPosition() {
    return this.xPosition;
  }

  public final int getYPosition() {
    return this.yPosition;
  }

  public abstract void onPositionSet(int newXPosition, int newYPosition);

  public abstract void onOffsetChanged(int deltaXOffset, int deltaYOffset);

  public abstract int getLimit();

  public abstract boolean isVisible();

  protected int hourAngleOffset = 0;
  protected int declinationOffset = 0;
  private int hourAngle;
  private int declination;
  private int altitude;
  private int xPosition;
  private int yPosition;
  private boolean inverted;
  private int deltaX;
  private int deltaY;
  private long deltaXFraction;
  private long deltaYFraction;
}

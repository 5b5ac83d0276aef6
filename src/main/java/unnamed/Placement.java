package unnamed;

public final class Placement {

    public int x;
    public int y;
    public int angle;
    public long delay;

    /**
     * Construir una inscripción.
     */
    public Placement(int x, int y, int angle, int delay) {
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.delay = delay;
    }
}

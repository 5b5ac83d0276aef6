/*
 * Groups a type, id, generation and time as public fields, all set by its constructor; time is
 * widened from int to long.
 */
package unnamed;

public final class Placement {

    public int type;
    public int id;
    public int generation;
    public long time;

    /**
     * Construir una inscripción.
     */
    public Placement(int type, int id, int generation, int time) {
        this.type = type;
        this.id = id;
        this.generation = generation;
        this.time = time;
    }
}

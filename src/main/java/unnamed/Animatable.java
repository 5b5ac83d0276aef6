/*
 * Declares a one-method contract for objects that step forward by a given elapsed time.
 */
package unnamed;

public interface Animatable {

    void advance(long elapsedTime);

}

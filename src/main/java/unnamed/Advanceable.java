package unnamed;

public interface Advanceable{

	/** Advances the object by the elapsed time. */
	public boolean advance(long time);

}

package unnamed;

public interface PointerListener {

    void onEvent(ImageRef src, Object param);
}

package downloadlisteners;

public interface OnPauseListener {

    void onPause();
}

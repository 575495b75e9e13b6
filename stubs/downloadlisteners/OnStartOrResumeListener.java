package downloadlisteners;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}

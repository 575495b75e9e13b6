package downloadlisteners;

public interface OnCancelListener {

    void onCancel();
}

// Part of the stand-in for the download library, which is not served (see README.md).
package downloadlisteners;

public interface OnCancelListener {

    void onCancel();
}

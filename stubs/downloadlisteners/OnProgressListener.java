package downloadlisteners;

/**
 * Bytes received so far, called on the main thread while a download runs.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}

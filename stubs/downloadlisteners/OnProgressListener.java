// Part of the stand-in for the download library, which is not served (see README.md).
package downloadlisteners;

/**
 * Bytes received so far, called on the main thread while a download runs.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}

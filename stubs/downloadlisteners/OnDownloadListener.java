package downloadlisteners;

/**
 * End of a download, called on the main thread: the file is complete, or the transfer failed.
 */
public interface OnDownloadListener {

    void onError();

    void onDownloadComplete();
}

// Part of the stand-in for the download library, which is not served (see README.md).
package downloadlisteners;

/**
 * End of a download, called on the main thread: the file is complete, or the transfer failed.
 */
public interface OnDownloadListener {

    /**
     * onError takes no argument in this stub, unlike PRDownloader, where it receives an Error.
     */
    void onError();

    void onDownloadComplete();
}

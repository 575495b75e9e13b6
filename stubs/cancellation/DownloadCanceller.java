// Part of the stand-in for the download library, which is not served (see README.md).
package cancellation;

import downloadcore.DownloadRequestQueue;
import downloads.DownloadRequest;

public class DownloadCanceller {

    /**
     * Stops the download with this id and deletes its partial file; an unknown or finished id
     * does nothing.
     */
    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}

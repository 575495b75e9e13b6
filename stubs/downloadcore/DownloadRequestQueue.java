// Part of the stand-in for the download library, which is not served (see README.md).
package downloadcore;

import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloads.DownloadRequest;

/**
 * The running downloads by id, and the threads they run on.
 */
public class DownloadRequestQueue {

    private static ExecutorService executor;
    private static final SparseArray<DownloadRequest> requests = new SparseArray<>();
    private static int lastId;

    public static synchronized void initialize() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    /** Runs the request on a download thread; the id it gets is returned. */
    public static synchronized int add(DownloadRequest request) {
        if (request.downloadId == 0) {
            // Ids count up from 1 here, whereas PRDownloader derives them from the url, folder and
            // file name.
            request.downloadId = ++lastId;
        }
        requests.put(request.downloadId, request);
        executor.execute(request);
        return request.downloadId;
    }

    public static synchronized DownloadRequest get(int downloadId) {
        return requests.get(downloadId);
    }

    public static synchronized void remove(int downloadId) {
        requests.remove(downloadId);
    }
}

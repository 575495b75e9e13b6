package downloads;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import downloadcore.ComponentHolder;
import downloadcore.DownloadRequestQueue;
import downloadlisteners.OnCancelListener;
import downloadlisteners.OnDownloadListener;
import downloadlisteners.OnPauseListener;
import downloadlisteners.OnProgressListener;
import downloadlisteners.OnStartOrResumeListener;
import downloadlisteners.Progress;

/**
 * Stand-in for the download library: fetches url over HTTP into dirPath/fileName on a download
 * thread. The bytes go to fileName.temp first, which is renamed when complete. Every listener is
 * called on the main thread; progress at most every 100 ms. Nothing pauses a download here, so
 * onPauseListener is never called.
 */
public class DownloadRequest implements Runnable {

    public final String url;
    public final File file;
    public final File tempFile;
    public int downloadId;
    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnCancelListener onCancelListener;
    public OnProgressListener onProgressListener;
    public OnDownloadListener onDownloadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
        tempFile = new File(builder.dirPath, builder.fileName + ".temp");
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        return DownloadRequestQueue.add(this);
    }

    /**
     * Unlike PRDownloader's cancel, this does not delete the partial file at once, and a request
     * still waiting in the pool still runs and connects; the partial file goes when run reaches
     * its finally block.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        DownloadRequestQueue.remove(downloadId);
        if (onCancelListener != null) {
            mainHandler.post(onCancelListener::onCancel);
        }
    }

    @Override
    public void run() {
        if (onStartOrResumeListener != null) {
            mainHandler.post(onStartOrResumeListener::onStartOrResume);
        }
        ComponentHolder config = ComponentHolder.instance;
        try {
            tempFile.getParentFile().mkdirs();
            connection = config.httpClient.connect(url, config);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLengthLong();
            long done = 0, lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && now - lastReport >= 100) {
                        lastReport = now;
                        Progress progress = new Progress(done, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!cancelled) {
                if (!tempFile.renameTo(file) && !(file.delete() && tempFile.renameTo(file))) {
                    throw new IOException("cannot write " + file);
                }
                DownloadRequestQueue.remove(downloadId);
                mainHandler.post(onDownloadListener::onDownloadComplete);
            }
        } catch (IOException e) {
            if (!cancelled) {
                DownloadRequestQueue.remove(downloadId);
                mainHandler.post(onDownloadListener::onError);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            tempFile.delete();
        }
    }
}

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
 * called on the main thread; progress at most every 100 ms.
 */
public class DownloadRequest implements Runnable {

    private static final int RUNNING = 0, PAUSED = 1, CANCELLED = 2;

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
    private volatile int status;
    private volatile HttpURLConnection connection;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
        tempFile = new File(builder.dirPath, builder.fileName + ".temp");
    }

    /** Starts the download from its first byte and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        tempFile.delete();
        status = RUNNING;
        return DownloadRequestQueue.add(this);
    }

    /** Stops the transfer and keeps the bytes received, for resume. */
    public void pause() {
        status = PAUSED;
    }

    /** Goes on from the bytes kept by pause. */
    public void resume() {
        if (status == PAUSED) {
            status = RUNNING;
            DownloadRequestQueue.add(this);
        }
    }

    public void cancel() {
        status = CANCELLED;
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
        long done = tempFile.length();
        try {
            tempFile.getParentFile().mkdirs();
            connection = config.httpClient.connect(url, done, config);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while (status == RUNNING && (n = in.read(buffer)) != -1) {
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
            if (status == PAUSED) {
                if (onPauseListener != null) {
                    mainHandler.post(onPauseListener::onPause);
                }
                return;
            }
            if (status == RUNNING) {
                if (!tempFile.renameTo(file) && !(file.delete() && tempFile.renameTo(file))) {
                    throw new IOException("cannot write " + file);
                }
                DownloadRequestQueue.remove(downloadId);
                mainHandler.post(onDownloadListener::onDownloadComplete);
            }
        } catch (IOException e) {
            if (status == RUNNING) {
                tempFile.delete();
                DownloadRequestQueue.remove(downloadId);
                mainHandler.post(onDownloadListener::onError);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (status == CANCELLED) {
                tempFile.delete();
            }
        }
    }
}

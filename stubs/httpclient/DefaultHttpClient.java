// Part of the stand-in for the download library, which is not served (see README.md).
package httpclient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import downloadcore.ComponentHolder;

/**
 * Opens the connection of a download.
 */
public class DefaultHttpClient {

    public HttpURLConnection connect(String url, ComponentHolder config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setRequestProperty("User-Agent", config.userAgent);
        // This stub sends no Range header, unlike PRDownloader, so every transfer starts at byte
        // zero.
        connection.connect();
        return connection;
    }
}

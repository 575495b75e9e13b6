package httpclient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import downloadcore.ComponentHolder;

/**
 * Opens the connection of a download, from byte offset from on (0 for the whole file).
 */
public class DefaultHttpClient {

    public HttpURLConnection connect(String url, long from, ComponentHolder config) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setRequestProperty("User-Agent", config.userAgent);
        if (from > 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-");
        }
        connection.connect();
        return connection;
    }
}

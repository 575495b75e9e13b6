// Part of the stand-in for the download library, which is not served (see README.md).
package downloadcore;

import database.DownloadDbHelper;
import httpclient.DefaultHttpClient;

/**
 * The downloader's settings, shared by every download (timeouts in milliseconds).
 */
public class ComponentHolder {

    public static final ComponentHolder instance = new ComponentHolder();

    public int readTimeout = 20000;
    public int connectTimeout = 20000;
    public String userAgent = "PRDownloader";
    public DefaultHttpClient httpClient = new DefaultHttpClient();
    public DownloadDbHelper dbHelper = new DownloadDbHelper();
}

// Part of the stand-in for the download library, which is not served (see README.md).
package downloads;

/**
 * What to download: the url, and the folder and file name it is saved under.
 */
public class DownloadRequestBuilder {

    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}

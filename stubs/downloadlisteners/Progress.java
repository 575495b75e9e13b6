// Part of the stand-in for the download library, which is not served (see README.md).
package downloadlisteners;

/**
 * totalBytes is -1 when the server sends no length.
 */
public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}

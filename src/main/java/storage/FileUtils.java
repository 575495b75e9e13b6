/*
 * Path-based entry point to StorageReader.read, which reads the stream fully and closes it. Unlike
 * StorageReader's own methods, a failure gives an empty string rather than null.
 */
package storage;

import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    /** The file's text (UTF-8), or "" when it cannot be read. */
    public static String readText(String path) {
        try {
            // A missing file throws FileNotFoundException, an IOException, so it is caught below
            // like a read error.
            return StorageReader.read(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }
}

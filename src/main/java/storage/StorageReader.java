/*
 * Reads whole text files from the app's private storage or its assets. Both public methods open a
 * stream and hand it to read, which drains, closes and decodes it. Any IOException, including a
 * missing file, becomes null.
 */
package storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StorageReader {

    /** The text of an app-private file, or null when there is none. */
    public static String readFile(Context context, String name) {
        // A null name returns null before openFileInput is called.
        if (name == null) {
            return null;
        }
        try {
            return read(context.openFileInput(name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of an asset, or null when there is none. */
    public static String readAsset(Context context, String path) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    static String read(InputStream in) throws IOException {
        // Taking the caller's stream into try-with-resources closes it even when a read fails
        // partway.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks, but the whole content is held in memory before
            // decoding.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character that is split across two
            // chunks from being garbled.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

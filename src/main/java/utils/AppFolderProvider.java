/*
 * Builds the path external storage root, then Pictures, then the app_name string; it only makes
 * the File object and never creates the folder.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The folder that every screen saves its pictures in: Pictures/&lt;app name&gt;.
 */
public class AppFolderProvider {

    public static File getFolder(Context context) {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }
}

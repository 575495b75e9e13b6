/*
 * Shows the image files of the app folder through ImageFileAdapter.show. A tap puts the file's
 * path in the shared DefaultImages.savedPath, which SaveActivity reads in its onCreate, and then
 * opens that screen.
 */
package photo.editor.scarycamera.activities;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import adapters.ImageFileAdapter;
import base.BaseActivity;
import utils.AppFolderProvider;
import utils.DefaultImages;

/**
 * My Collection: the pictures saved in the app folder; a tap opens the save screen on one.
 */
public class MyCollection extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageFileAdapter.show(this, AppFolderProvider.getFolder(this), (parent, view, position, id) -> {
            // Must be set before the start, because SaveActivity reads this field when it is
            // created.
            DefaultImages.savedPath = ((File) parent.getItemAtPosition(position)).getPath();
            startActivityWithAnimation(0, this, new Intent(this, SaveActivity.class));
        });
    }
}

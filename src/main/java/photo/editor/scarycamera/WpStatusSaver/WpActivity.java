/*
 * Shows the files of the status folder through ImageFileAdapter.show and, on a tap, copies the
 * chosen file byte for byte into the app folder under the same name.
 */
package photo.editor.scarycamera.WpStatusSaver;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import adapters.ImageFileAdapter;
import base.BaseActivity;
import photo.editor.scary.camera.prank.photo.editor.R;
import utils.AppFolderProvider;

/**
 * Status saver: the images in WhatsApp's status folder on the external storage; a tap saves a copy
 * into the app folder.
 */
public class WpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        ImageFileAdapter.show(this, statuses, (parent, view, position, id) -> {
            File status = (File) parent.getItemAtPosition(position);
            File folder = AppFolderProvider.getFolder(this);
            // The folder must exist before FileOutputStream can create the copy inside it.
            folder.mkdirs();
            try (InputStream in = new FileInputStream(status);
                 OutputStream out = new FileOutputStream(new File(folder, status.getName()))) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the file, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The confirmation shows only after the whole file is written; any IOException
                // instead shows its message.
                Toast.makeText(this, R.string.status_saved, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

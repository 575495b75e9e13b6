/*
 * onCreate takes the path from DefaultImages.savedPath, checks that it names an existing file, and
 * shows the decoded image. onClick serves both buttons: it either shares that file through a
 * FileProvider content URI or brings MainActivity back.
 */
package photo.editor.scarycamera.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import base.BaseActivity;
import photo.editor.scary.camera.prank.photo.editor.R;
import utils.DefaultImages;

/**
 * Shows the picture that an editor has just saved (DefaultImages.savedPath) and shares it. Home
 * goes back to the home screen; Back goes back to the editor.
 */
public class SaveActivity extends BaseActivity implements View.OnClickListener {

    private File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = DefaultImages.savedPath;
        // A null, empty or missing path, or one naming a directory, ends the screen with a message
        // before any layout is set.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            Toast.makeText(this, R.string.save_missing, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Kept so that Share uses the file checked here, whatever savedPath holds by then.
        savedFile = new File(path);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.save_share).setOnClickListener(this);
        findViewById(R.id.save_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_share) {
            // The authority is the package name plus .fileprovider; the grant flag below lets the
            // receiving app read the URI without file permissions.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedFile);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        } else {
            Intent home = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back the running MainActivity, closing the screens
            // above it, instead of creating a new one.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
            finish();
        }
    }
}

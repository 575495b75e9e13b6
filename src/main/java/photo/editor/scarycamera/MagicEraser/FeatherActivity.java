package photo.editor.scarycamera.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.o_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.SaveActivity;
import utils.AppFolderProvider;
import utils.DefaultImages;

/**
 * The step after the eraser: shows the cut-out (o_2.k) and saves it as a transparent PNG into the
 * app folder, then opens SaveActivity.
 */
public class FeatherActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (o_2.k == null) {
            Toast.makeText(this, R.string.import_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_feather);
        ((ImageView) findViewById(R.id.feather_image)).setImageBitmap(o_2.k);
        findViewById(R.id.feather_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        File folder = AppFolderProvider.getFolder(this);
        folder.mkdirs();
        File file = new File(folder, "Eraser_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            o_2.k.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.eraser_save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        DefaultImages.savedPath = file.getPath();
        startActivityWithAnimation(0, this, new Intent(this, SaveActivity.class));
    }
}

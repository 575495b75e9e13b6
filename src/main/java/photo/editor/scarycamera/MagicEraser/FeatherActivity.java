/*
 * Takes the cut-out left in EraserImages, previews it feathered as the seek bar moves, and writes
 * the shown result to a new file. feathered is shared state: every seek bar change replaces it,
 * and the save click writes whatever it holds, then stores the file path in
 * DefaultImages.savedPath before opening SaveActivity.
 */
package photo.editor.scarycamera.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.SaveActivity;
import blur.BlurProcessor;
import utils.AppFolderProvider;
import utils.DefaultImages;

/**
 * The step after the eraser: shows the cut-out (EraserImages.cutOut), feathers its edges by the
 * seek bar's amount (0 leaves it unchanged) and saves it as a transparent PNG into the app
 * folder, then opens SaveActivity.
 */
public class FeatherActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView imageView;
    private Bitmap feathered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a cut-out there is nothing to show, so the screen closes straight away.
        if (EraserImages.cutOut == null) {
            Toast.makeText(this, R.string.import_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_feather);
        imageView = findViewById(R.id.feather_image);
        feathered = EraserImages.cutOut;
        imageView.setImageBitmap(feathered);
        ((SeekBar) findViewById(R.id.feather_seekbar)).setOnSeekBarChangeListener(this);
        findViewById(R.id.feather_save).setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Always rebuilt from the original cut-out, so moving the bar back and forth never
        // compounds the blur.
        feathered = progress == 0 ? EraserImages.cutOut : feather(EraserImages.cutOut, progress);
        imageView.setImageBitmap(feathered);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A copy of the cut-out in which each pixel keeps its colour and takes the lower of its own
     * alpha and that of the cut-out blurred by radius, so the soft band lies inside the edge.
     */
    private static Bitmap feather(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] soft = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        new BlurProcessor().blur(source, radius).getPixels(soft, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Takes the top byte (alpha) of each pixel, keeps the lower value and puts the colour
            // bytes back. An opaque edge pixel whose blurred alpha is 128 becomes 128, and fully
            // transparent pixels stay transparent.
            pixels[i] = Math.min(soft[i] >>> 24, pixels[i] >>> 24) << 24 | pixels[i] & 0xFFFFFF;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onClick(View view) {
        File folder = AppFolderProvider.getFolder(this);
        folder.mkdirs();
        // The timestamp gives each save its own file name.
        File file = new File(folder, "Eraser_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            feathered.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the user stays on this screen, and savedPath is left unchanged.
            Toast.makeText(this, R.string.eraser_save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        DefaultImages.savedPath = file.getPath();
        startActivityWithAnimation(0, this, new Intent(this, SaveActivity.class));
    }
}

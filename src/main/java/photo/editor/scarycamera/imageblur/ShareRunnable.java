/*
 * Stores a target and an action code; run casts the target to the type its code expects, so a
 * mismatched pair throws ClassCastException. Only code 3 does anything, and any other code returns
 * at once.
 */
package photo.editor.scarycamera.imageblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.editor.scary.camera.prank.photo.editor.R;
import utils.DefaultImages;

/**
 * The blur screen's Share, posted with a delay; the int picks the action.
 */
public class ShareRunnable implements Runnable {

    private final Object target;
    private final int action;

    public ShareRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3: {
                // Blur screen's Share: sends the picture it put in DefaultImages.shared, then
                // takes taps again.
                BlurActivity activity = (BlurActivity) target;
                // A fixed name, so each share overwrites the previous file in the cache.
                File file = new File(activity.getCacheDir(), "blur_share.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 is ignored.
                    DefaultImages.shared.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("image/png");
                    send.putExtra(Intent.EXTRA_STREAM, uri);
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Inside the try, so a failed write skips the chooser.
                    activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cleared after the try whether or not the share worked, so the screen always
                // accepts taps again.
                activity.busy = false;
                break;
            }
            default:
                break;
        }
    }
}

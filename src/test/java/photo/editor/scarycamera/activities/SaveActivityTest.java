/*
 * Tests SaveActivity in two cases. When reached from FeatherActivity's save button, it shows the
 * saved cut-out, shares the file through a chooser and returns home to MainActivity. With an empty
 * saved path it finishes with a toast.
 */
package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import photo.editor.scarycamera.MagicEraser.EraserImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.MagicEraser.FeatherActivity;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @Test
    public void anEditorsSaveOpensItAndSharesTheFile() {
        // FileProvider keeps its roots in a static, while each test has its own storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // A 30x20 cut-out gives FeatherActivity an image to save, and its width later identifies
        // the shown picture.
        EraserImages.cutOut = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        FeatherActivity editor = Robolectric.setupActivity(FeatherActivity.class);
        editor.findViewById(R.id.feather_save).performClick();
        // SaveActivity is built from the exact intent the editor started.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());

        activity.findViewById(R.id.save_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. The stream URI's last segment must be
        // the saved file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(DefaultImages.savedPath.endsWith(stream.getLastPathSegment()));

        activity.findViewById(R.id.save_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFileFinishesWithAToast() {
        // An empty saved path makes the screen finish at once with a toast.
        DefaultImages.savedPath = "";
        SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("The saved picture was not found", ShadowToast.getTextOfLatestToast());
    }
}

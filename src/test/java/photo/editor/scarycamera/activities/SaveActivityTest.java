package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import photo.editor.scary.camera.prank.photo.editor.R;
import utils.AppFolderProvider;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @Test
    public void showsAndSharesTheSavedFile() throws Exception {
        // FileProvider keeps its roots in a static, while each test has its own storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File folder = AppFolderProvider.getFolder(RuntimeEnvironment.getApplication());
        folder.mkdirs();
        File saved = new File(folder, "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DefaultImages.savedPath = saved.getPath();
        SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);
        activity.findViewById(R.id.save_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("saved.png"));

        activity.findViewById(R.id.save_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFileFinishesWithAToast() {
        DefaultImages.savedPath = "";
        SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("The saved picture was not found", ShadowToast.getTextOfLatestToast());
    }
}

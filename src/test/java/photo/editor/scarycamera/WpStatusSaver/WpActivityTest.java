/*
 * One test puts a three-byte file in the statuses folder under external storage and opens the
 * status screen. It taps the first grid item and checks that the same bytes were copied, under the
 * same file name, into the app folder.
 */
package photo.editor.scarycamera.WpStatusSaver;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import photo.editor.scary.camera.prank.photo.editor.R;
import utils.AppFolderProvider;

@RunWith(RobolectricTestRunner.class)
public class WpActivityTest {

    @Test
    public void tapSavesTheStatusIntoTheAppFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File status = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/status.jpg");
        status.getParentFile().mkdirs();
        // The bytes are not an image; the test only checks that the file is copied byte for byte.
        Files.write(status.toPath(), new byte[]{1, 2, 3});
        WpActivity wp = Robolectric.buildActivity(WpActivity.class, new Intent(app, WpActivity.class)).setup().get();
        GridView grid = wp.findViewById(R.id.image_grid);
        // performItemClick with a null view and position 0 calls the grid's item-click listener
        // directly, with no layout or touch.
        grid.performItemClick(null, 0, 0);
        File copy = new File(AppFolderProvider.getFolder(app), "status.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }
}

/*
 * Launches the app twice through AppStart in one test and checks the home screen's first
 * visibility state and the launch counter kept in the "rate" preferences. AppConfig.rateCount is
 * set before each launch, and both launches share the same preferences, so the second count builds
 * on the first.
 */
package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.AppConfig;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.AppStart;
import photo.editor.scarycamera.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeInItsFirstState() throws Exception {
        // Set before the launch, because the home screen reads it while it starts.
        AppConfig.rateCount = "1";
        Activity home = AppStart.launch();
        assertTrue(home instanceof MainActivity);
        assertTrue(home.getApplication() instanceof MyApplication);
        for (int id : new int[]{R.id.newappsLL, R.id.firstappslistLL, R.id.trendingappsLL, R.id.updateappLL}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.noupdatesLL).getVisibility());
        // The blurshape view is expected to be hidden when the home screen first appears.
        assertFalse(home.findViewById(R.id.blurshape).isShown());
        // Mode 0 is MODE_PRIVATE; the same preferences object is read again after the second
        // launch.
        SharedPreferences rate = home.getSharedPreferences("rate", 0);
        assertEquals(1, rate.getInt("opened", 0));

        // With rateCount set to "3", the second launch swaps the no-updates row for the update
        // row.
        AppConfig.rateCount = "3";
        Activity again = AppStart.launch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.updateappLL).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.noupdatesLL).getVisibility());
        // Each launch adds one to opened, so two launches give 2.
        assertEquals(2, rate.getInt("opened", 0));
    }
}

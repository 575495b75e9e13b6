/*
 * Robolectric tests of the eraser screen, each starting from the image written in setUp. setUp
 * makes AsyncTask work run inline and passes the file to the activity through
 * DefaultImages.imageUri. Tests then pick a tool by clicking its button, set its seek bars
 * directly and send one-finger strokes to eraserView. They read pixels from
 * eraserView.getFinalBitmap(), treating touch points and bitmap pixels as the same coordinates
 * before any zoom. The save and feather tests follow the image on through FeatherActivity, whose
 * output PNG is decoded from DefaultImages.savedPath.
 */
package photo.editor.scarycamera.MagicEraser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.editor.scarycamera.imageblur.BlurActivityTest.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.SaveActivity;
import utils.DefaultImages;

/**
 * The eraser opened as the home screen opens it, on a 200x100 PNG (left half red, right half
 * blue) that the screen fits to 320x160.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    private static final int RED = Color.RED, BLUE = Color.BLUE;
    private EraserActivity activity;

    @Before
    public void setUp() throws Exception {
        // Running AsyncTask work on the calling thread makes loading and saving finish within the
        // call that starts them, so no waiting is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(BLUE);
        // With a stride of 100, the 100 x 100 block at (0, 0) makes the left half red over the
        // blue fill.
        image.setPixels(solid(100 * 100, RED), 0, 100, 0, 0, 100, 100);
        File file = new File(Environment.getExternalStorageDirectory(), "eraser.png");
        // The parent folder may not exist in a fresh test file system, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = open(Uri.fromFile(file));
    }

    private static EraserActivity open(Uri uri) {
        // The image is passed through this static field and not through the intent, so it must be
        // set before the activity is built.
        DefaultImages.imageUri = uri;
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class)).setup().get();
        // Idling runs the work the activity posts while opening, such as fitting the image and
        // hiding the progress layout.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static int[] solid(int n, int colour) {
        int[] pixels = new int[n];
        java.util.Arrays.fill(pixels, colour);
        return pixels;
    }

    private int pixel(int x, int y) {
        // The final bitmap is read on every call, so it always reflects the latest edits.
        return activity.eraserView.getFinalBitmap().getPixel(x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void touch(int action, float x, float y) {
        activity.eraserView.dispatchTouchEvent(event(action, x, y));
    }

    /**
     * The first point goes down, the middle points move and the last point goes up; a single point
     * gives a down and an up at the same place.
     */
    private void stroke(float[]... points) {
        touch(MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            touch(MotionEvent.ACTION_MOVE, points[i][0], points[i][1]);
        }
        touch(MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1]);
    }

    /** Erases a line at y 80 with radius 10, the finger 20 px below it. */
    private void eraseLine() {
        click(R.id.erase_btn_rel);
        activity.radiusSeekBar.setProgress(10);
        // Progress 150 + 20 gives the 20 px offset, so 150 means none; lasso and auto set 150 to
        // act exactly under the finger.
        activity.eraseOffsetSeekBar.setProgress(150 + 20);
        // The finger runs along y 100 from x 60 to 100, so erasing covers y 80 over that span,
        // including (80, 80).
        stroke(new float[]{60, 100}, new float[]{100, 100});
    }

    private void lasso() {
        click(R.id.lasso_btn_lay);
        activity.lassoOffsetSeekBar.setProgress(150);
        stroke(new float[]{40, 40}, new float[]{120, 40}, new float[]{120, 120}, new float[]{40, 120});
    }

    @Test
    public void opensTheImage() {
        // The 200 px wide image fitted to 320 scales by 1.6, so red covers x below 160; x = 20 is
        // red and x = 300 is blue.
        assertEquals(320, activity.eraserView.getFinalBitmap().getWidth());
        assertEquals(RED, pixel(20, 80));
        assertEquals(BLUE, pixel(300, 80));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // Undo starts disabled because nothing has been edited yet.
        assertFalse(activity.undoButton.isEnabled());
    }

    @Test
    public void unreadableImageFinishesWithAToast() {
        // The missing file cannot be decoded, so the screen finishes and shows the import_error
        // toast.
        EraserActivity failed = open(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "none.png")));
        assertTrue(failed.isFinishing());
        assertEquals(failed.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void erasesAndRestoresAtTheOffset() {
        eraseLine();
        assertEquals(Color.TRANSPARENT, pixel(80, 80));
        // At y 100, under the finger itself, the red stays, showing the offset moved the erasing.
        assertEquals(RED, pixel(80, 100));

        click(R.id.restore_btn_lay);
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        // A single point at y 100 restores y 80 through the same offset the bar still holds.
        stroke(new float[]{80, 100});
        assertEquals(RED, pixel(80, 80));
    }

    @Test
    public void autoErasesTheTappedColour() {
        click(R.id.auto_btn_lay);
        activity.autoOffsetSeekBar.setProgress(150);
        stroke(new float[]{40, 40});
        // Tapping red at (40, 40) clears red pixels far from the tap, such as (120, 150), which is
        // still red at x < 160. The blue half stays.
        assertEquals(Color.TRANSPARENT, pixel(10, 10));
        assertEquals(Color.TRANSPARENT, pixel(120, 150));
        assertEquals(BLUE, pixel(240, 80));
    }

    @Test
    public void lassoCutsInsideOrOutside() {
        lasso();
        // The inside-cut label animates until the user chooses a side, and the choice stops the
        // animation.
        assertNotNull(activity.insideCutText.getAnimation());
        click(R.id.inside_cut_lay);
        assertNull(activity.insideCutText.getAnimation());
        // The lasso is the square from 40 to 120, so (80, 80) lies inside it and (20, 20) lies
        // outside.
        assertEquals(Color.TRANSPARENT, pixel(80, 80));
        assertEquals(RED, pixel(20, 20));

        // Undoing the inside cut first makes the outside cut start from the untouched image.
        click(R.id.undo_eraser);
        lasso();
        click(R.id.outside_cut_lay);
        assertEquals(RED, pixel(80, 80));
        assertEquals(Color.TRANSPARENT, pixel(20, 20));
        // The outside cut also clears the blue half, which lies wholly outside the square.
        assertEquals(Color.TRANSPARENT, pixel(240, 80));
    }

    @Test
    public void undoesAndRedoes() {
        eraseLine();
        assertTrue(activity.undoButton.isEnabled());
        click(R.id.undo_eraser);
        assertEquals(RED, pixel(80, 80));
        // After the one edit is undone, nothing is left to undo, so only redo is enabled.
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());
        click(R.id.redo_eraser);
        assertEquals(Color.TRANSPARENT, pixel(80, 80));
    }

    @Test
    public void zoomToolDragsAndPinches() {
        // No tool button is clicked, so the stroke goes to the starting tool. The drag's delta
        // from (50, 50) to (80, 60) becomes the container's translation of 30 by 10.
        stroke(new float[]{50, 50}, new float[]{80, 60});
        assertEquals(30, activity.mainContainer.getTranslationX(), 0.01);
        assertEquals(10, activity.mainContainer.getTranslationY(), 0.01);

        // Both fingers are on x axis 20 px apart; the move spreads them to 60 px apart, a ratio of
        // 60 / 20 = 3.
        activity.eraserView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 0, 60, 0));
        activity.eraserView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 0, 80, 0));
        assertEquals(3, activity.mainContainer.getScaleX(), 0.01);
    }

    @Test
    public void nextSavesTheCutOutAsTransparentPng() throws Exception {
        // The save button starts FeatherActivity with the same image Uri as its data rather than
        // saving at once.
        eraseLine();
        click(R.id.main_save);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DefaultImages.imageUri, next.getData());

        // FeatherActivity is built from the very intent the eraser started, and its save writes
        // the PNG to DefaultImages.savedPath.
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, next).setup().get();
        feather.findViewById(R.id.feather_save).performClick();
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(DefaultImages.savedPath)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // PNG keeps alpha, so the erased pixel stays transparent and the blue half stays opaque in
        // the file.
        assertEquals(Color.TRANSPARENT, saved.getPixel(80, 80));
        assertEquals(BLUE, saved.getPixel(240, 80));
        assertEquals(SaveActivity.class.getName(),
                shadowOf(feather).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featherSoftensTheCutOutsEdgeInABandThatWidensWithTheAmount() {
        // The cut-out is passed to FeatherActivity through this static. A new ARGB_8888 bitmap
        // starts transparent, so only the left 50 of its 100 columns are opaque red.
        EraserImages.cutOut = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        EraserImages.cutOut.setPixels(solid(50 * 20, RED), 0, 50, 0, 0, 50, 20);
        FeatherActivity feather = Robolectric.setupActivity(FeatherActivity.class);
        int[] bands = new int[3];
        for (int i = 0; i < 3; i++) {
            ((SeekBar) feather.findViewById(R.id.feather_seekbar)).setProgress(i * 5);
            feather.findViewById(R.id.feather_save).performClick();
            Bitmap saved = BitmapFactory.decodeFile(DefaultImages.savedPath);
            for (int x = 0; x < 100; x++) {
                int alpha = Color.alpha(saved.getPixel(x, 10));
                // Counts pixels along row 10 that are neither fully opaque nor fully clear, which
                // is the width of the softened band.
                bands[i] += alpha > 0 && alpha < 255 ? 1 : 0;
            }
            assertEquals(255, Color.alpha(saved.getPixel(0, 10)));
            assertEquals(0, Color.alpha(saved.getPixel(99, 10)));
            // Column 50 is the first clear one and stays at alpha 0 for every amount, so the band
            // forms only on the red side of the edge.
            assertEquals(0, Color.alpha(saved.getPixel(50, 10)));
        }
        assertEquals(0, bands[0]);
        // No band appears at progress 0, and the band widens strictly as the amount rises.
        assertTrue(bands[0] < bands[1] && bands[1] < bands[2]);
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        click(R.id.erase_btn_rel);
        // With a tool's panel open, back hides the seek bars and does not leave the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.seekContainer.getVisibility());
        assertFalse(activity.isFinishing());

        click(R.id.main_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog finishes the activity once the looper
        // runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

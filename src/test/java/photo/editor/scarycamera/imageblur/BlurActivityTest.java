/*
 * Robolectric tests drive BlurActivity on a 300x300 photo that is red on its left half and blue on
 * its right. Blur is expected to mix the two colours near x=150. The tests check opening and
 * clearing the shared photo, pinch and drag zoom keeping both image layers in step, brush strokes
 * in blur and undo mode, the brush and intensity bars, reset confirmation, sharing, saving with
 * the done hand-off to ProPhotoEditing, and back and cancel handling. Strokes are given in image
 * coordinates and mapped to view coordinates through the base image matrix, so they land on the
 * intended photo pixels at any zoom.
 */
package photo.editor.scarycamera.imageblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import photo.editor.scarycamera.activities.SaveActivity;
import utils.DefaultImages;

/**
 * Native graphics give real pixel values for the colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurActivityTest {

    private BlurActivity activity;
    private ImageView drawView;

    /** Opens the screen as the home screen does, on a 300x300 photo: red left half, blue right. */
    private void open() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawColor(Color.RED);
        new Canvas(photo).drawRect(150, 0, 300, 300, blue);
        // The photo is handed over through a static. The first test shows that the activity clears
        // it after taking it.
        DefaultImages.shared = photo;
        activity = Robolectric.buildActivity(BlurActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)).setup().get();
        idle();
        drawView = activity.findViewById(R.id.blur_image1);
    }

    private static void idle() {
        // Runs only tasks already due; nothing delayed is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with a finger at each (x, y) pair. */
    public static MotionEvent event(int action, float... xy) {
        // Values are read as x,y pairs, and a trailing odd value is ignored. Pointer ids run
        // 0..count-1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the pointers: meta and button state 0, x and y precision 1, then device, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger stroke through image point (x, y), from 20 px left of it to 20 px right. */
    private void stroke(float x, float y) {
        float[] points = {x - 20, y, x, y, x + 20, y};
        // Converts image coordinates to view coordinates, so the stroke hits image pixel (x, y)
        // whatever the zoom.
        activity.baseImageView.getImageMatrix().mapPoints(points);
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, points[0], points[1]));
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, points[2], points[3]));
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, points[4], points[5]));
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, points[4], points[5]));
    }

    private static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void opensWithThePhotoInZoomMode() {
        open();
        // The activity takes the shared photo and sets the static back to null.
        assertEquals(null, DefaultImages.shared);
        assertEquals(Color.RED, shown(drawView).getPixel(140, 150));
        Bitmap blurred = shown(activity.findViewById(R.id.blur_image));
        assertEquals(300, blurred.getWidth());
        // At x=140, 10 px from the colour boundary, the opening blur already mixes red and blue.
        assertTrue(Color.blue(blurred.getPixel(140, 150)) > 0 && Color.red(blurred.getPixel(140, 150)) > 0);
        assertTrue(activity.zoomMode);
        // The zoom label in the accent colour marks zoom mode as the active tool.
        assertEquals(activity.getColor(R.color.accent), ((TextView) activity.findViewById(R.id.zoomtext)).getCurrentTextColor());
    }

    @Test
    public void withoutAPhotoItFinishesWithAToast() {
        DefaultImages.shared = null;
        BlurActivity empty = Robolectric.buildActivity(BlurActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinchAndDragMoveBothLayersTogether() {
        open();
        activity.findViewById(R.id.zoomLayout).performClick();
        float[] before = new float[9];
        drawView.getImageMatrix().getValues(before);
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index 1 in the index bits marks the second finger going down.
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
        // The fingers' distance grows from about 141 to about 283, which doubles the scale. Their
        // midpoint stays at (150,150).
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50, 250, 250));
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 250, 250));
        // Finger 0 stays down at (50,50) after the second lifts, and moves 30 px right to (80,50).
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 50));
        drawView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 80, 50));
        float[] after = new float[9];
        drawView.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.01f);
        // Scaling by 2 about x=150 gives 2t-150, and the 30 px drag adds 30.
        assertEquals(2 * before[Matrix.MTRANS_X] - 150 + 30, after[Matrix.MTRANS_X], 0.01f);
        // Both layers must end with the same matrix.
        assertEquals(drawView.getImageMatrix(), activity.baseImageView.getImageMatrix());
    }

    @Test
    public void brushesPaintBlurAndSharpnessAndTheBarsAct() {
        open();
        activity.findViewById(R.id.blurLayout).performClick();
        assertEquals(View.VISIBLE, activity.blurOptionsLayout.getVisibility());
        // The stroke spans x 125..165, across the boundary at 150, so the result mixes both
        // colours at x=145.
        stroke(145, 100);
        int blurredPixel = activity.createResultBitmap().getPixel(145, 100);
        assertTrue(Color.blue(blurredPixel) > 0 && Color.red(blurredPixel) > 0);

        // Undo mode hides the intensity option, and a stroke there brings back the plain red at
        // x=145.
        activity.findViewById(R.id.undoLayout).performClick();
        assertEquals(View.INVISIBLE, activity.intensityOption.getVisibility());
        stroke(145, 100);
        assertEquals(Color.RED, activity.createResultBitmap().getPixel(145, 100));

        SeekBar brush = activity.findViewById(R.id.brushsize_seekbar);
        brush.setProgress(70);
        stroke(60, 200);
        // A stroke with the bar at 70 leaves the mask nearly clear 30 px below its line, while one
        // at 0 leaves that spot nearly opaque. The bar therefore sets the brush width.
        assertTrue(Color.alpha(activity.maskBitmap.getPixel(60, 230)) < 40);
        brush.setProgress(0);
        stroke(60, 100);
        assertTrue(Color.alpha(activity.maskBitmap.getPixel(60, 130)) > 200);

        SeekBar intensity = activity.findViewById(R.id.blur_seekbar);
        intensity.setProgress(4);
        // setProgress does not fire the tracking callbacks, so the test calls onStopTrackingTouch
        // itself.
        activity.onStopTrackingTouch(intensity);
        assertSame(activity.blurredBitmap, shown(activity.baseImageView));
        // At intensity 4 the blur no longer reaches from the boundary to x=140, unlike the opening
        // blur.
        assertEquals(Color.RED, activity.blurredBitmap.getPixel(140, 150));

        activity.findViewById(R.id.closeblurOptions).performClick();
        assertEquals(View.GONE, activity.blurOptionsLayout.getVisibility());
    }

    @Test
    public void resetAsksThenRestores() {
        open();
        activity.findViewById(R.id.undoLayout).performClick();
        // An undo stroke at (200,100) clears the mask there.
        stroke(200, 100);
        activity.findViewById(R.id.resetLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the edits: the source is shown and the mask stays clear.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(activity.sourceBitmap, shown(activity.baseImageView));
        assertEquals(0, Color.alpha(activity.maskBitmap.getPixel(200, 100)));

        activity.findViewById(R.id.resetLayout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button refills the mask from the photo, which is blue at x=200.
        assertEquals(Color.BLUE, activity.maskBitmap.getPixel(200, 100));
    }

    @Test
    public void shareSendsTheBlurredImage() throws IOException {
        open();
        activity.findViewById(R.id.blurLayout).performClick();
        stroke(145, 100);
        activity.findViewById(R.id.shareLayout).performClick();
        // Sharing finishes through delayed work, so the clock is advanced 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.editor.scary.camera.prank.photo.editor.fileprovider", stream.getAuthority());
        // The shared file is looked up directly in the cache directory by the URI's last segment.
        Bitmap sent = decode(new File(activity.getCacheDir(), stream.getLastPathSegment()));
        assertEquals(activity.createResultBitmap().getPixel(145, 100), sent.getPixel(145, 100));
        assertFalse(activity.busy);
    }

    @Test
    public void saveWritesThePngAndDoneOpensTheEditor() throws IOException {
        // AsyncTask work runs inline on the calling thread, so the save completes during the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open();
        activity.findViewById(R.id.main_save).performClick();
        idle();
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300, decode(new File(DefaultImages.savedPath)).getWidth());

        // Clearing the static proves that done is what fills it in.
        DefaultImages.bitmap = null;
        activity.findViewById(R.id.done).performClick();
        idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProPhotoEditing.class.getName(), editor.getComponent().getClassName());
        assertEquals(300, DefaultImages.bitmap.getWidth());
        // The editor opened with done's intent has a photo, so it does not finish.
        assertFalse(Robolectric.buildActivity(ProPhotoEditing.class, editor).setup().get().isFinishing());
    }

    @Test
    public void backClosesThePanelThenCancelAsksAndLeaves() {
        open();
        activity.findViewById(R.id.blurLayout).performClick();
        // Back closes the open panel first instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.blurOptionsLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.main_cancel).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

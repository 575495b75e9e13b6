/*
 * Robolectric tests drive the square photo screen through its panels and check the results on its
 * views. Each test opens the activity with a red 40 by 30 photo, handed over through the static
 * DefaultImages.bitmap. Each test then clicks option buttons or taps list rows and checks layout
 * sizes, drawables, colour filters and the static selection positions that the adapters share.
 * Work done through AsyncTask runs inline because setUp swaps its executor. Every click is
 * followed by 100 ms of main-looper time, so posted work has run before anything is checked.
 */
package photo.editor.scarycamera.SquareShapeImageEditing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.editor.scarycamera.imageblur.BlurActivityTest.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adapters.SwatchSelection;
import photo.editor.scary.camera.prank.photo.editor.R;
import utils.AppFolderProvider;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class SqurepicActivityTest {

    private SqurepicActivity activity;
    private Bitmap photo;

    /** Opens the screen as the home screen does: the photo in DefaultImages.bitmap, then the intent. */
    private static SqurepicActivity open(Bitmap bitmap) {
        // The screen reads its photo from this static field while it is created, so the field must
        // be set before buildActivity; the first test shows the screen clears it afterwards.
        DefaultImages.bitmap = bitmap;
        Context context = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the returned screen is
        // already laid out and measured.
        return Robolectric.buildActivity(SqurepicActivity.class, new Intent(context, SqurepicActivity.class)).setup().get();
    }

    @Before
    public void setUp() {
        // With Runnable::run as the executor, a task's background step runs at once on the test
        // thread; anything it posts back to the main looper is delivered by idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The photo size drives the blur numbers below: the 40 percent copy is 40 × 0.4 = 16 wide
        // and 30 × 0.4 = 12 high.
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        activity = open(photo);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // The main looper is paused, so moving its clock 100 ms runs every message due within that
        // time, including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(RecyclerView list, int position) {
        // Idle first so the list has bound its rows; findViewHolderForAdapterPosition returns null
        // for an unbound position, and the click would then throw.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The filter that ImageView.setColorFilter(color) sets; colour 0 leaves the image as it is. */
    private static PorterDuffColorFilter tint(int color) {
        // ImageView.setColorFilter(int) builds the same SRC_ATOP filter, and PorterDuffColorFilter
        // compares colour and mode in equals, so assertEquals checks the filter by value.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void opensThePhotoInTheSquareAndMovesItByTouch() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, activity.squareContainer.getLayoutParams().width);
        assertEquals(width, activity.squareContainer.getLayoutParams().height);
        assertSame(photo, ((BitmapDrawable) activity.squareImage.getDrawable()).getBitmap());
        // The screen clears the static handoff once it has taken the photo.
        assertNull(DefaultImages.bitmap);
        assertEquals(View.VISIBLE, activity.mainOptionLayout.getVisibility());

        View image = activity.squareImage;
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10));
        // Both moves are measured from the down point: (30 − 10, 40 − 10) gives the translation
        // (20, 30) checked below.
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 40));
        assertEquals(20f, image.getTranslationX(), 0.01f);
        assertEquals(30f, image.getTranslationY(), 0.01f);
        // POINTER_DOWN with 1 in the pointer-index bits (1 << 8) adds a second finger at (10, 0),
        // while the first finger stays at the origin.
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 0, 0, 10, 0));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 10, 0));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 20, 0));
        // The fingers go from 10 to 20 apart, and 20 / 10 gives a scale of 2.
        assertEquals(2f, image.getScaleX(), 0.01f);
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 20));
        // The second finger swings from (20, 0) to (0, 20) around the first finger, so the line
        // between them turns from 0 to 90 degrees.
        assertEquals(90f, image.getRotation(), 0.01f);
    }

    @Test
    public void setsThePaddingAndTheBorderColour() {
        click(R.id.OP_enhance);
        assertEquals(View.VISIBLE, activity.borderColorLayout.getVisibility());
        // Opening a panel hides the main options as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.mainOptionLayout.getVisibility());
        activity.paddingSeekBar.setProgress(12);
        // The seek bar progress is applied straight as padding in pixels.
        assertEquals(12, activity.squareImage.getPaddingLeft());
        tap(activity.borderColorRecycler, 3);
        assertEquals(activity.colors[3], ((ColorDrawable) activity.squareImage.getBackground()).getColor());
    }

    @Test
    public void blursTheBackgroundAndRestoresTheOriginal() {
        click(R.id.OP_blur);
        assertEquals(View.VISIBLE, activity.blurLayout.getVisibility());
        // A blue tint is set first so that the next check proves that blurring removes the tint.
        activity.backgroundImage.setColorFilter(Color.BLUE);
        activity.blurSeekBar.setProgress(1);
        assertEquals(tint(0), activity.backgroundImage.getColorFilter());
        // The blur works on a copy scaled to 40 percent.
        assertEquals(16, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getWidth());

        activity.backgroundImage.setColorFilter(Color.BLUE);
        // Both the tint and the image are wiped, so the restored bitmap must come from the screen
        // itself; its height of 12 is the 40 percent size, not the photo's 30.
        activity.backgroundImage.setImageBitmap(null);
        click(R.id.original_img_icon);
        assertEquals(tint(0), activity.backgroundImage.getColorFilter());
        assertEquals(12, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void fillsTheBackgroundWithColourGradientPatternOrReadyMadeImage() {
        click(R.id.OP_color);
        tap(activity.colorRecycler, 4);
        assertEquals(tint(activity.colors[4]), activity.backgroundImage.getColorFilter());

        click(R.id.OP_gradient);
        click(R.id.newgradient);
        assertEquals(tint(0), activity.backgroundImage.getColorFilter());
        assertEquals(activity.gradientColors[1], activity.gradientDrawable.getColors()[1]);
        click(R.id.randomgradient);
        // The random gradient always lands on one of the eight gradient types, numbered 1 to 8.
        assertTrue(activity.gradientType >= 1 && activity.gradientType <= 8);

        click(R.id.OP_patturn);
        tap(activity.patternRecycler, 2);
        assertEquals(2, adapters.PatternAdapter.selectedPosition);
        // The selections are exclusive: picking a pattern resets the colour adapter's static
        // position to -1.
        assertEquals(-1, adapters.ColorAdapter.selectedPosition);

        click(R.id.OP_bgs);
        tap((RecyclerView) activity.findViewById(R.id.cutebgHV), 1);
        assertEquals(1, SwatchSelection.selectedPosition);
        assertEquals(-1, adapters.PatternAdapter.selectedPosition);
    }

    @Test
    public void aColourOrPatternTapClearsTheReadyMadeBackgroundSelection() {
        click(R.id.OP_bgs);
        tap((RecyclerView) activity.findViewById(R.id.cutebgHV), 0);
        // The listener is called directly rather than by a tap, with the same effect on the static
        // selection and on the tint.
        activity.onColorSelected(5);
        assertEquals(-1, SwatchSelection.selectedPosition);
        assertEquals(tint(activity.colors[5]), activity.backgroundImage.getColorFilter());
        tap((RecyclerView) activity.findViewById(R.id.cutebgHV), 0);
        activity.onPatternSelected(0);
        assertEquals(-1, SwatchSelection.selectedPosition);
    }

    @Test
    public void addsAPickedImageAsBackground() throws Exception {
        click(R.id.OP_bgs);
        click(R.id.addbg);
        // The add button starts a picker for a result; the test then answers that request itself.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File folder = AppFolderProvider.getFolder(activity);
        // mkdirs is needed because the app folder may not exist yet in a fresh test environment.
        folder.mkdirs();
        File file = new File(folder, "background.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file Uri for an 8 by 6 PNG, and the check below finds that width as
        // the new background.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(8, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savesThePngAndOpensTheSaveScreen() {
        // Saving runs inline, so the PNG exists and DefaultImages.savedPath is set by the time
        // SaveActivity is started.
        click(R.id.save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo.editor.scarycamera.activities.SaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(DefaultImages.savedPath);
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
    }

    @Test
    public void doneHandsTheSquareToTheEditor() {
        click(R.id.done);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("photo.editor.scarycamera.activities.ProPhotoEditing", next.getComponent().getClassName());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The editor receives the whole square at screen width in both directions, not the
        // original 40 by 30 photo.
        assertEquals(width, DefaultImages.bitmap.getWidth());
        assertEquals(width, DefaultImages.bitmap.getHeight());
    }

    @Test
    public void closesEachPanelAndAsksBeforeLeaving() {
        // Every option button opens the shared optionLayout; the close button hides it as GONE and
        // brings the main options back.
        int[] options = {R.id.OP_enhance, R.id.OP_blur, R.id.OP_color, R.id.OP_gradient, R.id.OP_patturn, R.id.OP_bgs};
        for (int option : options) {
            click(option);
            assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
            click(R.id.closesickeradjust);
            assertEquals(View.GONE, activity.optionLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.mainOptionLayout.getVisibility());
        }
        click(R.id.OP_color);
        // Back with a panel open only closes the panel; the screen stays.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainOptionLayout.getVisibility());
        // The toolbar back button asks first, and the positive answer finishes the screen.
        click(R.id.back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPhotoTheScreenSaysSoAndCloses() {
        // With no photo, the screen shows a toast and finishes while it is being set up.
        SqurepicActivity empty = open(null);
        assertTrue(empty.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }
}

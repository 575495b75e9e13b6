/*
 * Robolectric tests that drive the collage screen through its real views and check the pixels it
 * draws. Each test calls open, which writes one-colour PNGs to the app folder and hands their
 * paths and a layout choice to CollageMakerActivity through static fields. It then starts the
 * activity and waits until the puzzle view holds one piece per photo. Helpers click buttons and
 * list items and feed touch events built by BlurActivityTest.event to the puzzle view. Results are
 * read back by capturing the view with PuzzleCapture and sampling pixels, mostly at each piece's
 * centre, so activity and view must be set by open before any helper runs.
 */
package photo.editor.scarycamera.CollageMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.editor.scarycamera.imageblur.BlurActivityTest.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import collage.PuzzleCapture;
import layoutitems.LayoutItem2;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.CustomCollage.PieceArea;
import photo.editor.scarycamera.CustomCollage.PuzzlePiece;
import photo.editor.scarycamera.CustomCollage.PuzzleView;
import photo.editor.scarycamera.activities.SaveActivity;
import pieces.PieceMath;
import puzzlestyles.PuzzleStyle4;
import puzzlestyles.PuzzleStyle9;
import utils.AppFolderProvider;
import utils.DefaultImages;

/**
 * Native graphics mode makes Bitmap and Canvas draw real pixels, which every colour assertion in
 * this class depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerActivityTest {

    /**
     * Photo i is filled with COLORS[i], so comparing shown() with a prefix of this array proves
     * piece i holds photo i. Nine entries cover the largest count used; photo(9) or above would
     * run past the end. Green and brown are written as ARGB literals, so photo 1 is 0xFF008000 and
     * not Color.GREEN.
     */
    static final int[] COLORS = {Color.RED, 0xFF008000, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.GRAY, 0xFF804000};
    /**
     * Both fields are null until open runs and are replaced by each later call to open.
     */
    CollageMakerActivity activity;
    PuzzleView view;

    /** A photo of one colour, 40 x 30, written as a PNG into the app folder. */
    static String photo(int index) throws Exception {
        // mkdirs lets the write below succeed on a fresh test file system, and a later call with
        // the same index simply overwrites the file.
        File folder = AppFolderProvider.getFolder(RuntimeEnvironment.getApplication());
        folder.mkdirs();
        File file = new File(folder, "photo" + index + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[index]);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo keeps exactly COLORS[index], which the exact
            // equality checks rely on; the quality argument does not affect PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the collage as the home screen does with count picked photos. */
    void open(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(photo(i));
        }
        CollageMakerActivity.selectedPaths = paths;
        // Up to three photos use family 0 and four or more use family 1, with the type equal to
        // the count; for example open(2) gives family 0, type 2 and open(9) gives family 1, type
        // 9.
        CollageMakerActivity.layoutFamily = count <= 3 ? 0 : 1;
        CollageMakerActivity.layoutType = count;
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views are attached before the wait below.
        activity = Robolectric.buildActivity(CollageMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class)).setup().get();
        view = activity.getPuzzleView();
        // Waiting here lets posted and background loading finish, so tests start with every photo
        // in its piece.
        waitFor(() -> view.getPieces().size() == count);
    }

    /**
     * Polls at most 500 times, each time running the main looper's due tasks and then sleeping 10
     * ms so other threads can progress, about five seconds in all. The final assertTrue fails the
     * test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advancing the paused looper's clock by a second also runs delayed tasks, which a plain
     * idle() would leave queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Ids are clicked in order, so click(Op_border, btn_border) first opens the border panel and
     * then picks its line tool.
     */
    void click(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The idle lets the RecyclerView lay out and bind its items first, because
     * findViewHolderForAdapterPosition returns null for a position that is not bound, and the
     * click would then throw.
     */
    void clickItem(int list, int position) {
        idle();
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A pixel of the collage as saved. */
    int pixel(float x, float y) {
        // Each call renders the whole view afresh, and the float coordinates are truncated toward
        // zero.
        return PuzzleCapture.capture(view).getPixel((int) x, (int) y);
    }

    /** The colour saved at the centre of each cell. */
    int[] shown() {
        // Entries follow the order of view.getPieces(), so entry i is piece i's centre pixel.
        int[] colors = new int[view.getPieces().size()];
        for (int i = 0; i < colors.length; i++) {
            PieceArea area = view.getPieces().get(i).getBounds();
            colors[i] = pixel(area.centerX(), area.centerY());
        }
        return colors;
    }

    /** Waits until the view's image is no longer before and has faded in from its first frame. */
    void shows(Drawable before) throws InterruptedException {
        // The wait tests only object identity, so any new drawable ends it, even one that draws
        // the same.
        waitFor(() -> view.getDrawable() != null && view.getDrawable() != before);
        // The capture draws the view once, so a fade that starts on its first draw begins now; the
        // one-second idle then lets it finish before pixels are read.
        PuzzleCapture.capture(view);
        idle();
    }

    /** The user moves the bar to value. */
    static void drag(SeekBar bar, int value) {
        bar.setProgress(value);
        // setProgress reports the change with fromUser false. Calling the listener again with
        // fromUser true, as a finger would, lets handlers that act only on user changes run too.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    /** One touch event with a finger at each (x, y) pair. */
    void send(int action, float... xy) {
        // Coordinates come in (x, y) pairs, one pointer per pair, in pointer-index order.
        view.dispatchTouchEvent(event(action, xy));
    }

    /**
     * Down and up at the same centre point give no movement, so the view takes it as a tap that
     * selects the piece rather than a drag.
     */
    void tap(int piece) {
        PieceArea area = view.getPieces().get(piece).getBounds();
        send(MotionEvent.ACTION_DOWN, area.centerX(), area.centerY());
        send(MotionEvent.ACTION_UP, area.centerX(), area.centerY());
    }

    /** Two fingers around (x, y), from apart to apart. */
    void pinch(float x, float y, float from, float to) {
        // The pointer index sits in the action's index bits, so POINTER_DOWN | second reports that
        // the finger at index 1 went down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        send(MotionEvent.ACTION_DOWN, x - from, y);
        send(MotionEvent.ACTION_POINTER_DOWN | second, x - from, y, x + from, y);
        // The fingers stay symmetric about (x, y), and their spacing goes from 2 * from to 2 * to,
        // so the zoom factor is to / from. pinch(x, y, 10, 40) scales by 4, and pinch(x, y, 40, 5)
        // by 1/8.
        send(MotionEvent.ACTION_MOVE, x - to, y, x + to, y);
        send(MotionEvent.ACTION_POINTER_UP | second, x - to, y, x + to, y);
        send(MotionEvent.ACTION_UP, x - to, y);
    }

    /**
     * getValues fills the nine entries row by row, so index takes the Matrix constants, for
     * example MSCALE_X for the horizontal scale.
     */
    static float value(Matrix matrix, int index) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    @Test
    public void opensWithThePickedPhotosInTheFirstTemplate() throws Exception {
        // Entry k of first is the layout class expected for counts[k] photos.
        Class<?>[] first = {LayoutItem2.class, PuzzleStyle4.class, PuzzleStyle9.class};
        int[] counts = {2, 4, 9};
        for (int k = 0; k < 3; k++) {
            open(counts[k]);
            assertEquals(first[k], activity.getPuzzleLayout().getClass());
            assertArrayEquals(Arrays.copyOf(COLORS, counts[k]), shown());
            idle();
            // The progress overlay must be hidden once the photos are in.
            assertEquals(View.GONE, visibility(R.id.progreebarLL));
        }
    }

    @Test
    public void templateTapChangesTheLayoutAndKeepsThePhotos() throws Exception {
        open(4);
        // the first photo dragged onto the second swaps them, and the next template keeps that
        PieceArea a = view.getPieces().get(0).getBounds(), b = view.getPieces().get(1).getBounds();
        send(MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
        send(MotionEvent.ACTION_MOVE, b.centerX(), b.centerY());
        send(MotionEvent.ACTION_UP, b.centerX(), b.centerY());
        // Op_layout opens the template list for the current photo count.
        click(R.id.Op_layout);
        PuzzleListAdapter adapter = (PuzzleListAdapter) ((RecyclerView) activity.findViewById(R.id.puzzle_list)).getAdapter();
        // Four photos offer eight templates in this adapter.
        assertEquals(8, adapter.getItemCount());
        clickItem(R.id.puzzle_list, 1);
        // assertSame checks that the activity uses the adapter's own layout object and not a copy.
        assertSame(adapter.getItems().get(1), activity.getPuzzleLayout());
        // Changing the layout rebuilds the pieces, so the test waits again for all four.
        waitFor(() -> view.getPieces().size() == 4);
        // the second template of four is four columns
        for (PuzzlePiece piece : view.getPieces()) {
            // Every centre at half the view height, within 1 px, shows the pieces lie side by side
            // in one row.
            assertEquals(view.getHeight() / 2f, piece.getBounds().centerY(), 1);
        }
        // Photos 0 and 1 stay swapped from the drag, and photos 2 and 3 keep their places.
        assertArrayEquals(new int[]{COLORS[1], COLORS[0], COLORS[2], COLORS[3]}, shown());
    }

    @Test
    public void borderLinesPaddingAndCorners() throws Exception {
        open(2);
        SeekBar bar = activity.findViewById(R.id.degree_seek_bar);
        SeekBar padding = activity.findViewById(R.id.seekbarpadding);
        int w = view.getWidth(), h = view.getHeight();
        // the slanted line between the two photos runs in the padding gap
        assertEquals(Color.WHITE, pixel(w / 2, h / 2));
        click(R.id.Op_border, R.id.btn_border);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The line width tool has a maximum of 30, while the corner tool checked below has 100.
        assertEquals(30, bar.getMax());
        drag(bar, 20);
        // Color.GREEN is 0xFF00FF00, unlike photo 1's 0xFF008000, so this centre pixel must come
        // from the line at width 20 and not from a photo.
        assertEquals(Color.GREEN, pixel(w / 2, h / 2));

        click(R.id.btn_padding);
        assertEquals(View.VISIBLE, padding.getVisibility());
        drag(padding, 1);
        // With padding 1, x = 3 already lies inside photo 0. With padding 30, x = 20 lies in the
        // white gap, so the gap grows with the bar.
        assertEquals(COLORS[0], pixel(3, h / 2));
        drag(padding, 30);
        assertEquals(Color.WHITE, pixel(20, h / 2));

        click(R.id.btn_corner);
        assertEquals(100, bar.getMax());
        // Before rounding, (33, 33) is inside photo 0's corner; radius 60 cuts that corner away,
        // leaving the white background.
        assertEquals(COLORS[0], pixel(33, 33));
        drag(bar, 60);
        assertEquals(Color.WHITE, pixel(33, 33));
        // lines off and on, then corners: the bar shows the radius, and the lines keep their width
        click(R.id.btn_border, R.id.btn_border);
        // Line width and corner radius share one bar, which shows the value of the tool last
        // picked.
        assertEquals(20, bar.getProgress());
        click(R.id.btn_corner);
        assertEquals(60, bar.getProgress());
        assertEquals(20, view.getLineSize());
        assertEquals(60f, view.getPieceRadian(), 0);
    }

    @Test
    public void backgroundsColourGradientPatternAndBlur() throws Exception {
        open(2);
        int h = view.getHeight();
        click(R.id.OP_color);
        clickItem(R.id.colorHV, 3);
        // the background shows in the gap around the photos
        assertEquals(activity.getColors()[3], pixel(3, h / 2));

        click(R.id.OP_gradient);
        assertEquals(View.VISIBLE, visibility(R.id.gradient_LL));
        // shows(null) ends as soon as any drawable is set.
        shows(null);
        int top = pixel(3, 1);
        // Shifts 0, 8 and 16 compare the blue, green and red channels of the top pixel with the
        // first gradient colour. Alpha is skipped, and a tolerance of 3 allows for blending at row
        // 1.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(activity.getGradientColors()[0] >> shift & 0xFF, top >> shift & 0xFF, 3);
        }
        click(R.id.newgradient);
        // top is the pixel read from the old gradient, so a new first colour must differ from it.
        assertNotEquals(top, activity.getGradientColors()[0]);
        // The argument is read after the click, so this relies on the new gradient arriving
        // through work that runs after the click returns.
        shows(view.getDrawable());
        click(R.id.randomgradient);
        shows(view.getDrawable());

        click(R.id.OP_patturn);
        // The gradient is held so the wait below ends only when the pattern replaces it.
        Drawable gradient = view.getDrawable();
        clickItem(R.id.patternHV, 2);
        shows(gradient);
        // The gap pixel is compared with the top-left pixel of pattern 2's bitmap, decoded from
        // the resource id the activity lists for that position.
        int tile = BitmapFactory.decodeResource(activity.getResources(), activity.getPatternIds()[2]).getPixel(0, 0);
        assertEquals(tile, pixel(3, h / 2));

        click(R.id.OP_blur);
        assertEquals(View.VISIBLE, visibility(R.id.blurbg_LL));
        // Opening the blur panel hides the pattern panel.
        assertEquals(View.GONE, visibility(R.id.pattern_LL));
    }

    @Test
    public void selectedPhotoIsReplacedRotatedFlippedAndZoomed() throws Exception {
        open(2);
        PuzzlePiece second = view.getPieces().get(1);
        tap(1);
        assertSame(second, view.getSelectedPiece());
        // getSelectedIndex reports the tapped piece's index into the photo list.
        assertEquals(1, activity.getSelectedIndex());
        assertEquals(View.VISIBLE, visibility(R.id.editingoptionLL));

        click(R.id.btn_rotate);
        assertEquals(90, second.rotation(), 0.01);
        // After a 90-degree turn the photo's scale must still be at least coverScale less 0.01.
        assertTrue(PieceMath.matrixScale(second.getMatrix()) >= PieceMath.coverScale(second) - 0.01);

        // The replacement photo is written before the picker is faked, so its file exists when the
        // result arrives.
        String path = photo(5);
        click(R.id.btn_replace);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.provider.action.PICK_IMAGES", pick.getAction());
        // The picker's answer is a file Uri to photo 5, delivered as RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        // Replacing piece 1 also replaces entry 1 of the static path list that open filled.
        waitFor(() -> path.equals(CollageMakerActivity.selectedPaths.get(1)));
        waitFor(() -> Arrays.equals(new int[]{COLORS[0], COLORS[5]}, shown()));

        PuzzlePiece first = view.getPieces().get(0);
        tap(0);
        // The x scale before flipping is also used for the y check below, which assumes piece 0 is
        // unrotated and scaled equally on both axes.
        float scale = value(first.getMatrix(), Matrix.MSCALE_X);
        click(R.id.btn_flip_horizontal);
        assertEquals(-scale, value(first.getMatrix(), Matrix.MSCALE_X), 0.001);
        click(R.id.btn_flip_vertical);
        assertEquals(-scale, value(first.getMatrix(), Matrix.MSCALE_Y), 0.001);

        float x = first.getBounds().centerX(), y = first.getBounds().centerY();
        pinch(x, y, 10, 40);
        // Fingers spreading from 10 to 40 px off centre multiply the scale by 40 / 10 = 4.
        assertEquals(4 * scale, PieceMath.matrixScale(first.getMatrix()), 0.01);
        // Shrinking from 40 to 5 divides by 8, leaving half the starting scale, which is below the
        // cover scale.
        pinch(x, y, 40, 5);
        idle();
        // zoomed out below the cell's size, the photo slides back to cover it
        assertEquals(PieceMath.coverScale(first), PieceMath.matrixScale(first.getMatrix()), 0.01);
        assertEquals(COLORS[0], shown()[0]);
        // rotated as well as flipped, the photo stays so when its panel closes
        click(R.id.btn_rotate);
        Matrix edited = new Matrix(first.getMatrix());
        click(R.id.closesickeradjust);
        // The idle lets any close animation or posted reset run before the matrix is compared.
        idle();
        assertEquals(edited, first.getMatrix());
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        open(2);
        ArrayList<String> before = new ArrayList<>(CollageMakerActivity.selectedPaths);
        tap(0);
        click(R.id.btn_replace);
        // A cancelled pick comes with null data, as a real picker may send.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(before, CollageMakerActivity.selectedPaths);
        // Both photos stay in their original pieces and order.
        assertArrayEquals(Arrays.copyOf(COLORS, 2), shown());
    }

    @Test
    public void saveWritesThePictureAndDoneOpensTheEditor() throws Exception {
        open(2);
        click(R.id.save);
        // Saving finishes on posted or background work, so the test waits for the next activity to
        // start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved PNG at DefaultImages.savedPath is decoded; it must be as wide as the view and
        // show photo 1 at piece 1's centre.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(DefaultImages.savedPath));
        assertEquals(view.getWidth(), saved.getWidth());
        PieceArea area = view.getPieces().get(1).getBounds();
        assertEquals(COLORS[1], saved.getPixel((int) area.centerX(), (int) area.centerY()));

        // Clearing the static first proves that the check below reads a bitmap written by Done.
        DefaultImages.bitmap = null;
        click(R.id.done);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The editor is named by string, so this test does not depend on that class.
        assertEquals("photo.editor.scarycamera.activities.ProPhotoEditing",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(COLORS[1], DefaultImages.bitmap.getPixel((int) area.centerX(), (int) area.centerY()));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        open(2);
        // The close button hides the colour panel.
        click(R.id.OP_color, R.id.closesickeradjust);
        assertEquals(View.GONE, visibility(R.id.optionLL));
        click(R.id.OP_color, R.id.back);
        assertEquals(View.GONE, visibility(R.id.optionLL));
        // Back with a panel open only closes it and shows the main footer again.
        assertEquals(View.VISIBLE, visibility(R.id.mainfooter));
        click(R.id.back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the activity open; the positive button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
        click(R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

package photo.editor.scarycamera.CollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerActivityTest {

    static final int[] COLORS = {Color.RED, 0xFF008000, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.GRAY, 0xFF804000, 0xFF008040};
    final Context context = RuntimeEnvironment.getApplication();

    /** A photo of one colour, 40 x 30, written as a PNG into the app folder. */
    String photo(int index) throws Exception {
        File folder = AppFolderProvider.getFolder(context);
        folder.mkdirs();
        File file = new File(folder, "photo" + index + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[index]);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the collage as the home screen does with count picked photos. */
    CollageMakerActivity open(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(photo(i));
        }
        CollageMakerActivity.selectedPaths = paths;
        CollageMakerActivity.pieceCount = count <= 3 ? 0 : 1;
        CollageMakerActivity.layoutType = count;
        CollageMakerActivity activity = Robolectric.buildActivity(CollageMakerActivity.class,
                new Intent(context, CollageMakerActivity.class)).setup().get();
        waitFor(() -> activity.getPuzzleView().getPieces().size() == count);
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The colour shown at the centre of each cell, in the saved picture of the collage. */
    static int[] shown(CollageMakerActivity activity) {
        Bitmap picture = PuzzleCapture.capture(activity.getPuzzleView());
        int count = activity.getPuzzleView().getPieces().size();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            PieceArea area = activity.getPuzzleView().getPieces().get(i).getBounds();
            colors[i] = picture.getPixel((int) area.centerX(), (int) area.centerY());
        }
        return colors;
    }

    @Test
    public void opensWithThePickedPhotosInTheFirstTemplate() throws Exception {
        Class<?>[] first = {LayoutItem2.class, PuzzleStyle4.class, PuzzleStyle9.class};
        int[] counts = {2, 4, 9};
        for (int k = 0; k < 3; k++) {
            CollageMakerActivity activity = open(counts[k]);
            assertEquals(first[k], activity.getPuzzleLayout().getClass());
            int[] shown = shown(activity);
            for (int i = 0; i < counts[k]; i++) {
                assertEquals(COLORS[i], shown[i]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, activity.findViewById(R.id.progreebarLL).getVisibility());
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Fingers down at the first points, moved to the second ones, lifted: (x, y) pairs. */
    static void touch(View view, float[] from, float[] to) {
        int n = from.length / 2;
        int[] ids = {0, 1};
        MotionEvent.PointerCoords[][] at = new MotionEvent.PointerCoords[2][n];
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < 2; k++) {
                float[] xy = k == 0 ? from : to;
                at[k][i] = new MotionEvent.PointerCoords();
                at[k][i].x = xy[2 * i];
                at[k][i].y = xy[2 * i + 1];
            }
        }
        int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at[0], 0, 1, 1, 0, 0, 0, 0));
        if (n == 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | pointer, 2, ids, at[0], 0, 1, 1, 0, 0, 0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at[1], 0, 1, 1, 0, 0, 0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | pointer, 2, ids, at[1], 0, 1, 1, 0, 0, 0, 0));
        } else {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, ids, at[1], 0, 1, 1, 0, 0, 0, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, ids, at[1], 0, 1, 1, 0, 0, 0, 0));
    }

    /** Waits until the view's image is no longer before, and its fade-in (from its first frame) is over. */
    static void shows(PuzzleView view, Drawable before) throws InterruptedException {
        waitFor(() -> view.getDrawable() != null && view.getDrawable() != before);
        PuzzleCapture.capture(view);
        idle();
    }

    /** The user moves the bar to value. */
    static void drag(SeekBar bar, int value) {
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    static void tap(PuzzleView view, int piece) {
        PieceArea area = view.getPieces().get(piece).getBounds();
        float[] at = {area.centerX(), area.centerY()};
        touch(view, at, at);
    }

    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void templateTapChangesTheLayoutAndKeepsThePhotos() throws Exception {
        CollageMakerActivity activity = open(4);
        activity.findViewById(R.id.Op_layout).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.puzzle_list);
        PuzzleListAdapter adapter = (PuzzleListAdapter) list.getAdapter();
        assertEquals(8, adapter.getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(adapter.getItems().get(1), activity.getPuzzleLayout());
        assertSame(adapter.getItems().get(1), adapter.getSelectedItem());
        waitFor(() -> activity.getPuzzleView().getPieces().size() == 4);
        // the second template of four is four columns
        for (PuzzlePiece piece : activity.getPuzzleView().getPieces()) {
            assertEquals(activity.getPuzzleView().getHeight() / 2f, piece.getBounds().centerY(), 1);
        }
        int[] shown = shown(activity);
        for (int i = 0; i < 4; i++) {
            assertEquals(COLORS[i], shown[i]);
        }
    }

    @Test
    public void borderLinesPaddingAndCorners() throws Exception {
        CollageMakerActivity activity = open(2);
        PuzzleView view = activity.getPuzzleView();
        SeekBar bar = activity.findViewById(R.id.degree_seek_bar);
        SeekBar padding = activity.findViewById(R.id.seekbarpadding);
        int w = view.getWidth(), h = view.getHeight();
        activity.findViewById(R.id.Op_border).performClick();
        // the slanted line between the two photos lies in the padding gap; lines draw over it
        assertEquals(Color.WHITE, PuzzleCapture.capture(view).getPixel(w / 2, h / 2));
        activity.findViewById(R.id.btn_border).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getMax());
        drag(bar, 20);
        assertEquals(20, view.getLineSize());
        assertEquals(Color.GREEN, PuzzleCapture.capture(view).getPixel(w / 2, h / 2));

        activity.findViewById(R.id.btn_padding).performClick();
        assertEquals(View.VISIBLE, padding.getVisibility());
        drag(padding, 1);
        assertEquals(COLORS[0], PuzzleCapture.capture(view).getPixel(3, h / 2));
        drag(padding, 30);
        assertEquals(Color.WHITE, PuzzleCapture.capture(view).getPixel(20, h / 2));

        activity.findViewById(R.id.btn_corner).performClick();
        assertEquals(100, bar.getMax());
        assertEquals(COLORS[0], PuzzleCapture.capture(view).getPixel(33, 33));
        drag(bar, 60);
        assertEquals(60f, view.getPieceRadian(), 0);
        assertEquals(Color.WHITE, PuzzleCapture.capture(view).getPixel(33, 33));
        // lines off and on again, then the corner bar: it shows the radius, and the line keeps its width
        activity.findViewById(R.id.btn_border).performClick();
        activity.findViewById(R.id.btn_border).performClick();
        assertEquals(20, bar.getProgress());
        activity.findViewById(R.id.btn_corner).performClick();
        assertEquals(60, bar.getProgress());
        assertEquals(20, view.getLineSize());
        assertEquals(60f, view.getPieceRadian(), 0);
    }

    @Test
    public void backgroundsColourGradientPatternAndBlur() throws Exception {
        CollageMakerActivity activity = open(2);
        PuzzleView view = activity.getPuzzleView();
        int h = view.getHeight();
        activity.findViewById(R.id.OP_color).performClick();
        idle();
        RecyclerView colors = activity.findViewById(R.id.colorHV);
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        // the colour shows in the gap around the photos
        assertEquals(activity.getColors()[3], PuzzleCapture.capture(view).getPixel(3, h / 2));

        activity.findViewById(R.id.OP_gradient).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gradient_LL).getVisibility());
        shows(view, null);
        int top = PuzzleCapture.capture(view).getPixel(3, 1);
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(activity.getGradientColors()[0] >> shift & 0xFF, top >> shift & 0xFF, 3);
        }
        activity.findViewById(R.id.newgradient).performClick();
        assertNotEquals(top, activity.getGradientColors()[0]);
        shows(view, view.getDrawable());
        activity.findViewById(R.id.randomgradient).performClick();
        assertTrue(activity.getGradientType() >= 1 && activity.getGradientType() <= 8);
        shows(view, view.getDrawable());

        activity.findViewById(R.id.OP_patturn).performClick();
        idle();
        RecyclerView patterns = activity.findViewById(R.id.patternHV);
        Drawable gradient = view.getDrawable();
        patterns.findViewHolderForAdapterPosition(2).itemView.performClick();
        shows(view, gradient);
        int tile = BitmapFactory.decodeResource(activity.getResources(), activity.getPatternIds()[2]).getPixel(0, 0);
        assertEquals(tile, PuzzleCapture.capture(view).getPixel(3, h / 2));

        activity.findViewById(R.id.OP_blur).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blurbg_LL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pattern_LL).getVisibility());
    }

    @Test
    public void selectedPhotoIsReplacedRotatedFlippedAndZoomed() throws Exception {
        CollageMakerActivity activity = open(2);
        PuzzleView view = activity.getPuzzleView();
        PuzzlePiece second = view.getPieces().get(1);
        tap(view, 1);
        assertSame(second, view.getSelectedPiece());
        assertEquals(1, activity.getSelectedIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editingoptionLL).getVisibility());

        activity.findViewById(R.id.btn_rotate).performClick();
        assertEquals(90, second.rotation(), 0.01);
        assertTrue(PieceMath.matrixScale(second.getMatrix()) >= PieceMath.sideLength(second) - 0.01);

        String path = photo(5);
        activity.findViewById(R.id.btn_replace).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.provider.action.PICK_IMAGES", pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        waitFor(() -> path.equals(CollageMakerActivity.selectedPaths.get(1)));
        waitFor(() -> shown(activity)[1] == COLORS[5]);
        assertEquals(COLORS[0], shown(activity)[0]);

        PuzzlePiece first = view.getPieces().get(0);
        tap(view, 0);
        float scale = values(first.getMatrix())[Matrix.MSCALE_X];
        activity.findViewById(R.id.btn_flip_horizontal).performClick();
        assertEquals(-scale, values(first.getMatrix())[Matrix.MSCALE_X], 0.001);
        activity.findViewById(R.id.btn_flip_vertical).performClick();
        assertEquals(-scale, values(first.getMatrix())[Matrix.MSCALE_Y], 0.001);

        float x = first.getBounds().centerX(), y = first.getBounds().centerY();
        touch(view, new float[]{x - 10, y, x + 10, y}, new float[]{x - 40, y, x + 40, y});
        assertEquals(4 * scale, PieceMath.matrixScale(first.getMatrix()), 0.01);
        touch(view, new float[]{x - 40, y, x + 40, y}, new float[]{x - 5, y, x + 5, y});
        idle();
        // zoomed out below the cell's size, the photo slides back to cover it
        assertEquals(PieceMath.sideLength(first), PieceMath.matrixScale(first.getMatrix()), 0.01);
        assertEquals(COLORS[0], shown(activity)[0]);
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        CollageMakerActivity activity = open(2);
        ArrayList<String> before = new ArrayList<>(CollageMakerActivity.selectedPaths);
        tap(activity.getPuzzleView(), 0);
        activity.findViewById(R.id.btn_replace).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(before, CollageMakerActivity.selectedPaths);
        assertEquals(COLORS[0], shown(activity)[0]);
    }

    @Test
    public void saveWritesThePictureAndDoneOpensTheEditor() throws Exception {
        CollageMakerActivity activity = open(2);
        PuzzleView view = activity.getPuzzleView();
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(DefaultImages.savedPath));
        assertEquals(view.getWidth(), saved.getWidth());
        PieceArea area = view.getPieces().get(1).getBounds();
        assertEquals(COLORS[1], saved.getPixel((int) area.centerX(), (int) area.centerY()));

        DefaultImages.bitmap = null;
        activity.findViewById(R.id.done).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("photo.editor.scarycamera.activities.ProPhotoEditing",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(COLORS[1], DefaultImages.bitmap.getPixel((int) area.centerX(), (int) area.centerY()));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        CollageMakerActivity activity = open(2);
        activity.findViewById(R.id.OP_color).performClick();
        activity.findViewById(R.id.closesickeradjust).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.optionLL).getVisibility());
        activity.findViewById(R.id.OP_color).performClick();
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.optionLL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainfooter).getVisibility());
        activity.findViewById(R.id.back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

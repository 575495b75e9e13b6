package photo.editor.scarycamera.CollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import collage.PuzzleCapture;
import layoutitems.LayoutItem2;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.CustomCollage.PieceArea;
import puzzlestyles.PuzzleStyle4;
import puzzlestyles.PuzzleStyle9;
import utils.AppFolderProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerActivityTest {

    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.GRAY, 0xFF804000, 0xFF008040};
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
}

/*
 * Robolectric tests of the scrapbook screen. open puts a 200 x 100 photo, red on the left and blue
 * on the right, in DefaultImages.bitmap, resets the static selection of the colour, pattern and
 * swatch adapters, and builds the activity. settle then lets both posted work and Glide's
 * background load finish, and every click and item tap calls it. Tests check the background bitmap
 * behind any cross-fade, the canvas size, label colours, currentMode and the DefaultImages statics
 * that carry pictures to the crop and editor screens. Stickers are added either through faked pick
 * and crop results or straight through addSticker.
 */
package photo.editor.scarycamera.ScrapBookCollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SwatchSelection;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.SaveActivity;
import stickers.StickerView;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookActivityTest {

    private ScrapbookActivity activity;

    /** Opens the screen as the home screen does, on a 200x100 photo: red left half, blue right. */
    private void open() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas right = new Canvas(photo);
        // Clipping to the right half makes drawColor paint only x 100 to 199 blue.
        right.clipRect(100, 0, 200, 100);
        right.drawColor(Color.BLUE);
        // The activity takes its photo from this static; the first test checks that it is cleared
        // once read.
        DefaultImages.bitmap = photo;
        // The chained assignment sets all three static selections to -1, since static fields keep
        // values from earlier tests in the same JVM.
        ColorAdapter.selectedPosition = PatternAdapter.selectedPosition = SwatchSelection.selectedPosition = -1;
        activity = Robolectric.buildActivity(ScrapbookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)).setup().get();
        settle();
    }

    /** Runs the posted work and layout, then waits until Glide's load into the background ends. */
    private void settle() {
        // Each round advances the main looper by a second and then checks the load. After 500
        // rounds the loop ends without failing, and the assertions decide.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Glide keeps the request for a custom view target under this tag, so a missing tag or
            // a request that has stopped means nothing is loading.
            Object load = activity.backgroundImage.getTag(R.id.glide_custom_view_target_tag);
            if (!(load instanceof Request) || !((Request) load).isRunning()) {
                return;
            }
            try {
                // Sleeping lets Glide's background threads decode while the main thread waits.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The bitmap the canvas background shows now (the end of a cross-fade). */
    private Bitmap background() {
        Drawable drawable = activity.backgroundImage.getDrawable();
        // A cross-fade holds old and new images as layers, and its last layer is the new one. Any
        // drawable that is not a BitmapDrawable fails the cast below.
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private int textColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private Uri pngFile(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Files go in the activity's cache folder and are returned as file Uris, the form the
        // faked picker results carry.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void opensOnTheBlurredPhotoInASquareCanvas() {
        open();
        // The activity clears the static photo after reading it, so a stale image cannot reach a
        // later screen.
        assertNull(DefaultImages.bitmap);
        Bitmap shown = background();
        // Sampling 2 px in from the left and 3 px in from the right at half height reads the pure
        // colour of each half.
        assertEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
        FrameLayout.LayoutParams canvas = (FrameLayout.LayoutParams) activity.canvasLayout.getLayoutParams();
        // The canvas starts square, its side the shorter side of mainLayout, and the 1:1 label is
        // highlighted.
        assertEquals(Math.min(activity.mainLayout.getWidth(), activity.mainLayout.getHeight()), canvas.width);
        assertEquals(canvas.width, canvas.height);
        assertEquals(activity.getColor(R.color.accent), textColor(R.id.tv_1_1));
        assertEquals(View.VISIBLE, activity.mainOptionLL.getVisibility());

        // With no photo in the static, the screen finishes at once and shows a toast.
        DefaultImages.bitmap = null;
        ScrapbookActivity empty = Robolectric.buildActivity(ScrapbookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratiosResizeTheCanvasAndHighlightTheChoice() {
        open();
        click(R.id.OP_aspectration);
        assertEquals(View.VISIBLE, activity.aspectRatioLL.getVisibility());
        // The ratio panel replaces the main options, which become invisible rather than gone.
        assertEquals(View.INVISIBLE, activity.mainOptionLL.getVisibility());
        int width = activity.mainLayout.getWidth(), height = activity.mainLayout.getHeight();
        // Each case gives a button and the expected width and height. For 16:9 the width is kept
        // and the height is width * 9 / 16, so a 480 px wide layout would give 270; for 9:16 the
        // height is kept. Free uses the whole layout.
        int[][] cases = {{R.id.lll_16_9, width, width * 9 / 16}, {R.id.lll_9_16, height * 9 / 16, height},
                {R.id.lll_3_2, width, width * 2 / 3}, {R.id.lll_free, width, height}};
        for (int[] c : cases) {
            click(c[0]);
            // A tolerance of 1 px allows for integer rounding in the activity's size arithmetic.
            assertEquals(c[1], activity.canvasLayout.getLayoutParams().width, 1);
            assertEquals(c[2], activity.canvasLayout.getLayoutParams().height, 1);
        }
        assertEquals(activity.getColor(R.color.accent), textColor(R.id.tv_free));
        // Only the last ratio chosen keeps the accent colour; an earlier choice goes back to
        // text_light.
        assertEquals(activity.getColor(R.color.text_light), textColor(R.id.tv_3_2));
    }

    @Test
    public void blurBarRedrawsThePhotoAndTheIconRestoresIt() {
        open();
        click(R.id.OP_color);
        // A colour swatch is picked first so that a colour filter is present for the blur to
        // replace.
        tapItem(R.id.colorHV, 3);
        click(R.id.OP_blur);
        // RenderScript does nothing under Robolectric: only the 40 % size of the redrawn photo shows.
        SeekBar bar = activity.findViewById(R.id.blurseekbar);
        // The blur bar has five steps, 0 to 4.
        assertEquals(4, bar.getMax());
        bar.setProgress(1);
        // Moving the blur bar replaces the swatch's filter with a colour-0 SRC_ATOP filter.
        // PorterDuffColorFilter equality compares colour and mode.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), activity.backgroundImage.getColorFilter());
        // The photo is redrawn 80 px wide, down from its original 200 px.
        assertEquals(80, background().getWidth());

        click(R.id.OP_patturn);
        tapItem(R.id.patternHV, 0);
        click(R.id.OP_blur);
        click(R.id.original_img_icon);
        // The original-image icon sets mode 3, clears the pattern choice and brings the photo back
        // at its 80 px redrawn width.
        assertEquals(3, activity.currentMode);
        assertEquals(-1, PatternAdapter.selectedPosition);
        assertEquals(80, background().getWidth());
    }

    @Test
    public void colourGradientAndPatternBackgrounds() {
        open();
        click(R.id.OP_color);
        tapItem(R.id.colorHV, 3);
        // Modes used here: 0 colour, 1 gradient, 2 pattern, 3 the photo.
        assertEquals(0, activity.currentMode);
        assertEquals(3, ColorAdapter.selectedPosition);
        assertTrue(activity.backgroundImage.getColorFilter() != null);
        // Clearing the colour removes the filter and the swatch highlight together.
        click(R.id.clearColorFilter);
        assertNull(activity.backgroundImage.getColorFilter());
        assertEquals(-1, ColorAdapter.selectedPosition);

        click(R.id.OP_gradient);
        click(R.id.newgradient);
        assertEquals(1, activity.currentMode);
        assertNotEquals(0, activity.gradientColors[0]);
        // The activity's stored colours must be the ones its gradient drawable actually uses.
        assertEquals(activity.gradientColors[1], activity.gradientDrawable.getColors()[1]);
        click(R.id.randomgradient);
        // A random gradient picks a type from 1 to 8 and applies new colours to the drawable.
        assertTrue(activity.gradientType >= 1 && activity.gradientType <= 8);
        assertEquals(activity.gradientColors[0], activity.gradientDrawable.getColors()[0]);

        click(R.id.OP_patturn);
        tapItem(R.id.patternHV, 2);
        assertEquals(2, activity.currentMode);
        int tile = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ptn_3).getPixel(0, 0);
        // The pattern is drawn into a bitmap as wide as the background view, and its pixel at (5,
        // 5) matches the top-left pixel of ptn_3, the pattern at list position 2.
        assertEquals(activity.backgroundImage.getWidth(), background().getWidth());
        assertEquals(tile, background().getPixel(5, 5));
    }

    @Test
    public void readyMadeAndAddedBackgrounds() throws IOException {
        open();
        click(R.id.OP_bgs);
        assertEquals(View.VISIBLE, activity.cutebgLL.getVisibility());
        tapItem(R.id.cutebgHV, 1);
        assertEquals(1, SwatchSelection.selectedPosition);
        // The second ready-made background is a plain 0xFFB3E5FC fill, so any pixel of it shows
        // that colour.
        assertEquals(0xFFB3E5FC, background().getPixel(1, 1));

        click(R.id.OP_blur);
        // The add-background button sits in the blur panel and opens the picker with ACTION_PICK.
        click(R.id.addbg);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file is a green PNG, and settle lets Glide load it before the pixel is read.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pngFile("bg.png", Color.GREEN)));
        settle();
        assertEquals(Color.GREEN, background().getPixel(1, 1));
    }

    @Test
    public void addedImageIsCroppedThenBecomesAStickerWithOpacityHueAndColour() throws IOException {
        open();
        click(R.id.addImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The image picker is started with request code 111, which the result routing uses.
        assertEquals(111, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pngFile("photo.png", Color.YELLOW)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("photo.editor.scarycamera.activities.CropImageActivitySqurePic", crop.intent.getComponent().getClassName());
        // The picked 60 x 40 image goes to the square crop screen through DefaultImages.bitmap
        // with cropSquare set.
        assertTrue(DefaultImages.cropSquare);
        assertEquals(60, DefaultImages.bitmap.getWidth());

        // The crop result carries no data. The sticker is the canvas's second child, and the
        // static bitmap is cleared once it is used.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        settle();
        StickerView sticker = (StickerView) activity.canvasLayout.getChildAt(1);
        assertNull(DefaultImages.bitmap);
        assertEquals(View.VISIBLE, activity.borderColorLL.getVisibility());
        ((SeekBar) activity.findViewById(R.id.opacity_seekbar)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.hue_seekbar)).setProgress(90);
        // The opacity and hue bars pass their values to the selected sticker unchanged.
        assertEquals(100, sticker.getAlphaProg());
        assertEquals(90, sticker.getHueProg());

        ((SeekBar) activity.findViewById(R.id.opacity_seekbar)).setProgress(255);
        ((SeekBar) activity.findViewById(R.id.hue_seekbar)).setProgress(0);
        activity.horizontalPicker.setSelectedColor(activity.rainbowColors[4]);
        click(R.id.closesickeradjust);
        assertEquals(View.VISIBLE, activity.mainOptionLL.getVisibility());
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        assertEquals(activity.rainbowColors[4], drawn.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void anUnreadablePickedImageIsReportedAndNotCropped() {
        open();
        click(R.id.addImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.png"))));
        assertEquals("Can Not Handle This Image Sorry !!", ShadowToast.getTextOfLatestToast());
        // The unreadable file gets a toast, and no crop screen is started after the picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Adds a yellow image as the crop screen's answer does; it is selected, with its frame and handles. */
    private void addImage() {
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        // addSticker is the route the crop result takes, so calling it directly skips the picker
        // and crop screens.
        activity.addSticker(image);
        settle();
    }

    /** The picture shows the last added image without its frame (on its left edge) or its handle. */
    private void unframed(Bitmap picture) {
        StickerView sticker = (StickerView) activity.selectedSticker;
        int x = (int) sticker.getX(), y = (int) sticker.getY(), w = sticker.getWidth(), h = sticker.getHeight();
        // The pixel at one handle's width inside the left edge must be the image's yellow and not
        // the frame.
        assertEquals(Color.YELLOW, picture.getPixel(x + sticker.handle, y + h / 2));
        // At the bottom-right corner, one handle's width in, the accent handle colour must be
        // absent from the saved picture.
        assertNotEquals(activity.getColor(R.color.accent), picture.getPixel(x + w - sticker.handle, y + h - sticker.handle));
    }

    @Test
    public void saveWritesThePngAndDoneAndEnhanceOpenTheEditor() throws IOException {
        // AsyncTask work runs inline, so the saved file exists as soon as the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open();
        click(R.id.OP_aspectration);
        // The free ratio makes the canvas fill mainLayout, which the saved size checks below rely
        // on.
        click(R.id.lll_free);
        addImage();
        click(R.id.save);
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = decode(DefaultImages.savedPath);
        assertEquals(activity.mainLayout.getWidth(), saved.getWidth());
        assertEquals(activity.mainLayout.getHeight(), saved.getHeight());
        unframed(saved);

        // Done and Enhance both start the editor with the picture in DefaultImages.bitmap and set
        // FaceActivity.fromEditor; each round adds a fresh image first.
        for (int id : new int[]{R.id.done, R.id.OP_enhance}) {
            addImage();
            click(id);
            assertEquals("photo.editor.scarycamera.activities.ProPhotoEditing",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(activity.mainLayout.getWidth(), DefaultImages.bitmap.getWidth());
            assertTrue(FaceActivity.fromEditor);
            unframed(DefaultImages.bitmap);
        }
    }

    @Test
    public void backClosesAPanelThenAsksBeforeLeaving() {
        open();
        click(R.id.OP_color);
        // Back with the colour panel open only returns to the main options.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainOptionLL.getVisibility());
        click(R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());
        click(R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }
}

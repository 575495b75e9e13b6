/*
 * Tests the photo editor screen under Robolectric: open sets a 200 x 100 bitmap in
 * DefaultImages.bitmap, the editor's input, then builds the activity and runs one second of looper
 * time. drawn reads back the GPUImage filter group on the editor's view, and field reads private
 * filter values by reflection, so a tap or slider move can be checked against the filter it
 * produced. DefaultImages statics, AppConfig.isPro and Glide's singleton are shared across tests,
 * and reset puts the last two back afterwards.
 */
package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.AppConfig;
import photo.editor.scary.camera.prank.photo.editor.R;
import utils.AppFolderProvider;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class ProPhotoEditingTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AppConfig.isPro = false;
        // Tearing Glide down keeps the direct-executor Glide set up in opensWithThePicture from
        // carrying over into later tests.
        Glide.tearDown();
    }

    /** Opens the editor as the home screen does, with a 200 x 100 picture. */
    private ProPhotoEditing open() {
        // The bitmap has to be set before the activity is built; missingPictureClosesTheEditor
        // shows that a null bitmap closes the editor.
        DefaultImages.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class,
                new Intent(ctx, ProPhotoEditing.class)).setup().get();
        // One second of looper time lets the editor's posted and delayed start-up work run, such
        // as hiding the progress layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    private static List<GPUImageFilter> drawn(ProPhotoEditing editor) {
        // The cast holds only while effects are applied; with none applied, the view holds a plain
        // GPUImageFilter.
        return ((GPUImageFilterGroup) editor.binding.editorImageView.getFilter()).getFilters();
    }

    private static Object field(Object filter, String name) throws Exception {
        // getDeclaredField only looks at the runtime class itself, so the field has to be declared
        // on that filter class and not on a superclass.
        Field f = filter.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(filter);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithThePicture() throws Exception {
        // Glide decodes on the test's thread, so the preview is set by the next idle of the looper
        Constructor<GlideExecutor> wrap = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        wrap.setAccessible(true);
        GlideExecutor direct = wrap.newInstance(MoreExecutors.newDirectExecutorService());
        Glide.init(ctx, new GlideBuilder().setSourceExecutor(direct).setDiskCacheExecutor(direct));
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        DefaultImages.bitmap = picture;
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class,
                new Intent(ctx, ProPhotoEditing.class)).setup().get();
        assertFalse(editor.isFinishing());
        // assertSame checks that the editor keeps the very bitmap instance it was handed, not a
        // copy.
        assertSame(picture, editor.sourceBitmap);
        assertEquals(View.VISIBLE, editor.binding.progressLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The progress layout is made INVISIBLE, not GONE, once loading finishes.
        assertEquals(View.INVISIBLE, editor.binding.progressLayout.getVisibility());
        assertFalse(editor.isProcessing);
        assertNotNull(editor.binding.previewImage.getDrawable());
        assertEquals(View.VISIBLE, editor.binding.mainOptions.getVisibility());
    }

    @Test
    public void missingPictureClosesTheEditor() {
        DefaultImages.bitmap = null;
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class,
                new Intent(ctx, ProPhotoEditing.class)).setup().get();
        assertTrue(editor.isFinishing());
        assertTrue(ShadowToast.showedToast("Can Not Handle This Image. There is Something Wrong !"));
    }

    @Test
    public void presetsAndFiltersBuildTheFilterGroup() throws Exception {
        ProPhotoEditing editor = open();
        click(editor, R.id.Op_beautify);
        assertEquals(View.VISIBLE, editor.binding.beautifyPanel.getVisibility());
        click(editor, R.id.OP_auto);
        // OP_auto puts a lookup filter first in the group.
        assertTrue(drawn(editor).get(0) instanceof GPUImageLookupFilter);
        click(editor, R.id.closebeautify);
        // Closing the beautify panel removes the preset and leaves a plain filter.
        assertTrue(editor.binding.editorImageView.getFilter() instanceof GPUImageFilter);
        assertFalse(editor.binding.editorImageView.getFilter() instanceof GPUImageFilterGroup);

        click(editor, R.id.Op_filter);
        RecyclerView list = editor.binding.filterRecycler;
        // A RecyclerView creates its view holders only during layout; a 1000 x 200 layout is wide
        // enough for position 2 to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1f, field(drawn(editor).get(0), "intensity"));
        editor.binding.filterStrengthSeekBar.setProgress(5);
        // Strength is the seek bar progress divided by 10, so progress 5 gives 0.5, while a fresh
        // pick starts at 1.
        assertEquals(0.5f, field(drawn(editor).get(0), "intensity"));
        click(editor, R.id.donefilter);
        // Done keeps the index of the chosen filter, 2, as the backup.
        assertEquals(2, editor.filterIndexBackup);
    }

    @Test
    public void adjustSlidersAndEffectsInfoResets() throws Exception {
        ProPhotoEditing editor = open();
        click(editor, R.id.Op_adjust);
        assertEquals(View.VISIBLE, editor.binding.adjustPanel.getVisibility());
        editor.binding.adjustSeekBar.setProgress(8);
        // exposure 8 is two ticks over neutral: 2^0.2 brighter
        assertEquals(0.2f, (float) field(drawn(editor).get(0), "exposure"), 1e-6);
        for (int tab : new int[]{R.id.ivchangecontrastLL, R.id.ivchangehighlightLL, R.id.iveditshadowLL,
                R.id.ivchangesharpenLL, R.id.ivchangetemperatureLL, R.id.ivchangevignetteLL}) {
            click(editor, tab);
            // Progress 3 is set on each of the six other tabs.
            editor.binding.adjustSeekBar.setProgress(3);
        }
        // exposure, contrast, sharpen, highlight with shadow, white balance, vignette
        assertEquals(6, drawn(editor).size());
        click(editor, R.id.doneadjust);
        click(editor, R.id.effectinfo);
        // The info panel shows exposure as 2, the distance of progress 8 from neutral, and
        // temperature as -3.
        assertEquals("2", editor.binding.exposureInfo.getText().toString());
        assertEquals("-3", editor.binding.temperatureInfo.getText().toString());
        click(editor, R.id.infoexposerReset);
        assertEquals("0", editor.binding.exposureInfo.getText().toString());
        // Resetting exposure to 0 drops its filter from the group, going from 6 to 5.
        assertEquals(5, drawn(editor).size());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.binding.effectInfoPanel.getVisibility());
        // Back closes the info panel and restores the editor's title.
        assertEquals(editor.getString(R.string.photo_editor), editor.binding.titleText.getText().toString());
    }

    @Test
    public void compareShowsThePictureWithoutEffects() {
        ProPhotoEditing editor = open();
        click(editor, R.id.OP_food);
        View compare = editor.binding.compareButton;
        // Pressing compare swaps the filter group for a plain filter, and releasing it puts the
        // group back.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(editor.binding.editorImageView.getFilter() instanceof GPUImageFilterGroup);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(editor.binding.editorImageView.getFilter() instanceof GPUImageFilterGroup);
    }

    @Test
    public void cropAndChangeImageGoThroughTheCropScreen() throws Exception {
        ProPhotoEditing editor = open();
        click(editor, R.id.Op_crop);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.getComponent().getClassName());
        CropImageActivitySqurePic cropper = Robolectric.buildActivity(CropImageActivitySqurePic.class, crop).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result carries no data; the editor takes the cropped picture from elsewhere.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        // The 200 x 100 picture comes back as 100 x 100.
        assertEquals(100, editor.sourceBitmap.getWidth());
        assertEquals(100, editor.sourceBitmap.getHeight());

        File picked = new File(ctx.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(editor, R.id.Op_changeimage);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // A newly picked image goes first into DefaultImages.bitmap at its own 60 x 90 size, with
        // cropSquare set, and then through the crop screen again.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.getComponent().getClassName());
        assertEquals(90, DefaultImages.bitmap.getHeight());
        assertTrue(DefaultImages.cropSquare);
    }

    @Test
    public void saveWritesThePngAndOpensTheSaveScreen() {
        ProPhotoEditing editor = open();
        // onPreExecute renders through GL, which Robolectric has not: the file half runs here
        ProPhotoEditing.SaveImageTask task = editor.new SaveImageTask();
        // The background result is passed straight to onPostExecute on the test thread, which
        // writes savedPath and starts SaveActivity.
        task.onPostExecute(task.doInBackground());
        File saved = new File(DefaultImages.savedPath);
        assertTrue(saved.isFile());
        assertEquals(AppFolderProvider.getFolder(ctx), saved.getParentFile());
        assertEquals(SaveActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        ProPhotoEditing editor = open();
        click(editor, R.id.Op_filter);
        click(editor, R.id.backedit);
        // The first back closes the open filter panel and shows the main options again.
        assertEquals(View.GONE, editor.binding.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.binding.mainOptions.getVisibility());
        click(editor, R.id.Op_filter);
        click(editor, R.id.effectinfo);
        click(editor, R.id.backedit);
        // With effect info open, back returns to the sticker container instead of leaving.
        assertEquals(View.VISIBLE, editor.binding.stickerContainer.getVisibility());
        click(editor, R.id.backedit);
        // The third back asks for confirmation, and only the positive button plus an idle finishes
        // the editor.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void proBadgeOpensBuyAndHidesOnlyWhenPro() {
        ProPhotoEditing editor = open();
        click(editor, R.id.stickerscount);
        Intent buy = shadowOf(editor).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        shadowOf(editor).receiveResult(buy, Activity.RESULT_OK, null);
        // A result from BuyActivity hides the badge only if isPro is true by then; otherwise it
        // stays VISIBLE.
        assertEquals(View.VISIBLE, editor.binding.proBadge.getVisibility());
        AppConfig.isPro = true;
        shadowOf(editor).receiveResult(buy, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, editor.binding.proBadge.getVisibility());
    }
}

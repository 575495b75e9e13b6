/*
 * Robolectric tests for the face sticker screen, run with native graphics so that drawing a view
 * gives real pixels. open() hands over an opaque blue photo through DefaultImages.sharedBitmap and
 * waits one second for the screen's delayed start. The click and tap helpers idle 10 ms
 * afterwards, and centre() draws a view into a bitmap to read its middle pixel. Sticker packs are
 * the two built-in asset folders plus entries in the static ProPhotoEditing.stickerList. The
 * download test serves zip files from a local HttpServer and polls in real time, because the
 * download runs on a real thread. @After stops the server.
 */
package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import api.AppConfig;
import models.StickerItem;
import photo.editor.scary.camera.prank.photo.editor.R;
import stickers.StickerView;
import utils.DefaultImages;
import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceActivityTest {

    /**
     * An opaque blue, so that photo pixels can be told apart from stickers in renders and in the
     * saved file.
     */
    private static final int PHOTO = 0xFF2040C0;
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) shuts down without waiting, even if the slow handler is still blocked.
            server.stop(0);
        }
    }

    private FaceActivity open() {
        return open(200, 100);
    }

    /** Opens the screen as the home screen does, with a blue photo, and lets its 1 s wait pass. */
    private FaceActivity open(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        DefaultImages.sharedBitmap = photo;
        FaceActivity a = Robolectric.buildActivity(FaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)).setup().get();
        // One second of looper time lets the screen's delayed setup run before any test looks at
        // it.
        idle(1000);
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(FaceActivity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    private static void tap(FaceActivity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Unlike the square screen's tap helper, this one does not idle first; earlier idling has
        // already bound the rows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
    }

    private static int visibility(FaceActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Face, second built-in pack, its first sticker (a green square). */
    private static StickerView placeSticker(FaceActivity a) {
        click(a, R.id.Op_sticker_face);
        tap(a, R.id.stickerListRecyclerview, 1);
        tap(a, R.id.stickerRecyclerview, 0);
        ViewGroup stickers = a.findViewById(R.id.RL_stickerview);
        // A newly placed sticker is the last child of the sticker layer.
        return (StickerView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    private static int centre(View v) {
        // The view must already be laid out; a zero width or height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: each sleeps 50 ms in real time so the worker thread can progress,
        // then runs 100 ms of looper time to deliver what it posted, about 10 s in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        // The last check fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensWithThePhotoAndSizesTheCapturedArea() {
        FaceActivity a = open();
        assertNull(DefaultImages.sharedBitmap);
        assertEquals(View.GONE, visibility(a, R.id.progreebarLL));
        assertEquals(View.VISIBLE, visibility(a, R.id.mainfooter));
        assertEquals(PHOTO, centre(a.mainImageView));
        ViewGroup.LayoutParams area = a.mainFrameLayout.getLayoutParams();
        assertEquals(a.mainImageView.getWidth(), area.width);
        assertTrue(area.height > 0);
        // Two built-in packs: AssetListShadow makes the stickers2 listing return one entry per
        // pack folder.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.stickerListRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aPlainTextStickerListAddsNoPacks() throws Exception {
        // The list file goes into the app's private files (mode 0). The test then checks that the
        // screen does not finish and that the list still holds only the two built-ins.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(AppConfig.stickerFile, 0)) {
            out.write("{\"data\":{\"main\":{\"p\":{\"name\":\"Plain\",\"foldername\":\"pack1\",\"jsonlink\":\"p.json\",\"icon\":\"s1.png\"}}}}".getBytes());
        }
        assertFalse(open().isFinishing());
        assertEquals(2, ProPhotoEditing.stickerList.size());
    }

    @Test
    public void withoutAPhotoItToastsAndCloses() {
        DefaultImages.sharedBitmap = null;
        FaceActivity a = Robolectric.buildActivity(FaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceActivity.class)).create().get();
        assertTrue(a.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placesAStickerAndAdjustsIt() {
        FaceActivity a = open();
        StickerView sticker = placeSticker(a);
        // Row 1 is the second built-in pack, pack2, and its first file is the sticker placed.
        assertEquals("file:///android_asset/stickers2/pack2/s1.png", sticker.getComponentInfo().path);
        assertEquals(View.VISIBLE, visibility(a, R.id.edistickers));
        // The sticker's own green is found at its centre.
        assertEquals(0xFF43A047, centre(sticker));

        a.hueSeekBar.setProgress(90);
        assertEquals(90, sticker.getHueProg());
        a.alphaSeekBar.setProgress(100);
        assertEquals(100, sticker.getAlphaProg());
        // Alpha goes back to 255 so the centre-pixel checks below compare fully opaque colours.
        a.alphaSeekBar.setProgress(255);

        a.stickerColorPicker.setSelectedColor(a.rainbowColors[4]);
        // Picking a colour resets the hue to 0 and paints the sticker entirely in that colour.
        assertEquals(0, sticker.getHueProg());
        assertEquals(a.rainbowColors[4], centre(sticker));
        click(a, R.id.clearColorFilter);
        assertEquals(0xFF43A047, centre(sticker));

        click(a, R.id.closesickeradjust);
        assertEquals(View.GONE, visibility(a, R.id.edistickers));
        assertEquals(View.VISIBLE, visibility(a, R.id.mainfooter));
    }

    @Test
    public void downloadsAPackAndCancelsAnother() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip holds info.json, which lists a.png, and a.png itself, an 8 by 8 PNG.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("info.json"));
            out.write("[\"a.png\"]".getBytes());
            out.putNextEntry(new ZipEntry("a.png"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The latch keeps the slow response half sent until the test releases it.
        CountDownLatch release = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.zip", x -> {
            x.sendResponseHeaders(200, zip.size());
            try (OutputStream body = x.getResponseBody()) {
                body.write(zip.toByteArray());
            }
        });
        server.createContext("/slow.zip", x -> {
            // The handler announces 1000 bytes, sends and flushes 500, then blocks, so the client
            // stops at 50 percent.
            x.sendResponseHeaders(200, 1000);
            try {
                x.getResponseBody().write(new byte[500]);
                x.getResponseBody().flush();
                release.await();
            } catch (InterruptedException ignored) {
            }
            x.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        FaceActivity a = open();
        ProPhotoEditing.stickerList.add(new StickerItem("Horror", host + "/icon.png", host + "/pack.zip", new ArrayList<>()));
        ProPhotoEditing.stickerList.add(new StickerItem("Slow", host + "/icon.png", host + "/slow.zip", new ArrayList<>()));
        // The two remote packs come after the built-ins, at rows 2 and 3; notifyDataSetChanged
        // makes the list show them.
        a.stickerAdapter.notifyDataSetChanged();
        click(a, R.id.Op_sticker_face);

        tap(a, R.id.stickerListRecyclerview, 2);
        assertEquals(View.VISIBLE, visibility(a, R.id.downloadstickersLL));
        assertEquals("Horror", a.infoText.getText().toString());
        a.downloadButton.performClick();
        assertEquals("Cancel", a.downloadButton.getText().toString());
        // a pause and resume while it runs keep the pack that its callbacks unpack; Edit more waits
        a.onPause();
        a.onResume();
        click(a, R.id.ediMore);
        // While the download is busy, Edit more starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(() -> visibility(a, R.id.stickerRecyclerview) == View.VISIBLE);
        RecyclerView grid = a.findViewById(R.id.stickerRecyclerview);
        // Once unpacked, the grid shows the one sticker that info.json names, and its file is on
        // disk.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(new File(ProPhotoEditing.stickerList.get(2).stickerPaths.get(0)).exists());
        assertFalse(a.busy);

        tap(a, R.id.stickerListRecyclerview, 3);
        click(a, R.id.downloadstickers);
        // 500 of the announced 1000 bytes shows as "50%".
        waitFor(() -> a.progressText.getText().toString().equals("50%"));
        // A second click cancels: busy clears and the label returns to Download at once, before
        // the worker thread stops.
        click(a, R.id.downloadstickers);
        assertFalse(a.busy);
        assertEquals("Download", a.downloadButton.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        // Releasing the latch lets the server finish so that the cancelled thread can end. The
        // checks below show it adds no toast and keeps no zip.
        release.countDown();
        // the download thread deletes its part file last
        waitFor(() -> !new File(a.stickersDir, "Slow/.zip.temp").exists());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(new File(a.stickersDir, "Slow/.zip").exists());
    }

    @Test
    public void framePanelsOpenAndClose() {
        FaceActivity a = open();
        StickerView sticker = placeSticker(a);
        click(a, R.id.Op_sticker_frames);
        assertEquals(View.VISIBLE, visibility(a, R.id.frameeditingRL));
        assertEquals(View.VISIBLE, visibility(a, R.id.horizontalPicker3));
        ((LineColorPicker) a.findViewById(R.id.horizontalPicker3)).setSelectedColor(a.rainbow2Colors[3]);
        assertEquals(a.rainbow2Colors[3], centre(sticker));
        click(a, R.id.closeframeediting);
        assertEquals(View.GONE, visibility(a, R.id.frameeditingRL));
        assertEquals(View.VISIBLE, visibility(a, R.id.mainfooter));

        click(a, R.id.Op_sticker_cuteframes);
        assertEquals(View.VISIBLE, visibility(a, R.id.frameeditingRL));
        // The cute-frames panel hides the colour picker as INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(a, R.id.horizontalPicker3));
    }

    @Test
    public void editMoreOpensTheEditorOnTheCapture() {
        FaceActivity a = open();
        click(a, R.id.ediMore);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Edit more captures the frame area into DefaultImages.bitmap, as wide as the frame and
        // blue at its centre.
        Bitmap capture = DefaultImages.bitmap;
        assertEquals(a.mainFrameLayout.getLayoutParams().width, capture.getWidth());
        assertEquals(PHOTO, capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));

        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class, next).setup().get();
        assertEquals(capture, editor.sourceBitmap);
        assertEquals(View.GONE, editor.binding.changeImageOption.getVisibility());
        assertEquals(View.GONE, editor.binding.cropOption.getVisibility());
        // An editor opened from this intent hides its change-image, crop and add-image options.
        assertEquals(View.GONE, editor.binding.addImageOption.getVisibility());
    }

    @Test
    public void saveWritesThePngAndOpensSaveActivity() throws Exception {
        // A 100 by 200 photo, so the captured area should be about twice as tall as it is wide.
        FaceActivity a = open(100, 200);
        placeSticker(a);
        // The executor is swapped only after the sticker is placed, so saving runs inline on the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(a, R.id.saveimage);
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(DefaultImages.savedPath);
        assertNotNull(saved);
        assertEquals(a.mainFrameLayout.getLayoutParams().width, saved.getWidth());
        // A delta of 1 allows the height to round by one pixel.
        assertEquals(saved.getWidth() * 2, saved.getHeight(), 1);
        for (int x : new int[] {0, saved.getWidth() - 1}) {
            // The corners stay the photo's blue, so the photo fills the saved area from edge to
            // edge.
            assertEquals(PHOTO, saved.getPixel(x, 0));
            assertEquals(PHOTO, saved.getPixel(x, saved.getHeight() - 1));
        }
        assertTrue(new File(DefaultImages.savedPath).getName().startsWith("Baby_"));
    }

    @Test
    public void backClosesAPanelThenAsksBeforeLeaving() {
        FaceActivity a = open();
        click(a, R.id.Op_sticker_face);
        // The first back only closes the open sticker panel; no dialog is shown.
        click(a, R.id.backedit);
        assertEquals(View.GONE, visibility(a, R.id.stickerLL));
        assertNull(ShadowDialog.getLatestDialog());

        click(a, R.id.backedit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("I'm Sure", ((TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }
}

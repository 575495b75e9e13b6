/*
 * Robolectric tests drive the ProPhotoEditing screen through its real buttons, lists and touch
 * handling, and then check the outcome as pixels drawn from views, view visibility and fields of
 * the activity. The sticker tests add built-in pack images, then tint, fade, drag, select and
 * delete them. The download tests point a remote pack at a local HttpServer that serves a
 * generated zip and can stall halfway through the body. Other tests cover an image picked through
 * the crop screen, a text sticker returned by the text screen, light leak filters and the saved
 * picture. Each test builds a fresh activity in open(), and every helper idles the main looper
 * after acting so that posted work has run before the assertions.
 */
package photo.editor.scarycamera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import models.StickerItem;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import stickers.StickerView;
import textsticker.TextStickerView;
import utils.DefaultImages;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which every pixel and centre
 * check relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProPhotoStickersTest {

    private ProPhotoEditing activity;
    private HttpServer server;
    /**
     * One-shot latch that a stalled server handler waits on. Once it has been counted down, later
     * awaits return at once, so a test can release it only a single time.
     */
    private final CountDownLatch hold = new CountDownLatch(1);

    @Before
    public void open() {
        // A 200x150 blank photo is put in place before setup() so the editor has a picture when it
        // is created.
        DefaultImages.bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(ProPhotoEditing.class,
                new Intent(RuntimeEnvironment.getApplication(), ProPhotoEditing.class)).setup().get();
        idle();
    }

    @After
    public void stop() {
        // Releases any handler still blocked in hold.await(), so its thread ends and
        // server.stop(0) does not leave a stuck exchange. If the test already counted down, this
        // does nothing.
        hold.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock 2 s ahead and runs the delayed posts that
        // fall due within that window. A plain idle() would run only the tasks that are already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 s of real time. Each round idles the
        // main looper so that results posted from background threads get delivered. The final
        // assert makes a timeout fail the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first gets the row bound. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, and the click would then throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Single pointer at view-local coordinates, with down time, event time and meta state all
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a fresh bitmap of its size. The view must be laid out, because
        // createBitmap throws for a width or height of 0.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private static int centre(View view) {
        return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    private StickerView addPackSticker(int pack, int image) {
        click(R.id.Op_sticker);
        tap(activity.binding.stickerCategoryRecycler, pack);
        tap(activity.binding.stickerGridRecycler, image);
        // The sticker just placed is expected to become the active one, so the cast returns it.
        return (StickerView) activity.activeSticker;
    }

    /** /pack.zip answers code with body (the second half after hold when wait is set). */
    private String serve(int code, byte[] body, boolean wait) throws Exception {
        // Port 0 lets the system pick a free port, and the returned URL reads the bound port back.
        // The context "/" catches every path, so any path other than /pack.zip gets a 404 with no
        // body (length -1).
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/pack.zip")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The length is body.length. For an empty body that is 0, which HttpExchange treats as
            // chunked encoding rather than an empty fixed-length response.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                // The flush pushes the first half to the client, so progress can be reported while
                // the handler waits on hold.
                out.flush();
                if (wait) {
                    hold.await();
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (Exception ignored) {
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
    }

    private static byte[] pack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("info.json"));
            // info.json lists the names of the two image entries that follow.
            zip.write("[\"a.png\",\"b.png\"]".getBytes());
            for (String name : new String[]{"a.png", "b.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.MAGENTA);
                // Each entry is an 8x8 magenta PNG. putNextEntry closes the previous entry, so no
                // explicit closeEntry is needed.
                b.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        // The bytes are read only after try-with-resources has closed the zip, which writes the
        // central directory. Reading them inside the block would give a truncated archive.
        return bytes.toByteArray();
    }

    /** Adds a remote pack with this link, opens its download card and presses Download. */
    private File download(String link) {
        // The pack is appended last, so its category row sits at size()-1. notifyDataSetChanged
        // makes the category list bind that new row.
        ProPhotoEditing.stickerList.add(new StickerItem("Remote", link + ".png", link, new ArrayList<>()));
        activity.stickerAdapter.notifyDataSetChanged();
        click(R.id.Op_sticker);
        tap(activity.binding.stickerCategoryRecycler, ProPhotoEditing.stickerList.size() - 1);
        // A pack that has not been downloaded yet shows the download card instead of the grid.
        assertEquals(View.VISIBLE, activity.binding.downloadLayout.getVisibility());
        click(R.id.downloadstickers);
        // This is the archive path the test checks, used as it stands: folder Remote, file .zip
        // under stickerDir.
        return new File(activity.stickerDir, "Remote/.zip");
    }

    @Test
    public void builtInStickerIsPlacedSelectedAndEdited() {
        StickerView sticker = addPackSticker(1, 0);
        assertEquals(View.VISIBLE, activity.binding.stickerEditPanel.getVisibility());
        // The untinted pack image gives this centre colour; the later steps compare against it.
        assertEquals(0xFF43A047, centre(sticker));

        activity.binding.hueSeekBar.setProgress(180);
        assertTrue(centre(sticker) != 0xFF43A047);
        activity.binding.alphaSeekBar.setProgress(51);
        // Alpha bar progress maps straight onto pixel alpha: 51 on the bar gives alpha 51.
        assertEquals(51, Color.alpha(centre(sticker)));
        // Alpha is restored to 255 so that the colour check below reads an opaque pixel.
        activity.binding.alphaSeekBar.setProgress(255);
        // Lifting at the top-right of the picker selects its last rainbow colour. The expected
        // value forces alpha to FF before comparing.
        touch(activity.colorPicker, MotionEvent.ACTION_UP, activity.colorPicker.getWidth() - 1, 1);
        assertEquals(activity.rainbowColors[activity.rainbowColors.length - 1] | 0xFF000000, centre(sticker));
        click(R.id.clearColorFilter);
        assertEquals(0xFF43A047, centre(sticker));

        float x = sticker.getX(), cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        // While the drag is in progress the edit panel is hidden (INVISIBLE, not GONE).
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy);
        assertEquals(View.INVISIBLE, activity.binding.stickerEditPanel.getVisibility());
        touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy);
        // A 30 px move of the finger moves the view's x by 30, within half a pixel.
        assertEquals(x + 30, sticker.getX(), 0.5);
        assertEquals(View.VISIBLE, activity.binding.stickerEditPanel.getVisibility());

        StickerView second = addPackSticker(0, 1);
        // The newer sticker is active at this point, so touching the first one must make it active
        // again.
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(sticker, activity.activeSticker);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        // after the panel's close a tap shows the border again, and with it the delete handle
        click(R.id.closesickeradjust);
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        // The corner at (1,1) is where the delete handle sits once the border shows. Only the
        // second sticker survives, and the main options return.
        touch(sticker, MotionEvent.ACTION_DOWN, 1, 1);
        touch(sticker, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1, activity.binding.stickerContainer.getChildCount());
        assertSame(second, activity.binding.stickerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.binding.mainOptions.getVisibility());
    }

    @Test
    public void remotePackDownloadsUnzipsAndFillsTheGrid() throws Exception {
        File zip = download(serve(200, pack(), false));
        // Download and unzip run off the main thread, so the test polls until the grid is shown.
        waitFor(() -> activity.binding.stickerGridRecycler.getVisibility() == View.VISIBLE);
        assertTrue(zip.exists());
        // The two grid items are the two images listed in the pack.
        assertEquals(2, activity.binding.stickerGridRecycler.getAdapter().getItemCount());
        tap(activity.binding.stickerGridRecycler, 1);
        // Tapping the second image places a sticker drawn from the magenta PNG.
        assertEquals(Color.MAGENTA, centre(activity.activeSticker));
    }

    @Test
    public void downloadShowsProgressAndCancels() throws Exception {
        // wait=true stalls the server halfway through the body, so the download stays in progress.
        File zip = download(serve(200, pack(), true));
        // R.string._02 is the resting status text. A change away from it means progress has been
        // reported.
        String idle = activity.getString(R.string._02);
        waitFor(() -> !idle.contentEquals(activity.binding.downloadStatusText.getText()));
        // Pressing the same button during a download cancels it.
        click(R.id.downloadstickers);
        assertFalse(activity.isDownloading);
        assertEquals("Download", activity.binding.downloadButton.getText().toString());
        // Releasing the server lets the blocked handler finish, so the download thread can reach
        // its cleanup.
        hold.countDown();
        // the download thread deletes its part file last
        waitFor(() -> !new File(zip.getPath() + ".temp").exists());
        idle();
        // A cancelled download keeps no archive, and the download card stays on screen.
        assertFalse(zip.exists());
        assertEquals(View.VISIBLE, activity.binding.downloadLayout.getVisibility());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // A 404 with an empty body is expected to end in a failure toast and a reset button, with
        // no archive left behind.
        File zip = download(serve(404, new byte[0], false));
        waitFor(() -> !activity.isDownloading);
        assertEquals("Downloading Failed!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", activity.binding.downloadButton.getText().toString());
        assertFalse(zip.exists());
    }

    @Test
    public void pickedImageBecomesASticker() throws Exception {
        // A 40x40 blue PNG in the cache directory stands in for the file the picker returns.
        File file = new File(activity.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.Op_addimage);
        // Op_addimage starts a picker for a result, which is answered with the file URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The picked image is next sent to the square crop screen.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.getComponent().getClassName());
        // The crop result carries no data intent, yet a sticker of type STICKER3 showing the blue
        // image is still expected.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        StickerView sticker = (StickerView) activity.activeSticker;
        assertEquals("STICKER3", sticker.getComponentInfo().type);
        assertEquals(Color.BLUE, centre(sticker));
    }

    /** Op_text, then the result the text screen returns: the editor's extras with its settings. */
    private Intent addText() {
        click(R.id.Op_text);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply carries back all of the request's extras, including X, plus the text settings
        // the text screen would add.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(request)
                .putExtra("text", "Hi").putExtra("tColor", Color.RED).putExtra("tAlpha", 100)
                .putExtra("bgDrawable", "0").putExtra("bgColor", Color.YELLOW).putExtra("bgAlpha", 255));
        idle();
        return request;
    }

    @Test
    public void textScreenResultAddsATextStickerThatItsControlsEdit() {
        Intent request = addText();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        TextStickerView text = (TextStickerView) activity.activeText;
        // The text sticker is placed at the X extra that the editor itself sent out.
        assertEquals(request.getIntExtra("X", -1), text.getContentX());
        assertEquals(View.VISIBLE, activity.binding.textEditPanel.getVisibility());
        // A point inset by handle+4 from the bottom-left lies inside the background area, so it
        // shows the yellow background.
        assertEquals(Color.YELLOW, pixel(text, text.handle + 4, text.getHeight() - text.handle - 4));
        // the one opacity bar spans 0..255; the text keeps its opacity as the text screen does
        assertEquals(255, activity.binding.textAlphaSeekBar.getProgress());
        activity.binding.textAlphaSeekBar.setProgress(51);
        // The text alpha is kept on a 0..100 scale: 51 on the 0..255 bar gives 51*100/255 = 20.
        assertEquals(20, text.getTextInfo().textAlpha);

        // textBGeditorTV switches the colour picker and the opacity bar over to the background.
        click(R.id.textBGeditorTV);
        touch(activity.textColorPicker, MotionEvent.ACTION_UP, activity.textColorPicker.getWidth() - 1, 1);
        assertEquals(activity.rainbowColors3[activity.rainbowColors3.length - 1], text.getBgColor());
        activity.binding.textAlphaSeekBar.setProgress(128);
        // Background alpha is kept on the bar's own 0..255 scale, so 128 stays 128.
        assertEquals(128, text.getTextInfo().bgAlpha);
        click(R.id.texteditorTV);
        // Switching back to the text converts its stored 20 back onto the bar: 20*255/100 = 51.
        assertEquals(51, activity.binding.textAlphaSeekBar.getProgress());
    }

    private GPUImageFilter lastFilter() {
        // The editor image's filter is a group, and the light leak blend is expected to be its
        // last member.
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) activity.binding.editorImageView.getFilter()).getFilters();
        return filters.get(filters.size() - 1);
    }

    @Test
    public void lightLeakIsBlendedFlippedTurnedAndKeptOrClosed() {
        click(R.id.Op_lightfx);
        // Leak 2 starts with an overlay blend. blendertype moves it on to a lighten blend.
        tap(activity.binding.leakRecycler, 2);
        assertTrue(lastFilter() instanceof GPUImageOverlayBlendFilter);
        click(R.id.blendertype);
        assertTrue(lastFilter() instanceof GPUImageLightenBlendFilter);
        click(R.id.fliphorizontal);
        click(R.id.rotateLeaks);
        assertTrue(activity.flipHorizontal);
        assertEquals(2, activity.leakRotation);
        click(R.id.donelightleaks);

        click(R.id.Op_lightfx);
        tap(activity.binding.leakRecycler, 3);
        // Closing discards the trial of leak 3: the index and blend mode saved by done stay at 2.
        click(R.id.closelightleaks);
        assertEquals(2, activity.leakIndex);
        assertEquals(2, activity.blendMode);
        assertEquals(View.VISIBLE, activity.binding.mainOptions.getVisibility());
    }

    private int[] inFrame(View view) {
        // Offset of a view from saveFrame in window coordinates. The test uses this offset as the
        // view's pixel position in the saved picture.
        int[] frame = new int[2], at = new int[2];
        activity.binding.saveFrame.getLocationInWindow(frame);
        view.getLocationInWindow(at);
        return new int[]{at[0] - frame[0], at[1] - frame[1]};
    }

    @Test
    public void savedPictureHoldsStickersAndText() throws Exception {
        addText();
        TextStickerView text = (TextStickerView) activity.activeText;
        StickerView sticker = addPackSticker(0, 0);
        click(R.id.closesticker);
        // onPreExecute renders through GL, which Robolectric has not
        ProPhotoEditing.SaveImageTask task = activity.new SaveImageTask();
        task.onPostExecute(task.doInBackground());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(DefaultImages.savedPath));
        int[] s = inFrame(sticker), t = inFrame(text);
        // The sticker's centre and the text background must show up at their frame offsets in the
        // saved file.
        assertEquals(0xFFE53935, saved.getPixel(s[0] + sticker.getWidth() / 2, s[1] + sticker.getHeight() / 2));
        assertEquals(Color.YELLOW, saved.getPixel(t[0] + text.handle + 4, t[1] + text.getHeight() - text.handle - 4));
    }
}

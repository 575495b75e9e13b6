/*
 * Drives the text screen in Robolectric: each test opens it with the editor's intent, works it
 * through its real views and checks the state it shows and the extras OK returns. Helpers share
 * one pattern: act on a view, then idle the main looper so posted work runs before asserting.
 * Later tests also start the editor, hand the text screen's result back to it and check the
 * sticker it places, and one serves a font pack from a local HTTP server.
 */
package photo.editor.scarycamera.BestStickerArt.TextStickerview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import adapters.FontAdapter;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.ResourceApiData.ResourceDownload;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import textsticker.TextInfo;
import textsticker.TextStickerView;
import utils.DefaultImages;

/**
 * The text screen started as the editor starts it (its intent and extras), each job through the
 * screen's own views, and the result it hands back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    /**
     * Replaced by tests that reopen the screen, so the helpers below always act on the latest one.
     */
    private TextActivity activity;

    @Before
    public void setUp() {
        // Static and changed by the font tests (to 1 or 2), so each test starts from the first
        // font.
        FontAdapter.selectedPosition = 0;
        // Static store address that the download test points at its server; reset so it cannot
        // carry into other tests.
        ResourceDownload.listUrl = "";
        activity = open(editorIntent(""));
    }

    /** The intent of the editor's Text option, for a new text centred on a 1000x800 canvas. */
    private static Intent editorIntent(String text) {
        Bundle bundle = new Bundle();
        // 350 + 300 / 2 = 500 and 250 + 300 / 2 = 400: the 300x300 box sits at the middle of
        // 1000x800.
        bundle.putInt("X", 350);
        bundle.putInt("Y", 250);
        bundle.putInt("wi", 300);
        bundle.putInt("he", 300);
        bundle.putString("text", text);
        bundle.putString("fontName", "");
        bundle.putInt("tColor", Color.WHITE);
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 5);
        bundle.putInt("bgDrawable", 0);
        bundle.putInt("bgColor", Color.BLACK);
        bundle.putInt("bgAlpha", 0);
        bundle.putFloat("rotation", 0f);
        bundle.putString("view", "mosaic");
        return new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtras(bundle);
    }

    private static TextActivity open(Intent intent) {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        // Runs the tasks the screen posted while starting, so its views are ready when the test
        // reads them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling and idling binds the row; findViewHolderForAdapterPosition gives null for an
        // unbound position.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void customColour(int pickerId, String code) {
        click(pickerId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setProgress reports with fromUser false, so checks built on this only pass when the screen's
     * listener also acts on programmatic changes.
     */
    private void progress(int id, int value) {
        ((SeekBar) activity.findViewById(id)).setProgress(value);
    }

    /** OK: the screen closes with its result, whose extras are returned. */
    private Bundle ok() {
        click(R.id.btn_ok);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getExtras();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times 25 ms, about 10 seconds, idling the main looper each round so
        // results posted from background work get delivered; the assert fails if the condition
        // never holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void typedTextShowsWithoutTheHint() {
        // An empty field shows the hint; a short text keeps the starting size and a long one
        // shrinks it.
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
        float size = activity.editText.getTextSize();
        activity.editText.setText("Boo");
        assertEquals(View.GONE, activity.hintView.getVisibility());
        assertEquals(size, activity.editText.getTextSize(), 0.01f);
        activity.editText.setText("A much longer scary line of text");
        assertTrue(activity.editText.getTextSize() < size);
    }

    @Test
    public void builtInFontApplies() {
        // Two built-in fonts are loaded, so position 1 is the second one, returned by its asset
        // path.
        assertEquals(2, DefaultImages.count);
        Typeface first = activity.editText.getTypeface();
        click(R.id.fontstyleimg);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.font_grid_rel).getVisibility());
        tapItem(R.id.font_gridview, 1);
        assertNotSame(first, activity.editText.getTypeface());
        assertEquals(1, FontAdapter.selectedPosition);
        activity.editText.setText("Boo");
        assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf", ok().getString("fontName"));
    }

    @Test
    public void myStoreDownloadsAPackWhoseFontApplies() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // Port 0 lets the system pick a free port; the handler answers every path from the files
        // map.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            // A one-pack list in the format the store reads, linking to the zip served below.
            files.put("/fonts.json", ("[{\"name\":\"Scary\",\"link\":\"" + host + "/scary.zip\"}]").getBytes());
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // The pack zip holds a copy of a built-in font as Ghost.ttf and an info.json naming
            // it.
            try (ZipOutputStream out = new ZipOutputStream(zip);
                 InputStream font = activity.getAssets().open("fonts/DejaVuSansMono-Oblique.ttf")) {
                out.putNextEntry(new ZipEntry("Ghost.ttf"));
                out.write(font.readAllBytes());
                out.putNextEntry(new ZipEntry("info.json"));
                out.write("[\"Ghost.ttf\"]".getBytes());
            }
            files.put("/scary.zip", zip.toByteArray());

            click(R.id.fontstyleimg);
            click(R.id.mystorefont);
            // The My Store button must have started ResourceDownload for a result; that intent is
            // reused to start it here.
            ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ResourceDownload.class.getName(), store.intent.getComponent().getClassName());
            // Set after the intent was taken but before the store activity is built, so it loads
            // the local list.
            ResourceDownload.listUrl = host + "/fonts.json";
            ResourceDownload download = Robolectric.buildActivity(ResourceDownload.class, store.intent).setup().get();
            // waitFor gives the store's background loading time to fill its rows; the click on
            // position 2 then leads to the store finishing with RESULT_OK once the pack is in.
            waitFor(() -> download.rows.size() == 3);
            ((ListView) download.findViewById(R.id.resource_list)).performItemClick(null, 2, 2);
            waitFor(download::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());

            // Delivering the result for the same intent lets the text screen refresh its font
            // list: two built-ins plus Ghost make three.
            shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, null);
            shadowOf(getMainLooper()).idle();
            assertEquals(3, TextActivity.fontItems.size());
            tapItem(R.id.font_gridview, 2);
            assertEquals(2, FontAdapter.selectedPosition);
            activity.editText.setText("Boo");
            assertTrue(ok().getString("fontName").endsWith("/.fonts/Scary/Ghost.ttf"));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void backgroundPatternColourCustomNoneAndOpacity() {
        // Pattern 3 shows the preview and sets bgDrawable; a colour then clears the pattern to "0"
        // and sizes the preview like the text field; a custom "#FF8800" gets full alpha as
        // 0xFFFF8800; opacity 200 gives preview alpha 200/255, about 0.784.
        click(R.id.backgroundimg);
        View preview = activity.backgroundPreview;
        tapItem(R.id.listview, 3);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("ptn3", activity.bgDrawable);
        tapItem(R.id.color_listview3, 1);
        assertEquals("0", activity.bgDrawable);
        assertEquals(activity.editText.getWidth(), preview.getWidth());
        assertEquals(activity.editText.getHeight(), preview.getHeight());
        assertEquals(activity.colors[1], activity.bgColor);
        customColour(R.id.color_picker3, "#FF8800");
        assertEquals(0xFFFF8800, activity.bgColor);
        progress(R.id.seekBar3, 200);
        assertEquals(200 / 255f, preview.getAlpha(), 0.001f);
        activity.editText.setText("Boo");
        Bundle colour = ok();
        assertEquals("0", colour.getString("bgDrawable"));
        assertEquals(0xFFFF8800, colour.getInt("bgColor"));
        assertEquals(200, colour.getInt("bgAlpha"));

        // A fresh screen checks None: after a pattern it hides the preview and returns no pattern
        // and colour 0.
        activity = open(editorIntent(""));
        click(R.id.backgroundimg);
        tapItem(R.id.listview, 3);
        click(R.id.txt_bg_none);
        assertEquals(View.GONE, activity.backgroundPreview.getVisibility());
        activity.editText.setText("Boo");
        Bundle none = ok();
        assertEquals("0", none.getString("bgDrawable"));
        assertEquals(0, none.getInt("bgColor"));
    }

    /**
     * Starts the text screen with the intent the editor launched, makes the choices, and hands its
     * result back.
     */
    private TextStickerView roundTrip(ProPhotoEditing editor, String typed, Runnable choices) {
        // getNext removes the launch from the record, so each round trip consumes exactly one
        // start.
        ShadowActivity.IntentForResult launched = shadowOf(editor).getNextStartedActivityForResult();
        activity = open(launched.intent);
        choices.run();
        activity.editText.setText(typed);
        ok();
        // Passing the text screen's own result intent back to the editor mirrors how Android
        // delivers it.
        shadowOf(editor).receiveResult(launched.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        shadowOf(getMainLooper()).idle();
        return (TextStickerView) editor.activeText;
    }

    private ProPhotoEditing editor() {
        // The editor reads its picture from this static field, so it must be set before the editor
        // is built.
        DefaultImages.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class,
                new Intent(activity, ProPhotoEditing.class)).setup().get();
        // One simulated second lets delayed tasks the editor posts run before its views are used.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    /** A tap on the sticker's edit handle (top right). */
    private static void edit(TextStickerView sticker) {
        // x = width, y = 0 is the top-right corner in the sticker's own coordinates; a down and an
        // up there make a tap.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sticker.getWidth(), 0, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sticker.getWidth(), 0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void okAddsTheStickerOnTheEditorAndEditKeepsItsPlace() {
        ProPhotoEditing editor = editor();
        ViewGroup container = editor.binding.stickerContainer;
        editor.findViewById(R.id.Op_text).performClick();
        // Opening the background tab without choosing anything leaves bgColor 0.
        TextStickerView sticker = roundTrip(editor, "Boo", () -> click(R.id.backgroundimg));
        assertEquals(1, container.getChildCount());
        TextInfo info = sticker.getTextInfo();
        assertEquals(0, info.bgColor);
        assertEquals("Boo", info.text);
        // A new sticker sits 100 dp left of and above the container's centre.
        assertEquals(container.getWidth() / 2 - editor.dpToPx(editor, 100), info.x);
        assertEquals(container.getHeight() / 2 - editor.dpToPx(editor, 100), info.y);
        int x = info.x, y = info.y, width = info.width;

        // Move and turn the view directly; the edit must keep that place rather than the one first
        // set.
        sticker.setX(sticker.getX() + 40);
        sticker.setRotation(30f);
        edit(sticker);
        // peek leaves the launch on record so the roundTrip below can still take it.
        ShadowActivity.IntentForResult edit = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals("Boo", open(edit.intent).editText.getText().toString());
        roundTrip(editor, "Boo hoo", () -> { });
        // Still one child: the edit updates the same sticker instead of adding another.
        assertEquals(1, container.getChildCount());
        TextInfo edited = sticker.getTextInfo();
        assertEquals("Boo hoo", edited.text);
        assertEquals(x + 40, edited.x);
        assertEquals(y, edited.y);
        assertEquals(width, edited.width);
        assertEquals(30f, edited.rotation, 0f);

        // Back on a fresh screen closes it with RESULT_CANCELED even after typing.
        activity = open(editorIntent(""));
        activity.editText.setText("Boo");
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void reEditKeepsTheStickersColourFontAndPattern() {
        ProPhotoEditing editor = editor();
        editor.findViewById(R.id.Op_text).performClick();
        // Colour 3, font 1 and pattern 3 are chosen for the first round trip.
        TextStickerView sticker = roundTrip(editor, "Boo", () -> {
            click(R.id.textcolorimg);
            tapItem(R.id.color_listview1, 3);
            click(R.id.fontstyleimg);
            tapItem(R.id.font_gridview, 1);
            click(R.id.backgroundimg);
            tapItem(R.id.listview, 3);
        });
        editor.findViewById(R.id.textBGeditorTV).performClick();
        edit(sticker);
        // The screen opened for the edit must show the stored colour and pattern before anything
        // is touched.
        TextInfo info = roundTrip(editor, "Boo hoo", () -> {
            assertEquals(activity.colors[3], activity.editText.getCurrentTextColor());
            assertEquals(View.VISIBLE, activity.backgroundPreview.getVisibility());
        }).getTextInfo();
        assertEquals(activity.colors[3], info.textColor);
        assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf", info.fontName);
        assertEquals("ptn3", info.bgDrawable);
    }

    @Test
    public void okWithEmptyTextWarnsAndStays() {
        // Spaces only count as empty: OK shows the warning toast and the screen stays open.
        activity.editText.setText("   ");
        click(R.id.btn_ok);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
    }
}

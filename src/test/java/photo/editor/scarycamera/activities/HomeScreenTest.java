/*
 * Drives the home screen under Robolectric the way a user would: each test starts it with launch,
 * taps views through click, and then checks the dialogs, started intents and static fields that
 * the taps leave behind. The result-driven flows (gallery, camera and collage pickers) work in
 * pairs: asked pops the intent started for a result, and receiveResult hands an answer back to
 * home, which then fills a DefaultImages or CollageMakerActivity static and starts the next
 * screen, read with next. These statics, AppConfig and MainActivity.firstLaunch are shared by
 * every test, so reset clears them both before and after each one.
 */
package photo.editor.scarycamera.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import api.AppConfig;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.AppStart;
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import prefs.ProStatusChecker;
import utils.AppFolderProvider;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The three permissions the media flow asks for, in the order the request must carry, since
     * assertArrayEquals compares them position by position; launch(true) grants them ahead of
     * time.
     */
    private static final String[] MEDIA = {"android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by launch; the MyCollection test never calls launch, so there it stays null.
     */
    private MainActivity home;

    /** The promo cache and FileProvider's roots are statics; each test has its own storage. */
    @Before
    @After
    public void reset() {
        // Keeps the splash off; the splash test sets this to true just before it calls launch.
        MainActivity.firstLaunch = false;
        AppConfig.isPro = false;
        // With every promo list null, each test begins as if the server had not answered yet.
        AppConfig.mainAppsList = AppConfig.firstAppsList = AppConfig.newAppsList = AppConfig.trendingAppsList = null;
        // listsShown treats an empty moreAppsUrl as no answer. After this, FileProvider's static
        // sCache of per-authority path roots is cleared, because a root cached by one test would
        // point into the previous test's files directory.
        AppConfig.moreAppsUrl = "";
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Permissions must be granted before the activity starts, so that the first feature tap skips
     * the permission dialog; false leaves them ungranted, so that tap shows that dialog instead.
     */
    private void launch(boolean granted) throws Exception {
        if (granted) {
            shadowOf(app).grantPermissions(MEDIA);
        }
        home = (MainActivity) AppStart.launch();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // Draining the main looper runs the work a tap posts, such as showing a dialog, before the
        // test asserts on it.
        shadowOf(getMainLooper()).idle();
    }

    private View inDialog(int id) {
        // Only the most recently shown dialog can be reached, so each lookup follows the tap that
        // opened that dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private Intent next() {
        // Each call consumes one started activity from the queue, so the calls have to follow the
        // order in which the screen started them.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The intent that the last tap launched for a result. */
    private Intent asked() {
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        // Clearing the queue means that a later next() only sees activities the result itself
        // starts, not the picker or camera intent that was just read.
        shadowOf(home).clearNextStartedActivities();
        return asked;
    }

    private void assertOpened(String screen) {
        assertEquals(screen, next().getComponent().getClassName());
    }

    private void assertStore() {
        // Every rate and update button must open this Play Store details page for the app's own
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());
    }

    /**
     * Writes a blank 40 x 30 PNG, creating missing parent folders; it is static and returns the
     * file, so that other tests can build a picture inline.
     */
    static File png(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void featureButtonsHandTheGalleryImageToTheirScreen() throws Exception {
        launch(true);
        Intent picked = new Intent().setData(Uri.fromFile(png(new File(AppFolderProvider.getFolder(app), "p.png"))));
        // Each row holds the home button's id name, the DefaultImages field that the screen reads
        // its image from, and the screen's class name after "photo.editor.scarycamera.".
        String[][] tabs = {{"erasebg", "imageUri", "MagicEraser.EraserActivity"},
                {"blurbokeh", "shared", "imageblur.BlurActivity"},
                {"photoeditor", "bitmap", "activities.ProPhotoEditing"},
                {"multipleblender", "bitmap", "activities.ProPhotoEditing"},
                {"instapic", "bitmap", "SquareShapeImageEditing.SqurepicActivity"},
                {"scarapbook", "bitmap", "ScrapBookCollageMaker.ScrapbookActivity"},
                {"photoframe", "sharedBitmap", "activities.FaceActivity"}};
        for (String[] tab : tabs) {
            // Clearing the field first means the assertNotNull below shows that this tab set it,
            // not an earlier row.
            DefaultImages.class.getField(tab[1]).set(null, null);
            // The id is looked up by name at run time, since the table holds id names as strings.
            click(home.getResources().getIdentifier(tab[0], "id", app.getPackageName()));
            inDialog(R.id.gallery).performClick();
            // picked points at a real PNG, so the home screen has an image it can decode before it
            // opens the screen.
            shadowOf(home).receiveResult(asked(), Activity.RESULT_OK, picked);
            assertNotNull(tab[0], DefaultImages.class.getField(tab[1]).get(null));
            Intent opened = next();
            assertEquals("photo.editor.scarycamera." + tab[2], opened.getComponent().getClassName());
            // The screen is built from the very intent the home screen sent; if it finished
            // itself, that would mean it refused the image it was handed.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            shadowOf(getMainLooper()).idle();
            assertFalse(tab[0], screen.isFinishing());
        }
        // stickerList was filled by the ProPhotoEditing instances built earlier in the loop.
        assertEquals("stickers2/pack1", ProPhotoEditing.stickerList.get(0).name);
        assertEquals("stickers2/pack2", ProPhotoEditing.stickerList.get(1).name);
        // These two buttons open their screens directly, with no chooser dialog in between.
        click(R.id.wpstatus);
        assertEquals("photo.editor.scarycamera.WpStatusSaver.WpActivity", next().getComponent().getClassName());
        click(R.id.myc);
        assertEquals(MyCollection.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void permissionDialogClosesOrAsksAgainUntilGranted() throws Exception {
        launch(false);
        click(R.id.erasebg);
        // closepermission only dismisses the dialog, so the next tap shows it again.
        inDialog(R.id.closepermission).performClick();
        assertFalse(inDialog(R.id.closepermission).isShown());
        click(R.id.erasebg);
        inDialog(R.id.allownow).performClick();
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 258 is the request code the home screen uses, and the test feeds the same code back in.
        assertEquals(258, request.requestCode);
        assertArrayEquals(MEDIA, request.requestedPermissions);
        // -1 is PERMISSION_DENIED for all three permissions, so the dialog stays up and asks
        // again.
        home.onRequestPermissionsResult(258, MEDIA, new int[]{-1, -1, -1});
        assertTrue(inDialog(R.id.allownow).isShown());
        shadowOf(app).grantPermissions(MEDIA);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each; the shadow grant just
        // above makes later checks of the app's held permissions agree, and the flow moves on to
        // the gallery chooser.
        home.onRequestPermissionsResult(258, MEDIA, new int[3]);
        assertTrue(inDialog(R.id.gallery).isShown());
    }

    @Test
    public void chooserBackdropClosesAndCameraPhotoGoesToTheScreen() throws Exception {
        launch(true);
        click(R.id.photoeditor);
        // Tapping the chooser's backdrop view closes the chooser without picking anything.
        inDialog(R.id.chooseimagemailLL).performClick();
        assertFalse(inDialog(R.id.chooseimagemailLL).isShown());
        click(R.id.photoeditor);
        inDialog(R.id.camera).performClick();
        Intent capture = asked();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri goes through the app's FileProvider, whose authority is the package name
        // followed by ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // the camera app writes the photo
        assertTrue(output.getPath().endsWith(png(new File(home.getCurrentImagePath())).getName()));
        DefaultImages.bitmap = null;
        // The intent data is null because the photo is read from the EXTRA_OUTPUT file, not from
        // the result intent.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertNotNull(DefaultImages.bitmap);
        assertOpened("photo.editor.scarycamera.activities.ProPhotoEditing");
    }

    @Test
    public void collagePickerResultOpensTheCollage() throws Exception {
        launch(true);
        click(R.id.photocollage);
        File a = png(new File(AppFolderProvider.getFolder(app), "a.png"));
        File b = png(new File(AppFolderProvider.getFolder(app), "b.png"));
        Intent result = new Intent();
        // newRawUri with a null label creates the clip with a as its first item, and b is appended
        // after it, so selectedPaths must keep that order.
        result.setClipData(ClipData.newRawUri(null, Uri.fromFile(a)));
        result.getClipData().addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent pick = asked();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), CollageMakerActivity.selectedPaths);
        // Both collage tests pick two pictures and expect layoutFamily 0 with layoutType 2.
        assertEquals(0, CollageMakerActivity.layoutFamily);
        assertEquals(2, CollageMakerActivity.layoutType);
        assertOpened(CollageMakerActivity.class.getName());
    }

    /** The device's media store, holding a.png, b.png and c.png. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, projection and order are all ignored: every query returns the same three
            // rows with a single _data column, holding /sdcard/a.png, /sdcard/b.png and
            // /sdcard/c.png.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String name : new String[]{"a", "b", "c"}) {
                cursor.addRow(new Object[]{"/sdcard/" + name + ".png"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; the write methods below change
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void belowSdk33TheLegacyPickerHandsTheTickedImagesToTheCollage() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the image picker's media queries to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The older storage permissions are granted instead of MEDIA, and launch(false) then adds
        // none of its own.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        launch(false);
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 32 makes the collage button take its pre-33 picker branch; the
        // finally block restores the real value for the tests that follow, even if a step fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            click(R.id.photocollage);
            Intent open = asked();
            ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
            ListView list = picker.findViewById(android.R.id.list);
            // Ticking rows 0 and 2 selects a and c and skips b, which the assertion on
            // selectedPaths then checks.
            list.performItemClick(null, 0, 0);
            list.performItemClick(null, 2, 2);
            picker.findViewById(android.R.id.button1).performClick();
            // The picker's own result code and intent are passed on to home, as the system would
            // deliver them.
            shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/c.png"), CollageMakerActivity.selectedPaths);
        assertEquals(2, CollageMakerActivity.layoutType);
        assertOpened(CollageMakerActivity.class.getName());
    }

    @Test
    public void promoListsComeFromTheServerAndOpenTheirLinks() throws Exception {
        // The server listens on whatever port R.string.promo_server names, so the app's requests
        // reach it unchanged.
        int port = Uri.parse(app.getString(R.string.promo_server)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // the main answer and the lists' answer in one
        byte[] body = "{\"moreApps\": \"https://more.example\", \"data\": [{\"name\": \"1\", \"link\": \"https://1.example\"}]}".getBytes();
        // Every path gets the same body, which covers both requests the home screen makes.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            launch(false);
            // Volley answers on its own threads and posts each answer to the main looper
            ShadowPausedLooper main = Shadow.extract(getMainLooper());
            // The loop waits at most 30 seconds of real time: poll blocks up to one second for a
            // posted answer, and idle then runs it, until all the lists are showing.
            for (long end = System.currentTimeMillis() + 30_000; !listsShown() && System.currentTimeMillis() < end; ) {
                main.poll(1000);
                main.idle();
            }
            assertTrue(listsShown());
            ((RecyclerView) home.findViewById(R.id.trendingapps_recyclerview)).getChildAt(0).performClick();
            // The first trending item opens the link from the server's single data entry.
            assertEquals("https://1.example", next().getDataString());
            click(R.id.seemore_firstapps);
            assertEquals("https://more.example", next().getDataString());
        } finally {
            // stop(0) shuts the server down at once, and doing it in finally frees the port even
            // when an assertion fails.
            server.stop(0);
        }
    }

    private boolean listsShown() {
        // All four conditions must hold: reset leaves moreAppsUrl empty, so a non-empty value
        // shows that the server's answer was read.
        return !AppConfig.moreAppsUrl.isEmpty() && home.findViewById(R.id.firstappslistLL).isShown()
                && home.findViewById(R.id.newappsLL).isShown() && home.findViewById(R.id.trendingappsLL).isShown();
    }

    @Test
    public void rateUpdateAndTheExitPanel() throws Exception {
        launch(false);
        click(R.id.rateus5TV);
        assertStore();
        click(R.id.updatenow);
        assertStore();
        View panel = home.findViewById(R.id.ll_edit_layout);
        // Back does not leave the screen; it shows the exit panel instead.
        home.onBackPressed();
        assertTrue(panel.isShown());
        click(R.id.tv_cancel);
        assertFalse(panel.isShown());
        assertEquals(View.GONE, home.findViewById(R.id.rl_native_ad_parent_medium).getVisibility());
        // Each of the three rate-dialog buttons must close the dialog; the rate dialog is reopened
        // before every press.
        for (int button : new int[]{R.id.notlike, R.id.closeratedialog, R.id.likeit}) {
            click(R.id.tv_rateus);
            inDialog(button).performClick();
            assertFalse(inDialog(button).isShown());
        }
        // This reads the first activity started since the check after updatenow, so only likeit is
        // expected to have opened anything.
        assertStore();
        // likeit also records "yes" under Ratestatus, replacing the "no" default.
        assertEquals("yes", new ProStatusChecker(home).prefs.getString("Ratestatus", "no"));
        click(R.id.tv_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstStartSplashSwallowsTapsForTwoSeconds() throws Exception {
        MainActivity.firstLaunch = true;
        launch(false);
        View bar = home.findViewById(R.id.loadingbar);
        int notTouchable = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        assertTrue(bar.isShown());
        // Masking the flags with the bit yields either the bit itself or 0, so this shows the
        // window ignores touches.
        assertEquals(notTouchable, home.getWindow().getAttributes().flags & notTouchable);
        // performClick returns true only when a click listener is set, so the bar takes the tap
        // itself.
        assertTrue(bar.performClick());
        // After two seconds both the bar and the untouchable flag are gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(bar.isShown());
        assertEquals(0, home.getWindow().getAttributes().flags & notTouchable);
    }

    @Test
    public void settingsAndBuyOpenTheirPagesAndBuyingStaysUnpaid() throws Exception {
        launch(false);
        click(R.id.setting);
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens with a package: Uri naming this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        click(R.id.buynow);
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, next()).setup().get();
        // The buy button, tapped without any payment, must leave isPro false and show the
        // buy_unpaid toast.
        buy.findViewById(R.id.buy_button).performClick();
        assertFalse(AppConfig.isPro);
        assertEquals(app.getString(R.string.buy_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionShowsTheSavedPicturesAndOpensOne() throws Exception {
        Intent open = new Intent(app, MyCollection.class);
        // With the folder still empty, the collection shows its no_images view.
        MyCollection empty = Robolectric.buildActivity(MyCollection.class, open).setup().get();
        assertTrue(empty.findViewById(R.id.no_images).isShown());
        File saved = png(new File(AppFolderProvider.getFolder(app), "mine.png"));
        // A new instance is built because the grid lists the folder's contents as they were when
        // the activity was created.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class, open).setup().get();
        GridView grid = collection.findViewById(R.id.image_grid);
        assertEquals(1, grid.getCount());
        // Tapping the single item stores its path in DefaultImages.savedPath and opens
        // SaveActivity.
        grid.performItemClick(null, 0, 0);
        assertEquals(saved.getPath(), DefaultImages.savedPath);
        assertEquals(SaveActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }
}

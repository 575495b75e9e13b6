package photo.editor.scarycamera.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import api.AppConfig;
import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.AppStart;
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import prefs.ProStatusChecker;
import utils.AppFolderProvider;
import utils.DefaultImages;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String[] MEDIA = {"android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        MainActivity.firstLaunch = false;
        AppConfig.isPro = false;
        AppConfig.mainAppsList = AppConfig.firstAppsList = AppConfig.newAppsList = AppConfig.trendingAppsList = null;
        AppConfig.moreAppsUrl = "";
        for (String field : new String[]{"imageUri", "shared", "bitmap", "sharedBitmap"}) {
            DefaultImages.class.getField(field).set(null, null);
        }
    }

    private void launch(boolean granted) throws Exception {
        if (granted) {
            shadowOf(app).grantPermissions(MEDIA);
        }
        home = (MainActivity) AppStart.launch();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the chooser's option, answers the launched intent with the result and returns it. */
    private Intent answer(int option, Intent result) {
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, result);
        return asked;
    }

    /** An editor still left out of the build (excluded-screens.txt) cannot open yet. */
    private void assertOpened(String screen) {
        Intent started = next();
        if (started == null) {
            assertThrows(ClassNotFoundException.class, () -> Class.forName(screen));
        } else {
            assertEquals(screen, started.getComponent().getClassName());
        }
    }

    private void assertStore() {
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());
    }

    static File png(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void featureButtonsHandTheGalleryImageToTheirScreen() throws Exception {
        launch(true);
        Uri picked = Uri.fromFile(png(new File(AppFolderProvider.getFolder(app), "picked.png")));
        String[][] tabs = {{"erasebg", "imageUri", "MagicEraser.EraserActivity"},
                {"blurbokeh", "shared", "imageblur.BlurActivity"},
                {"photoeditor", "bitmap", "activities.ProPhotoEditing"},
                {"multipleblender", "bitmap", "activities.ProPhotoEditing"},
                {"instapic", "bitmap", "SquareShapeImageEditing.SqurepicActivity"},
                {"scarapbook", "bitmap", "ScrapBookCollageMaker.ScrapbookActivity"},
                {"photoframe", "sharedBitmap", "activities.FaceActivity"}};
        for (String[] tab : tabs) {
            DefaultImages.class.getField(tab[1]).set(null, null);
            click(home.getResources().getIdentifier(tab[0], "id", app.getPackageName()));
            assertEquals(Intent.ACTION_PICK, answer(R.id.gallery, new Intent().setData(picked)).getAction());
            assertNotNull(tab[0], DefaultImages.class.getField(tab[1]).get(null));
            assertOpened("photo.editor.scarycamera." + tab[2]);
        }
        click(R.id.wpstatus);
        assertEquals("photo.editor.scarycamera.WpStatusSaver.WpActivity", next().getComponent().getClassName());
        click(R.id.myc);
        assertEquals(MyCollection.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void permissionDialogClosesOrAsksAndTheGrantOpensTheChooser() throws Exception {
        launch(false);
        click(R.id.erasebg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.closepermission).performClick();
        assertFalse(dialog.isShowing());
        click(R.id.erasebg);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.allownow).performClick();
        assertFalse(dialog.isShowing());
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(258, request.requestCode);
        assertArrayEquals(MEDIA, request.requestedPermissions);
        shadowOf(app).grantPermissions(MEDIA);
        home.onRequestPermissionsResult(258, MEDIA, new int[3]);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
    }

    @Test
    public void deniedPermissionShowsTheDialogAgain() throws Exception {
        launch(false);
        click(R.id.erasebg);
        ShadowDialog.getLatestDialog().findViewById(R.id.allownow).performClick();
        home.onRequestPermissionsResult(258, MEDIA, new int[]{-1, -1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertNotNull(again.findViewById(R.id.allownow));
    }

    @Test
    public void chooserBackdropClosesAndCameraPhotoGoesToTheScreen() throws Exception {
        launch(true);
        click(R.id.photoeditor);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.chooseimagemailLL).performClick();
        assertFalse(chooser.isShowing());
        click(R.id.photoeditor);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        File photo = png(new File(home.getCurrentImagePath()));
        assertTrue(output.getPath().endsWith(photo.getName()));
        shadowOf(home).clearNextStartedActivities();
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
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent result = new Intent();
        result.setClipData(clip);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), CollageMakerActivity.selectedPaths);
        assertEquals(0, CollageMakerActivity.pieceCount);
        assertEquals(2, CollageMakerActivity.layoutType);
        assertOpened(CollageMakerActivity.class.getName());
    }

    @Test
    public void promoListsComeFromTheServerAndOpenTheirLinks() throws Exception {
        int port = Uri.parse(app.getString(R.string.promo_server)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod().equals("GET")
                    ? "{\"moreApps\": \"https://more.example/apps\"}"
                    : "{\"data\": [{\"name\": \"One\", \"link\": \"https://one.example\"}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            launch(false);
            int[] sections = {R.id.firstappslistLL, R.id.newappsLL, R.id.trendingappsLL};
            for (int i = 0; i < 200 && (AppConfig.moreAppsUrl.isEmpty()
                    || Arrays.stream(sections).anyMatch(id -> home.findViewById(id).getVisibility() != View.VISIBLE)); i++) {
                Thread.sleep(25);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            }
            for (int id : sections) {
                assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            }
            RecyclerView list = home.findViewById(R.id.trendingapps_recyclerview);
            list.getChildAt(0).performClick();
            assertEquals("https://one.example", next().getDataString());
            click(R.id.seemore_firstapps);
            assertEquals("https://more.example/apps", next().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rateAndUpdateOpenTheStore() throws Exception {
        launch(false);
        click(R.id.rateus5TV);
        assertStore();
        click(R.id.updatenow);
        assertStore();
    }

    @Test
    public void exitPanelCancelsRatesAndExits() throws Exception {
        launch(false);
        View panel = home.findViewById(R.id.ll_edit_layout);
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.tv_cancel);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_native_ad_parent_medium).getVisibility());
        for (int button : new int[]{R.id.notlike, R.id.closeratedialog, R.id.likeit}) {
            click(R.id.tv_rateus);
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.findViewById(button).performClick();
            assertFalse(rate.isShowing());
        }
        assertStore();
        assertEquals("yes", new ProStatusChecker(home).prefs.getString("Ratestatus", "no"));
        click(R.id.tv_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstStartSplashSwallowsTapsForTwoSeconds() throws Exception {
        MainActivity.firstLaunch = true;
        launch(false);
        View bar = home.findViewById(R.id.loadingbar);
        WindowManager.LayoutParams window = home.getWindow().getAttributes();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertTrue(bar.performClick());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void settingsAndBuyOpenTheirPagesAndBuyingStaysUnpaid() throws Exception {
        launch(false);
        click(R.id.setting);
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        click(R.id.buynow);
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, next()).setup().get();
        buy.findViewById(R.id.buy_button).performClick();
        assertFalse(AppConfig.isPro);
        assertEquals(app.getString(R.string.buy_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionShowsTheSavedPicturesAndOpensOne() throws Exception {
        Intent open = new Intent(app, MyCollection.class);
        MyCollection empty = Robolectric.buildActivity(MyCollection.class, open).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_images).getVisibility());
        File saved = png(new File(AppFolderProvider.getFolder(app), "mine.png"));
        MyCollection collection = Robolectric.buildActivity(MyCollection.class, open).setup().get();
        GridView grid = collection.findViewById(R.id.image_grid);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(saved.getPath(), DefaultImages.savedPath);
        assertEquals(SaveActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }
}

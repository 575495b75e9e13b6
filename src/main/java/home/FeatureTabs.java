/*
 * Routing happens in two steps. select stores the tab in the static DefaultImages.selectedTab and
 * posts the permission check. Later, when the image arrives from the camera or the gallery,
 * handOff reads that same field to pick the screen and the field to fill. The tab must be chosen
 * before the image comes, and a second select in between changes where the image goes.
 */
package home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.MainActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import photo.editor.scarycamera.imageblur.BlurActivity;
import utils.BitmapLoader;
import utils.DefaultImages;

/**
 * The home screen's feature tabs: the number each button puts in DefaultImages.selectedTab (5, 6
 * and 11 are fixed by MainActivity.showImageChooser), the screen each tab opens and the
 * DefaultImages field that screen reads.
 */
public class FeatureTabs {

    public static final int ERASE_BG = 1;
    public static final int BLUR_BOKEH = 2;
    public static final int PHOTO_EDITOR = 3;
    public static final int MULTIPLE_BLENDER = 4;
    public static final int STATUS_SAVER = 5;
    public static final int COLLAGE = 6;
    public static final int INSTAPIC = 7;
    public static final int SCRAPBOOK = 8;
    public static final int PHOTO_FRAME = 9;
    public static final int MY_COLLECTION = 11;

    /** Chooses the tab, then runs the permission check, which goes on to the chooser. */
    public static void select(int tab, Runnable permissionCheck) {
        DefaultImages.selectedTab = tab;
        // Posted to the main looper, so the check runs after the current event finishes, even when
        // select is called on the main thread.
        new Handler(Looper.getMainLooper()).post(permissionCheck);
    }

    /** Puts the picked or captured image where the tab's screen reads it and opens that screen. */
    public static void handOff(MainActivity activity, Uri image) {
        Class<?> screen;
        try {
            // Only the eraser takes the URI itself; every other screen gets a bitmap loaded
            // against the screen's width and height.
            switch (DefaultImages.selectedTab) {
                case ERASE_BG:
                    DefaultImages.imageUri = image;
                    screen = EraserActivity.class;
                    break;
                case BLUR_BOKEH:
                    DefaultImages.shared = load(activity, image);
                    screen = BlurActivity.class;
                    break;
                case INSTAPIC:
                    DefaultImages.bitmap = load(activity, image);
                    screen = SqurepicActivity.class;
                    break;
                case SCRAPBOOK:
                    DefaultImages.bitmap = load(activity, image);
                    screen = ScrapbookActivity.class;
                    break;
                case PHOTO_FRAME:
                    DefaultImages.sharedBitmap = load(activity, image);
                    screen = FaceActivity.class;
                    break;
                // Every other value, including STATUS_SAVER, COLLAGE, MY_COLLECTION or an unset
                // tab, also lands here.
                default:
                    // PHOTO_EDITOR and MULTIPLE_BLENDER
                    DefaultImages.bitmap = load(activity, image);
                    screen = ProPhotoEditing.class;
                    break;
            }
            // Reached only after a successful load; an IOException skips the launch, so no screen
            // opens and only a stack trace is logged.
            activity.launchTarget(screen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the image with the activity's screen width and height; I/O failures go back to
     * handOff.
     */
    private static Bitmap load(MainActivity activity, Uri image) throws IOException {
        return BitmapLoader.loadBitmap(activity, image, activity.getScreenWidth(), activity.getScreenHeight());
    }
}

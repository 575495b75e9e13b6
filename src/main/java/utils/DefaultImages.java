package utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What one screen hands to the next: the picked or edited image, the feature tab chosen on the
 * home screen, and the path of the last saved file.
 */
public class DefaultImages {

    /** The feature the home screen opened: 5 status saver, 6 collage, 11 my collection. */
    public static int selectedTab;
    /** Input of the editor, the scrapbook and the square-picture screens. */
    public static Bitmap bitmap;
    /** Input of the blur screen, and the picture that its Share sends. */
    public static Bitmap shared;
    /** Input of the face sticker screen. */
    public static Bitmap sharedBitmap;
    /** Input of the background eraser. */
    public static Uri imageUri;
    public static Uri photoUri;
    public static boolean hasPhoto;
    /** The image the editor picked to change to, as a URI string. */
    public static String imagePath;
    /** The file that SaveActivity shows. */
    public static String savedPath;
    /** Asks the crop screen for a square crop. */
    public static boolean cropSquare;
    /** Number of built-in fonts. */
    public static int count;
    /** Number of built-in sticker packs. */
    public static int assetPackCount;
    public static int builtInCount;
    public static int mode;
    public static int currentScreen;
    public static int activeScreen;
}

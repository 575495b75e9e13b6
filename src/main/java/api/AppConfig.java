/*
 * Holds app-wide flags, promo settings and cached promo lists in static fields, and also serves as
 * a listener whose int action picks the behaviour. The Volley response listeners in this package
 * fill the lists and the more-apps address, and screens read them later. No lock guards any of
 * these fields. The first-apps, trending and more-apps lists are replaced whole when an answer
 * arrives. The main list is added to in place. As a listener, each instance casts its target to
 * the screen that its action expects.
 */
package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.ArrayList;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.CustomCollage.PuzzlePiece;
import photo.editor.scarycamera.CustomCollage.PuzzleView;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;
import stickers.StickerView;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * App-wide settings and the cached promo lists. An instance is a listener shared by call sites;
 * the int picks the action.
 */
public class AppConfig implements OnColorChangedListener, PuzzleView.OnPieceSelectedListener {

    /**
     * These flags are plain statics that any screen may read or set; nothing here resets them.
     */
    public static boolean isPro;
    public static boolean isPickingImage;
    public static boolean isExitDialogShown;
    /**
     * Kept as text because StringResponseListener copies it straight from the main answer's
     * "rateCount" entry, and "0" stays when the entry is missing.
     */
    public static String rateCount = "0";
    public static boolean loadMainApi = true;
    public static boolean loadPrimaryAds = true;
    public static boolean loadSecondaryAds = true;
    public static boolean loadMoreApps = true;
    public static String apiParamKey = "package";
    public static String apiParamValue = "";
    /** The more-apps address that the promo server's main answer gives; "See more" opens it. */
    public static String moreAppsUrl = "";
    /**
     * Must already hold a list before a main answer arrives, since StringResponseListener calls
     * add on it rather than assigning it.
     */
    public static ArrayList<JSONObject> mainAppsList;
    /**
     * Null until an answer arrives; after that it is a new list on every answer, so a screen must
     * read the field again rather than keep an old reference.
     */
    public static ArrayList<JSONObject> firstAppsList;
    public static ArrayList<JSONObject> newAppsList;
    public static ArrayList<JSONObject> trendingAppsList;
    public static ArrayList<JSONObject> moreAppsList;
    /** Versions of the remote filter, light-leak, sticker and font lists (entries 0, 1, 2, 3); empty until known. */
    public static ArrayList<ContentVersion> versions = new ArrayList<>();
    /** Private files that cache the remote filter, light-leak and sticker lists. */
    public static String filterFile = "filters.dat";
    public static String leakFile = "leaks.dat";
    public static String stickerFile = "stickers.dat";
    public static String baseUrl = "";

    public static class ContentVersion {
        public String version;
    }

    /**
     * Cast to the screen type that action needs, so a target and action that don't match fail with
     * ClassCastException when the event fires.
     */
    private final Object target;
    private final int action;

    public AppConfig(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onColorChanged(int color) {
        // Only action 3 reacts to colours; every other action ignores the pick.
        switch (action) {
            case 3:
                // Scrapbook sticker panel: the selected sticker takes the picked colour
                if (((ScrapbookActivity) target).selectedSticker instanceof StickerView) {
                    ((StickerView) ((ScrapbookActivity) target).selectedSticker).setStickerColorFiter(color);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int position) {
        switch (action) {
            // Only action 1 reacts to a piece tap; position is the index that the collage screen
            // stores as its selection.
            case 1:
                // a photo of the collage was tapped: remember it and open its editing panel
                CollageMakerActivity activity = (CollageMakerActivity) target;
                activity.setSelectedIndex(position);
                activity.showPanel(null);
                break;
            default:
                break;
        }
    }

    public static boolean isOnline(Context context) {
        // getSystemService may give null, and that case is treated the same as having no active
        // network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no active network or when it exists but is not connected.
        return info != null && info.isConnected();
    }
}

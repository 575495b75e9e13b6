/*
 * Runs the photo editing screen: one source bitmap is shown in a GPU-backed view, colour
 * adjustments, lookup filters, presets and light-leak blends are layered over it, image and text
 * stickers can be placed on top, and the composite is saved as a PNG. onCreate sets up the
 * downloader, fills the static filter, leak and sticker lists from bundled assets plus a cached
 * remote catalogue, and builds the slider and panels. Every effect change writes an int or bitmap
 * field and then calls applyEffects, which rebuilds the whole filter group from those fields. Each
 * panel keeps backup copies that its close and back actions restore. Remote filters, leaks and
 * sticker packs are downloaded on first use into hidden folders under the app folder, and results
 * from the gallery, crop and text screens come back through launchers registered in onCreate.
 */
package photo.editor.scarycamera.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import handlers.ExitCancelListener;
import adapters.FilterAdapter;
import adapters.LeakAdapter;
import adapters.StickerAdapter;
import adapters.StickerItemAdapter;

import archive.ZipExtractor;

import base.BaseActivity;

import cancellation.DownloadCanceller;

import colorlisteners.EditorStickerColorListener;
import colorlisteners.StickerColorListener;
import colorlisteners.TextColorListener;

import api.ApiResponseParser;
import api.AppConfig;

import database.DownloadDbHelper;

import editing.binding.PhotoEditingBinding;

import download.FilterPauseListener;
import download.FilterProgressListener;
import download.FilterStartListener;
import download.LeakCancelListener;
import download.LeakPauseListener;
import download.LeakProgressListener;
import download.LeakStartListener;
import download.PackPauseListener;
import download.StickerDownloadProgressListener;

import downloadcore.ComponentHolder;
import downloadcore.DownloadRequestQueue;

import downloadlisteners.OnDownloadListener;

import downloads.DownloadRequest;
import downloads.DownloadRequestBuilder;

import filters.VignetteFilter;

import handlers.AlphaSeekBarListener;
import handlers.CompareTouchListener;
import handlers.CropResultCallback;
import handlers.ExitConfirmListener;
import handlers.FilterDownloadListener;
import handlers.HideLoadingRunnable;
import handlers.HueSeekBarListener;
import handlers.LeakDownloadListener;
import handlers.PreviewSaveListener;
import handlers.ScanCompletedListener;

import httpclient.DefaultHttpClient;

import imageoptions.LoadOptions;

import imaging.BitmapScaler;

import listeners.NoOpListener;
import listeners.StickerDownloadCancelListener;
import listeners.StickerDownloadStartListener;

import models.FilterItem;
import models.LeakItem;
import models.StickerItem;

import options.OptionListener;

import panels.PanelListener;

import prefs.ProStatusChecker;

import remote.ContentFetcher;

import stickers.StickerInfo;
import stickers.StickerView;

import storage.FileUtils;
import storage.StorageReader;

import textsticker.TextInfo;
import textsticker.TextStickerView;

import utils.AppFolderProvider;
import utils.BitmapLoader;
import utils.DefaultImages;
import utils.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.FutureTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scarycamera.myimageview.CustomImageView;

import uz.shift.colorpicker.LineColorPicker;

public class ProPhotoEditing extends BaseActivity
        implements View.OnClickListener, OptionListener, PanelListener {
    /**
     * The text sticker that colour, alpha and text/background mode changes go to. Every user
     * checks that it is a TextStickerView before casting, so any other view here is ignored.
     */
    public View activeText;
    /**
     * The sticker whose border is shown and whose alpha and hue the sliders edit. It is set when a
     * sticker is added or tapped, and clearSelectionBorders only hides its border without clearing
     * the reference.
     */
    public View activeSticker;
    /**
     * These lists are static, so they outlive this activity. setupLists rebuilds the sticker list
     * only when it holds fewer than 7 entries, and the filter and leak lists only below 33, so a
     * reopened editor reuses whatever an earlier instance or a finished fetch left here.
     */
    public static ArrayList<StickerItem> stickerList = new ArrayList<>();
    public static ArrayList<FilterItem> filterList = new ArrayList<>();
    public static ArrayList<LeakItem> leakList = new ArrayList<>();
    /**
     * Exposure and temperature are neutral at 6, the middle slider step; the other adjustments are
     * neutral at 0. applyEffects adds no filter for a neutral value, and the info panel shows
     * exposure and temperature as value minus 6.
     */
    public int exposure = 6;
    public int contrast = 0;
    public int sharpness = 0;
    public int highlight = 0;
    public int shadow = 0;
    public int temperature = 6;
    /**
     * Selects which field the adjust slider writes: 1 exposure, 2 contrast, 3 sharpness, 4
     * highlight, 5 shadow, 6 temperature, 7 vignette. At 0 the slider moves but changes no field.
     */
    public int adjustTarget = 0;
    public int vignette = 0;
    /**
     * Flip flags are passed with the leak rotation, so they only take effect while a leak is
     * applied.
     */
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    /**
     * Light-leak blend mode used by applyEffects: 0 screen, 1 overlay, 2 lighten, 3 soft light. It
     * is copied from the chosen LeakItem and can then be cycled with the blend button.
     */
    public int blendMode = 0;
    public int blendModeBackup = 0;
    /**
     * Lookup bitmap for the current filterIndex; null when no filter is chosen or decoding failed,
     * which applyEffects treats as no filter.
     */
    public Bitmap filterBitmap = null;
    public LinearLayoutManager stickerLayoutManager;
    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager leakLayoutManager;
    /**
     * Overlay bitmap for the current leakIndex; null means applyEffects adds no leak blend.
     */
    public Bitmap leakBitmap;
    public StickerAdapter stickerAdapter;
    public FilterAdapter filterAdapter;
    public LeakAdapter leakAdapter;
    public int[] rainbowColors;
    public int[] rainbowColors2, rainbowColors3;
    public LineColorPicker stickerColorPicker;
    public LineColorPicker colorPicker, textColorPicker;
    /**
     * Shared extractor used by unzipSticker for downloaded sticker archives.
     */
    public final ZipExtractor zipper = new ZipExtractor();
    public PhotoEditingBinding binding;
    /**
     * One scroller is shared by the filter, leak and sticker rows; its target position is set just
     * before each startSmoothScroll.
     */
    public LinearSmoothScroller smoothScroller;
    /**
     * Folder .stickers under the app folder; each downloaded pack gets a subfolder named after the
     * pack, holding its .zip, info.json and frame files.
     */
    public File stickerDir;
    public Animation slideUpAnimation;
    /**
     * Composite bitmap captured by SaveImageTask; cleared again in onPostExecute.
     */
    public Bitmap snapshot;
    /**
     * The scaled working photo shown in the editor; also handed to the crop screen and put back
     * into previewImage after a save.
     */
    public Bitmap sourceBitmap;
    /**
     * True while a filter or leak is loading or showProgress is active. Filter and leak taps and
     * the strength slider are ignored until applyEffects, a failed offline load, or the delayed
     * runnable from showProgress ends it.
     */
    public boolean isProcessing = false;
    public boolean isDownloading = false;
    /**
     * Backup fields hold the values from the last Done or reset. Close buttons and the back key
     * copy them into the live fields and redraw, which is how a panel's changes are cancelled.
     */
    public int contrastBackup = 0;
    public int exposureBackup = 6;
    public int highlightBackup = 0;
    public int shadowBackup = 0;
    public int sharpnessBackup = 0;
    public int temperatureBackup = 6;
    public int vignetteBackup = 0;
    /**
     * Index into filterList; 0 means no filter, so entry 0 of the list is never loaded as an
     * effect.
     */
    public int filterIndex = 0;
    public int filterIndexBackup = 0;
    /**
     * Half the screen width, set in setupSliderTicks and used as the centre point when placing the
     * slider value label.
     */
    public int sliderCenterX;
    /**
     * Pixel distance between the 13 slider ticks and the scaled thumb size, both computed in
     * setupSliderTicks and reused by updateSliderValue.
     */
    public int tickSpacing, thumbSize;
    /**
     * Preset index as applyPreset maps it: 0 none, 1 auto, 2 food, 3 landscape, 4 portrait.
     */
    public int presetIndex = 0;
    public int presetIndexBackup = 0;
    /**
     * Index into leakList; 0 means no leak. loadLeak reads bundled assets for indexes up to 44 and
     * downloads anything above.
     */
    public int leakIndex = 0;
    public int leakIndexBackup = 0;
    /**
     * Lookup filter intensity, 1.0 being full strength; set from the strength slider as progress /
     * 10.
     */
    public float filterStrength = 1f;
    public float filterStrengthBackup = 1f;
    /**
     * Leak texture rotation step: 1 normal, 2 ninety, 3 one hundred eighty, 4 two hundred seventy
     * degrees.
     */
    public int leakRotation = 1;
    public int leakRotationBackup = 1;
    /**
     * When true, applyEffects skips scrolling the filter or leak row. Slider drags, flips,
     * rotation and blend changes set it, and applyEffects clears it.
     */
    public boolean needsRedraw = false;
    public Bitmap presetBitmap;
    /**
     * Id returned by the sticker download's start, kept so the download button can cancel that
     * transfer.
     */
    public int downloadId;
    public int screenHeight;
    public int screenWidth;
    /**
     * When true, the next OK result from the text screen updates the last child of
     * stickerContainer instead of adding a new text view; the text result handler resets it.
     */
    public boolean isAddingText = false;
    /**
     * True sends colour and alpha changes to the text itself, false to its background; setTextMode
     * switches it.
     */
    public boolean isTextMode = true;

    public ContentFetcher contentFetcher;

    /**
     * cropLauncher is registered in onCreate with CropResultCallback, the others in
     * registerActivityResults.
     */
    public ActivityResultLauncher<Intent> cropLauncher,buyLauncher,pickImageLauncher,cropAddLauncher,changeImageLauncher,textLauncher;
    /**
     * Set when a leak catalogue fetch has been started or requested; onLeaksUpdated clears it.
     */
    public boolean lightFxPending;
    public ProStatusChecker prefs;

    /**
     * Draws the view into a new ARGB_8888 bitmap sized from its layout params, so those must hold
     * positive pixel sizes, as fitImageLayout sets on saveFrame; MATCH_PARENT is negative and
     * Bitmap.createBitmap would throw. Layout and drawing touch the view, so this has to run on
     * the main thread, which is why SaveImageTask posts it there.
     */
    public static Bitmap captureLayout(FrameLayout view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Lays the view out again at its current bounds so its children are positioned before
        // being drawn onto the canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return bitmap;
    }


    /**
     * Loads the source image and fills the filter, leak and sticker lists. Each list starts from
     * the bundled assets and then appends remote entries from a cached encrypted JSON file.
     * contentFetcher is asked to fetch when the cache is stale, unreadable or incomplete and the device
     * is online, so contentFetcher must be set before this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupLists() {
        // Screen size is read first because loadImageBitmap scales the photo to screenWidth, and
        // setupSliderTicks and the gallery loaders use these sizes later.
        screenWidth = BitmapLoader.getScreenWidth(this);
        screenHeight = BitmapLoader.getScreenHeight(this);
        loadImageBitmap();

        binding.compareButton.setOnTouchListener(new CompareTouchListener(this));
        // Wraps the stored preferences that hold the catalogue versions compared below.
        prefs = new ProStatusChecker(this);

        // -- FILTERS ---

        if (AppConfig.versions.size() == 0 || AppConfig.versions.get(0).version.equals(prefs.prefs.getString("FilterVersion", "1"))) {
            // Reached when no server versions are known or the stored FilterVersion equals entry 0
            // of AppConfig.versions, meaning the cached catalogue can be used. A list with fewer
            // than 33 entries is rebuilt from assets and extended from the cache.
            if (filterList == null || filterList.size() < 33) {
                filterList = new ArrayList<>();
                // Starts from the bundled filters paired with their thumbnails. Remote entries are
                // appended after them, so they get indexes after the bundled ones, which
                // loadFilter treats as downloadable above 32.
                filterList = buildFilterList();
                String Filter_jsonfile = null;
                try {
                    // Reads the cached catalogue and decrypts it. Any cipher failure is handled
                    // like a missing file, which leads to a fetch below when the device is online.
                    Filter_jsonfile = StorageReader.readFile(this, AppConfig.filterFile);
                    if (Filter_jsonfile != null) {
                        Filter_jsonfile = ApiResponseParser.decrypt(Filter_jsonfile);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | IllegalBlockSizeException | BadPaddingException e1) {
                    e1.printStackTrace();
                    Filter_jsonfile = null;
                }
                if (Filter_jsonfile != null) {
                    boolean isLoaded = false;
                    try {
                        // Expected shape: data holds groups, each group holds entries keyed by id,
                        // and each entry has name, filterlink, thumblink and id.
                        JSONObject j = new JSONObject(Filter_jsonfile);
                        JSONObject data = j.getJSONObject("data");
                        JSONArray arr = data.names();
                        if (arr != null) {
                            boolean complete = true;
                            for (int g = 0; g < arr.length(); g++) {
                                JSONObject data1 = data.getJSONObject(arr.getString(g));
                                JSONArray arr1 = data1.names();
                                // A group with no keys marks the cache incomplete and stops
                                // parsing, which triggers a fetch below; entries already appended
                                // stay in the list.
                                if (arr1 == null) {
                                    complete = false;
                                    break;
                                }
                                // Reads keys 0 to length - 2 of each group, so the last key of a
                                // group never becomes an item: with keys a, b and c only a and b
                                // are added.
                                for (int h = 0; h < arr1.length() - 1; h++) {
                                    String titleFile = data1.getJSONObject(arr1.getString(h)).getString("name");
                                    String jsonLink = data1.getJSONObject(arr1.getString(h)).getString("filterlink");
                                    String iconLink = data1.getJSONObject(arr1.getString(h)).getString("thumblink");
                                    // The id value is not stored; reading it makes an entry
                                    // without an id throw JSONException, which leaves isLoaded
                                    // false.
                                    data1.getJSONObject(arr1.getString(h)).getString("id");
                                    FilterItem item = new FilterItem(titleFile, jsonLink, iconLink);
                                    filterList.add(item);
                                }
                            }
                            isLoaded = complete;
                        }
                    } catch (JSONException e) {
                    }
                    // Any JSON error leaves isLoaded false, so a malformed or partial cache causes
                    // a fetch when online. Offline, the list keeps the bundled filters plus
                    // whatever was parsed before the error.
                    if (!isLoaded && AppConfig.isOnline(this)) {
                        contentFetcher.fetchFilters();
                    }
                } else {
                    if (AppConfig.isOnline(this)) {
                        contentFetcher.fetchFilters();
                    }
                }
            }
        } else {
            // Stored FilterVersion differs from the server's, so the cached file is not read at
            // all and only the bundled filters are shown until a fetch completes.
            if (filterList == null || filterList.size() < 33) {
                filterList = new ArrayList<>();
                filterList = buildFilterList();
                if (AppConfig.isOnline(this)) {
                    contentFetcher.fetchFilters();
                }
            }
        }

        // The row scrolls horizontally; onFilterSelected is the entry point from its items, and
        // applyEffects scrolls it to keep the selection in view.
        binding.filterRecycler.setHasFixedSize(true);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.filterRecycler.setLayoutManager(filterLayoutManager);
        // The adapter is built over the static list, so later additions show after
        // onFiltersUpdated refreshes it.
        filterAdapter = new FilterAdapter(this, filterList);
        binding.filterRecycler.setAdapter(filterAdapter);
        smoothScroller = new SlowSmoothScroller(this);

        // --- LEAKS ---
        if (AppConfig.versions.size() == 0 || AppConfig.versions.get(1).version.equals(prefs.prefs.getString("LightFXVersion", "1"))) {
            // Same scheme as filters, keyed by LightFXVersion and entry 1 of AppConfig.versions,
            // with effectlink and blendertype in each entry and a rebuild threshold of 33.
            if (leakList == null || leakList.size() < 33) {
                leakList = new ArrayList<>();
                leakList = buildLeakList();
                String Leak_jsonfile = null;
                try {
                    Leak_jsonfile = StorageReader.readFile(this, AppConfig.leakFile);
                    if (Leak_jsonfile != null) {
                        Leak_jsonfile = ApiResponseParser.decrypt(Leak_jsonfile);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | BadPaddingException | IllegalBlockSizeException e1) {
                    e1.printStackTrace();
                    Leak_jsonfile = null;
                }
                if (Leak_jsonfile != null) {
                    String titleFile;
                    String jsonLink;
                    String iconLink;
                    int blendTypes;
                    boolean isLoaded = false;
                    try {
                        JSONObject j = new JSONObject(Leak_jsonfile);

                        JSONObject data = j.getJSONObject("data");
                        JSONArray arr = data.names();
                        if (arr != null) {
                            boolean complete = true;
                            for (int g = 0; g < arr.length(); g++) {
                                arr.getString(g);
                                JSONObject data1 = data.getJSONObject(arr.getString(g));
                                JSONArray arr1 = data1.names();
                                Objects.toString(arr1);
                                if (arr1 == null) {
                                    complete = false;
                                    break;
                                }
                                for (int h = 0; h < arr1.length() - 1; h++) {

                                    titleFile = data1.getJSONObject(arr1.getString(h)).getString("name");
                                    jsonLink = data1.getJSONObject(arr1.getString(h)).getString("effectlink");
                                    iconLink = data1.getJSONObject(arr1.getString(h)).getString("thumblink");
                                    // blendertype becomes the item's blend type, which
                                    // onLeakSelected copies into blendMode when the leak is
                                    // chosen.
                                    blendTypes = data1.getJSONObject(arr1.getString(h)).getInt("blendertype");
                                    data1.getJSONObject(arr1.getString(h)).getString("id");
                                    LeakItem item = new LeakItem(blendTypes, titleFile, jsonLink, iconLink);
                                    leakList.add(item);
                                }
                            }
                            isLoaded = complete;
                        }
                    } catch (JSONException e) {
                    }
                    if (!isLoaded && AppConfig.isOnline(this)) {
                        // Marks that a leak catalogue fetch is under way; onLeaksUpdated clears it
                        // when the fetcher reports back.
                        lightFxPending = true;
                        contentFetcher.fetchLeaks();
                    }
                } else {
                    if (AppConfig.isOnline(this)) {
                        lightFxPending = true;
                        contentFetcher.fetchLeaks();
                    }
                }
            }
        } else {
            if (leakList == null || leakList.size() < 33) {
                leakList = new ArrayList<>();
                leakList = buildLeakList();
                if (AppConfig.isOnline(this)) {
                    lightFxPending = true;
                    contentFetcher.fetchLeaks();
                }
            }
        }

        binding.leakRecycler.setHasFixedSize(true);
        leakLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.leakRecycler.setLayoutManager(leakLayoutManager);
        leakAdapter = new LeakAdapter(this, leakList);
        binding.leakRecycler.setAdapter(leakAdapter);
        smoothScroller = new SlowSmoothScroller(this);


        //  ----------------------- STICKER ----------------------------------
        if (AppConfig.versions.size() != 0 && !AppConfig.versions.get(2).version.equals(prefs.prefs.getString("StickersVersion", "1"))) {
            if (stickerList == null || stickerList.size() < 7) {
                stickerList = new ArrayList<>();
                // Each folder under stickers2 becomes one pack. DefaultImages.assetPackCount
                // records how many, and positions from that count on are treated as downloadable
                // packs by the category and sticker handlers.
                ArrayList<String> stickersAssetItems = listAssetFiles("stickers2");
                DefaultImages.assetPackCount = stickersAssetItems.size();
                for (int i = 0; i < stickersAssetItems.size(); i++) {
                    ArrayList<ArrayList<String>> frames = new ArrayList<>();
                    frames.add(listAssetFiles(stickersAssetItems.get(i)));
                    // Uses the pack's first file, so an empty asset folder would throw
                    // IndexOutOfBoundsException here. In this branch the second argument is null,
                    // while the else branch passes the first file.
                    StickerItem item = new StickerItem(stickersAssetItems.get(i), null, frames.get(0).get(0), frames.get(0));
                    stickerList.add(item);
                }

                if (AppConfig.isOnline(this)) {
                    contentFetcher.fetchStickers();
                }
            }
        } else {
            if (stickerList == null || stickerList.size() < 7) {
                stickerList = new ArrayList<>();

                ArrayList<String> stickersAssetItems1 = listAssetFiles("stickers2");
                DefaultImages.assetPackCount = stickersAssetItems1.size();
                for (int i = 0; i < stickersAssetItems1.size(); i++) {
                    ArrayList<ArrayList<String>> frames = new ArrayList<>();
                    frames.add(listAssetFiles(stickersAssetItems1.get(i)));
                    StickerItem item = new StickerItem(stickersAssetItems1.get(i), frames.get(0).get(0), frames.get(0).get(0), frames.get(0));
                    stickerList.add(item);

                }
                String Stickr_jsonfile = null;
                try {
                    Stickr_jsonfile = StorageReader.readFile(this, AppConfig.stickerFile);
                    if (Stickr_jsonfile != null) {
                        Stickr_jsonfile = ApiResponseParser.decrypt(Stickr_jsonfile);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | BadPaddingException | IllegalBlockSizeException e1) {
                    e1.printStackTrace();
                    Stickr_jsonfile = null;
                }
                if (Stickr_jsonfile != null) {
                    String titleFile;
                    String jsonFile;
                    String iconLink;
                    String foldername;
                    boolean isLoaded = false;
                    try {
                        JSONObject j = new JSONObject(Stickr_jsonfile);

                        // Remote packs sit under data.main, each with name, foldername, jsonlink
                        // and icon.
                        JSONObject data1 = j.getJSONObject("data");

                        JSONObject data2 = data1.getJSONObject("main");
                        JSONArray arr2 = data2.names();
                        if (arr2 != null) {
                            boolean complete = true;
                            for (int h = 0; h < arr2.length(); h++) {
                                titleFile = data2.getJSONObject(arr2.getString(h)).getString("name");
                                foldername = data2.getJSONObject(arr2.getString(h)).getString("foldername");
                                jsonFile = data2.getJSONObject(arr2.getString(h)).getString("jsonlink");
                                iconLink = data2.getJSONObject(arr2.getString(h)).getString("icon");
                                ArrayList<String> Listofjsonfile = new ArrayList<>();

                                try {
                                    // The frame list of a remote pack is read from the bundled
                                    // asset stickers2/<jsonlink>, and every frame name gets
                                    // stickers2/<foldername>/ in front: foldername x and frame
                                    // 1.png give stickers2/x/1.png.
                                    String frameListJson = StorageReader.readAsset(ProPhotoEditing.this, "stickers2/" + jsonFile);
                                    JSONArray jsonArray = new JSONArray(frameListJson);
                                    for (int jsonItem = 0; jsonItem < jsonArray.length(); jsonItem++) {
                                        Listofjsonfile.add("stickers2/" + foldername + "/" + jsonArray.get(jsonItem).toString());
                                        jsonArray.get(jsonItem).toString();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                    // One unreadable frame list ends the pack loop and marks the
                                    // cache incomplete, which requests a fetch while keeping the
                                    // packs already added.
                                    complete = false;
                                    break;
                                }


                                // The icon path is placed in the same asset folder as the frames.
                                StickerItem item = new StickerItem(titleFile, "stickers2/" + foldername + "/" + iconLink, jsonFile, Listofjsonfile);
                                stickerList.add(item);
                            }
                            isLoaded = complete;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    if (!isLoaded){
                        if (AppConfig.isOnline(this)) {
                            contentFetcher.fetchStickers();
                        }
                    }
                } else {
                    if (AppConfig.isOnline(this)) {
                        contentFetcher.fetchStickers();
                    }
                }
            }
        }


        // The static selections are reset so this instance starts on pack 0 in both the category
        // row and the grid.
        StickerAdapter.selectedPosition = 0;
        StickerItemAdapter.selectedPosition = 0;
        binding.stickerCategoryRecycler.setHasFixedSize(true);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.stickerCategoryRecycler.setLayoutManager(stickerLayoutManager);
        stickerAdapter = new StickerAdapter(this, stickerList);
        binding.stickerCategoryRecycler.setAdapter(stickerAdapter);

        binding.stickerGridRecycler.setHasFixedSize(true);
        // Frames of the current pack are shown three per row; position 0 is the first asset pack.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        binding.stickerGridRecycler.setLayoutManager(mLayoutManager);
        StickerItemAdapter siAdapter = new StickerItemAdapter(this, 0, stickerList);
        binding.stickerGridRecycler.setAdapter(siAdapter);

        // The hue and alpha listeners are given this activity and act on activeSticker;
        // syncStickerSliders keeps their positions in step when the active sticker changes.
        binding.hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
        binding.alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
    }

    /**
     * Rebuilds the whole filter group from the current fields and hands it to editorImageView.
     * Filters are added in this fixed order: preset lookup, filter lookup, exposure, contrast,
     * sharpen, highlight/shadow, white balance, vignette, and light-leak blend last. A setting at
     * its neutral value adds nothing. When nothing is added, a plain GPUImageFilter is set instead of an
     * empty group. The method always clears isProcessing and needsRedraw and hides the progress
     * layout, so any load path that does not end here has to clear them itself.
     */
    public final void applyEffects() {
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        boolean shouldDraw = false;
        GPUImageTwoInputFilter filter;

        // The preset lookup goes first so the chosen filter and all adjustments are applied on top
        // of it.
        if (presetIndex != 0 && presetBitmap != null) {
            filter = new GPUImageLookupFilter();
            filter.setBitmap(presetBitmap);
            gpuImageFilterGroup.addFilter(filter);
            shouldDraw = true;
        }


        // A filter index with a null bitmap, for example after a failed decode, adds nothing, just
        // like index 0.
        if (filterIndex != 0 && filterBitmap != null) {
            filter = new GPUImageLookupFilter();
            filter.setBitmap(filterBitmap);
            ((GPUImageLookupFilter) filter).setIntensity(filterStrength);

            gpuImageFilterGroup.addFilter(filter);
            shouldDraw = true;

            // The row is scrolled only for a fresh selection while the filter panel is visible;
            // strength drags, flips, rotation and blend changes set needsRedraw to skip it.
            if (!needsRedraw && binding.filterPanel.getVisibility() == View.VISIBLE) {
                try {
                    // Keeps the selected item away from the row's edges: a match near the left
                    // aims one or two items back, a match near the right one or two items forward.
                    // Example: first visible 5 and filterIndex 6 match the second test and target
                    // 4; last visible 9 and filterIndex 10 target 11.
                    if (filterLayoutManager.findFirstVisibleItemPosition() == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        }

                    } else if ((filterLayoutManager.findFirstVisibleItemPosition() + 1) == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 2) {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 2);
                        }

                    } else if ((filterLayoutManager.findFirstCompletelyVisibleItemPosition()) == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        }

                    } else if ((filterLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 2) {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 2);
                        }

                    } else if ((filterLayoutManager.findLastVisibleItemPosition() + 1) == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);

                    } else if ((filterLayoutManager.findLastCompletelyVisibleItemPosition()+1) == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 2);

                    } else if ((filterLayoutManager.findLastVisibleItemPosition()) == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);

                    } else if ((filterLayoutManager.findLastCompletelyVisibleItemPosition()) == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);
                    }

                    try {
                        // A failed smooth scroll is ignored; the filter group is still built and
                        // applied.
                        filterLayoutManager.startSmoothScroll(smoothScroller);
                    } catch (Exception e) {
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        // The value passed is 0.1 * (exposure - 6), so it rises with the slider. The filter
        // multiplies the colours by 2 to that power: exposure 8 gives 0.2, 4 gives -0.2.
        if (exposure != 6) {
            int currentValue = exposure - 6;
            float maxValue = 2.0f, minValue = 1.0f;
            float normalizedStep = currentValue * 0.1f;
            float mappedValue = minValue + normalizedStep;

            float finalValue = mappedValue - minValue;
            GPUImageExposureFilter exposerFilter = new GPUImageExposureFilter();
            exposerFilter.setExposure(finalValue);
            gpuImageFilterGroup.addFilter(exposerFilter);
            shouldDraw = true;
        }

        if (contrast != 0) {
            // Contrast 1.0 is neutral: slider value 5 gives 1.5, and each step adds 0.1.
            float contrastNew = (contrast * 0.1f) + 1.0f;
            GPUImageContrastFilter cmf = new GPUImageContrastFilter();
            cmf.setContrast(contrastNew);
            gpuImageFilterGroup.addFilter(cmf);
            shouldDraw = true;

        }


        if (sharpness != 0) {
            // Sharpness is scaled by 0.1: value 4 gives 0.4.
            float sharpnessNew = (sharpness * 0.1f);
            GPUImageSharpenFilter shf = new GPUImageSharpenFilter();
            shf.setSharpness(sharpnessNew);
            gpuImageFilterGroup.addFilter(shf);
            shouldDraw = true;
        }


        if (highlight != 0 || shadow != 0) {
            // Highlights start at the neutral 1.0 and fall 0.08 per step, shadows start at 0 and
            // rise 0.08 per step: highlight 5 gives 0.6, shadow 5 gives 0.4. One filter carries
            // both, so either being non-zero adds it.
            float highlightnew = 1.0f - (highlight * 0.08f);
            float shadownew = (shadow * 0.08f);
            GPUImageHighlightShadowFilter shd = new GPUImageHighlightShadowFilter();
            shd.setHighlights(highlightnew);
            shd.setShadows(shadownew);
            gpuImageFilterGroup.addFilter(shd);
            shouldDraw = true;
        }


        if (temperature != 6) {
            int number = temperature - 6;
            float num3;
            if (temperature < 6) {
                // 5000 K is the white balance filter's neutral temperature. Steps below 6 move 200
                // K each and steps above move 400 K each, so 4 gives 4600 and 9 gives 6200.
                num3 = 5000.0f + number * 200;
            } else {
                num3 = 5000.0f + number * 400;
            }
            GPUImageWhiteBalanceFilter whiteBalance = new GPUImageWhiteBalanceFilter();
            whiteBalance.setTemperature(num3);
            gpuImageFilterGroup.addFilter(whiteBalance);
            shouldDraw = true;
        }

        if (vignette != 0) {
            PointF pointf = new PointF();
            pointf.x = 0.5f;
            pointf.y = 0.5f;
            // Centred at (0.5, 0.5) with a zero three-float array; the last argument is 1.0 -
            // vignette * 0.01, so vignette 10 passes 0.9.
            gpuImageFilterGroup.addFilter(new VignetteFilter(pointf, new float[]{0f, 0f, 0f}, 1.0f - (vignette * 0.01f)));
            shouldDraw = true;
        }

        if (leakIndex != 0 && leakBitmap != null) {
            // The leak texture is the second input of a two-input blend; which blend is used
            // follows blendMode.
            if (blendMode == 0) {
                filter = new GPUImageScreenBlendFilter();
                filter.setBitmap(leakBitmap);
            } else if (blendMode == 1) {
                filter = new GPUImageOverlayBlendFilter();
                filter.setBitmap(leakBitmap);
            } else if (blendMode == 2) {
                filter = new GPUImageLightenBlendFilter();
                filter.setBitmap(leakBitmap);
            } else if (blendMode == 3) {
                filter = new GPUImageSoftLightBlendFilter();
                filter.setBitmap(leakBitmap);
            } else {
                filter = null;
            }

            Rotation rotation = null;
            // Rotation is applied to the leak texture coordinates; a leakRotation outside 1 to 4
            // leaves rotation null and skips the setRotation call.
            if (leakRotation == 1) {
                rotation = Rotation.NORMAL;
            } else if (leakRotation == 2) {
                rotation = Rotation.ROTATION_90;
            } else if (leakRotation == 3) {
                rotation = Rotation.ROTATION_180;
            } else if (leakRotation == 4) {
                rotation = Rotation.ROTATION_270;
            }

            if (filter != null && rotation != null) {
                // The flip flags travel with the rotation, so flipping changes only the leak
                // overlay, never the photo.
                filter.setRotation(rotation, flipHorizontal, flipVertical);
            }
            gpuImageFilterGroup.addFilter(filter);


            shouldDraw = true;
            // Same edge-avoiding scroll as the filter row, for the leak row while its panel is
            // visible.
            if (!needsRedraw && binding.leakPanel.getVisibility() == View.VISIBLE) {
                try {
                    if (leakLayoutManager.findFirstVisibleItemPosition() == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        }

                    } else if ((leakLayoutManager.findFirstVisibleItemPosition() + 1) == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 2) {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 2);
                        }

                    } else if ((leakLayoutManager.findFirstCompletelyVisibleItemPosition()) == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        }

                    } else if ((leakLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 2) {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 2);
                        }

                    } else if ((leakLayoutManager.findLastVisibleItemPosition() + 1) == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);

                    } else if ((leakLayoutManager.findLastCompletelyVisibleItemPosition()+1) == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 2);

                    } else if ((leakLayoutManager.findLastVisibleItemPosition()) == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);

                    } else if ((leakLayoutManager.findLastCompletelyVisibleItemPosition()) == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);
                    }

                    try {
                        leakLayoutManager.startSmoothScroll(smoothScroller);
                    } catch (Exception e) {
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        // With nothing added, a plain pass-through filter is set, which clears any previous effect
        // from the view.
        if (shouldDraw) {
            binding.editorImageView.setFilter(gpuImageFilterGroup);
        } else {
            GPUImageFilter noEffFilter = new GPUImageFilter();
            binding.editorImageView.setFilter(noEffFilter);
        }
        // Ends the load guard set by onFilterSelected, onLeakSelected and showProgress, and lets
        // the next strength drag scroll again.
        isProcessing = false;
        needsRedraw = false;
        binding.progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFilterSelected(int index) {
        // Taps during a load, or on the filter already shown, are ignored.
        if (isProcessing) {
            return;
        } else if (filterIndex == index) {
            return;
        }
        // isProcessing is set before the slider is reset below, so the strength listener, which
        // returns while it is true, does not redraw with the old filter.
        isProcessing = true;
        if (index == 0) {
            // Index 0 means no filter, so there is no strength to adjust.
            binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.filterStrengthSeekBar.setVisibility(View.VISIBLE);
        }
        binding.progressLayout.setVisibility(View.VISIBLE);
        // A newly chosen filter always starts at full strength: progress 10 maps to 1.0.
        filterStrength = 1.0f;
        binding.filterStrengthSeekBar.setProgress(10);
        filterIndex = index;
        // The adapter redraws to show the new selection.
        filterAdapter.notifyDataSetChanged();
        // loadFilter ends in applyEffects, in an offline reset of the guard, or in a download
        // whose listener takes over.
        loadFilter(filterIndex);
    }

    @Override
    public final void onLeakSelected(int index) {
        if (isProcessing) {
            return;
        } else if (leakIndex == index) {
            return;
        }
        isProcessing = true;
        binding.progressLayout.setVisibility(View.VISIBLE);
        // The leak's own blend type replaces any blend chosen earlier with the blend button.
        blendMode = leakList.get(index).blendType;
        leakIndex = index;
        leakAdapter.notifyDataSetChanged();
        loadLeak(leakIndex);
    }


    /**
     * Loads the lookup bitmap for filter index and redraws. Index 0 clears it; 1..32 decodes from the
     * bundled assets. Above 32, the file is read from .filters in the app folder, where it is kept
     * under the entry's name, and is downloaded first when missing. This method does not redraw
     * after starting a download.
     */
    public final void loadFilter(int index) {
        if (index <= 32) {
            Bitmap bitmap = null;
            if (index != 0) {
                // For bundled entries path is an asset path. The System.gc calls try to free
                // memory before decoding, and an OutOfMemoryError leaves bitmap null, which
                // applyEffects treats as no filter.
                String assetpath = filterList.get(index).path;
                AssetManager myassetmanager = getAssets();
                try {
                    InputStream mInputstream = myassetmanager.open(assetpath);
                    try {
                        System.gc();
                        try {
                            bitmap = BitmapFactory.decodeStream(mInputstream);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                        }
                    } catch (OutOfMemoryError error) {
                        System.gc();
                    }
                    mInputstream.close();
                } catch (IOException e) {
                }
                filterBitmap = bitmap;
            } else {
                filterBitmap = null;
                System.gc();
            }
            applyEffects();
        } else {
            // Downloaded filters are stored by entry name, so two entries with the same name share
            // one file.
            String filename = filterList.get(index).name;
            File directory = new File(AppFolderProvider.getFolder(this), ".filters/");
            directory.mkdirs();
            File check = new File(directory, filename);
            if (check.exists()) {
                try {
                    BitmapFactory.Options bfo = new BitmapFactory.Options();

                    // A file that does not decode gives a null bitmap; applyEffects then adds no
                    // filter and still clears the guard.
                    filterBitmap = BitmapFactory.decodeFile(check.getPath(), bfo);
                    applyEffects();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
                }

            } else {
                if (AppConfig.isOnline(this)) {
                    // Reads the URL through filterIndex, which equals index at every call in this
                    // class.
                    String url = filterList.get(filterIndex).path;
                    String dirPath = directory.getPath();
                    DownloadRequestBuilder download = new DownloadRequestBuilder(url, dirPath, filename);
                    DownloadRequest downloader = new DownloadRequest(download);
                    downloader.onStartOrResumeListener = new FilterStartListener(7);
                    downloader.onPauseListener = new FilterPauseListener(5);
                    downloader.onCancelListener = new NoOpListener(8);
                    downloader.onProgressListener = new FilterProgressListener();
                    // Completion is handed to FilterDownloadListener with the folder and file
                    // name; nothing on this path clears isProcessing or redraws.
                    downloader.start(new FilterDownloadListener(this, directory, filename));
                } else {
                    // Offline, applyEffects will not run, so the guard and progress layout are
                    // cleared here or taps would stay blocked.
                    isProcessing = false;
                    binding.progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads the overlay bitmap for leak index and redraws, following the same steps as loadFilter
     * with a different split: indexes up to 44 come from bundled assets and higher ones from
     * .leaks in the app folder, downloaded first when missing. Index 0 clears leakBitmap. A
     * missing or undecodable bitmap leaves leakBitmap null, which applyEffects treats as no leak.
     */
    public final void loadLeak(int index) {
        if (index <= 44) {
            Bitmap bitmap = null;
            if (index != 0) {
                String assetpath = leakList.get(index).path;
                AssetManager myassetmanager = getAssets();
                try {
                    InputStream mInputstream = myassetmanager.open(assetpath);
                    try {
                        System.gc();
                        try {
                            bitmap = BitmapFactory.decodeStream(mInputstream);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                        }
                    } catch (OutOfMemoryError error) {
                        System.gc();
                    }
                    mInputstream.close();
                } catch (IOException e) {
                }
                leakBitmap = bitmap;
            } else {
                leakBitmap = null;
                System.gc();
            }
            applyEffects();
        } else {
            // Downloaded leaks are stored by entry name inside .leaks.
            String filename = leakList.get(index).name;
            File directory = new File(AppFolderProvider.getFolder(this), ".leaks/");
            directory.mkdirs();
            File check = new File(directory, filename);
            if (check.exists()) {
                try {
                    BitmapFactory.Options bfo = new BitmapFactory.Options();

                    // A file that does not decode leaves leakBitmap null; applyEffects still runs
                    // and clears the guard.
                    leakBitmap = BitmapFactory.decodeFile(check.getPath(), bfo);
                    applyEffects();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (AppConfig.isOnline(this)) {
                    // Reads the URL through leakIndex, which equals index at every call in this class.
                    String url = leakList.get(leakIndex).path;
                    String dirPath = directory.getPath();
                    DownloadRequestBuilder download = new DownloadRequestBuilder(url, dirPath, filename);
                    DownloadRequest downloader = new DownloadRequest(download);
                    downloader.onStartOrResumeListener = new LeakStartListener(5);
                    downloader.onPauseListener = new LeakPauseListener();
                    downloader.onCancelListener = new LeakCancelListener();
                    downloader.onProgressListener = new LeakProgressListener(6);
                    // Completion is handed to LeakDownloadListener; nothing on this path clears
                    // isProcessing or redraws.
                    downloader.start(new LeakDownloadListener(this, directory, filename));

                } else {
                    // Offline, the guard and progress layout are cleared here because applyEffects
                    // will not run.
                    isProcessing = false;
                    binding.progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Gives saveFrame MATCH_PARENT for now, then, after the next layout pass, sizes saveFrame and
     * stickerContainer to the image view's measured size, so stickers and the saved capture line
     * up with the picture. SaveImageTask's capture depends on these pixel sizes.
     */
    public final void fitImageLayout() {

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.saveFrame.setLayoutParams(param1);


        ViewTreeObserver vto = binding.editorImageView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not resize the
                    // containers again.
                    binding.editorImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int imageViewHeight = binding.editorImageView.getHeight();
                    int imageViewWidth = binding.editorImageView.getWidth();

                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(imageViewWidth, imageViewHeight, sliderCenterX);
                    RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
                    binding.saveFrame.setLayoutParams(param1);
                    binding.stickerContainer.setLayoutParams(param);

                }
            });

        }

    }

    /**
     * Routes the seven adjust options to onClick and attaches the filter strength and text alpha
     * listeners; the adjust slider itself is wired in setupSliderTicks.
     */
    public final void setupSeekBarListeners() {
        binding.contrastOption.setOnClickListener(this);
        binding.exposureOption.setOnClickListener(this);
        binding.highlightOption.setOnClickListener(this);
        binding.shadowOption.setOnClickListener(this);
        binding.sharpnessOption.setOnClickListener(this);
        binding.temperatureOption.setOnClickListener(this);
        binding.vignetteOption.setOnClickListener(this);

        binding.filterStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored while loading, which includes the setProgress(10) made by
                // onFilterSelected.
                if (isProcessing) return;
                // Progress is divided by 10: progress 7 gives strength 0.7.
                filterStrength = (progress / 10f);
                // Marks this redraw as a drag so applyEffects does not scroll the filter row.
                needsRedraw = true;
                applyEffects();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.textAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same slider edits either the text alpha or the background alpha, following
                // isTextMode; with no text sticker active it does nothing.
                if (activeText != null && activeText instanceof TextStickerView) {
                    if (isTextMode) {
                        ((TextStickerView) activeText).setTextAlpha(progress);
                    } else {
                        ((TextStickerView) activeText).setBgAlpha(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shows the loading layout and sets isProcessing, which blocks filter and leak taps, then
     * posts a HideLoadingRunnable to run 1000 ms later on the calling thread's looper. It also
     * returns the sticker area to the grid and hides the pro badge for pro users.
     */
    public final void showProgress() {
        binding.progressLayout.setVisibility(View.VISIBLE);
        try {
            isProcessing = true;
            Handler handler = new Handler();
            Runnable runnable = new HideLoadingRunnable(this, 4);
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
        }
        binding.downloadLayout.setVisibility(View.GONE);
        binding.stickerGridRecycler.setVisibility(View.VISIBLE);

        if (AppConfig.isPro) binding.proBadge.setVisibility(View.INVISIBLE);

    }


    /**
     * Takes the photo handed over through DefaultImages.bitmap, scales it down to screen width
     * when wider, clears the hand-over field and shows the result in the editor and preview views.
     * Each failure shows a toast and calls finish; finish does not end this method, so later steps
     * still run unless a return follows.
     */
    public final void loadImageBitmap() {
        try {
            Bitmap sourceOfImageBitmap = DefaultImages.bitmap;
            if (sourceOfImageBitmap != null) {
                sourceBitmap = sourceOfImageBitmap;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Your Device Has Low Memory Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Scale the image down to the screen width when it is wider
        try {
            if (sourceBitmap != null) {
                if (sourceBitmap.getWidth() > screenWidth) {
                    // Height keeps the aspect ratio with integer maths: 2160 x 1620 on a 1080 px
                    // wide screen becomes 1080 x 810.
                    sourceBitmap = BitmapScaler.scale(sourceBitmap, screenWidth, sourceBitmap.getHeight() * screenWidth / sourceBitmap.getWidth());
                    DefaultImages.bitmap = sourceBitmap;
                }
            } else {
                Toast.makeText(ProPhotoEditing.this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
            finish();
        }

        // The hand-over field is cleared once consumed, so other screens see null until something
        // sets it again.
        DefaultImages.bitmap = null;
        System.gc();
        if (sourceBitmap == null || binding.editorImageView == null) {
            Toast.makeText(ProPhotoEditing.this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            CustomImageView imageView = binding.editorImageView;
            // The view's ratio comes from the scaled bitmap, e.g. 1080 / 810 = 1.333.
            // setRatio also deletes the old image before the new bitmap is set.
            imageView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());
            binding.editorImageView.setImage(sourceBitmap);

        } catch (NullPointerException e) {
            Toast.makeText(ProPhotoEditing.this, "Can Not Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // previewImage holds the unfiltered photo; SaveImageTask replaces it with the filtered
        // render while saving and puts this back afterwards.
        Glide.with(ProPhotoEditing.this).load(sourceBitmap).into(binding.previewImage);
    }


    /**
     * Downloads the selected remote pack's archive to stickerDir/<pack name>/.zip and keeps the
     * returned id so the download button can cancel it. On completion the archive is unzipped into
     * the pack folder and the grid switches to its frames; on error the button and status text are
     * reset. The caller sets isDownloading before this runs.
     */
    public final void startStickerDownload() {
        String url = stickerList.get(StickerItemAdapter.selectedPosition).link;
        // The pack name is used directly as the folder name, so the same name always maps to the
        // same folder.
        String dirPath = stickerDir.getPath() + "/" + stickerList.get(StickerItemAdapter.selectedPosition).name;
        DownloadRequestBuilder download = new DownloadRequestBuilder(url, dirPath, ".zip");
        DownloadRequest downloader = new DownloadRequest(download);

        downloader.onStartOrResumeListener = new StickerDownloadStartListener();
        downloader.onPauseListener = new PackPauseListener(5);
        downloader.onCancelListener = new StickerDownloadCancelListener();
        downloader.onProgressListener = new StickerDownloadProgressListener(this);
        downloadId = downloader.start(new OnDownloadListener() {
            @Override
            public void onError() {
                isDownloading = false;
                binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                binding.downloadButton.setText(R.string.download);
                Toast.makeText(ProPhotoEditing.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                binding.downloadStatusText.setText(getResources().getString(R.string._02));
            }

            @Override
            public void onDownloadComplete() {
                try {
                    // Both paths are rebuilt from the current selection, so a selection change
                    // during the download would unzip a different pack's paths.
                    File zipFile = new File(stickerDir, stickerList.get(StickerItemAdapter.selectedPosition).name + "/.zip");
                    File packDir = new File(stickerDir, stickerList.get(StickerItemAdapter.selectedPosition).name);
                    unzipSticker(zipFile, packDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    isDownloading = false;
                    Toast.makeText(ProPhotoEditing.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    binding.downloadStatusText.setText(getResources().getString(R.string._02));
                }
            }
        });

    }

    /**
     * Scrolls the pack row, then shows pack p. Asset packs go straight into the grid. A downloaded
     * pack, with info.json and .zip in its folder, loads its frame list; otherwise the download
     * layout appears with a preview taken from a cached a (1).png or fetched from the pack's
     * thumbLink. Taps are refused with a toast while a download runs.
     */
    @Override
    public final void onStickerCategorySelected(int p) {
        if (isDownloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // Same edge-avoiding scroll as the filter and leak rows, applied to the pack row.
                if ((stickerLayoutManager.findFirstVisibleItemPosition()) == p) {
                    if (p == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else smoothScroller.setTargetPosition(p - 1);

                } else if ((stickerLayoutManager.findFirstVisibleItemPosition() + 1) == p) {
                    if (p == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 2) {
                        smoothScroller.setTargetPosition(p - 1);
                    } else smoothScroller.setTargetPosition(p - 2);

                } else if ((stickerLayoutManager.findFirstCompletelyVisibleItemPosition()) == p) {
                    if (p == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else smoothScroller.setTargetPosition(p - 1);

                } else if ((stickerLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) == p) {
                    if (p == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else if (p == 2) {
                        smoothScroller.setTargetPosition(p - 1);
                    } else smoothScroller.setTargetPosition(p - 2);

                } else if ((stickerLayoutManager.findLastVisibleItemPosition() + 1) == p) {
                    smoothScroller.setTargetPosition(p + 1);

                } else if ((stickerLayoutManager.findLastCompletelyVisibleItemPosition() + 1) == p) {
                    smoothScroller.setTargetPosition(p + 2);

                } else if ((stickerLayoutManager.findLastVisibleItemPosition()) == p) {
                    smoothScroller.setTargetPosition(p + 1);

                } else if ((stickerLayoutManager.findLastCompletelyVisibleItemPosition()) == p) {
                    smoothScroller.setTargetPosition(p + 1);

                }

                try {
                    stickerLayoutManager.startSmoothScroll(smoothScroller);
                } catch (Exception e) {
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
            }
        }
        // Positions from assetPackCount on are remote: with 5 asset packs, lastAssetPack is 4 and
        // p 5 is the first remote pack.
        int lastAssetPack = DefaultImages.assetPackCount - 1;
        if (p > lastAssetPack) {
            binding.previewProgress.setVisibility(View.VISIBLE);
            StickerAdapter.selectedPosition = p;
            stickerAdapter.notifyDataSetChanged();
            StickerItemAdapter.selectedPosition = p;
            StickerAdapter.selectedPosition = p;
            File info = new File(stickerDir, Strings.concat(new StringBuilder(), stickerList.get(StickerItemAdapter.selectedPosition).name, "/info.json"));
            File zip = new File(stickerDir, Strings.concat(new StringBuilder(), stickerList.get(StickerItemAdapter.selectedPosition).name, "/.zip"));
            if (info.exists() && zip.exists()) {
                // isDownloading is held true while the frame list is read and cleared when done.
                isDownloading = true;
                binding.downloadLayout.setVisibility(View.GONE);
                binding.stickerGridRecycler.setVisibility(View.VISIBLE);
                final ArrayList<String> framePaths = readStickerFrames(info.getPath());
                if (framePaths.size() >= 1) {
                    // The pack's frame paths are replaced with absolute paths under its folder,
                    // read from info.json.
                    stickerList.get(p).stickerPaths = framePaths;
                    StickerItemAdapter siAdapter = new StickerItemAdapter(ProPhotoEditing.this, p, stickerList);
                    binding.stickerGridRecycler.setAdapter(siAdapter);
                } else {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                }
                binding.downloadStatusText.setText(getResources().getString(R.string._02));
                isDownloading = false;

            } else {
                // The grid is swapped for the download layout showing the pack's name and a fresh
                // Download button.
                binding.downloadStatusText.setVisibility(View.VISIBLE);
                binding.downloadLayout.setVisibility(View.VISIBLE);
                binding.stickerGridRecycler.setVisibility(View.GONE);
                int selectedstickerpos = StickerItemAdapter.selectedPosition;
                binding.stickerPackName.setText(stickerList.get(selectedstickerpos).name);
                binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                binding.downloadButton.setText(this.getResources().getString(R.string.download));

                File stickerpreviewdir = new File(stickerDir.getPath(), stickerList.get(selectedstickerpos).name);
                // Creates the pack folder that holds the preview file and later the archive.
                stickerpreviewdir.mkdir();
                File stickerpreviewimage = new File(Strings.concat(new StringBuilder().append(stickerDir.getPath()).append("/"), stickerList.get(selectedstickerpos).name, "/a (1).png"));
                if (stickerpreviewimage.exists()) {
                    Glide.with(ProPhotoEditing.this).load(stickerpreviewimage.getPath()).apply(LoadOptions.create()).into(binding.stickerPreview);
                    binding.previewProgress.setVisibility(View.GONE);
                } else {
                    String imagetxt = stickerList.get(selectedstickerpos).thumbLink;
                    // Falls back to the remote thumbnail; PreviewSaveListener is given the local
                    // preview path.
                    Glide.with(ProPhotoEditing.this).asBitmap().load(imagetxt).listener(new PreviewSaveListener(this, stickerpreviewimage)).into(binding.stickerPreview);
                }

            }


        } else {
            // Asset packs need no download, so the grid is rebuilt for pack p at once.
            StickerItemAdapter.selectedPosition = p;
            binding.downloadLayout.setVisibility(View.GONE);
            binding.stickerGridRecycler.setVisibility(View.VISIBLE);
            StickerItemAdapter siAdapter = new StickerItemAdapter(ProPhotoEditing.this, p, stickerList);
            binding.stickerGridRecycler.setAdapter(siAdapter);
            StickerAdapter.selectedPosition = p;
            stickerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Adds a sticker view for frame s of the selected pack, or for the cropped gallery image when
     * s is -2, centres it in stickerContainer, makes it active and opens the sticker edit panel.
     * Gallery images are 200 dp square, pack frames 140 dp square. Any exception is swallowed, so
     * a failed add leaves the screen as it was after the panel reset at the start.
     */
    @Override
    public final void onStickerSelected(int s) {
        try {
            // Borders are cleared and panels reset even when the add is then refused because a
            // download is running.
            clearSelectionBorders();
            File stickerfile = null;
            showPanel(null);
            if (isDownloading) {
                Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
                return;
            }
            StickerInfo info;
            info = new StickerInfo();

            if (s == -2) {
                StickerView.stickerType = 1;
                // With a 1080 px container at density 3, 100 dp is 300 px, so x is 540 - 300 = 240
                // and the 600 px box is centred.
                info.x = (binding.stickerContainer.getWidth() / 2) - dpToPx(this, 100);
                info.y = (binding.stickerContainer.getHeight() / 2) - dpToPx(this, 100);
                info.width = dpToPx(this, 200);
                info.height = dpToPx(this, 200);
                info.rotation = (0);
                // The view takes the cropped gallery bitmap and the hand-over field is cleared.
                info.bitmap = DefaultImages.bitmap;
                info.type = "STICKER3";
                DefaultImages.bitmap = null;
                System.gc();
            } else {
                StickerView.stickerType = 0;
                info.x = (binding.stickerContainer.getWidth() / 2) - dpToPx(this, 70);
                info.y = (binding.stickerContainer.getHeight() / 2) - dpToPx(this, 70);
                info.width = dpToPx(this, 140);
                info.height = dpToPx(this, 140);
                info.rotation = (0);
                // Asset pack frames are loaded through the android_asset URL prefix; downloaded
                // pack frames use their file path.
                if (StickerItemAdapter.selectedPosition <= DefaultImages.assetPackCount - 1) {
                    info.path = ("file:///android_asset/" + stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths.get(s));
                } else {
                    try {
                        stickerfile = new File(stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths.get(s));
                    } catch (Exception e) {
                    }
                    if (stickerfile != null && stickerfile.exists()) {
                        info.path = (stickerfile.getPath());
                    } else {
                        // A missing frame file with the archive present triggers a fresh unzip;
                        // without the archive the download layout is shown and no sticker is
                        // added.
                        File zipFile = new File(stickerDir, stickerList.get(StickerItemAdapter.selectedPosition).name + "/.zip");
                        File packDir = new File(stickerDir, stickerList.get(StickerItemAdapter.selectedPosition).name);
                        if (!zipFile.exists()) {
                            binding.downloadLayout.setVisibility(View.VISIBLE);
                            binding.stickerGridRecycler.setVisibility(View.GONE);
                            return;
                        } else {
                            unzipSticker(zipFile, packDir);
                            if (stickerfile != null) {
                                // After unzipping, the same requested frame path is used.
                                info.path = (stickerfile.getPath());
                            }
                        }
                    }
                }
                info.type = "STICKER2";
            }
            final StickerView stickerView = new StickerView(this);
            stickerView.setComponentInfo(info);
            binding.stickerContainer.addView(stickerView);
            // onMoved hides the edit panel while the sticker is dragged and onReleased shows it
            // again; onDelete returns to the main options.
            stickerView.listener = new StickerView.StickerListener() {
                @Override
                public void onReleased() {
                    if (binding.stickerEditPanel.getVisibility() != View.VISIBLE)
                        binding.stickerEditPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSelected(View view) {
                    // A second tap on the sticker that is already active shows its border again
                    // and leaves its sliders as they are.
                    if (activeSticker != view) {
                        clearSelectionBorders();
                        activeSticker = view;
                        syncStickerSliders();
                        if (((StickerView) activeSticker).getComponentInfo().type.equals("STICKER")) {
                            binding.clearColorButton.setVisibility(View.GONE);
                            colorPicker.setVisibility(View.GONE);
                            stickerColorPicker.setVisibility(View.VISIBLE);
                        } else {
                            binding.clearColorButton.setVisibility(View.VISIBLE);
                            colorPicker.setVisibility(View.VISIBLE);
                            stickerColorPicker.setVisibility(View.GONE);
                        }
                    }
                    stickerView.setBorderVisibility(true);
                    // When the edit panel was closed, the tool area switches to sticker editing
                    // and the active text loses its border.
                    if (binding.stickerEditPanel.getVisibility() == View.GONE) {
                        updateToolVisibility(0);
                        if (activeText != null && activeText instanceof TextStickerView) {
                            ((TextStickerView) activeText).setBorderVisibility(false);
                        }
                    }
                }

                @Override
                public void onMoved() {
                    if (binding.stickerEditPanel.getVisibility() == View.VISIBLE)
                        binding.stickerEditPanel.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDelete() {
                    showPanel(null);
                }

                @Override
                public void onEdit() {
                }
            };
            // The new sticker becomes active right away, with its border shown and the sliders
            // loaded from it.
            activeSticker = stickerView;
            stickerView.setBorderVisibility(true);
            syncStickerSliders();

            if (binding.stickerEditPanel.getVisibility() == View.GONE) {
                updateToolVisibility(0);
                binding.stickerEditPanel.setVisibility(View.VISIBLE);
            }

            // Type STICKER uses stickerColorPicker and hides the clear button; any other type uses
            // colorPicker and shows the clear button.
            if (((StickerView) activeSticker).getComponentInfo().type.equals("STICKER")) {
                binding.clearColorButton.setVisibility(View.GONE);
                colorPicker.setVisibility(View.GONE);
                stickerColorPicker.setVisibility(View.VISIBLE);
            } else {
                binding.clearColorButton.setVisibility(View.VISIBLE);
                colorPicker.setVisibility(View.VISIBLE);
                stickerColorPicker.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Converts dp to px with the system display density and truncates: 140 dp at density 2.75 is
     * 385 px. context does not affect the result.
     */
    public final int dpToPx(Context context, int value) {
        context.getResources();

        int px = (int) (value * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }


    /**
     * Loads the lookup bitmap for preset p into presetBitmap and highlights its tab; p 0 leaves
     * presetBitmap null. Returns false when p is outside 0 to 4 or a step throws, OutOfMemoryError
     * included. The caller still has to set presetIndex and call applyEffects.
     */
    public final boolean applyPreset(int p) {

        presetBitmap = null;
        System.gc();
        if (p == 0) {
            try {
                selectTab(binding.noneTab);
                return true;
            } catch (Exception | OutOfMemoryError ex) {
                return false;
            }
        } else if (p == 1) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_auto);
                selectTab(binding.autoTab);
                return true;
            } catch (Exception | OutOfMemoryError ex) {
                return false;
            }
        } else if (p == 2) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_food);
                selectTab(binding.foodTab);
                return true;
            } catch (Exception | OutOfMemoryError ex) {
                return false;
            }
        } else if (p == 3) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_scene);
                selectTab(binding.landscapeTab);
                return true;
            } catch (Exception | OutOfMemoryError ex) {
                return false;
            }
        } else if (p == 4) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_portrait);
                selectTab(binding.portraitTab);
                return true;
            } catch (Exception | OutOfMemoryError ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Dispatches every clickable view by id. Panel buttons come in pairs: Done copies the live
     * values into their backups, and close copies the backups back and redraws, which is what
     * makes a panel's changes cancellable. The reset buttons on the info panel set both the live
     * value and its backup, so a later close keeps the reset.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backedit) {

            onBackPressed();
        } else if (id == R.id.addmorestickers) {


            // Opens the sticker pack panel over the main options; the same steps run for
            // Op_sticker.
            binding.titleText.setText(getString(R.string.pro_stickers));

            clearSelectionBorders();
            binding.stickerEditPanel.setVisibility(View.GONE);
            binding.textEditPanel.setVisibility(View.GONE);
            binding.stickerPanel.setVisibility(View.VISIBLE);
            binding.effectInfoPanel.setVisibility(View.GONE);
            binding.stickerPanel.startAnimation(slideUpAnimation);
            binding.mainOptions.setVisibility(View.INVISIBLE);

        } else if (id == R.id.stickerscount) {

            // The buy screen's OK result is handled in buyLauncher, which hides the pro badge for
            // pro users.
            Intent intent = new Intent(this, BuyActivity.class);
            buyLauncher.launch(intent);

        } else if (id == R.id.Op_sticker) {
            binding.titleText.setText(getString(R.string.pro_stickers));
            clearSelectionBorders();

            binding.stickerEditPanel.setVisibility(View.GONE);
            binding.textEditPanel.setVisibility(View.GONE);
            binding.stickerPanel.setVisibility(View.VISIBLE);
            binding.effectInfoPanel.setVisibility(View.GONE);
            binding.stickerPanel.startAnimation(slideUpAnimation);
            binding.mainOptions.setVisibility(View.INVISIBLE);

        } else if (id == R.id.closesticker || id == R.id.closesickeradjust) {
            binding.titleText.setText(getString(R.string.photo_editor));
            showPanel(null);
            clearSelectionBorders();
            binding.stickerContainer.setVisibility(View.VISIBLE);

        } else if (id == R.id.Op_text) {

            clearSelectionBorders();


            // Opens the text screen with defaults for a new 200 dp text box centred in
            // stickerContainer; the reply is read in textLauncher.
            Intent intent = new Intent(this, TextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("X", (binding.stickerContainer.getWidth() / 2) - dpToPx(this, 100));
            bundle.putInt("Y", (binding.stickerContainer.getHeight() / 2) - dpToPx(this, 100));
            bundle.putInt("wi", dpToPx(this, 200));
            bundle.putInt("he", dpToPx(this, 200));
            bundle.putString("text", "");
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
            intent.putExtras(bundle);

            textLauncher.launch(intent);


        } else if (id == R.id.Op_adjust) {
            // Adjust mode hides the stickers and starts on exposure.
            clearSelectionBorders();
            binding.stickerContainer.setVisibility(View.INVISIBLE);
            binding.adjustTitle.setText(this.getString(R.string.exposer));
            showPanel(binding.adjustPanel);
            // adjustTarget is set before updateSliderValue so the label uses the right offset and
            // the slider listener writes the right field.
            adjustTarget = 1;
            highlightToolIcon(binding.exposureIcon);
            updateSliderValue(exposure);
            binding.exposureOption.setFocusable(true);

        } else if (id == R.id.ivchangeexposureLL) {
            // Each adjust option sets the target first, then loads that field's value into the
            // slider and label.
            adjustTarget = 1;
            highlightToolIcon(binding.exposureIcon);
            updateSliderValue(exposure);
            binding.adjustTitle.setText(this.getString(R.string.exposer));

        } else if (id == R.id.ivchangecontrastLL) {
            adjustTarget = 2;
            highlightToolIcon(binding.contrastIcon);
            updateSliderValue(contrast);
            binding.adjustTitle.setText(this.getString(R.string.contrast));

        } else if (id == R.id.iveditshadowLL) {
            adjustTarget = 5;
            highlightToolIcon(binding.shadowIcon);
            updateSliderValue(shadow);
            binding.adjustTitle.setText(this.getString(R.string.shadow));


        } else if (id == R.id.ivchangehighlightLL) {
            adjustTarget = 4;
            highlightToolIcon(binding.highlightIcon);
            updateSliderValue(highlight);
            binding.adjustTitle.setText(this.getString(R.string.highlight));

        } else if (id == R.id.ivchangesharpenLL) {
            adjustTarget = 3;
            highlightToolIcon(binding.sharpnessIcon);
            updateSliderValue(sharpness);
            binding.adjustTitle.setText(this.getString(R.string.sharpness));

        } else if (id == R.id.ivchangetemperatureLL) {
            adjustTarget = 6;
            highlightToolIcon(binding.temperatureIcon);
            updateSliderValue(temperature);
            binding.adjustTitle.setText(this.getString(R.string.temperature));

        } else if (id == R.id.ivchangevignetteLL) {
            highlightToolIcon(binding.vignetteIcon);
            adjustTarget = 7;
            updateSliderValue(vignette);
            binding.adjustTitle.setText(this.getString(R.string.vignette));

        } else if (id == R.id.doneadjust) {
            showPanel(null);
            // Done commits the current values as the new backups.
            contrastBackup = contrast;
            exposureBackup = exposure;
            highlightBackup = highlight;
            shadowBackup = shadow;
            sharpnessBackup = sharpness;
            temperatureBackup = temperature;
            vignetteBackup = vignette;
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.closeadjust) {
            showPanel(null);
            // Close restores every adjustment from its backup and redraws.
            contrast = contrastBackup;
            exposure = exposureBackup;
            highlight = highlightBackup;
            shadow = shadowBackup;
            sharpness = sharpnessBackup;
            temperature = temperatureBackup;
            vignette = vignetteBackup;
            applyEffects();
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.OP_none) {
            // The none preset drops the preset bitmap and redraws without it.
            if (presetIndex != 0) {
                presetBitmap = null;
            }
            System.gc();
            presetIndex = 0;
            applyEffects();
            selectTab(binding.noneTab);


        } else if (id == R.id.OP_auto) {
            // A repeat tap on the active preset skips decoding and only redraws.
            if (presetIndex != 1) {
                if (!applyPreset(1)) {
                    // On failure presetIndex keeps its old value and no redraw happens.
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            System.gc();
            presetIndex = 1;
            applyEffects();
        } else if (id == R.id.OP_food) {
            if (presetIndex != 2) {
                if (!applyPreset(2)) {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            System.gc();
            presetIndex = 2;
            applyEffects();
        } else if (id == R.id.OP_landscape) {
            if (presetIndex != 3) {
                if (!applyPreset(3)) {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            System.gc();
            presetIndex = 3;
            applyEffects();
        } else if (id == R.id.OP_portrait) {
            if (presetIndex != 4) {
                if (!applyPreset(4)) {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            System.gc();
            presetIndex = 4;
            applyEffects();

        } else if (id == R.id.closetextediting) {
            clearSelectionBorders();
            showPanel(null);


        } else if (id == R.id.texteditorTV) {
            setTextMode(true);

        } else if (id == R.id.textBGeditorTV) {
            setTextMode(false);

        } else if (id == R.id.cleartextColorFilter) {
            // Resets the text colour picker to its first colour.
            textColorPicker.setSelectedColor(rainbowColors3[0]);
            textColorPicker.setSelectedColorPosition(0);

        } else if (id == R.id.clearColorFilter) {
            // Stickers of type STICKER2 or STICKER3 use colorPicker, others stickerColorPicker;
            // both reset to colour 0 and apply it.
            if (((StickerView) activeSticker).getComponentInfo().type.equals("STICKER2") || ((StickerView) activeSticker).getComponentInfo().type.equals("STICKER3")) {
                colorPicker.setSelectedColor(0);
                colorPicker.setSelectedColorPosition(0);
                applyStickerColor(0);

            } else {
                stickerColorPicker.setSelectedColor(0);
                stickerColorPicker.setSelectedColorPosition(0);
                applyStickerColor(0);
            }

        } else if (id == R.id.closelightleaks) {
            // Close restores the leak, rotation and blend backups and reloads that leak, which may
            // start a download.
            leakIndex = leakIndexBackup;
            leakRotation = leakRotationBackup;
            blendMode = blendModeBackup;
            LeakAdapter.selectedPosition = leakIndex;
            leakAdapter.notifyDataSetChanged();
            leakBitmap = null;
            System.gc();
            loadLeak(leakIndex);
            showPanel(null);
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.donelightleaks) {
            showPanel(null);
            // Done keeps the current leak, rotation and blend as the new backups.
            blendModeBackup = blendMode;
            leakIndexBackup = leakIndex;
            leakRotationBackup = leakRotation;
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.closebeautify) {
            // Restores the backup preset index and reloads its bitmap before the redraw.
            applyPreset(presetIndex = presetIndexBackup);
            showPanel(null);
            binding.stickerContainer.setVisibility(View.VISIBLE);
            applyEffects();


        } else if (id == R.id.donebeautify) {
            showPanel(null);
            presetIndexBackup = presetIndex;
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.effectinfo) {
            clearSelectionBorders();

            binding.titleText.setText(this.getString(R.string.effects_info));
            // Fills the info panel; exposure and temperature are shown relative to 6, so exposure
            // 8 reads 2.
            if (presetIndex == 0) {
                binding.presetInfo.setText(getResources().getString(R.string.none));
            } else if (presetIndex == 1) {
                binding.presetInfo.setText(getResources().getString(R.string.auto));
            } else if (presetIndex == 2) {
                binding.presetInfo.setText(getResources().getString(R.string.food));
            } else if (presetIndex == 3) {
                binding.presetInfo.setText(getResources().getString(R.string.landscape));
            } else if (presetIndex == 4) {
                binding.presetInfo.setText(getResources().getString(R.string.portrait));
            }

            if (filterIndex == 0) {
                binding.filterInfo.setText("None");

            } else {
                binding.filterInfo.setText(filterList.get(filterIndex).name);

            }
            if (leakIndex == 0) {
                binding.leakInfo.setText("None");

            } else {
                binding.leakInfo.setText(leakList.get(leakIndex).name);

            }
            if (exposure == 6) {
                binding.exposureInfo.setText("0");

            } else {
                binding.exposureInfo.setText("" + (exposure - 6));

            }
            binding.contrastInfo.setText("" + contrast);
            binding.sharpnessInfo.setText("" + sharpness);
            if (temperature == 6) {
                binding.temperatureInfo.setText("0");

            } else {
                binding.temperatureInfo.setText("" + (temperature - 6));

            }

            binding.highlightInfo.setText("" + highlight);
            binding.shadowInfo.setText("" + shadow);
            binding.vignetteInfo.setText("" + vignette);
            binding.effectInfoPanel.setVisibility(View.VISIBLE);
            binding.stickerPanel.setVisibility(View.GONE);

            binding.effectInfoPanel.startAnimation(slideUpAnimation);
            binding.stickerEditPanel.setVisibility(View.GONE);
        } else if (id == R.id.closeeffectinfo) {
            binding.titleText.setText(this.getString(R.string.photo_editor));
            showPanel(null);
            clearSelectionBorders();
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.infoexposerReset) {
            if (exposure == 6) {
                Toast.makeText(this, "0 Is The Default Value For Exposer !!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each reset writes the neutral value into both the live field and its backup, then
            // redraws.
            exposure = 6;
            exposureBackup = 6;
            applyEffects();
            binding.exposureInfo.setText("0");

        } else if (id == R.id.infocontrastReset) {
            if (contrast == 0) {
                Toast.makeText(this, "0 Is The Default Value For Contrast !!", Toast.LENGTH_SHORT).show();
                return;
            }
            contrast = 0;
            contrastBackup = 0;
            applyEffects();
            binding.contrastInfo.setText("0");

        } else if (id == R.id.infoshadowReset) {
            if (shadow == 0) {
                Toast.makeText(this, "0 Is The Default Value For Shadow !!", Toast.LENGTH_SHORT).show();
                return;
            }
            binding.shadowInfo.setText("0");
            shadow = 0;
            shadowBackup = 0;
            applyEffects();

        } else if (id == R.id.infoflightfxReset) {
            if (leakIndex == 0) {
                Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The leak reset also returns rotation to normal and the blend to screen.
            leakIndex = 0;
            leakIndexBackup = 0;
            leakRotation = 1;
            leakRotationBackup = 1;
            blendModeBackup = 0;
            blendMode = 0;
            leakBitmap = null;
            System.gc();
            applyEffects();
            binding.leakInfo.setText("None");
            LeakAdapter.selectedPosition = 0;
            leakAdapter.notifyDataSetChanged();

        } else if (id == R.id.infofilterReset) {
            if (filterIndex == 0) {
                Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                return;
            }
            filterIndex = 0;
            filterIndexBackup = 0;
            filterStrength = 10.0f;
            filterStrengthBackup = 10.0f;
            applyEffects();
            binding.filterInfo.setText("None");
            FilterAdapter.selectedPosition = 0;
            filterAdapter.notifyDataSetChanged();

        } else if (id == R.id.infosharpnessReset) {
            if (sharpness == 0) {
                Toast.makeText(this, "0 Is The Default Value For Sharpness !!", Toast.LENGTH_SHORT).show();
                return;
            }
            sharpness = 0;
            sharpnessBackup = 0;
            applyEffects();
            binding.sharpnessInfo.setText("0");

        } else if (id == R.id.infobeautyReset) {
            if (presetIndex == 0) {
                Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                return;
            }
            presetIndex = 0;
            presetIndexBackup = 0;
            binding.presetInfo.setText(getResources().getString(R.string.none));
            selectTab(binding.noneTab);
            applyEffects();

        } else if (id == R.id.infotempReset) {
            if (temperature == 6) {
                Toast.makeText(this, "0 Is The Default Value For Temperature !!", Toast.LENGTH_SHORT).show();
                return;
            }
            temperature = 6;
            temperatureBackup = 6;
            applyEffects();
            binding.temperatureInfo.setText("0");

        } else if (id == R.id.infohighReset) {
            if (highlight == 0) {
                Toast.makeText(this, "0 Is The Default Value For Highlight !!", Toast.LENGTH_SHORT).show();
                return;
            }
            highlight = 0;
            highlightBackup = 0;
            applyEffects();
            binding.highlightInfo.setText("0");

        } else if (id == R.id.infovignetteReset) {
            if (vignette == 0) {
                Toast.makeText(this, "0 Is The Default Value For Vignette !!", Toast.LENGTH_SHORT).show();
                return;
            }
            vignette = 0;
            vignetteBackup = 0;
            applyEffects();
            binding.vignetteInfo.setText("0");

        } else if (id == R.id.fliphorizontal) {
            // needsRedraw keeps the leak row from scrolling for this redraw.
            needsRedraw = true;
            flipHorizontal = !flipHorizontal;
            applyEffects();
        } else if (id == R.id.flipvertical) {
            needsRedraw = true;
            flipVertical = !flipVertical;
            applyEffects();
        } else if (id == R.id.rotateLeaks) {
            needsRedraw = true;
            // Cycles the rotation step 1, 2, 3, 4 and back to 1.
            if (leakRotation == 1) {
                leakRotation = 2;
            } else if (leakRotation == 2) {
                leakRotation = 3;
            } else if (leakRotation == 3) {
                leakRotation = 4;
            } else if (leakRotation == 4) {
                leakRotation = 1;
            }
            applyEffects();
        } else if (id == R.id.blendertype) {
            needsRedraw = true;
            // Cycles the blend 0, 1, 2, 3 and back to 0; choosing another leak overwrites it with
            // that leak's own type.
            if (blendMode == 0) {
                blendMode = 1;
            } else if (blendMode == 1) {
                blendMode = 2;
            } else if (blendMode == 2) {
                blendMode = 3;
            } else if (blendMode == 3) {
                blendMode = 0;
            }
            applyEffects();

        } else if (id == R.id.Op_filter) {
            // The filter panel hides stickers and shows the strength slider only when a filter is
            // chosen.
            binding.stickerContainer.setVisibility(View.INVISIBLE);
            clearSelectionBorders();
            if (filterIndex == 0) {
                binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
            } else {
                binding.filterStrengthSeekBar.setVisibility(View.VISIBLE);
            }
            showPanel(binding.filterPanel);


        } else if (id == R.id.Op_beautify) {
            binding.stickerContainer.setVisibility(View.INVISIBLE);
            clearSelectionBorders();
            showPanel(binding.beautifyPanel);

        } else if (id == R.id.closefilter) {
            showPanel(null);
            binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
            filterIndex = filterIndexBackup;
            filterStrength = filterStrengthBackup;
            // Puts the backup strength back on the slider: backup 0.7 gives progress 7.
            binding.filterStrengthSeekBar.setProgress((int) (filterStrength * 10));
            FilterAdapter.selectedPosition = filterIndex;
            filterAdapter.notifyDataSetChanged();
            // Reloads the backup filter, which may start a download for a remote one.
            loadFilter(filterIndex);
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.donefilter) {
            binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
            showPanel(null);
            filterIndexBackup = filterIndex;
            filterStrengthBackup = filterStrength;
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);


        } else if (id == R.id.Op_lightfx) {
            clearSelectionBorders();
            binding.stickerContainer.setVisibility(View.INVISIBLE);
            // lightFxPending is only marked when the list holds exactly 45 entries and the device
            // is online; no fetch is started here.
            if (!lightFxPending) {
                if (leakList != null && leakList.size() == 45) {
                    if (AppConfig.isOnline(this)) {
                        lightFxPending = true;
                    }
                }
            }
            showPanel(binding.leakPanel);


        } else if (id == R.id.saveImage) {


            // Saving runs in SaveImageTask, which blocks touches until it finishes.
            new SaveImageTask().execute();


        } else if (id == R.id.Op_addimage) {

            clearSelectionBorders();

            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            galleryIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // ACTION_PICK is used when an app handles it; otherwise ACTION_GET_CONTENT is
            // launched.
            if (galleryIntent.resolveActivity(getPackageManager()) != null) {
                pickImageLauncher.launch(galleryIntent);
                // The picking flag stays set until the pick result handler clears it.
                AppConfig.isPickingImage = true;
            } else {
                galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                pickImageLauncher.launch(galleryIntent);
                AppConfig.isPickingImage = true;
            }

        } else if (id == R.id.Op_crop) {
            clearSelectionBorders();
            // The crop screen receives the photo through DefaultImages.bitmap with square cropping
            // on; CropResultCallback handles its result.
            DefaultImages.cropSquare = true;
            DefaultImages.bitmap = sourceBitmap;
            Intent i = new Intent(this, CropImageActivitySqurePic.class);
            cropLauncher.launch(i);

        } else if (id == R.id.Op_changeimage) {
            clearSelectionBorders();

            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            galleryIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (galleryIntent.resolveActivity(getPackageManager()) != null) {
                changeImageLauncher.launch(galleryIntent);
                AppConfig.isPickingImage = true;
            } else {
                galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                changeImageLauncher.launch(galleryIntent);
                AppConfig.isPickingImage = true;
            }

        } else if (id == R.id.downloadstickers) {
            // The same button starts a download or, while one runs, cancels it by downloadId and
            // resets the button.
            if (isDownloading) {
                DownloadCanceller.cancel(downloadId);
                isDownloading = false;
                binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                binding.downloadButton.setText("Download");
                binding.downloadStatusText.setText(R.string._02);
                return;
            } else {
                // isDownloading is set before startStickerDownload so category and sticker taps
                // are refused while the download runs.
                isDownloading = true;
            }

            try {
                startStickerDownload();
                binding.downloadButton.setBackgroundResource(R.drawable.gradientbg4);
                binding.downloadButton.setText("Cancel");
            } catch (Exception e) {
                Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Greys all five preset tabs, then colours the icon and label of selected with the accent
     * colour; a view that is none of the tabs leaves all of them grey.
     */
    public final void selectTab(LinearLayout selected) {
        int nonSelectedColor = ContextCompat.getColor(this, R.color.textColorOnPdarkBg);

        binding.noneIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.noneText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        binding.autoIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.autoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        binding.foodIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.foodText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        binding.landscapeIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.landscapeText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        binding.portraitIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.portraitText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        int selectedColor = ContextCompat.getColor(this, R.color.colorAccent);

        if (selected == binding.noneTab) {
            binding.noneIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            binding.noneText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (selected == binding.autoTab) {
            binding.autoIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            binding.autoText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (selected == binding.foodTab) {
            binding.foodIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            binding.foodText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (selected == binding.landscapeTab) {
            binding.landscapeIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            binding.landscapeText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (selected == binding.portraitTab) {
            binding.portraitIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            binding.portraitText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }


    /**
     * Order matters here. Launchers are registered before the activity is started, as the Activity
     * Result API requires. The downloader settings and queue are set up before any download.
     * contentFetcher exists before setupLists asks it to fetch. setupSliderTicks needs screenWidth from
     * setupLists, and fitImageLayout uses sliderCenterX from setupSliderTicks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = PhotoEditingBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            cropLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new CropResultCallback(this) );
            // Registers the remaining launchers during creation.
            registerActivityResults();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            // finish does not stop onCreate; the setup below still runs.
            finish();
        }

        DefaultHttpClient httpClient = new DefaultHttpClient();
        getApplicationContext();
        // The download settings are shared process-wide: 30 s timeouts, client and database helper
        // are set before the queue starts so every later request uses them.
        ComponentHolder downloaderConfig = ComponentHolder.instance;
        downloaderConfig.readTimeout = 30000;
        downloaderConfig.connectTimeout = 30000;
        downloaderConfig.userAgent = "PRDownloader";
        downloaderConfig.httpClient = httpClient;
        downloaderConfig.dbHelper = new DownloadDbHelper();
        DownloadRequestQueue.initialize();

        try {
            // The progress layout and load guard go up first, so filter and leak taps wait during
            // setup.
            showProgress();

            setupSeekBarListeners();

            contentFetcher = new ContentFetcher(this);
            setupLists();
            setupSliderTicks();
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            fitImageLayout();
            showPanel(null);
            stickerDir = new File(AppFolderProvider.getFolder(this), ".stickers");
            stickerDir.mkdir();
            loadColorPickers();
            selectTab(binding.noneTab);
            // fromEditor is a one-shot static flag: it is cleared on read and hides the change,
            // crop and add image options.
            if (FaceActivity.fromEditor) {
                FaceActivity.fromEditor = false;
                binding.changeImageOption.setVisibility(View.GONE);
                binding.cropOption.setVisibility(View.GONE);
                binding.addImageOption.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong!! Sorry!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Static adapter selections are reset so the next editor starts at position 0; the static
        // lists themselves are kept for reuse.
        sourceBitmap = null;
        System.gc();
        FilterAdapter.selectedPosition = 0;
        LeakAdapter.selectedPosition = 0;
        StickerAdapter.selectedPosition = 0;
        StickerItemAdapter.selectedPosition = 0;
        super.onDestroy();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Marks this screen as current and hides the saving layout left visible by SaveImageTask
        // when returning from SaveActivity.
        DefaultImages.currentScreen = 2;
        binding.savingLayout.setVisibility(View.GONE);
    }

    /**
     * Greys the seven adjust icons, then colours selected with the accent colour.
     */
    public final void highlightToolIcon(ImageView selected) {
        int nonSelectedColor = ContextCompat.getColor(this, R.color.textColorOnPdarkBg);
        binding.contrastIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.exposureIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.highlightIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.shadowIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.sharpnessIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.temperatureIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        binding.vignetteIcon.setColorFilter(nonSelectedColor, PorterDuff.Mode.SRC_IN);
        int selectedColor = ContextCompat.getColor(this, R.color.colorAccent);
        selected.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Scales the thumb to 30 dp, lays 13 ticks across the screen and attaches the adjust slider
     * listener. At 1080 px and density 3: thumbSize 90, tickSpacing (1080 - 180) / 12 = 75, ticks
     * 30 px square starting 75 px from the left and 120 px down, each 75 px further right. Needs
     * screenWidth, so setupLists must run first.
     */
    public final void setupSliderTicks() {
        Bitmap tickBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.slidersmall);
        final float density = getResources().getDisplayMetrics().density;
        int paddingPixel = 30;
        // Adding 0.5 before the cast rounds the pixel size to the nearest integer.
        thumbSize = (int) ((density * paddingPixel) + 0.5f);
        binding.adjustSeekBar.setThumb(new BitmapDrawable(this.getResources(), BitmapScaler.scale(tickBitmap, thumbSize, thumbSize)));

        // thumbSizehalf is a third of thumbSize; it is the tick size and also shifts the first
        // tick left by half its width.
        int thumbSizehalf = thumbSize / 3;
        int elementhight = thumbSize + thumbSizehalf;
        sliderCenterX = screenWidth / 2;
        tickSpacing = (screenWidth - (thumbSize * 2)) / 12;
        int marginLeft = thumbSize - (thumbSizehalf / 2);

        int i = 0;

        while (i < 13) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(thumbSizehalf, thumbSizehalf);
            param.setMargins(marginLeft, elementhight, 0, 0);
            ImageView tick_small = new ImageView(this);
            tick_small.setLayoutParams(param);
            tick_small.setImageBitmap(tickBitmap);
            binding.tickContainer.addView(tick_small);
            marginLeft += tickSpacing;
            i++;
        }
        binding.adjustSeekBar.bringToFront();

        binding.adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider writes into the field chosen by adjustTarget; the same progress scale
                // is used by all seven adjustments.
                if (adjustTarget == 1) {
                    exposure = seekBar.getProgress();
                } else if (adjustTarget == 2) {
                    contrast = seekBar.getProgress();
                } else if (adjustTarget == 3) {
                    sharpness = seekBar.getProgress();
                } else if (adjustTarget == 4) {
                    highlight = seekBar.getProgress();
                } else if (adjustTarget == 5) {
                    shadow = seekBar.getProgress();
                } else if (adjustTarget == 6) {
                    temperature = seekBar.getProgress();
                } else if (adjustTarget == 7) {
                    vignette = seekBar.getProgress();
                }
                // The label follows the thumb and the picture is redrawn on every change; an
                // exception from the redraw is handled as memory pressure.
                updateSliderValue(seekBar.getProgress());
                try {
                    applyEffects();
                } catch (Exception e) {
                    System.gc();
                }
                if (fromUser) {
                    updateSliderValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Closes the topmost open panel, checked in a fixed order, with the same restore steps as that
     * panel's close button; with no panel open it asks before leaving.
     */
    @Override
    public final void onBackPressed() {
        if (binding.effectInfoPanel.getVisibility() == View.VISIBLE) {
            binding.titleText.setText(getString(R.string.photo_editor));
            showPanel(null);
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (binding.stickerPanel.getVisibility() == View.VISIBLE) {
            clearSelectionBorders();
            showPanel(null);
        } else if (binding.stickerEditPanel.getVisibility() == View.VISIBLE) {
            clearSelectionBorders();
            showPanel(null);

        } else if (binding.adjustPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            contrast = contrastBackup;
            exposure = exposureBackup;
            highlight = highlightBackup;
            shadow = shadowBackup;
            sharpness = sharpnessBackup;
            temperature = temperatureBackup;
            vignette = vignetteBackup;
            applyEffects();
            binding.stickerContainer.setVisibility(View.VISIBLE);

        } else if (binding.textEditPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            clearSelectionBorders();
        } else if (binding.filterPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
            filterIndex = filterIndexBackup;
            filterStrength = filterStrengthBackup;
            binding.filterStrengthSeekBar.setProgress((int) (filterStrength * 10));
            FilterAdapter.selectedPosition = filterIndex;
            filterAdapter.notifyDataSetChanged();
            loadFilter(filterIndex);
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (binding.leakPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            leakIndex = leakIndexBackup;
            leakRotation = leakRotationBackup;
            blendMode = blendModeBackup;
            LeakAdapter.selectedPosition = leakIndex;
            leakAdapter.notifyDataSetChanged();
            leakBitmap = null;
            System.gc();
            loadLeak(leakIndex);
            binding.effectOverlay.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (binding.beautifyPanel.getVisibility() == View.VISIBLE) {
            applyPreset(presetIndex = presetIndexBackup);
            showPanel(null);
            binding.stickerContainer.setVisibility(View.VISIBLE);
            applyEffects();
        } else {
            AlertDialog.Builder exit = new AlertDialog.Builder(this);
            exit.setTitle("HoldUp! Are You Sure ?");
            exit.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            exit.setPositiveButton("I'm Sure", new ExitConfirmListener(this));
            exit.setNegativeButton("Cancel", new ExitCancelListener());

            try {
                // A BadTokenException from showing the dialog after the window is gone is ignored.
                exit.show();
            } catch (WindowManager.BadTokenException e) {
            }

        }

    }


    /**
     * Hides every panel, then shows panel with the slide-up animation. When panel is null, the main
     * options and bottom bar are shown instead.
     */
    public final void showPanel(LinearLayout panel) {
        // Everything is hidden first, so at most one panel remains visible afterwards.
        binding.mainOptions.setVisibility(View.GONE);
        binding.beautifyPanel.setVisibility(View.GONE);
        binding.textEditPanel.setVisibility(View.GONE);
        binding.stickerEditPanel.setVisibility(View.GONE);
        binding.bottomBar.setVisibility(View.GONE);
        binding.stickerPanel.setVisibility(View.GONE);
        binding.effectInfoPanel.setVisibility(View.GONE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.filterPanel.setVisibility(View.GONE);
        binding.stickerAdjustPanel.setVisibility(View.GONE);
        binding.textColorPanel.setVisibility(View.GONE);
        binding.leakPanel.setVisibility(View.GONE);


        if (panel == null) {
            binding.mainOptions.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.mainOptions.startAnimation(slideUpAnimation);
        } else {
            panel.startAnimation(slideUpAnimation);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches colour and alpha editing between the active text and its background, loads the
     * target's current value into the controls and swaps the tab highlight. When isText is false
     * only the alpha is loaded; the text colour picker is left as it is.
     */
    public final void setTextMode(boolean isText) {
        if (isText) {
            isTextMode = true;
            if (activeText != null && activeText instanceof TextStickerView) {
                try {
                    applyTextColor(((TextStickerView) activeText).getTextColor());
                    binding.textAlphaSeekBar.setProgress(((TextStickerView) activeText).getTextAlpha());
                } catch (Exception e) {
                }
            }
            binding.backgroundTab.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.textTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.backgroundTab.setTextColor(getResources().getColor(R.color.black));
                binding.textTab.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception e) {
            }


        } else {

            isTextMode = false;
            if (activeText != null) {
                try {
                    if (activeText instanceof TextStickerView) {
                        binding.textAlphaSeekBar.setProgress(((TextStickerView) activeText).getBgAlpha());
                    }
                } catch (Exception e) {
                }
            }

            binding.textTab.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.backgroundTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.textTab.setTextColor(getResources().getColor(R.color.black));
                binding.backgroundTab.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Copies the active sticker's alpha and hue progress into the two sliders; called whenever a
     * sticker becomes active.
     */
    public final void syncStickerSliders() {
        if (activeSticker instanceof StickerView) {
            binding.alphaSeekBar.setProgress(((StickerView) activeSticker).getAlphaProg());
            binding.hueSeekBar.setProgress(((StickerView) activeSticker).getHueProg());
        }
    }

    /**
     * Sends color to the active text or its background, following isTextMode; with no text sticker
     * active it does nothing.
     */
    public final void applyTextColor(int color) {
        try {
            if (activeText != null && activeText instanceof TextStickerView) {
                if (isTextMode) {
                    ((TextStickerView) activeText).setTextColor(color);
                } else {
                    ((TextStickerView) activeText).setBgColor(color);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Resets hue in both the sticker and the slider before applying the colour filter, so a chosen
     * colour replaces any hue shift. Colour 0 is what the clear buttons pass.
     */
    public final void applyStickerColor(int color) {
        try {
            if (activeSticker != null && activeSticker instanceof StickerView) {
                ((StickerView) activeSticker).setHueProg(0);
                binding.hueSeekBar.setProgress(0);
                ((StickerView) activeSticker).setStickerColorFiter(color);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reads a JSON array of frame file names from file and turns each into a path under the
     * selected pack's folder: for pack Pack1, a (1).png becomes stickerDir/Pack1/a (1).png. The
     * pack comes from StickerItemAdapter.selectedPosition, which callers set first. A parse error
     * returns the paths gathered so far, possibly none.
     */
    public final ArrayList<String> readStickerFrames(String file) {
        ArrayList<String> Listofjsonfile = new ArrayList<>();
        String json_file = FileUtils.readText(file);

        try {
            JSONArray jsonArray = new JSONArray(json_file);
            for (int jsonItem = 0; jsonItem < jsonArray.length(); jsonItem++) {
                Listofjsonfile.add(stickerDir.getPath() + "/" + stickerList.get(StickerItemAdapter.selectedPosition).name + "/" + jsonArray.get(jsonItem).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Listofjsonfile;
    }


    /**
     * Extracts zipFile into Destination, then loads the selected pack's info.json frames into the
     * grid and clears isDownloading. An IOException or an empty frame list instead resets the
     * status text and shows a toast. The frame list is read from the selected pack's folder
     * whatever Destination is, so callers pass that pack's archive and folder.
     */
    public final void unzipSticker(File zipFile, File Destination) {
        boolean success = true;
        try {
            zipper.unzip(zipFile.getPath(), Destination.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            isDownloading = false;
            Toast.makeText(ProPhotoEditing.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            binding.downloadStatusText.setText(getResources().getString(R.string._02));
            success = false;
        }
        if (success) {
            final ArrayList<String> framePaths = readStickerFrames(stickerDir.getPath() + "/" + stickerList.get(StickerItemAdapter.selectedPosition).name + "/info.json");
            if (framePaths.size() >= 1) {
                stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths = framePaths;
                StickerItemAdapter siAdapter = new StickerItemAdapter(ProPhotoEditing.this, StickerItemAdapter.selectedPosition, stickerList);
                binding.stickerGridRecycler.setAdapter(siAdapter);
                binding.downloadLayout.setVisibility(View.GONE);
                binding.stickerGridRecycler.setVisibility(View.VISIBLE);
                binding.progressLayout.setVisibility(View.GONE);
                isDownloading = false;
                binding.downloadStatusText.setText(getResources().getString(R.string._02));
            } else {
                isDownloading = false;
                Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                binding.downloadStatusText.setText(getResources().getString(R.string._02));
            }
        }
    }


    /**
     * Registers the launchers for the buy, pick, add-crop, change-image and text screens. Images
     * pass between screens through the static DefaultImages fields rather than inside the intents.
     */
    public final void registerActivityResults() {

        buyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (AppConfig.isPro)
                            binding.proBadge.setVisibility(View.INVISIBLE);
                    }
                }
        );

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                AppConfig.isPickingImage = false;
                                DefaultImages.imagePath = data.getData().toString();
                                String result1 = DefaultImages.imagePath;
                                try {
                                    // The picked image is loaded scaled to the screen size and
                                    // sent to the crop screen through cropAddLauncher, whose OK
                                    // result adds it as a sticker.
                                    DefaultImages.bitmap = BitmapLoader.loadBitmap(ProPhotoEditing.this, Uri.parse(result1), screenWidth, screenHeight);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (DefaultImages.bitmap != null) {
                                    DefaultImages.cropSquare = true;
                                    Intent intent = new Intent(ProPhotoEditing.this, CropImageActivitySqurePic.class);
                                    cropAddLauncher.launch(intent);
                                } else {
                                    Toast.makeText(ProPhotoEditing.this, "Fail to add image Sorry!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
        );

        cropAddLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // onStickerSelected(-2) reads the cropped image from the hand-over field,
                        // so it must still be set here.
                        if (DefaultImages.bitmap != null) {
                            onStickerSelected(-2);
                        } else {
                            Toast.makeText(ProPhotoEditing.this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        changeImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null && data.getData() != null) {
                                AppConfig.isPickingImage = false;
                                Uri imageURI = data.getData();
                                // Changing the photo routes through cropLauncher, whose
                                // CropResultCallback handles the cropped image.
                                DefaultImages.imageUri = imageURI;
                                if (imageURI != null) {
                                    try {
                                        DefaultImages.bitmap = BitmapLoader.loadBitmap(ProPhotoEditing.this, imageURI, screenWidth, screenHeight);
                                        if (DefaultImages.bitmap == null) {
                                            Toast.makeText(ProPhotoEditing.this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(ProPhotoEditing.this, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    DefaultImages.cropSquare = true;
                                    Intent intent = new Intent(ProPhotoEditing.this, CropImageActivitySqurePic.class);
                                    cropLauncher.launch(intent);
                                }
                            }
                        }
                    }
                }
        );


        textLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Bundle bundle = data.getExtras();
                                TextInfo info = new TextInfo();
                                // Defaults are used for any key the text screen did not return.
                                info.x = bundle.getInt("X", 0);
                                info.y = bundle.getInt("Y", 0);
                                info.width = bundle.getInt("wi", dpToPx(ProPhotoEditing.this, 200));
                                info.height = bundle.getInt("he", dpToPx(ProPhotoEditing.this, 200));
                                info.text = bundle.getString("text", "");
                                info.fontName = bundle.getString("fontName", "");
                                info.textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                                info.textAlpha = bundle.getInt("tAlpha", 100);
                                info.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                                info.shadowProg = bundle.getInt("shadowProg", 5);
                                info.bgColor = bundle.getInt("bgColor", 0);
                                info.bgDrawable = bundle.getString("bgDrawable", "" + 0);
                                info.bgAlpha = bundle.getInt("bgAlpha", 255);
                                info.rotation = bundle.getFloat("rotation", 0f);
                                info.fontPosition = bundle.getInt("fontPosition", 0);

                                final TextStickerView textView = new TextStickerView(ProPhotoEditing.this);
                                // Editing an existing text updates the last child of
                                // stickerContainer, which must be a TextStickerView or the cast
                                // throws.
                                if (isAddingText) {
                                    isAddingText = false;
                                    int lastIndex = binding.stickerContainer.getChildCount() - 1;
                                    TextStickerView lastChild = (TextStickerView) binding.stickerContainer.getChildAt(lastIndex);
                                    lastChild.setTextInfo(info);
                                } else {
                                    clearSelectionBorders();
                                    binding.stickerContainer.addView(textView);
                                    textView.setTextInfo(info);
                                    // The callback ties taps and edits on the new text view back
                                    // to this activity.
                                    textView.textListener = new TextStickerCallback(ProPhotoEditing.this, textView);
                                    activeText = textView;
                                    textView.setBorderVisibility(true);
                                }
                                // Switches the tool area to text editing and loads the text's
                                // colour and alpha into the controls.
                                updateToolVisibility(1);
                                binding.textEditPanel.setVisibility(View.VISIBLE);
                                setTextMode(true);
                            }
                        } else {
                            // A cancelled text screen ends any pending edit and hides borders.
                            isAddingText = false;
                            clearSelectionBorders();
                        }
                    }
                }
        );

    }

    /**
     * Reads three colour arrays from resources, using 0 for an entry that is not a colour, and
     * gives one to each picker, each starting on its first colour. colorPicker serves STICKER2 and
     * STICKER3 stickers, stickerColorPicker other sticker types, textColorPicker text and
     * backgrounds. An empty array would make the first-colour reads throw.
     */
    public final void loadColorPickers() {
        TypedArray a = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] arrayColor = new int[a.length()];
        for (int i = 0; i < a.length(); ++i) {
            arrayColor[i] = a.getColor(i, 0);
        }
        rainbowColors = arrayColor;
        a.recycle();


        TypedArray b = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
        int[] arrayColor2 = new int[b.length()];
        for (int i = 0; i < b.length(); ++i) {
            arrayColor2[i] = b.getColor(i, 0);
        }
        rainbowColors2 = arrayColor2;
        b.recycle();

        TypedArray c = getApplication().getResources().obtainTypedArray(R.array.rainbow3);
        int[] arrayColor3 = new int[c.length()];
        for (int i = 0; i < c.length(); ++i) {
            arrayColor3[i] = c.getColor(i, 0);
        }
        rainbowColors3 = arrayColor3;
        c.recycle();

        colorPicker = findViewById(R.id.horizontalPicker);
        stickerColorPicker = findViewById(R.id.horizontalPicker2);
        textColorPicker = findViewById(R.id.horizontalPicker_text);

        colorPicker.setColors(rainbowColors);
        colorPicker.setSelectedColor(rainbowColors[0]);
        colorPicker.setOnColorChangedListener(new EditorStickerColorListener(this));

        stickerColorPicker.setColors(rainbowColors2);
        stickerColorPicker.setSelectedColor(rainbowColors2[0]);
        stickerColorPicker.setOnColorChangedListener(new StickerColorListener(this, 4));


        textColorPicker.setColors(rainbowColors3);
        textColorPicker.setSelectedColor(rainbowColors3[0]);
        textColorPicker.setOnColorChangedListener(new TextColorListener(this));

    }


    /**
     * Hides the borders of the active text and sticker; the active references themselves are kept.
     */
    public final void clearSelectionBorders() {
        if (activeText != null && activeText instanceof TextStickerView)
            ((TextStickerView) activeText).setBorderVisibility(false);
        if (activeSticker != null && activeSticker instanceof StickerView)
            ((StickerView) activeSticker).setBorderVisibility(false);
    }


    /**
     * Writes bmp as a PNG to path, where the quality value has no effect because PNG is lossless,
     * then asks the media scanner to index it. A failure while writing closes the stream, shows a
     * toast and throws a fresh IOException without the original cause.
     */
    public final void saveBitmap(Bitmap bmp, File path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{path.getAbsolutePath()}, null, new ScanCompletedListener());
        } catch (Exception e) {
            out.close();
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            throw new IOException();
        }
    }


    /**
     * Returns each entry of asset folder path as path/name: folder leaks holding one.png gives
     * leaks/one.png. A missing folder gives an empty list; an IOException also shows a toast.
     */
    public final ArrayList<String> listAssetFiles(String path) {
        ArrayList<String> files = new ArrayList<>();
        String[] list;
        try {
            list = getAssets().list(path);
            if (list != null) {
                for (String file : list) {
                    files.add(path + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return files;
    }


    /**
     * Moves the adjust slider to p and sets and places its value label. Exposure and temperature
     * show p - 6, the others p. The label's left margin is sliderCenterX - thumbSize + (p - 6) *
     * tickSpacing: with 540, 90 and 75, p 8 gives 600. The top margin is 5 dp, and any exception
     * is reported as low memory.
     */
    public final void updateSliderValue(int p) {
        try {
            binding.adjustSeekBar.setProgress(p);
            if (adjustTarget == 1) {
                binding.sliderValueText.setText(String.valueOf((p - 6)));
            } else if (adjustTarget == 2) {
                binding.sliderValueText.setText(String.valueOf(p));
            } else if (adjustTarget == 3) {
                binding.sliderValueText.setText(String.valueOf(p));
            } else if (adjustTarget == 4) {
                binding.sliderValueText.setText(String.valueOf(p));
            } else if (adjustTarget == 5) {
                binding.sliderValueText.setText(String.valueOf(p));
            } else if (adjustTarget == 6) {
                binding.sliderValueText.setText(String.valueOf((p - 6)));
            } else if (adjustTarget == 7) {
                binding.sliderValueText.setText(String.valueOf(p));
            }
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.sliderValueText.getLayoutParams();
            float density = this.getResources().getDisplayMetrics().density;
            param.setMargins(sliderCenterX - thumbSize + ((p - 6) * tickSpacing), (int) ((5 * density) + 0.5f),
                    0, 0);
            binding.sliderValueText.setLayoutParams(param);
        } catch (Exception e) {
            System.gc();
            Toast.makeText(this, "Low Memory Detected Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one LeakItem per file under the leaks asset folder, named Leak-1, Leak-2 and so on,
     * each with blend type 1, which applyEffects maps to overlay. Returns null with a toast when
     * the folder is empty.
     */
    public final ArrayList<LeakItem> buildLeakList() {
        ArrayList<String> leakNames = listAssetFiles("leaks");
        if (leakNames.size() > 0) {
            ArrayList<LeakItem> list = new ArrayList<>();
            for (int i = 0; i < leakNames.size(); i++) {
                LeakItem item = new LeakItem(1, "Leak-" + (i + 1), leakNames.get(i), null);
                list.add(item);
            }
            return list;
        } else {
            Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Pairs the files under filters with those under filterthumbs2 by position and names them
     * FL-1, FL-2 and so on. Both listings must have the same length, otherwise it shows a toast
     * and returns null; pairing by position relies on the two listings sorting alike.
     */
    public final ArrayList<FilterItem> buildFilterList() {
        ArrayList<String> thumbnails = listAssetFiles("filterthumbs2");
        ArrayList<String> filterNames = listAssetFiles("filters");
        if ((filterNames.size()) == thumbnails.size()) {
            ArrayList<FilterItem> list = new ArrayList<>();
            for (int i = 0; i < filterNames.size(); i++) {
                FilterItem item = new FilterItem("FL-" + (i + 1), filterNames.get(i), thumbnails.get(i));
                list.add(item);
            }
            return list;
        } else {
            Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Clears the effect panels and main options and shows the bottom bar. which 0 is used for
     * sticker editing and hides the text panel; any other value hides the sticker panel. It does
     * not show the panel being switched to.
     */
    public final void updateToolVisibility(int which) {
        binding.effectInfoPanel.setVisibility(View.GONE);
        binding.mainOptions.setVisibility(View.INVISIBLE);
        binding.bottomBar.setVisibility(View.VISIBLE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.filterPanel.setVisibility(View.GONE);
        binding.leakPanel.setVisibility(View.GONE);
        if (which == 0) {
            binding.textEditPanel.setVisibility(View.GONE);
        } else {
            binding.stickerEditPanel.setVisibility(View.GONE);

        }
    }

    @Override
    public final void onOptionSelected(int index) {

    }

    @Override
    public final void onFiltersUpdated(boolean needToUpdate) {
        // The filter row is redrawn from the static list only when needToUpdate is true.
        if (needToUpdate) {
            filterAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onLeaksUpdated(boolean needToUpdate) {
        if (needToUpdate) {
            leakAdapter.notifyDataSetChanged();
        }
        // lightFxPending is cleared whatever needToUpdate is.
        lightFxPending = false;
    }

    @Override
    public final void onStickersUpdated(boolean needToUpdate) {
        // The pack row is redrawn from the static list only when needToUpdate is true.
        if (needToUpdate) {
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAdLoaded(boolean adsLoaded) {
    }

    @Override
    public final void onAdClosed(boolean adsLoaded) {
    }

    /**
     * Saves the edited image. onPreExecute renders the current filter off-screen into a bitmap the
     * size of the GPU image and shows it in previewImage, because View.draw does not copy a
     * GLSurfaceView's pixels. doInBackground then has the main thread draw saveFrame and writes it
     * into a PNG, and onPostExecute restores the views. The task's result is true on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {
        /**
         * Starts true so that any path leaving early reports failure.
         */
        public boolean saveFailed = true;

        @Override
        public final void onPreExecute() {
            // Borders are hidden so they do not appear in the saved picture.
            clearSelectionBorders();
            // An open panel may have hidden the stickers; the saved picture holds them.
            binding.stickerContainer.setVisibility(View.VISIBLE);
            // Hides controls that sit over the picture during the capture.
            binding.compareButton.setVisibility(View.GONE);
            binding.filterStrengthSeekBar.setVisibility(View.INVISIBLE);
            GPUImage gpuImage = binding.editorImageView.getGPUImage();
            // Renders the current bitmap through the current filter off-screen, then gives the
            // filter and the bitmap back to the live view. The UI thread waits for the GL thread
            // to release the filter first.
            Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            // With the GPU view gone, the capture shows previewImage holding the filtered render
            // in its place.
            binding.editorImageView.setVisibility(View.GONE);
            binding.savingText.setText(getResources().getString(R.string.saving_image));
            binding.savingLayout.setVisibility(View.VISIBLE);
            // Touches are blocked until onPostExecute clears the flag, so the picture cannot
            // change mid-save.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try {
                binding.previewImage.setImageBitmap(filteredBitmap);
            } catch (Exception e) {
            }
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            try {
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> captureLayout(binding.saveFrame));
                runOnUiThread(capture);
                // get blocks this background thread until the main thread has drawn saveFrame.
                snapshot = capture.get();
                // File name is Saved_ plus the current time in milliseconds, so saves get distinct
                // names unless two happen within the same millisecond.
                String fileName = "Saved_" + System.currentTimeMillis() + ".png";
                try {
                    File directory = AppFolderProvider.getFolder(ProPhotoEditing.this);
                    if (!directory.exists() && !directory.mkdirs()) {
                        saveFailed = true;
                    } else {
                        // The path is stored before writing; SaveActivity reads it after a
                        // successful save.
                        DefaultImages.savedPath = directory.getPath() + File.separator + fileName;
                        File local_file = new File(DefaultImages.savedPath);

                        if (!local_file.exists()) {
                            local_file.createNewFile();
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(local_file)) {
                            snapshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // The scan broadcast lets gallery apps see the new file.
                        ProPhotoEditing.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(local_file)));
                        saveFailed = false;
                    }
                } catch (Exception | OutOfMemoryError error) {
                    saveFailed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                saveFailed = true;
            }
            // true means the save failed.
            return saveFailed;
        }

        @Override
        public final void onProgressUpdate(String... strings) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            binding.editorImageView.setVisibility(View.VISIBLE);
            binding.compareButton.setVisibility(View.VISIBLE);
            // Restores the unfiltered photo in the preview and drops the captured bitmap.
            Glide.with(ProPhotoEditing.this).load(sourceBitmap).into(binding.previewImage);
            snapshot = null;
            System.gc();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!saveFailed) {
                // DefaultImages.savedPath holds the saved file's path when SaveActivity opens.
                startActivityWithAnimation(0, ProPhotoEditing.this, new Intent(ProPhotoEditing.this, SaveActivity.class));
            } else {
                Toast.makeText(ProPhotoEditing.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Hosts a screen where the photo from DefaultImages.sharedBitmap is shown under movable
 * StickerView layers, with sticker packs picked from a horizontal strip and stickers from a
 * three-column grid. onCreate sets up the shared download component, binds the views, then runs
 * setupStickers to fill the static ProPhotoEditing.stickerList and setupColorPickers to load the
 * color arrays. Built-in asset packs load straight away. A downloadable pack goes through
 * startDownload, onDownloadComplete, unzipAndLoad and readInfoJson before its grid appears. The
 * static selectedPosition fields of StickerAdapter and StickerItemAdapter, the busy flag and
 * selectedView are shared by these paths, so a pack change or an editor launch is refused while
 * busy is set. The layout capture goes either to ProPhotoEditing or, through SaveImageTask, to a
 * PNG file.
 */
package photo.editor.scarycamera.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StickerAdapter;
import adapters.StickerItemAdapter;

import archive.ZipExtractor;

import base.BaseActivity;

import color.FrameColorListener;

import colorlisteners.StickerColorListener;

import utils.AppFolderProvider;
import utils.DefaultImages;

import api.AppConfig;
import api.ApiResponseParser;

import download.DownloadProgressListener;
import download.LeakCancelListener;
import download.LeakPauseListener;
import download.LeakProgressListener;

import handlers.ActivityResultHandler;
import handlers.PreviewSaveListener;
import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import handlers.HideLoadingRunnable;
import handlers.LayoutReadyListener;
import handlers.ScanCompletedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import actions.RateUsClickListener;

import remote.ContentFetcher;

import models.StickerItem;

import options.OptionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import panels.PanelListener;

import photo.editor.scary.camera.prank.photo.editor.R;

import prefs.ProStatusChecker;

import stickers.StickerInfo;
import stickers.StickerView;

import storage.StorageReader;
import storage.FileUtils;

import uz.shift.colorpicker.LineColorPicker;

import downloads.DownloadRequest;
import downloads.DownloadRequestBuilder;
import downloadcore.ComponentHolder;
import downloadcore.DownloadRequestQueue;
import downloadlisteners.OnDownloadListener;
import cancellation.DownloadCanceller;
import database.DownloadDbHelper;
import httpclient.DefaultHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class FaceActivity extends BaseActivity implements View.OnClickListener, PanelListener, OptionListener {
    /**
     * Set to true just before ProPhotoEditing is started from the done button; nothing in this
     * class reads it or sets it back.
     */
    public static boolean fromEditor = false;
    /**
     * Used by unzipAndLoad to expand a pack's downloaded archive into the pack's own folder under
     * stickersDir.
     */
    public final ZipExtractor unzipper = new ZipExtractor();
    /**
     * Pack index kept across pause and resume, because onPause resets the adapters' static
     * selectedPosition values to 0.
     */
    public int selectedPosition = 0;
    /**
     * Shown by showPanel(null) and made INVISIBLE whenever one of the editing panels opens, so it
     * keeps its layout space.
     */
    public LinearLayout mainFooter;
    public Animation slideUpAnimation;
    /**
     * True while a pack download runs; category taps, sticker taps and the done button are refused
     * while it is set, a second download press cancels, and onPause keeps
     * StickerItemAdapter.selectedPosition.
     */
    public boolean busy = false;
    public ImageView mainImageView;
    public FrameLayout stickerViewContainer;
    public FrameLayout mainFrameLayout;
    public RecyclerView stickerRecycler, stickerListRecycler;
    public LinearLayout progressLayout, downloadLayout;
    public ImageView packIconView;
    public TextView progressText, infoText;
    public TextView stickersCountView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * A single scroller kept for the pack strip; onStickerCategorySelected resets its target
     * position before each smooth scroll.
     */
    public SlowSmoothScroller smoothScroller;
    /**
     * Each downloadable pack gets a subfolder here named after the pack; its archive is read back
     * from "<name>/.zip" and its sticker list from "<name>/info.json".
     */
    public File stickersDir;
    public ContentFetcher stickerLoader;
    public TextView dialogText;
    public TextView downloadButton;
    /**
     * Lets the first onResume, which follows onCreate, leave progressLayout alone, while later
     * resumes hide the progress overlay shown before the editor was opened.
     */
    public boolean firstResume = true;

    public StickerAdapter stickerAdapter;

    public ProgressBar packIconProgress;
    public ProgressBar loadingBar;
    /**
     * The StickerView last added or tapped; the seek bars, color pickers and the clear-filter
     * button all act on it, behind instanceof checks.
     */
    public View selectedView;
    public SeekBar hueSeekBar, alphaSeekBar;
    public LinearLayout hueLayout;
    public RelativeLayout editStickersLayout, stickerLayout, frameEditingLayout, adLayout;
    public LineColorPicker stickerColorPicker, frameColorPicker, frameColorPicker2;
    /**
     * Filled by setupColorPickers from the rainbow and rainbow2 color arrays; index 0 is each
     * picker's default selection.
     */
    public int[] rainbowColors, rainbow2Colors;
    public ProStatusChecker preferenceHelper;
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * The id returned when a download starts, handed to DownloadCanceller when the user presses
     * the button again to cancel.
     */
    public int downloadId;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflating the layout fails, the user sees a toast and the activity is asked to
            // finish.
            setContentView(R.layout.activity_face);
        } catch (Exception e) {
            Toast.makeText(FaceActivity.this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }


        // Result launchers have to be registered before the activity reaches the started state,
        // which is why this happens in onCreate.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(FaceActivity.this));

        DefaultHttpClient httpClient = new DefaultHttpClient();
        // ComponentHolder.instance is shared; the 30-second timeouts, user agent, HTTP client and
        // database helper are set before the queue is initialized and before startDownload builds
        // any request.
        ComponentHolder prDownloaderConfig = ComponentHolder.instance;
        prDownloaderConfig.readTimeout = 30000;
        prDownloaderConfig.connectTimeout = 30000;
        prDownloaderConfig.userAgent = "PRDownloader";
        prDownloaderConfig.httpClient = httpClient;
        prDownloaderConfig.dbHelper = new DownloadDbHelper();

        DownloadRequestQueue.initialize();
        stickerLoader = new ContentFetcher(FaceActivity.this);


        try {


            dialogText = findViewById(R.id.dialogText);

            adLayout = findViewById(R.id.AdRL);
            adLayout.setVisibility(View.GONE);


            progressLayout = findViewById(R.id.progreebarLL);

            loadingBar = findViewById(R.id.progressBar);
            // The loading bar shows at first; HideLoadingRunnable is posted on the main thread's
            // looper one second later.
            loadingBar.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new HideLoadingRunnable(this, 2), 1000);

            Bitmap sharedBitmap = null;
            try {
                // The photo to decorate is handed over through the static
                // DefaultImages.sharedBitmap; with no bitmap there is nothing to edit, so the
                // activity closes.
                sharedBitmap = DefaultImages.sharedBitmap;
            } catch (OutOfMemoryError memoryError) {
                Toast.makeText(FaceActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


            if (sharedBitmap == null) {
                Toast.makeText(FaceActivity.this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();

                return;
            }
            // The static reference is cleared once taken, so DefaultImages no longer holds the
            // bitmap, and a collection is requested.
            DefaultImages.sharedBitmap = null;
            System.gc();


            stickerViewContainer = findViewById(R.id.RL_stickerview);
            mainFrameLayout = findViewById(R.id.mainFramLayout);
            stickerRecycler = findViewById(R.id.stickerRecyclerview);
            stickerListRecycler = findViewById(R.id.stickerListRecyclerview);

            packIconProgress = findViewById(R.id.stickerpackiconProgressbar);
            packIconView = findViewById(R.id.stickerpackiconIV);

            downloadLayout = findViewById(R.id.downloadstickersLL);
            progressText = findViewById(R.id.stickerProgressTextv);
            infoText = findViewById(R.id.stickerinfoTextv);
            downloadButton = findViewById(R.id.downloadstickers);
            // The download button and the buttons below all use this activity as click listener,
            // so every tap goes through the id switch in onClick.
            downloadButton.setOnClickListener(FaceActivity.this);

            ImageView backButton = findViewById(R.id.backedit);
            backButton.setOnClickListener(FaceActivity.this);
            ImageView doneButton = findViewById(R.id.ediMore);
            doneButton.setOnClickListener(FaceActivity.this);
            TextView saveButton = findViewById(R.id.saveimage);
            saveButton.setOnClickListener(FaceActivity.this);


            mainImageView = findViewById(R.id.mainIV);
            // The shared photo becomes the base image that stickers are layered over inside
            // mainFrameLayout.
            mainImageView.setImageBitmap(sharedBitmap);
            ImageView frameIV = findViewById(R.id.frameIV);
            frameIV.setVisibility(View.GONE);

            ImageView frameFaceBtn = findViewById(R.id.Op_sticker_cuteframes);
            frameFaceBtn.setOnClickListener(FaceActivity.this);

            LinearLayout frameBtn = findViewById(R.id.Op_sticker_frames);
            frameBtn.setOnClickListener(FaceActivity.this);

            LinearLayout faceBtn = findViewById(R.id.Op_sticker_face);
            faceBtn.setOnClickListener(FaceActivity.this);

            ImageView addStickerBtn = findViewById(R.id.addmorestickers);
            addStickerBtn.setOnClickListener(FaceActivity.this);

            ImageView clearFilterBtn = findViewById(R.id.clearColorFilter);
            clearFilterBtn.setOnClickListener(FaceActivity.this);

            ImageView closeBtn = findViewById(R.id.closesickeradjust);
            closeBtn.setOnClickListener(FaceActivity.this);

            // The closeBtn variable is reused for each close button; all of them reach the same
            // onClick case, which hides the border and returns to the footer.
            closeBtn = findViewById(R.id.closesticker);
            closeBtn.setOnClickListener(FaceActivity.this);


            editStickersLayout = findViewById(R.id.edistickers);
            hueLayout = findViewById(R.id.hueLL);
            // The hue row starts visible; sticker selection later shows or hides it depending on
            // the sticker's type.
            hueLayout.setVisibility(View.VISIBLE);
            stickerLayout = findViewById(R.id.stickerLL);
            mainFooter = findViewById(R.id.mainfooter);


            hueSeekBar = findViewById(R.id.stickerHueBar);
            alphaSeekBar = findViewById(R.id.stickerAlphaBar);

            stickerColorPicker = findViewById(R.id.horizontalPicker);
            frameColorPicker = findViewById(R.id.horizontalPicker2);
            frameColorPicker2 = findViewById(R.id.horizontalPicker3);

            frameEditingLayout = findViewById(R.id.frameeditingRL);


            closeBtn = findViewById(R.id.closeframeediting);
            closeBtn.setOnClickListener(FaceActivity.this);


            smoothScroller = new SlowSmoothScroller(FaceActivity.this);
            // Loaded once and replayed by showPanel each time a panel or the footer slides in.
            slideUpAnimation = AnimationUtils.loadAnimation(FaceActivity.this, R.anim.slide_up);
            stickersCountView = findViewById(R.id.stickerscount);
            // Pro users do not see the sticker count view, though its click listener is still set
            // below.
            if (AppConfig.isPro) {
                stickersCountView.setVisibility(View.INVISIBLE);
            }
            stickersCountView.setOnClickListener(new RateUsClickListener(FaceActivity.this, 3));

            // setupStickers reads the stored "StickersVersion" through this helper, so it has to
            // exist before setupStickers runs.
            preferenceHelper = new ProStatusChecker(FaceActivity.this);

            stickersDir = new File(AppFolderProvider.getFolder(FaceActivity.this), ".stickers/");


            RecyclerView framesRecycler = findViewById(R.id.framesRecyclerview);

            // setupStickers needs preferenceHelper and the recycler views bound above;
            // setupColorPickers must run before any hue change reads rainbowColors;
            // showPanel(null) hides every panel and brings in the footer.
            setupStickers();
            setupColorPickers();
            showPanel(null);


            // height is half the screen width, for example 540 for a 1080-pixel-wide display, and
            // is passed to LayoutReadyListener.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = width / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            mainFrameLayout.setLayoutParams(layoutParams);

            // The listener runs once the image view has been laid out; the isAlive check is there
            // because adding to a dead ViewTreeObserver throws IllegalStateException.
            ViewTreeObserver vto = mainImageView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new LayoutReadyListener(FaceActivity.this, height));
            }


        } catch (Exception e) {
            // Any failure during setup closes the activity after a toast.
            finish();
            Toast.makeText(FaceActivity.this, "Something Went Wrong !! Sorry!", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Rebuilds ProPhotoEditing.stickerList only when it is null or has fewer than 7 packs, so a
     * list that is already filled is reused. When a version list exists and the entry at index 2
     * differs from the stored "StickersVersion" (default "1"), only asset packs are loaded and a
     * fresh list is fetched if online. Otherwise the downloadable packs are also added from the
     * stored, decrypted sticker file. The method then wires the pack strip, the sticker grid and
     * the two seek bars.
     */
    public final void setupStickers() {

        // A non-empty AppConfig.versions must hold at least three entries, since index 2 is read.
        if (AppConfig.versions.size() != 0 && !AppConfig.versions.get(2).version.equals(preferenceHelper.prefs.getString("StickersVersion", "1"))) {
            if (ProPhotoEditing.stickerList == null || ProPhotoEditing.stickerList.size() < 7) {

                ProPhotoEditing.stickerList = new ArrayList<>();

                ArrayList<String> folderNames = listAssetFiles("stickers2");
                // Every folder under assets/stickers2 counts as a built-in pack, and
                // assetPackCount records how many there are; other methods treat positions below
                // it as asset packs.
                int count = DefaultImages.assetPackCount = folderNames.size();
                for (int i = 0; i < count; i++) {
                    ArrayList<ArrayList<String>> imagePaths = new ArrayList<>();
                    // listAssetFiles prefixes each entry with its folder, so a folder with 1.png
                    // and 2.png gives "stickers2/animals/1.png" and "stickers2/animals/2.png"; the
                    // first path is read with get(0), so every asset folder needs at least one
                    // file.
                    imagePaths.add(listAssetFiles(folderNames.get(i)));
                    ProPhotoEditing.stickerList.add(new StickerItem(folderNames.get(i), null, imagePaths.get(0).get(0), imagePaths.get(0)));

                }

                // A fresh list is fetched only with a network connection; offline, only the asset
                // packs are available.
                if (AppConfig.isOnline(FaceActivity.this))
                    stickerLoader.fetchStickers();
            }
        } else {
            if (ProPhotoEditing.stickerList == null || ProPhotoEditing.stickerList.size() < 7) {

                ProPhotoEditing.stickerList = new ArrayList<>();

                ArrayList<String> folderNames = listAssetFiles("stickers2");
                int count = DefaultImages.assetPackCount = folderNames.size();
                for (int i = 0; i < count; i++) {
                    ArrayList<ArrayList<String>> imagePaths = new ArrayList<>();
                    imagePaths.add(listAssetFiles(folderNames.get(i)));
                    ProPhotoEditing.stickerList.add(new StickerItem(folderNames.get(i), null, imagePaths.get(0).get(0), imagePaths.get(0)));

                }


                String response = null;
                try {
                    // The stored sticker file is decrypted by ApiResponseParser; any cipher
                    // exception is treated the same as a missing file.
                    response = StorageReader.readFile(FaceActivity.this, AppConfig.stickerFile);
                    if (response != null) {
                        response = ApiResponseParser.decrypt(response);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException
                        | InvalidAlgorithmParameterException | InvalidKeyException
                        | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    response = null;
                }

                // With no stored data the downloadable packs cannot be listed, so a fetch is
                // started if online.
                boolean empty = response == null;


                if (!empty) {


                    boolean empty1 = false;
                    try {


                        // Expected shape:
                        // {"data":{"main":{"<key>":{"name","foldername","jsonlink","icon"}}}},
                        // with one key per downloadable pack.
                        JSONObject jsonobject = new JSONObject(response);

                        jsonobject = jsonobject.getJSONObject("data");

                        jsonobject = jsonobject.getJSONObject("main");

                        JSONArray jsonArray = jsonobject.names();


                        // names() returns null for an empty "main" object, which counts as having
                        // no usable data and leads to a fetch.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                String name = jsonobject.getJSONObject(jsonArray.getString(i)).getString("name");
                                String folderName = jsonobject.getJSONObject(jsonArray.getString(i)).getString("foldername");
                                String jsonLink = jsonobject.getJSONObject(jsonArray.getString(i)).getString("jsonlink");
                                String icon = jsonobject.getJSONObject(jsonArray.getString(i)).getString("icon");


                                ArrayList<String> imagePaths = new ArrayList<>();
                                String data;


                                // For each pack, the asset "stickers2/<jsonlink>" holds a JSON
                                // array of file names; "1.png" in folder "ghosts" becomes
                                // "stickers2/ghosts/1.png".
                                data = StorageReader.readAsset(FaceActivity.this, "stickers2/" + jsonLink);
                                JSONArray jArray = new JSONArray(data);
                                for (int k = 0; k < jArray.length(); k++) {

                                    imagePaths.add("stickers2/" + folderName + "/" + jArray.get(k).toString());

                                }


                                // These asset-relative paths are replaced with on-disk paths once
                                // the pack's info.json is read after download.
                                ProPhotoEditing.stickerList.add(new StickerItem(name, "stickers2/" + folderName + "/" + icon, jsonLink, imagePaths));

                            }
                        } else {
                            empty1 = true;
                        }


                    } catch (JSONException e) {
                        // Packs added before the failing entry stay in the list; the flag still
                        // triggers a fetch when online.
                        e.printStackTrace();
                        empty1 = true;

                    }

                    if (empty1 && AppConfig.isOnline(FaceActivity.this))
                        stickerLoader.fetchStickers();

                } else {
                    if (AppConfig.isOnline(FaceActivity.this))
                        stickerLoader.fetchStickers();
                }
            }


        }


        stickerListRecycler.setHasFixedSize(true);
        // The strip scrolls horizontally and is the layout manager that onStickerCategorySelected
        // queries for visible positions.
        linearLayoutManager = new LinearLayoutManager(FaceActivity.this, RecyclerView.HORIZONTAL, false);
        stickerListRecycler.setLayoutManager(linearLayoutManager);

        stickerAdapter = new StickerAdapter(FaceActivity.this, ProPhotoEditing.stickerList);
        stickerListRecycler.setAdapter(stickerAdapter);

        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setLayoutManager(new GridLayoutManager(FaceActivity.this, 3, RecyclerView.VERTICAL, false));
        // The grid starts on pack 0, in three columns.
        StickerItemAdapter itemAdapter = new StickerItemAdapter(FaceActivity.this, 0, ProPhotoEditing.stickerList);
        stickerRecycler.setAdapter(itemAdapter);

        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // The hue is applied to the selected sticker; a non-zero hue moves the type's
                    // color picker back to its first color ("STICKER" uses the sticker picker, any
                    // other type the frame picker). A value of 0, which setStickerColorFilter
                    // sets, leaves both pickers as they are.
                    if (selectedView != null && selectedView instanceof StickerView) {
                        ((StickerView) selectedView).setHueProg(progress);

                        if (progress != 0) {
                            if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
                                stickerColorPicker.setSelectedColor(rainbowColors[0]);
                            } else {
                                frameColorPicker.setSelectedColor(rainbow2Colors[0]);
                            }


                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (selectedView != null && selectedView instanceof StickerView) {
                        ((StickerView) selectedView).setAlphaProg(progress);


                    }
                } catch (Exception e) {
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
     * Starts downloading the selected pack's archive. Page changes are refused while busy, so
     * StickerItemAdapter.selectedPosition still names this pack when the callbacks run.
     */
    public final void startDownload() {
        // The URL is the pack's link field, and the target is stickersDir/<pack name> with ".zip";
        // the completion handler reads the archive back from "<name>/.zip" under stickersDir.
        final String url = ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).link;
        String fName = stickersDir.getPath() + "/" + ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name;


        DownloadRequestBuilder request = new DownloadRequestBuilder(url, fName, ".zip");
        DownloadRequest downloader = new DownloadRequest(request);
        downloader.onPauseListener = new LeakPauseListener();
        downloader.onCancelListener = new LeakCancelListener();
        downloader.onStartOrResumeListener = new LeakProgressListener(5);
        // Progress reports go to DownloadProgressListener, which is given this activity; pause and
        // cancel use separate listener objects.
        downloader.onProgressListener = new DownloadProgressListener(this);
        // The returned id is kept so that a second press on the download button can cancel this
        // transfer.
        downloadId = downloader.start(new OnDownloadListener() {
                    @Override
            public void onError() {
                // On failure, busy is cleared and the button and progress text go back to their
                // idle state, so the pack can be tried again.
                busy = false;
                downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                downloadButton.setText(R.string.download);
                Toast.makeText(FaceActivity.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                progressText.setText(getResources().getString((R.string._02)));
            }

                    @Override
                    public void onDownloadComplete() {
                        try {

                            // The selected pack is looked up again here; this works because
                            // changing pack is refused while busy is set.
                            unzipAndLoad(new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/.zip"), new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name));
                        } catch (Exception e) {

                            e.printStackTrace();
                            // unzipAndLoad handles its own IOException; any other error ends up
                            // here, and busy is cleared so the screen does not stay locked.
                            busy = false;
                            Toast.makeText(FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                            progressText.setText(getResources().getString((R.string._02)));
                        }
                    }
                });


    }


    /**
     * Hides all three panels, then slides in v and makes the footer INVISIBLE, or with null brings
     * back the footer; the footer animates only if it was not already visible, so repeated calls
     * do not replay the animation.
     */
    public final void showPanel(View v) {

        editStickersLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        frameEditingLayout.setVisibility(View.GONE);


        if (v == null) {
            if (mainFooter.getVisibility() != View.VISIBLE) {
                mainFooter.setVisibility(View.VISIBLE);
                mainFooter.startAnimation(slideUpAnimation);
            }
        } else {
            v.setVisibility(View.VISIBLE);
            v.startAnimation(slideUpAnimation);
            mainFooter.setVisibility(View.INVISIBLE);
        }
    }

    public final void setupColorPickers() {


        // getColor(i, 0) yields 0 for an entry that is not a color; the TypedArray is recycled
        // once its values have been copied out.
        TypedArray rainbowColorsresourceIds = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] rainbow = new int[rainbowColorsresourceIds.length()];
        for (int i = 0; i < rainbowColorsresourceIds.length(); i++) {
            rainbow[i] = rainbowColorsresourceIds.getColor(i, 0);
        }
        rainbowColors = rainbow;
        rainbowColorsresourceIds.recycle();

        TypedArray rainbow2ColorsresourceIds = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
        int[] rainbow2 = new int[rainbow2ColorsresourceIds.length()];
        for (int i = 0; i < rainbow2ColorsresourceIds.length(); i++) {
            rainbow2[i] = rainbow2ColorsresourceIds.getColor(i, 0);
        }
        rainbow2Colors = rainbow2;
        rainbow2ColorsresourceIds.recycle();

        // Both arrays must be non-empty, since element 0 becomes each picker's first selection.
        stickerColorPicker.setColors(rainbowColors);
        stickerColorPicker.setSelectedColor(rainbowColors[0]);

        StickerColorListener stickerColorListener = new StickerColorListener(FaceActivity.this, 1);
        stickerColorPicker.setOnColorChangedListener(stickerColorListener);

        frameColorPicker.setColors(rainbow2Colors);
        frameColorPicker.setSelectedColor(rainbow2Colors[0]);

        FrameColorListener frameColorListener = new FrameColorListener(FaceActivity.this);
        frameColorPicker.setOnColorChangedListener(frameColorListener);


        // The second frame picker shares the rainbow2 colors but gets its own FrameColorListener.
        frameColorPicker2.setColors(rainbow2Colors);
        frameColorPicker2.setSelectedColor(rainbow2Colors[0]);

        FrameColorListener frameColorListener2 = new FrameColorListener(FaceActivity.this);
        frameColorPicker2.setOnColorChangedListener(frameColorListener2);

    }

    /**
     * Extracts the archive, then reads info.json of the pack at
     * StickerItemAdapter.selectedPosition and replaces that pack's stickerPaths with the on-disk
     * paths. Every outcome here sets busy to false: an extraction failure, an empty list and
     * success all do. Only a non-empty list swaps the download layout for a new grid adapter.
     */
    public final void unzipAndLoad(File zip, File location) {

        // The transfer is over, so the button offers Download again.
        downloadButton.setBackgroundResource(R.drawable.gradientbg1);
        downloadButton.setText(R.string.download);
        boolean status;
        try {
            unzipper.unzip(zip.getPath(), location.getPath());
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
            status = false;
            busy = false;
            Toast.makeText(FaceActivity.this, "Something Went Wrong!! Unzipping Failed", Toast.LENGTH_SHORT).show();
            progressText.setText(getResources().getString((R.string._02)));
        }

        if (status) {
            // readInfoJson builds each path under the selected pack's folder, so this list points
            // at the files just extracted.
            ArrayList<String> images = readInfoJson(stickersDir.getPath() + "/" + ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/info.json");
            if (images.size() >= 1) {
                ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths = images;
                StickerItemAdapter itemAdapter = new StickerItemAdapter(FaceActivity.this, StickerItemAdapter.selectedPosition, ProPhotoEditing.stickerList);
                stickerRecycler.setAdapter(itemAdapter);
                downloadLayout.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);


                loadingBar.setVisibility(View.GONE);
                busy = false;
                progressText.setText(getResources().getString((R.string._02)));

            } else {
                busy = false;
                Toast.makeText(FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                progressText.setText(getResources().getString((R.string._02)));
            }
        }
    }

    /**
     * Returns each entry of the asset folder joined to the folder path: listing "stickers2" with
     * "a" and "b" gives "stickers2/a" and "stickers2/b". If listing fails, a toast is shown and an
     * empty list comes back.
     */
    public final ArrayList<String> listAssetFiles(String path) {

        ArrayList<String> fileNames = new ArrayList<>();
        String[] files;
        try {
            files = getAssets().list(path);
            if (files != null) {
                for (String file : files) {
                    fileNames.add(path + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(FaceActivity.this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();

        }

        return fileNames;
    }

    /**
     * Uses the system display density and truncates: 70 dp at density 2.75 is 192.5 and is
     * returned as 192.
     */
    public final int dpToPx(Context context, int dp) {
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    /**
     * Parses the file as a JSON array of file names and prefixes each with stickersDir/<name of
     * the pack at StickerItemAdapter.selectedPosition>: ["1.png"] for pack "Ghosts" gives
     * ".../Ghosts/1.png". On a JSONException it returns whatever entries were added before the
     * error, possibly none.
     */
    public final ArrayList<String> readInfoJson(String filePath) {
        ArrayList<String> allImages = new ArrayList<>();
        String filcontent = FileUtils.readText(filePath);
        try {
            JSONArray jsonArray = new JSONArray(filcontent);
            for (int i = 0; i < jsonArray.length(); i++) {
                allImages.add(stickersDir.getPath() + "/" + ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/" + jsonArray.get(i).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }


        return allImages;

    }

    /**
     * Only StickerView selections have a border to hide; selectedView stays assigned.
     */
    public final void hideBorder() {
        if (selectedView != null && selectedView instanceof StickerView) {
            ((StickerView) selectedView).setBorderVisibility(false);
        }
    }

    /**
     * Writes the bitmap as PNG (the quality value has no effect on PNG) and then asks
     * MediaScannerConnection to index the file. If file creation fails, that is only logged; if
     * writing fails, the stream is closed, a toast is shown and a plain IOException is thrown.
     */
    public final void saveBitmap(Bitmap bitmap, File outputFile) throws IOException {

        try {
            outputFile.createNewFile();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            String[] paths = {outputFile.getAbsolutePath()};
            MediaScannerConnection.scanFile(FaceActivity.this, paths, null, new ScanCompletedListener());
        } catch (Exception e) {
            outputStream.close();
            Toast.makeText(FaceActivity.this, "Saving Failed", Toast.LENGTH_SHORT).show();
            throw new IOException();
        }


    }

    /**
     * The hue is reset to 0 on both the sticker and the bar before the color is applied, so tint
     * and hue are not combined. Setting the bar to 0 calls its listener with 0, which sets the hue
     * to 0 again and leaves the pickers alone.
     */
    public final void setStickerColorFilter(int color) {
        try {
            if (selectedView != null && selectedView instanceof StickerView) {


                ((StickerView) selectedView).setHueProg(0);
                hueSeekBar.setProgress(0);


                ((StickerView) selectedView).setStickerColorFiter(color);


            }
        } catch (Exception e) {
        }

    }

    /**
     * First scrolls the strip so the tapped pack has a neighbor in view, then loads that pack.
     * Only the first matching case sets the target; if none matches, the previous target is
     * reused. Example: first visible item 4, tap on 5 (first plus one) gives target 3; last
     * visible item 8, tap on 9 gives target 10.
     */
    @Override
    public final void onStickerCategorySelected(int position) {


        if (busy) {
            Toast.makeText(FaceActivity.this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();

            return;
        }
        boolean scroll = true;
        try {
            if (linearLayoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {

                    smoothScroller.setTargetPosition(0);

                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (linearLayoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {

                    smoothScroller.setTargetPosition(0);

                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {


                    smoothScroller.setTargetPosition(position - 2);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {

                    smoothScroller.setTargetPosition(0);

                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {

                if (position == 0) {

                    smoothScroller.setTargetPosition(0);

                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {


                    smoothScroller.setTargetPosition(position - 2);
                }


            } else if (linearLayoutManager.findLastVisibleItemPosition() + 1 == position) {
                smoothScroller.setTargetPosition(position + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                smoothScroller.setTargetPosition(position + 2);
            } else if (linearLayoutManager.findLastVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(FaceActivity.this, "Null Pointer!", Toast.LENGTH_SHORT).show();
            scroll = false;
        }
        if (scroll) {
            try {
                linearLayoutManager.startSmoothScroll(smoothScroller);
            } catch (Exception ignored) {
            }
        }


        // Positions below DefaultImages.assetPackCount are built-in asset packs; higher positions
        // are downloadable packs.
        if (position <= DefaultImages.assetPackCount - 1) {
            StickerItemAdapter.selectedPosition = position;

            downloadLayout.setVisibility(View.GONE);
            stickerRecycler.setVisibility(View.VISIBLE);
            // Asset packs need no download, so the grid is rebuilt at once and the strip highlight
            // is updated.
            StickerItemAdapter itemAdapter = new StickerItemAdapter(FaceActivity.this, position, ProPhotoEditing.stickerList);
            stickerRecycler.setAdapter(itemAdapter);

            StickerAdapter.selectedPosition = position;
            selectedPosition = position;
            stickerAdapter.notifyDataSetChanged();
        } else {

            StickerItemAdapter.selectedPosition = position;

            // The pack icon's progress bar appears while the icon loads; it is hidden here only
            // when a cached icon is found.
            packIconProgress.setVisibility(View.VISIBLE);

            StickerAdapter.selectedPosition = position;
            selectedPosition = position;
            stickerAdapter.notifyDataSetChanged();

            File f = new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/info.json");
            File zipFile = new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/.zip");


            boolean found = false;

            // A pack counts as downloaded only when both info.json and the archive are present;
            // the sticker paths then come from info.json without unzipping again.
            if (f.exists() && zipFile.exists()) {
                found = true;
                busy = true;
                downloadLayout.setVisibility(View.GONE);

                stickerRecycler.setVisibility(View.VISIBLE);
                ArrayList<String> allImages = readInfoJson(f.getPath());
                if (allImages.size() >= 1) {
                    ProPhotoEditing.stickerList.get(position).stickerPaths = allImages;
                    StickerItemAdapter itemAdapter = new StickerItemAdapter(FaceActivity.this, position, ProPhotoEditing.stickerList);
                    stickerRecycler.setAdapter(itemAdapter);
                } else {
                    Toast.makeText(FaceActivity.this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                }

                progressText.setText(getResources().getString((R.string._02)));
                busy = false;
            }
            // With either file missing, the download panel shows the pack name and an idle
            // Download button, and the pack folder is created so the icon cache can be written
            // into it.
            if (!found) {
                infoText.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);

                stickerRecycler.setVisibility(View.GONE);

                infoText.setText(ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name);

                downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                downloadButton.setText(getResources().getString(R.string.download));

                new File(stickersDir.getPath(), ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name).mkdirs();
                File iconFile = new File(stickersDir.getPath() + "/" + ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name, "a (1).png");
                // The cached icon "a (1).png" is used when present; otherwise iconPath is fetched
                // and PreviewSaveListener is given the cache file.
                if (iconFile.exists()) {
                    Glide.with(this).load(iconFile.getPath())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(packIconView);
                    packIconProgress.setVisibility(View.GONE);
                } else {
                    Glide.with(FaceActivity.this).asBitmap().load(ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).thumbLink).listener(new PreviewSaveListener(FaceActivity.this, iconFile)).into(packIconView);
                }
            }


        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public final void onStickerSelected(int position) {
        hideBorder();
        showPanel(null);

        if (busy) {
            Toast.makeText(FaceActivity.this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();

            return;
        }

        StickerInfo componentInfo = new StickerInfo();

        StickerView.stickerType = 0;

        // Centering subtracts half the 140 dp size: a container 1080 pixels wide at density 3
        // gives x = 540 - 210 = 330.
        componentInfo.x = (stickerViewContainer.getWidth() / 2) - dpToPx(this, 70);
        componentInfo.y = (stickerViewContainer.getHeight() / 2) - dpToPx(this, 70);

        componentInfo.height = dpToPx(this, 140);
        componentInfo.width = dpToPx(this, 140);

        componentInfo.rotation = 0;


        if (StickerItemAdapter.selectedPosition <= DefaultImages.assetPackCount - 1) {

            try {
                // Asset packs hold asset-relative paths, so the asset URI prefix is added; an
                // index outside the pack's list aborts with a toast.
                componentInfo.path = "file:///android_asset/" + ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths.get(position);
            } catch (Exception e) {
                Toast.makeText(FaceActivity.this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            File image = null;
            try {

                // An index outside the list leaves image null, which leads to the archive check
                // below.
                image = new File(ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).stickerPaths.get(position));
            } catch (Exception e) {

            }

            if (image != null && image.exists()) {
                componentInfo.path = image.getPath();
            } else {
                File zipFile = new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name + "/.zip");
                File unzippedFile = new File(stickersDir, ProPhotoEditing.stickerList.get(StickerItemAdapter.selectedPosition).name);

                // Without the archive the pack has to be downloaded again, so the download panel
                // replaces the grid and no sticker is added.
                if (!zipFile.exists()) {
                    downloadLayout.setVisibility(View.VISIBLE);

                    stickerRecycler.setVisibility(View.GONE);
                    return;
                }
                // Extracts again from the archive that is still on disk, then uses the path
                // computed above; existence is not checked a second time.
                unzipAndLoad(zipFile, unzippedFile);
                if (image != null)
                    componentInfo.path = image.getPath();
            }
        }

        // Every sticker added here gets type "STICKER2", which decides whether the hue row and the
        // sticker picker are shown below.
        componentInfo.type = "STICKER2";


        StickerView sticker = new StickerView(FaceActivity.this);
        sticker.setComponentInfo(componentInfo);


        stickerViewContainer.addView(sticker);
        sticker.listener = new StickerView.StickerListener() {


            @Override
            public void onSelected(View v) {
                // Tapping a sticker moves the border to it and copies its stored opacity and hue
                // into the bars; setting the hue bar calls its listener, which may reset a color
                // picker when the hue is not zero.
                hideBorder();
                selectedView = v;
                if (v instanceof StickerView) {
                    ((StickerView) v).setBorderVisibility(true);
                    alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                    hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
                }

                if (editStickersLayout.getVisibility() == View.GONE) {
                    showPanel(editStickersLayout);
                }


                // Type "STICKER" hides the hue row and the sticker picker and shows the frame
                // picker; any other type shows the hue row and the sticker picker.
                if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
                    hueLayout.setVisibility(View.GONE);
                    stickerColorPicker.setVisibility(View.GONE);
                    frameColorPicker.setVisibility(View.VISIBLE);

                } else {
                    hueLayout.setVisibility(View.VISIBLE);
                    stickerColorPicker.setVisibility(View.VISIBLE);
                    frameColorPicker.setVisibility(View.GONE);

                }

            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onMoved() {

            }

            @Override
            public void onEdit() {

            }

            @Override
            public void onReleased() {

            }

        };


        // The new sticker becomes the selection at once, with the same panel and picker setup as
        // onSelected, apart from the bar values.
        selectedView = sticker;
        ((StickerView) selectedView).setBorderVisibility(true);

        if (editStickersLayout.getVisibility() == View.GONE) {
            showPanel(editStickersLayout);
        }
        if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
            hueLayout.setVisibility(View.GONE);
            stickerColorPicker.setVisibility(View.GONE);
            frameColorPicker.setVisibility(View.VISIBLE);

        } else {
            hueLayout.setVisibility(View.VISIBLE);
            stickerColorPicker.setVisibility(View.VISIBLE);
            frameColorPicker.setVisibility(View.GONE);

        }


    }


    @Override
    public final void onBackPressed() {


        // With no panel open, the user is asked to confirm leaving; otherwise Back only closes the
        // open panel. The superclass handler is never called here.
        if (editStickersLayout.getVisibility() != View.VISIBLE && stickerLayout.getVisibility() != View.VISIBLE && frameEditingLayout.getVisibility() != View.VISIBLE) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FaceActivity.this);
            alertDialogBuilder.setTitle("HoldUp! Are You Sure ?");
            alertDialogBuilder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");

            alertDialogBuilder.setPositiveButton("I'm Sure", new ExitConfirmListener(FaceActivity.this));
            alertDialogBuilder.setNegativeButton("Cancel", new ExitCancelListener());
            try {
                // show() can throw BadTokenException when the window is no longer valid; the
                // dialog is then skipped.
                alertDialogBuilder.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        } else {
            showPanel(null);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.closeframeediting:
            case R.id.closesticker:
            case R.id.closesickeradjust:

                hideBorder();
                showPanel(null);


                break;
            case R.id.Op_sticker_cuteframes:

                // Both frame buttons open the same frame panel; this one makes the second frame
                // picker INVISIBLE and the other makes it VISIBLE.
                frameColorPicker2.setVisibility(View.INVISIBLE);
                showPanel(frameEditingLayout);
                break;
            case R.id.Op_sticker_frames:

                frameColorPicker2.setVisibility(View.VISIBLE);
                showPanel(frameEditingLayout);
                break;
            // Falls through, so the face button and the add-more button both open the sticker
            // panel.
            case R.id.Op_sticker_face:

            case R.id.addmorestickers:

                editStickersLayout.setVisibility(View.GONE);
                showPanel(stickerLayout);

                break;

            case R.id.clearColorFilter:
                // The picker for the sticker's type goes back to color 0 and position 0, then
                // setStickerColorFilter(0) is applied, which also sets the hue to 0.
                if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER2")) {
                    stickerColorPicker.setSelectedColor(0);
                    stickerColorPicker.setSelectedColorPosition(0);
                } else {
                    frameColorPicker.setSelectedColor(0);
                    frameColorPicker.setSelectedColorPosition(0);
                }

                setStickerColorFilter(0);

                break;

            case R.id.downloadstickers:

                // A second press while busy cancels: downloadId goes to DownloadCanceller and the
                // button returns to Download.
                if (busy) {
                    DownloadCanceller.cancel(downloadId);
                    busy = false;
                    downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                    downloadButton.setText(("Download"));
                    progressText.setText((R.string._02));
                    return;
                }
                // busy is set before startDownload so other handlers and the callbacks see it; if
                // the start throws, busy is cleared and the button stays as Download.
                busy = true;

                try {
                    startDownload();
                    // The button turns into a Cancel control only after the download has started.
                    downloadButton.setBackgroundResource(R.drawable.gradientbg4);
                    downloadButton.setText(("Cancel"));
                } catch (Exception e) {
                    busy = false;
                    Toast.makeText(FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.ediMore:
                // The editor resets the shared pack index that a running download's callbacks read.
                if (busy) {
                    Toast.makeText(FaceActivity.this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideBorder();
                showPanel(null);
                // The progress overlay stays visible while the editor opens; the next onResume
                // hides it.
                progressLayout.setVisibility(View.VISIBLE);

                // The capture goes to ProPhotoEditing through DefaultImages.bitmap, the editor's
                // input.
                DefaultImages.bitmap = ProPhotoEditing.captureLayout(mainFrameLayout);

                fromEditor = true;
                startActivityWithAnimation(0, FaceActivity.this, new Intent(FaceActivity.this, ProPhotoEditing.class));

                break;

            case R.id.backedit:
                onBackPressed();
                break;


            case R.id.saveimage:

                // Saving runs in SaveImageTask so that file writing happens away from the main
                // thread.
                new SaveImageTask().execute();
                break;


        }
    }

    /**
     * Resets the shared adapter selections (the pack index stays while a download runs, as its
     * callbacks read it); onResume restores them from selectedPosition.
     */
    @Override
    public final void onPause() {
        super.onPause();
        StickerAdapter.selectedPosition = 0;
        if (!busy) StickerItemAdapter.selectedPosition = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // DefaultImages.mode is set to 1 on every resume.
        DefaultImages.mode = 1;

        if (!firstResume) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
        } else
            firstResume = false;

        // Re-selecting the saved pack rebuilds the grid and the download state that onPause left
        // behind; if busy, that call returns early, and the next line still restores the strip
        // highlight.
        onStickerCategorySelected(selectedPosition);
        StickerAdapter.selectedPosition = selectedPosition;


        // Pro users never see the ad area, even after coming back from another screen.
        if (AppConfig.isPro) {
            if (adLayout != null) {

                adLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This callback and the other empty PanelListener or OptionListener overrides below do nothing
     * on this screen.
     */
    @Override
    public final void onFlagChanged(boolean enabled) {

    }

    @Override
    public final void onIndexChanged(int index) {

    }

    @Override
    public final void onToggleChanged(boolean checked) {

    }

    @Override
    public final void onSizeChanged(int pushY) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {

    }

    @Override
    public final void onEnabledChanged(boolean enabled) {

    }

    @Override
    public final void onCountChanged(int count) {

    }

    /**
     * Redraws the pack strip only when asked; the sticker grid adapter is not rebuilt here.
     */
    @Override
    public final void onStickersUpdated(boolean needRefresh) {
        if (needRefresh)
            stickerAdapter.notifyDataSetChanged();
    }

    /**
     * onPreExecute hides the border, shows the saving overlay and blocks touches with
     * FLAG_NOT_TOUCHABLE; doInBackground captures the layout and writes a PNG; onPostExecute lifts
     * the block and opens SaveActivity on success. onPostExecute reads the failed field, which
     * holds the same value that doInBackground returned.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {
        public Bitmap mBitmap;
        /**
         * Starts as true, so every early exit counts as a failure.
         */
        public boolean failed = true;

        @Override
        public final void onPreExecute() {
            hideBorder();
            showPanel(null);
            progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final Boolean doInBackground(String... paths) {

            try {
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> ProPhotoEditing.captureLayout(mainFrameLayout));
                // runOnUiThread posts the capture to the main thread, and get() blocks this worker
                // until it has run; any error in it comes out of get() and is caught by the outer
                // catch.
                runOnUiThread(capture);
                mBitmap = capture.get();
                try {

                    File mediaStorageDir = AppFolderProvider.getFolder(FaceActivity.this);
                    if (!mediaStorageDir.exists()) {
                        // If the folder cannot be created, the save fails.
                        if (!mediaStorageDir.mkdirs()) {

                            failed = true;

                            return failed;
                        }
                    }
                    // Create a media file name
                    String fileName = "Baby_" + System.currentTimeMillis() + ".png";

                    // The name is "Baby_" plus the current time in milliseconds; the full path is
                    // kept in DefaultImages.savedPath.
                    DefaultImages.savedPath = mediaStorageDir.getPath() + File.separator + fileName;
                    File mediaFile = new File(DefaultImages.savedPath);

                    // The file is created ahead of time; the stream below would also create it.
                    if (!mediaFile.exists()) {
                        mediaFile.createNewFile();
                    }

                    // try-with-resources closes the stream even when compress throws.
                    try (FileOutputStream out = new FileOutputStream(mediaFile)) {
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }

                    // The scan broadcast asks the media scanner to index the new file so that
                    // galleries can list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(mediaFile)));
                    failed = false;


                } catch (Exception | OutOfMemoryError e) {
                    failed = true;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
                failed = true;
            }
            return failed;
        }

        @Override
        public final void onProgressUpdate(String... values) {

        }

        @Override
        public final void onPostExecute(Boolean isSaved) {

            // The capture is dropped as soon as the result is known and a collection is requested.
            mBitmap = null;
            System.gc();


            progressLayout.setVisibility(View.GONE);
            // The touch block set in onPreExecute is lifted on both outcomes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            if (!failed) {

                // The saved path is left in DefaultImages.savedPath when SaveActivity opens.
                startActivityWithAnimation(0, FaceActivity.this, new Intent(FaceActivity.this, SaveActivity.class));

            } else {
                Toast.makeText(FaceActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();

            }

        }
    }


}

/*
 * Runs the scrapbook editor screen. A photo handed over through DefaultImages.bitmap is blurred
 * and shown as the canvas background, and the user can then reshape the canvas to a preset aspect
 * ratio, tint or replace the background with a colour, tiled pattern, gradient or ready-made
 * image, and place stickers on top. onCreate resolves every required view, registers the result
 * launchers, wires the listeners and adapters, and keeps a width-capped sourceBitmap that the blur
 * seek bar reblurs from. currentMode records which kind of background is showing, so a ratio
 * change knows whether the background needs rebuilding. Saving, or handing off to the full editor,
 * draws canvasLayout on the main thread from a background task while touches are blocked.
 */
package photo.editor.scarycamera.ScrapBookCollageMaker;

import textstyle.TintUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import stickers.StickerInfo;
import stickers.StickerView;

import scrapbookui.AdResultCallback;
import handlers.CropResultCallback;
import tools.EraseBgClickListener;
import handlers.AlphaSeekBarListener;
import handlers.HueSeekBarListener;
import tools.PhotoFrameClickListener;
import scrapbookui.PickImageResultCallback;
import scrapbookui.RedrawBackgroundRunnable;
import scrapbookui.SaveResultCallback;
import scrapbookui.SquareCanvasRunnable;

import actions.ActionClickListener;
import commonui.AddBgClickListener;
import actions.BlurBokehClickListener;
import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import actions.ScrapbookClickListener;
import actions.SeeMoreLatestClickListener;
import actions.UpdateNowClickListener;

import home.MultipleBlenderClickListener;

import listeners.OnCollageItemSelectedListener;

import adapters.SwatchSelection;
import adapters.ColorAdapter;
import adapters.PatternAdapter;

import api.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.FutureTask;

import shortcuts.ColorPicker2ClickListener;
import shortcuts.MyCollectionOpenListener;
import shortcuts.SeeMoreFirstClickListener;

import pickers.BuyNowClickListener;
import pickers.ColorPicker1ClickListener;
import pickers.ColorPicker3ClickListener;

import controls.AllowPermissionClickListener;
import controls.LoadingBarClickListener;
import controls.PhotoEditorClickListener;

import databinding.ActivityScrapbookBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import imaging.BitmapScaler;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.activities.CropImageActivitySqurePic;
import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import photo.editor.scarycamera.activities.SaveActivity;
import photo.editor.scarycamera.activities.SlowSmoothScroller;

import utils.AppFolderProvider;
import utils.AspectRatio;
import utils.BitmapLoader;
import utils.DefaultImages;

import uz.shift.colorpicker.LineColorPicker;

import base.BaseActivity;

/**
 * Receives item taps from the colour, pattern and ready-background adapters through
 * OnCollageItemSelectedListener, and taps on the ten aspect-ratio buttons through
 * View.OnClickListener. The other buttons get their own listener objects in onCreate.
 */
public class ScrapbookActivity extends BaseActivity implements OnCollageItemSelectedListener, View.OnClickListener {

    public static final int DEFAULT_CODE = 0;

    public LinearLayout mainOptionLL;
    public LinearLayout ratio46Option;
    public LinearLayout addBgButton;
    public LinearLayout ratio64Option;
    public ImageView originalImageIcon;
    public LinearLayout ratio916Option;
    public LinearLayout aspectRatioLL;
    public LinearLayout ratio169Option;
    public LinearLayout blurbgLL;
    public LinearLayout colorLL;
    public LineColorPicker horizontalPicker;
    public LinearLayout gradientLL;
    public ImageView clearColorFilterButton;
    public LinearLayout patternLL;
    /**
     * Filled from the rainbow colour array in onCreate and given to horizontalPicker, with the
     * first entry preselected. The array must therefore hold at least one colour, or indexing it
     * at 0 fails during onCreate.
     */
    public int[] rainbowColors;
    public TextView dialogText;
    public LinearLayout borderColorLL;
    /**
     * Built in onCreate only after every required view has been found. It holds the ratio icons,
     * their containers and labels, the main layout and the canvas, and highlightOption reads the
     * ratio views from it.
     */
    public ActivityScrapbookBinding binding;
    public LinearLayout cutebgLL;
    /**
     * Registered in onCreate with a CropResultCallback. onActivityResult launches it once a picked
     * photo has loaded and DefaultImages.cropSquare has been set.
     */
    public ActivityResultLauncher<Intent> cropLauncher;
    public SeekBar blurSeekBar;
    /**
     * Each of the four launchers is registered in onCreate with a callback object built around
     * this activity. AndroidX requires registration before the activity is started, which is why
     * none of them is created lazily.
     */
    public ActivityResultLauncher<Intent> saveLauncher;
    /**
     * Taken from BitmapLoader in onCreate. It caps the width of sourceBitmap and bounds the size
     * of photos loaded in onActivityResult, together with maxHeight.
     */
    public int maxWidth;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public int maxHeight;
    public ActivityResultLauncher<Intent> adLauncher;
    /**
     * Solid colours for the colour list, read from the androidcolors array in onCreate. If reading
     * fails, the field stays null and is passed to ColorAdapter as is. onColorSelected indexes it
     * by the tapped position.
     */
    public int[] colors;
    public ColorAdapter colorAdapter;
    public PatternAdapter patternAdapter;
    /**
     * Adapter over readyBackgrounds. Its static selectedPosition is one of three shared highlights
     * that the selection handlers reset for one another.
     */
    public SwatchSelection backgroundAdapter;
    /**
     * Created near the end of onCreate and reused by smoothScrollTo for both the colour list and
     * the pattern list. A new target is set on it before each scroll.
     */
    public SlowSmoothScroller scroller;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager patternLayoutManager;
    public LinearLayoutCompat newGradientButton;
    public LinearLayoutCompat randomGradientButton;
    /**
     * Rebuilt on each applyGradient call for gradientType values 1 to 8. Any other value reuses
     * the drawable from the previous call.
     */
    public GradientDrawable gradientDrawable;
    /**
     * Overlay shown by both capture tasks while they work. It is hidden again when a capture
     * fails, or on the next onResume after the activity comes back to the front.
     */
    public LinearLayout progreebarLL;
    /**
     * The ImageView behind the stickers that shows the blurred photo, a tint, a tiled pattern, a
     * gradient or a ready-made background. It is a child of canvasLayout, so it appears in the
     * saved image.
     */
    public ImageView backgroundImage;
    public ImageView closeStickerAdjust;
    /**
     * The area that captureLayout draws into the saved or cached bitmap. applyAspectRatio resizes
     * it, and addSticker adds sticker views to it as children.
     */
    public FrameLayout canvasLayout;
    /**
     * Its height bounds the canvas in applyAspectRatio, and its full size is used for the free
     * ratio.
     */
    public FrameLayout mainLayout;
    /**
     * The photo received from DefaultImages.bitmap, scaled down to maxWidth when wider. Each blur
     * seek bar change reblurs from this same bitmap, so the blur does not build up over repeated
     * changes.
     */
    public Bitmap sourceBitmap;
    public RecyclerView colorHV;
    public RecyclerView patternHV;
    public ImageView backButton;
    public ImageView doneButton;
    public Animation slideUpAnimation;
    public TextView saveButton;
    public SeekBar opacitySeekBar;
    public LinearLayout aspectRatioOption;
    public SeekBar hueSeekBar;
    public LinearLayout enhanceOption;
    /**
     * The sticker that was last selected or added. deselectBorder hides its border but keeps the
     * reference, and the opacity and hue seek bars are set from its values whenever it becomes
     * selected.
     */
    public View selectedSticker;
    public LinearLayout blurOption;
    public LinearLayout ratioFreeOption;
    public LinearLayout colorOption;
    public LinearLayout ratio11Option;
    public LinearLayout gradientOption;
    public LinearLayout ratio23Option;
    public LinearLayout patternOption;
    public LinearLayout ratio32Option;
    public LinearLayout bgsOption;
    public LinearLayout ratio34Option;
    public RelativeLayout optionLL;
    public LinearLayout ratio43Option;

    /**
     * Tile images for the pattern list, in the order PatternAdapter shows them. onPatternSelected
     * looks up a tile by adapter position, so reordering this array changes which tile each list
     * item produces.
     */
    public final int[] backgroundDrawables = {
            R.drawable.ptn_1, R.drawable.ptn_2, R.drawable.ptn_3, R.drawable.ptn_4, R.drawable.ptn_5, R.drawable.ptn_6, R.drawable.ptn_7, R.drawable.ptn_8, R.drawable.ptn_9, R.drawable.ptn_10, R.drawable.ptn_11, R.drawable.ptn_12, R.drawable.ptn_13, R.drawable.ptn_14, R.drawable.ptn_15, R.drawable.ptn_16, R.drawable.ptn_17, R.drawable.ptn_18, R.drawable.ptn_19, R.drawable.ptn_20,
            R.drawable.ptn_21, R.drawable.ptn_22, R.drawable.ptn_23, R.drawable.ptn_24, R.drawable.ptn_25, R.drawable.ptn_26, R.drawable.ptn_27, R.drawable.ptn_28, R.drawable.ptn_29, R.drawable.ptn_30, R.drawable.ptn_31, R.drawable.ptn_32, R.drawable.ptn_33, R.drawable.ptn_34, R.drawable.ptn_35, R.drawable.ptn_37, R.drawable.ptn_38, R.drawable.ptn_39, R.drawable.ptn_40,
            R.drawable.ptn_36, R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18,
            R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38,
            R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58,
            R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78,
            R.drawable.ptn79, R.drawable.ptn80};
    /** The ready-made backgrounds list, in its order on screen. */
    public final int[] readyBackgrounds = {R.drawable.squrepic_bg1, R.drawable.squrepic_bg2, R.drawable.squrepic_bg3, R.drawable.squrepic_bg4};

    /**
     * Chooses the gradient direction in applyGradient. 1 is top to bottom, and each step up to 8
     * turns the start point 45 degrees clockwise: 2 top-right, 3 right, 4 bottom-right, 5 bottom,
     * 6 bottom-left, 7 left, 8 top-left.
     */
    public int gradientType = 1;
    /**
     * Start and end colours of the gradient, passed to GradientDrawable as they are. Its two slots
     * start as 0.
     */
    public final int[] gradientColors = new int[2];
    /**
     * 0 means a colour tint, 2 a tiled pattern, and 3 the blurred photo or a ready-made
     * background. It starts at 3 because onCreate shows the blurred photo. hideImageDelayed reads
     * it to decide whether a ratio change needs a background redraw.
     */
    public int currentMode = 3;
    /**
     * Last pattern position chosen in onPatternSelected, kept after the pattern itself has been
     * replaced by another mode.
     */
    public int selectedIndex = 0;
    /**
     * Lets onResume tell the first resume after onCreate apart from later resumes. Only later
     * resumes hide the progress overlay.
     */
    public boolean firstResume = true;

    /**
     * Renders the frame into a new ARGB_8888 bitmap whose size comes from its layout params, not
     * from its measured size. The params must therefore hold pixel sizes: MATCH_PARENT or
     * WRAP_CONTENT are negative, and Bitmap.createBitmap rejects them. For example, the initial
     * 1080 by 1080 canvas gives a 4,665,600-byte bitmap. Views must be drawn on the main thread,
     * so both tasks run this through runOnUiThread.
     */
    public static Bitmap captureLayout(FrameLayout frameLayout) {
        int width = frameLayout.getLayoutParams().width;
        int height = frameLayout.getLayoutParams().height;
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Re-lays out the frame at its current bounds just before drawing, so the canvas draws its
        // children at their laid-out positions.
        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
        frameLayout.draw(canvas);
        return bitmapCreateBitmap;
    }

    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {
        public Bitmap bitmap;
        /**
         * Starts true, so every path that does not reach the end of a successful write reports
         * failure. doInBackground returns this flag, and onPostExecute reads the field rather than
         * its argument; both hold the same value.
         */
        public boolean saveFailed = true;

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> captureLayout(canvasLayout));
                // capture.get() blocks this worker thread until the main thread has run the draw.
                // An exception thrown while drawing comes back wrapped in an ExecutionException
                // and lands in the outer catch.
                runOnUiThread(capture);
                bitmap = capture.get();

                try {
                    File photoDir = AppFolderProvider.getFolder(ScrapbookActivity.this);
                    // The folder is created when it is absent. If it neither exists nor can be
                    // made, the save fails without writing anything.
                    if (photoDir.exists() || photoDir.mkdirs()) {
                        // The name is a fixed prefix plus the current time in milliseconds. The
                        // full path is stored in the shared static DefaultImages.savedPath before
                        // the write, so that static holds the new path even if the write then
                        // fails.
                        DefaultImages.savedPath = photoDir.getPath() + File.separator + ("Baby_" + System.currentTimeMillis() + ".png");
                        File saveFile = new File(DefaultImages.savedPath);
                        if (!saveFile.exists()) {
                            saveFile.createNewFile();
                        }

                        // try-with-resources closes the stream whether compress succeeds or
                        // throws. The quality value 100 is only a hint, and PNG is lossless
                        // whatever it says.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // Asks the media scanner to index the new file, so it shows up in the
                        // device gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                        saveFailed = false;
                    } else {
                        saveFailed = true;
                    }
                } catch (Exception | OutOfMemoryError ignored) {
                    saveFailed = true;
                }

            } catch (Throwable t) {
                t.printStackTrace();
                saveFailed = true;
            }
            return saveFailed;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            // Drops this task's reference to the captured bitmap before anything else, and then
            // re-enables touches. On success the overlay stays visible while SaveActivity opens;
            // onResume hides it when the user comes back.
            bitmap = null;
            System.gc();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!saveFailed) {
                openActivity(SaveActivity.class);
            } else {
                progreebarLL.setVisibility(View.GONE);
                Toast.makeText(ScrapbookActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPreExecute() {
            // Returns to the main option bar before drawing, so no option panel is open while the
            // canvas is captured.
            showOptions(null);
            deselectBorder();
            progreebarLL.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            // Blocks touches on the window until onPostExecute clears the flag, so the canvas
            // cannot change while it is being drawn.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class CachePreviewTask extends AsyncTask<String, String, Boolean> {
        public boolean cacheFailed = true;

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> captureLayout(canvasLayout));
                runOnUiThread(capture);
                // The shared static carries the canvas bitmap to the next screen. It is only set
                // when the capture succeeds.
                DefaultImages.bitmap = capture.get();
                cacheFailed = false;
            } catch (Exception | OutOfMemoryError ignored) {
                cacheFailed = true;

            } catch (Throwable t) {
                t.printStackTrace();
                cacheFailed = true;
            }

            return cacheFailed;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            System.gc();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (cacheFailed) {
                progreebarLL.setVisibility(View.GONE);
                Toast.makeText(ScrapbookActivity.this, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
            } else {
                System.gc();
                // Raised on the shared static just before ProPhotoEditing opens.
                FaceActivity.fromEditor = true;
                openActivity(ProPhotoEditing.class);
            }
        }

        @Override
        public final void onPreExecute() {
            deselectBorder();
            progreebarLL.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        }
    }

    /**
     * Sizes the canvas to the given ratio so that it fits within the screen width
     * and the height of the main layout, centred.
     */
    public final void applyAspectRatio(AspectRatio aspectRatio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int[] estimatedSizes;
        // Before mainLayout has been laid out its height is 0, and the canvas then gets a zero
        // height.
        int estimatedHeight = mainLayout.getHeight();

        int ratioY = aspectRatio.height;
        int ratioX = aspectRatio.width;

        // A tall ratio first tries the full main height and falls back to the full screen width.
        // For a 1080-pixel-wide screen and a 1600-pixel-tall main layout: 9:16 gives width 9/16 ×
        // 1600 = 900, which is below 1080, so 900 by 1600. 3:4 gives 1200, which is too wide, so
        // 1080 by 1080 / 0.75 = 1440.
        if (ratioY > ratioX) {
            int expectedImageViewWidth = (int) ((float) ratioX / ratioY * estimatedHeight);
            int maxDeviceWidth = size.x;
            if (expectedImageViewWidth < maxDeviceWidth) {
                estimatedSizes = new int[]{expectedImageViewWidth, estimatedHeight};
            } else {
                estimatedSizes = new int[]{maxDeviceWidth, (int) (maxDeviceWidth / ((float) ratioX / ratioY))};
            }
        } else {
            // A wide or square ratio first tries the full screen width. With the same 1080 by 1600
            // sizes, 16:9 gives height 1080 / (16/9) = 607, so 1080 by 607. 1:1 gives 1080 by
            // 1080. If the main height were only 900, 1:1 would switch to the height-bound case
            // and give 900 by 900.
            int maxDeviceWidth = size.x;
            int expectedImageViewHeight = (int) (maxDeviceWidth / ((float) ratioX / ratioY));
            if (expectedImageViewHeight > estimatedHeight) {
                estimatedSizes = new int[]{(int) ((float) ratioX / ratioY * estimatedHeight), estimatedHeight};
            } else {
                estimatedSizes = new int[]{maxDeviceWidth, expectedImageViewHeight};
            }
        }

        // Both sizes are in pixels, as captureLayout needs, and the gravity centres the canvas in
        // mainLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(estimatedSizes[0], estimatedSizes[1]);
        layoutParams.gravity = Gravity.CENTER;
        canvasLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds a linear gradient from gradientColors in the direction chosen by gradientType and
     * cross-fades it into backgroundImage with Glide. It does not clear any colour tint or change
     * currentMode.
     */
    public final void applyGradient() {
        if (gradientType == 1) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.gradientColors);
        } else if (gradientType == 2) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.gradientColors);
        } else if (gradientType == 3) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.gradientColors);
        } else if (gradientType == 4) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, this.gradientColors);
        } else if (gradientType == 5) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.gradientColors);
        } else if (gradientType == 6) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, this.gradientColors);
        } else if (gradientType == 7) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.gradientColors);
        } else if (gradientType == 8) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.gradientColors);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The gradient radius only affects radial gradients, so it has no visible effect on this
        // linear one.
        gradientDrawable.setGradientRadius(300.0f);
        gradientDrawable.setCornerRadius(0);
        Glide.with(this).load(gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImage);
    }

    /**
     * Colour mode (0) tints the current background with the chosen colour instead of replacing the
     * image. The pattern and SwatchSelection highlights are shared statics and are reset here.
     */
    @Override
    public void onColorSelected(int position) {
        currentMode = 0;
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            patternAdapter.notifyDataSetChanged();
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1;
            backgroundAdapter.notifyDataSetChanged();
        }
        // setColorFilter with a single colour uses SRC_ATOP, so every opaque pixel of the current
        // background is painted in the chosen colour and transparency is kept. Whatever image is
        // behind the tint stays loaded, which is why picking another mode later needs only
        // setColorFilter(0) to show it again.
        backgroundImage.setColorFilter(colors[position]);
        // Keeps the chosen swatch and its neighbours in view.
        smoothScrollTo(position, colorLayoutManager);
    }

    /**
     * Hides all seven option panels and then either shows the main option bar (null) or shows the
     * given panel inside optionLL with the slide-up animation. The main bar is made INVISIBLE
     * rather than GONE, and onBackPressed tests for exactly INVISIBLE to know that a panel is
     * open.
     */
    public final void showOptions(View id) {
        gradientLL.setVisibility(View.GONE);
        borderColorLL.setVisibility(View.GONE);
        colorLL.setVisibility(View.GONE);
        blurbgLL.setVisibility(View.GONE);
        patternLL.setVisibility(View.GONE);
        aspectRatioLL.setVisibility(View.GONE);
        cutebgLL.setVisibility(View.GONE);
        if (id == null) {
            mainOptionLL.setVisibility(View.VISIBLE);
            optionLL.setVisibility(View.GONE);
        } else {
            mainOptionLL.setVisibility(View.INVISIBLE);
            id.setVisibility(View.VISIBLE);
            optionLL.setVisibility(View.VISIBLE);
            optionLL.startAnimation(slideUpAnimation);
        }
    }

    /**
     * A null class finishes this activity. Otherwise the BaseActivity helper starts the given
     * screen with its transition.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else {
            startActivityWithAnimation(0, this, new Intent(this, cls));
        }
    }

    /**
     * Adds the bitmap as a 200 dp square sticker centred on the canvas and selects it. For
     * example, with density 2.75 on a 1080 by 1080 canvas, 100 dp is 275 px, so the sticker is
     * placed at 540 − 275 = 265 on each axis and is 550 px wide.
     */
    public final void addSticker(Bitmap bitmap) {
        deselectBorder();
        // The sticker type is a shared static, and it is set before the view is built.
        StickerView.stickerType = 1;
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.x = canvasLayout.getWidth() / 2 - dpToPx(this, 100);
        stickerInfo.y = canvasLayout.getHeight() / 2 - dpToPx(this, 100);
        stickerInfo.height = dpToPx(this, 200);
        stickerInfo.width = dpToPx(this, 200);
        stickerInfo.bitmap = bitmap;
        stickerInfo.rotation = 0.0F;
        stickerInfo.type = "STICKER3";
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerInfo);
        canvasLayout.addView(stickerView);
        // The listener is attached after addView, and each listener refers to its own stickerView.
        stickerView.listener = new StickerView.StickerListener() {
            @Override
            public final void onReleased() {
                if (optionLL.getVisibility() != View.VISIBLE) {
                    showOptions(borderColorLL);
                }
            }

            @Override
            public final void onSelected(View view) {
                // Only a different sticker resets the previous border and reloads the seek bars,
                // so re-selecting the same sticker keeps the values already shown.
                if (view != selectedSticker) {
                    deselectBorder();
                    selectedSticker = view;
                    if (view instanceof StickerView) {
                        opacitySeekBar.setProgress(((StickerView) view).getAlphaProg());
                        hueSeekBar.setProgress(((StickerView) selectedSticker).getHueProg());
                    }
                }
                // Shows the border of the sticker this listener belongs to, and does so even when
                // it was already selected.
                stickerView.setBorderVisibility(true);
            }

            @Override
            public final void onEdit() {
            }

            @Override
            public final void onMoved() {
                // Dragging hides the option panel; onReleased brings the border colour panel back
                // if it is hidden.
                if (optionLL.getVisibility() == View.VISIBLE) {
                    optionLL.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void onDelete() {
            }
        };
        // A new sticker starts selected: its border shows and the border colour panel opens with
        // the seek bars set to its values.
        stickerView.setBorderVisibility(true);
        selectedSticker = stickerView;
        opacitySeekBar.setProgress(stickerView.getAlphaProg());
        hueSeekBar.setProgress(((StickerView) selectedSticker).getHueProg());
        showOptions(borderColorLL);
        // Clears the shared static that may have carried the sticker bitmap in, so that reference
        // is released; the sticker keeps its own through stickerInfo.
        DefaultImages.bitmap = null;
        System.gc();
    }

    /**
     * Shows tile position as a repeated pattern filling the background. It switches to mode 2,
     * clears the other two list highlights, and removes any tint, since a colour of 0 leaves the
     * image unchanged. The tile bitmap is built at backgroundImage's current size, and Glide's
     * disk cache is turned off because the bitmap is made fresh on each call.
     */
    @Override
    public void onPatternSelected(int position) {
        selectedIndex = position;
        currentMode = 2;
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1;
            backgroundAdapter.notifyDataSetChanged();
        }
        backgroundImage.setColorFilter(0);
        // A background of zero size makes Bitmap.createBitmap throw an IllegalArgumentException
        // inside createTiledBitmap. That reaches this catch, which shows the low-memory toast and
        // closes the screen.
        try {
            Glide.with(this)
                    .load(createTiledBitmap(backgroundDrawables[position], backgroundImage.getWidth(), backgroundImage.getHeight()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(backgroundImage);
        } catch (Exception | OutOfMemoryError ignored) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }

        smoothScrollTo(position, patternLayoutManager);
        // hideImageDelayed may have left the background invisible, so a pattern choice makes it
        // visible again.
        if (backgroundImage.getVisibility() != View.VISIBLE) {
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBorderColorSelected(int position) {

    }

    /**
     * A ready-made background replaces the canvas background; like the blurred photo, it needs no
     * redraw after a ratio change (mode 3).
     */
    @Override
    public void onBackgroundSelected(int position) {
        currentMode = 3;
        // Unlike the other handlers, this clears both highlights and refreshes both adapters
        // without first checking whether anything was selected.
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        colorAdapter.notifyDataSetChanged();
        patternAdapter.notifyDataSetChanged();
        backgroundImage.setColorFilter(0);
        // Sets the resource directly instead of loading it through Glide, so the new background
        // appears without a cross-fade.
        backgroundImage.setImageResource(readyBackgrounds[position]);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the list so that the chosen item and its neighbours stay in view.
     */
    public final void smoothScrollTo(int position, LinearLayoutManager layoutManager) {
        try {
            // An item first or second in view gets a target one or two items before it, clamped at
            // 0. Items at the far end get one or two after. For example, with items 5 to 10
            // visible, a tap on 6 scrolls to 4 and a tap on 10 scrolls to 11. If no case matches,
            // the scroller keeps the target from the previous call.
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    scroller.setTargetPosition(0);
                } else {
                    if (position == 1) {
                        scroller.setTargetPosition(0);
                    } else {
                        scroller.setTargetPosition(position - 1);
                    }
                }
            } else {
                if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                    if (position == 0) {
                        scroller.setTargetPosition(0);
                    } else {
                        if (position == 1) {
                            scroller.setTargetPosition(0);
                        } else {
                            if (position == 2) {
                                scroller.setTargetPosition(position - 1);
                            } else {
                                scroller.setTargetPosition(position - 2);
                            }
                        }
                    }
                } else {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                        if (position == 0) {
                            scroller.setTargetPosition(0);
                        } else {
                            if (position == 1) {
                                scroller.setTargetPosition(0);
                            } else {
                                scroller.setTargetPosition(position - 1);
                            }
                        }
                    } else {
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                            if (position == 0) {
                                scroller.setTargetPosition(0);
                            } else {
                                if (position == 1) {
                                    scroller.setTargetPosition(0);
                                } else {
                                    if (position == 2) {
                                        scroller.setTargetPosition(position - 1);
                                    } else {
                                        scroller.setTargetPosition(position - 2);
                                    }
                                }
                            }
                        } else {
                            if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                                scroller.setTargetPosition(position + 1);
                            } else {
                                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                                    scroller.setTargetPosition(position + 2);
                                } else {
                                    if (layoutManager.findLastVisibleItemPosition() == position) {
                                        scroller.setTargetPosition(position + 1);
                                    } else {
                                        if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                                            scroller.setTargetPosition(position + 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException ignored) {
            return;
        }
        try {
            // Any failure to start the scroll is ignored, so the item is still chosen but the list
            // may not move.
            layoutManager.startSmoothScroll(scroller);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shrinks the bitmap to 40 percent and runs the blur intrinsic over it at the given radius.
     * For example, 1000 by 800 becomes 400 by 320 before blurring. The result stays at the small
     * size, and the ImageView enlarges it for display. The intrinsic accepts radii above 0 and up
     * to 25, which seek bar progress 0 to 4 maps to as 5 to 25.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int value) {
        float bitmapScale = 0.4F;
        Bitmap outputBitmap;
        RenderScript renderScr;
        Allocation tmpIn, tmpOut;
        ScriptIntrinsicBlur theIntrinsic;
        Bitmap smallBitmap = Bitmap.createScaledBitmap(
                bitmap,
                Math.round(bitmap.getWidth() * bitmapScale),
                Math.round(bitmap.getHeight() * bitmapScale),
                false);
        outputBitmap = Bitmap.createBitmap(smallBitmap);
        renderScr = RenderScript.create(this);
        // U8_4 describes four 8-bit channels per pixel, which is the layout of an ARGB_8888
        // bitmap.
        Element ele = Element.U8_4(renderScr);
        theIntrinsic = ScriptIntrinsicBlur.create(renderScr, ele);
        tmpIn = Allocation.createFromBitmap(renderScr, smallBitmap);
        tmpOut = Allocation.createFromBitmap(renderScr, outputBitmap);
        theIntrinsic.setRadius(value);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Each call makes its own context, so it releases what it made before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScr.destroy();
        return outputBitmap;
    }

    /**
     * Only modes other than 0 and 3 hide the background on a ratio change. In mode 2 the tile
     * bitmap was built for the old size. RedrawBackgroundRunnable is then posted on a new Handler
     * 10 ms later, so it runs after the click handler has returned and the new layout params are
     * set.
     */
    public final void hideImageDelayed() {
        if (currentMode != 3 && currentMode != 0) {
            backgroundImage.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new RedrawBackgroundRunnable(this, 3), 10);
        }
    }

    /**
     * Uses the system display density, not the given context's. For example, 200 dp at density 3
     * becomes 600 px, and the result is truncated toward zero.
     */
    public final int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns a fully opaque colour whose red, green and blue are each drawn from 0 to 255, using
     * a new Random on each call.
     */
    public final int randomColor() {
        Random rand = new Random();
        int red = rand.nextInt(256);
        int green = rand.nextInt(256);
        int blue = rand.nextInt(256);
        return Color.argb(255, red, green, blue);
    }

    /**
     * Decodes the tile resource and fills a destWidth by destHeight bitmap with it through a
     * REPEAT shader. For example, a 200 by 200 tile on a 1080 by 1080 target repeats 5.4 times
     * each way, and the last tiles are cut at the edge. When allocation runs out of memory it
     * shows a toast, finishes the activity and returns null.
     */
    public final Bitmap createTiledBitmap(int tileGraphicId, int destWidth, int destHeight) {
        Rect destRect = new Rect(0, 0, destWidth, destHeight);
        Bitmap outputImage = null;
        Paint outputPaint = new Paint();
        Bitmap tileBitmap = BitmapFactory.decodeResource(getResources(), tileGraphicId, new BitmapFactory.Options());
        Shader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        outputPaint.setShader(shader);
        try {
            outputImage = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputImage);
            canvas.drawRect(destRect, outputPaint);
        } catch (OutOfMemoryError oom) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return outputImage;
    }

    /**
     * Sets all ten ratio icons and labels to the normal colour, then turns the matching one to the
     * accent colour. The argument is compared by reference with the binding's containers; the
     * ratio fields point to the same view objects because both come from the same inflated layout.
     * An argument that matches none leaves every option unhighlighted.
     */
    public final void highlightOption(LinearLayout linearLayout) {

        binding.llFree.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tvFree);
        binding.ll11.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv11);
        binding.ll23.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv23);
        binding.ll32.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv32);
        binding.ll34.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv34);
        binding.ll43.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv43);
        binding.ll46.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv46);
        binding.ll64.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv64);
        binding.ll916.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv916);
        binding.ll169.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TintUtils.tintText(this, R.color.textColorOnPdarkBg, binding.tv169);

        if (linearLayout == binding.lllFree) {
            binding.llFree.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tvFree);
        } else if (linearLayout == binding.lll11) {
            binding.ll11.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv11);
        } else if (linearLayout == binding.lll23) {
            binding.ll23.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv23);
        } else if (linearLayout == binding.lll32) {
            binding.ll32.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv32);
        } else if (linearLayout == binding.lll34) {
            binding.ll34.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv34);
        } else if (linearLayout == binding.lll43) {
            binding.ll43.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv43);
        } else if (linearLayout == binding.lll46) {
            binding.ll46.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv46);
        } else if (linearLayout == binding.lll64) {
            binding.ll64.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv64);
        } else if (linearLayout == binding.lll916) {
            binding.ll916.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv916);
        } else if (linearLayout == binding.lll169) {
            binding.ll169.setColorFilter(ContextCompat.getColor(ScrapbookActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TintUtils.tintText(this, R.color.colorAccent, binding.tv169);
        }
    }

    /**
     * Hides the border of the selected sticker but keeps selectedSticker, so tapping that same
     * sticker later only shows the border again.
     */
    public final void deselectBorder() {
        View currentSticker = selectedSticker;
        if (currentSticker != null && currentSticker instanceof StickerView) {
            ((StickerView) currentSticker).setBorderVisibility(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 with a returned URI stores the photo in the DefaultImages statics and
        // loads it within maxWidth by maxHeight. It then opens the square cropper, and stops with
        // a toast if loading throws or returns null. Request code 555 with RESULT_OK closes this
        // screen.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            DefaultImages.photoUri = data.getData();
            DefaultImages.hasPhoto = true;
            try {
                DefaultImages.bitmap = BitmapLoader.loadBitmap(this, DefaultImages.photoUri, maxWidth, maxHeight);
                if (DefaultImages.bitmap == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (DefaultImages.photoUri != null) {
                Intent intent = new Intent(this, CropImageActivitySqurePic.class);
                // Raised on the shared static before the crop screen is launched.
                DefaultImages.cropSquare = true;
                cropLauncher.launch(intent);
            }
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An INVISIBLE main bar means a panel is open, so Back just closes it. Otherwise Back asks
        // for confirmation before leaving unsaved work.
        if (mainOptionLL.getVisibility() == View.INVISIBLE) {
            showOptions(null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HoldUp! Are You Sure ?");
            builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            builder.setPositiveButton("I'm Sure", new ExitConfirmListener(this));
            builder.setNegativeButton("Cancel", new ExitCancelListener());
            builder.show();
        }
    }

    /**
     * Each fixed ratio highlights its button, resizes the canvas with applyAspectRatio and then
     * calls hideImageDelayed, in that order, so the background is dealt with after the new size is
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lll_free:
                highlightOption(ratioFreeOption);
                // The whole main area, in pixels as captureLayout needs. Unlike the fixed ratios,
                // the background is not hidden.
                canvasLayout.setLayoutParams(new FrameLayout.LayoutParams(mainLayout.getWidth(), mainLayout.getHeight(), Gravity.CENTER));
                break;

            case R.id.lll_2_3:
                highlightOption(ratio23Option);
                applyAspectRatio(new AspectRatio(2, 3));
                hideImageDelayed();
                break;
            case R.id.lll_3_2:
                highlightOption(ratio32Option);
                applyAspectRatio(new AspectRatio(3, 2));
                hideImageDelayed();
                break;
            case R.id.lll_3_4:
                highlightOption(ratio34Option);
                applyAspectRatio(new AspectRatio(3, 4));
                hideImageDelayed();
                break;
            case R.id.lll_4_3:
                highlightOption(ratio43Option);
                applyAspectRatio(new AspectRatio(4, 3));
                hideImageDelayed();
                break;
            case R.id.lll_4_6:
                highlightOption(ratio46Option);
                applyAspectRatio(new AspectRatio(4, 6));
                hideImageDelayed();
                break;
            case R.id.lll_6_4:
                highlightOption(ratio64Option);
                applyAspectRatio(new AspectRatio(6, 4));
                hideImageDelayed();
                break;
            case R.id.lll_9_16:
                highlightOption(ratio916Option);
                applyAspectRatio(new AspectRatio(9, 16));
                hideImageDelayed();
                break;
            case R.id.lll_16_9:
                highlightOption(ratio169Option);
                applyAspectRatio(new AspectRatio(16, 9));
                hideImageDelayed();
                break;
            case R.id.lll_1_1:
                highlightOption(ratio11Option);
                applyAspectRatio(new AspectRatio(1, 1));
                hideImageDelayed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen in stages. It checks that each required view exists, creates the binding
     * and sets the content, and registers the launchers. It then wires listeners, takes and
     * width-caps the handed-over photo, fills the lists, and shows the blurred photo as the
     * starting background on a square canvas.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap;
        // Inflated with no parent; setContentView below supplies the root's layout params.
        View inflate = getLayoutInflater().inflate(R.layout.activity_scapbook, null, false);
        // Holds the id of the first required view missing from the layout.
        int missingId = R.id.OP_aspectration;
        // Each lookup sets missingId before trying, and the body continues only inside a nested
        // block when the view exists. A null result therefore skips to the end of onCreate, where
        // the exception names that id.
        LinearLayout opAspectration = ViewBindings.findChildViewById(inflate, R.id.OP_aspectration);
        if (opAspectration != null) {
            missingId = R.id.OP_bgs;
            LinearLayout opBgs = ViewBindings.findChildViewById(inflate, R.id.OP_bgs);
            if (opBgs != null) {
            missingId = R.id.OP_blur;
            LinearLayout opBlur = ViewBindings.findChildViewById(inflate, R.id.OP_blur);
            if (opBlur != null) {
            missingId = R.id.OP_color;
            LinearLayout opColor = ViewBindings.findChildViewById(inflate, R.id.OP_color);
            if (opColor != null) {
            missingId = R.id.OP_enhance;
            LinearLayout opEnhance = ViewBindings.findChildViewById(inflate, R.id.OP_enhance);
            if (opEnhance != null) {
            missingId = R.id.OP_gradient;
            LinearLayout opGradient = ViewBindings.findChildViewById(inflate, R.id.OP_gradient);
            if (opGradient != null) {
            missingId = R.id.OP_patturn;
            LinearLayout opPatturn = ViewBindings.findChildViewById(inflate, R.id.OP_patturn);
            if (opPatturn != null) {
            missingId = R.id.addImage;
            LinearLayout addImageView = ViewBindings.findChildViewById(inflate, R.id.addImage);
            if (addImageView != null) {
            missingId = R.id.addbg;
            LinearLayout addbgView = ViewBindings.findChildViewById(inflate, R.id.addbg);
            if (addbgView != null) {
            missingId = R.id.aspect_ratio_LL;
            LinearLayout aspectRatioView = ViewBindings.findChildViewById(inflate, R.id.aspect_ratio_LL);
            if (aspectRatioView != null) {
            missingId = R.id.back;
            ImageView backView = ViewBindings.findChildViewById(inflate, R.id.back);
            if (backView != null) {
            missingId = R.id.bgsqureimgview;
            ImageView bgSqureView = ViewBindings.findChildViewById(inflate, R.id.bgsqureimgview);
            if (bgSqureView != null) {
            missingId = R.id.blurbg_LL;
            LinearLayout blurbgView = ViewBindings.findChildViewById(inflate, R.id.blurbg_LL);
            if (blurbgView != null) {
            missingId = R.id.blurseekbar;
            SeekBar blurSeekbarView = ViewBindings.findChildViewById(inflate, R.id.blurseekbar);
            if (blurSeekbarView != null) {
            missingId = R.id.border_color_LL;
            LinearLayout borderColorView = ViewBindings.findChildViewById(inflate, R.id.border_color_LL);
            if (borderColorView != null) {
            missingId = R.id.clearColorFilter;
            ImageView clearColorFilterView = ViewBindings.findChildViewById(inflate, R.id.clearColorFilter);
            if (clearColorFilterView != null) {
            missingId = R.id.closesickeradjust;
            ImageView closeStickerView = ViewBindings.findChildViewById(inflate, R.id.closesickeradjust);
            if (closeStickerView != null) {
            missingId = R.id.colorHV;
            RecyclerView colorHVView = ViewBindings.findChildViewById(inflate, R.id.colorHV);
            if (colorHVView != null) {
            missingId = R.id.color_LL;
            LinearLayout colorLLView = ViewBindings.findChildViewById(inflate, R.id.color_LL);
            if (colorLLView != null) {
            missingId = R.id.cutebgHV;
            RecyclerView cutebgHVView = ViewBindings.findChildViewById(inflate, R.id.cutebgHV);
            if (cutebgHVView != null) {
            missingId = R.id.cutebg_LL;
            LinearLayout cutebgLLView = ViewBindings.findChildViewById(inflate, R.id.cutebg_LL);
            if (cutebgLLView != null) {
            missingId = R.id.dialogText;
            TextView dialogTextView = ViewBindings.findChildViewById(inflate, R.id.dialogText);
            if (dialogTextView != null) {
            missingId = R.id.done;
            ImageView doneView = ViewBindings.findChildViewById(inflate, R.id.done);
            if (doneView != null) {
            missingId = R.id.gradient_LL;
            LinearLayout gradientLLView = ViewBindings.findChildViewById(inflate, R.id.gradient_LL);
            if (gradientLLView != null) {
            missingId = R.id.horizontalPicker2;
            LineColorPicker pickerView = ViewBindings.findChildViewById(inflate, R.id.horizontalPicker2);
            if (pickerView != null) {
            missingId = R.id.hue_seekbar;
            SeekBar hueSeekbarView = ViewBindings.findChildViewById(inflate, R.id.hue_seekbar);
            if (hueSeekbarView != null) {
            missingId = R.id.ll_1_1;
            ImageView ll11 = ViewBindings.findChildViewById(inflate, R.id.ll_1_1);
            if (ll11 != null) {
            missingId = R.id.ll_16_9;
            ImageView ll169 = ViewBindings.findChildViewById(inflate, R.id.ll_16_9);
            if (ll169 != null) {
            missingId = R.id.ll_2_3;
            ImageView ll23 = ViewBindings.findChildViewById(inflate, R.id.ll_2_3);
            if (ll23 != null) {
            missingId = R.id.ll_3_2;
            ImageView ll32 = ViewBindings.findChildViewById(inflate, R.id.ll_3_2);
            if (ll32 != null) {
            missingId = R.id.ll_3_4;
            ImageView ll34 = ViewBindings.findChildViewById(inflate, R.id.ll_3_4);
            if (ll34 != null) {
            missingId = R.id.ll_4_3;
            ImageView ll43 = ViewBindings.findChildViewById(inflate, R.id.ll_4_3);
            if (ll43 != null) {
            missingId = R.id.ll_4_6;
            ImageView ll46 = ViewBindings.findChildViewById(inflate, R.id.ll_4_6);
            if (ll46 != null) {
            missingId = R.id.ll_6_4;
            ImageView ll64 = ViewBindings.findChildViewById(inflate, R.id.ll_6_4);
            if (ll64 != null) {
            missingId = R.id.ll_9_16;
            ImageView ll916 = ViewBindings.findChildViewById(inflate, R.id.ll_9_16);
            if (ll916 != null) {
            missingId = R.id.ll_free;
            ImageView llFree = ViewBindings.findChildViewById(inflate, R.id.ll_free);
            if (llFree != null) {
            missingId = R.id.lll_1_1;
            LinearLayout lll11 = ViewBindings.findChildViewById(inflate, R.id.lll_1_1);
            if (lll11 != null) {
            missingId = R.id.lll_16_9;
            LinearLayout lll169 = ViewBindings.findChildViewById(inflate, R.id.lll_16_9);
            if (lll169 != null) {
            missingId = R.id.lll_2_3;
            LinearLayout lll23 = ViewBindings.findChildViewById(inflate, R.id.lll_2_3);
            if (lll23 != null) {
            missingId = R.id.lll_3_2;
            LinearLayout lll32 = ViewBindings.findChildViewById(inflate, R.id.lll_3_2);
            if (lll32 != null) {
            missingId = R.id.lll_3_4;
            LinearLayout lll34 = ViewBindings.findChildViewById(inflate, R.id.lll_3_4);
            if (lll34 != null) {
            missingId = R.id.lll_4_3;
            LinearLayout lll43 = ViewBindings.findChildViewById(inflate, R.id.lll_4_3);
            if (lll43 != null) {
            missingId = R.id.lll_4_6;
            LinearLayout lll46 = ViewBindings.findChildViewById(inflate, R.id.lll_4_6);
            if (lll46 != null) {
            missingId = R.id.lll_6_4;
            LinearLayout lll64 = ViewBindings.findChildViewById(inflate, R.id.lll_6_4);
            if (lll64 != null) {
            missingId = R.id.lll_9_16;
            LinearLayout lll916 = ViewBindings.findChildViewById(inflate, R.id.lll_9_16);
            if (lll916 != null) {
            missingId = R.id.lll_free;
            LinearLayout lllFree = ViewBindings.findChildViewById(inflate, R.id.lll_free);
            if (lllFree != null) {
            missingId = R.id.mainLL;
            FrameLayout mainLLView = ViewBindings.findChildViewById(inflate, R.id.mainLL);
            if (mainLLView != null) {
            missingId = R.id.main_optionLL;
            LinearLayout mainOptionView = ViewBindings.findChildViewById(inflate, R.id.main_optionLL);
            if (mainOptionView != null) {
            missingId = R.id.newgradient;
            LinearLayoutCompat newGradientView = ViewBindings.findChildViewById(inflate, R.id.newgradient);
            if (newGradientView != null) {
            missingId = R.id.opacity_seekbar;
            SeekBar opacitySeekbarView = ViewBindings.findChildViewById(inflate, R.id.opacity_seekbar);
            if (opacitySeekbarView != null) {
            missingId = R.id.optionLL;
            RelativeLayout optionView = ViewBindings.findChildViewById(inflate, R.id.optionLL);
            if (optionView != null) {
            missingId = R.id.original_img_icon;
            ImageView originalIconView = ViewBindings.findChildViewById(inflate, R.id.original_img_icon);
            if (originalIconView != null) {
            missingId = R.id.patternHV;
            RecyclerView patternHVView = ViewBindings.findChildViewById(inflate, R.id.patternHV);
            if (patternHVView != null) {
            missingId = R.id.pattern_LL;
            LinearLayout patternLLView = ViewBindings.findChildViewById(inflate, R.id.pattern_LL);
            if (patternLLView != null) {
            missingId = R.id.progreebarLL;
            LinearLayout progressLayoutView = ViewBindings.findChildViewById(inflate, R.id.progreebarLL);
            if (progressLayoutView != null) {
            missingId = R.id.progress_bar;
            ProgressBar progressBarView = ViewBindings.findChildViewById(inflate, R.id.progress_bar);
            if (progressBarView != null) {
            missingId = R.id.randomgradient;
            LinearLayoutCompat randomGradientView = ViewBindings.findChildViewById(inflate, R.id.randomgradient);
            if (randomGradientView != null) {
            missingId = R.id.save;
            TextView saveView = ViewBindings.findChildViewById(inflate, R.id.save);
            if (saveView != null) {
            missingId = R.id.squrepicRL;
            FrameLayout squrePicView = ViewBindings.findChildViewById(inflate, R.id.squrepicRL);
            if (squrePicView != null) {
            missingId = R.id.tv_1_1;
            TextView tv11 = ViewBindings.findChildViewById(inflate, R.id.tv_1_1);
            if (tv11 != null) {
            missingId = R.id.tv_16_9;
            TextView tv169 = ViewBindings.findChildViewById(inflate, R.id.tv_16_9);
            if (tv169 != null) {
            missingId = R.id.tv_2_3;
            TextView tv23 = ViewBindings.findChildViewById(inflate, R.id.tv_2_3);
            if (tv23 != null) {
            missingId = R.id.tv_3_2;
            TextView tv32 = ViewBindings.findChildViewById(inflate, R.id.tv_3_2);
            if (tv32 != null) {
            missingId = R.id.tv_3_4;
            TextView tv34 = ViewBindings.findChildViewById(inflate, R.id.tv_3_4);
            if (tv34 != null) {
            missingId = R.id.tv_4_3;
            TextView tv43 = ViewBindings.findChildViewById(inflate, R.id.tv_4_3);
            if (tv43 != null) {
            missingId = R.id.tv_4_6;
            TextView tv46 = ViewBindings.findChildViewById(inflate, R.id.tv_4_6);
            if (tv46 != null) {
            missingId = R.id.tv_6_4;
            TextView tv64 = ViewBindings.findChildViewById(inflate, R.id.tv_6_4);
            if (tv64 != null) {
            missingId = R.id.tv_9_16;
            TextView tv916 = ViewBindings.findChildViewById(inflate, R.id.tv_9_16);
            if (tv916 != null) {
            missingId = R.id.tv_free;
            TextView tvFree = ViewBindings.findChildViewById(inflate, R.id.tv_free);
            if (tvFree != null) {
            // The root of the layout must be a RelativeLayout for this cast to succeed.
            RelativeLayout root = (RelativeLayout) inflate;
            binding = new ActivityScrapbookBinding(root, ll11, ll169, ll23, ll32, ll34, ll43, ll46, ll64, ll916, llFree, lll11, lll169, lll23, lll32, lll34, lll43, lll46, lll64, lll916, lllFree, mainLLView, squrePicView, tv11, tv169, tv23, tv32, tv34, tv43, tv46, tv64, tv916, tvFree);
            // Must come before the findViewById calls below, which search the content set here.
            setContentView(root);
            // Registration happens before any other setup, since AndroidX requires it before the
            // activity is started.
            cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropResultCallback(this));
            pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickImageResultCallback(this));
            saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SaveResultCallback(this));
            adLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AdResultCallback(this));
            dialogText = findViewById(R.id.dialogText);
            ((LinearLayout) findViewById(R.id.addImage)).setOnClickListener(new ScrapbookClickListener(this, 2));
            newGradientButton = findViewById(R.id.newgradient);
            randomGradientButton = findViewById(R.id.randomgradient);
            progreebarLL = findViewById(R.id.progreebarLL);
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            newGradientButton.setOnClickListener(new ActionClickListener(this, 2));
            randomGradientButton.setOnClickListener(new MyCollectionOpenListener(this, 2));
            opacitySeekBar = findViewById(R.id.opacity_seekbar);
            hueSeekBar = findViewById(R.id.hue_seekbar);
            hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
            opacitySeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
            ProgressBar progressBar = findViewById(R.id.progress_bar);
            aspectRatioLL = findViewById(R.id.aspect_ratio_LL);
            blurbgLL = findViewById(R.id.blurbg_LL);
            colorLL = findViewById(R.id.color_LL);
            gradientLL = findViewById(R.id.gradient_LL);
            patternLL = findViewById(R.id.pattern_LL);
            cutebgLL = findViewById(R.id.cutebg_LL);
            borderColorLL = findViewById(R.id.border_color_LL);
            blurSeekBar = findViewById(R.id.blurseekbar);
            optionLL = findViewById(R.id.optionLL);
            mainOptionLL = findViewById(R.id.main_optionLL);
            addBgButton = findViewById(R.id.addbg);
            addBgButton.setClipToOutline(true);
            addBgButton.setOnClickListener(new AddBgClickListener(this, 1));
            originalImageIcon = findViewById(R.id.original_img_icon);
            originalImageIcon.setClipToOutline(true);
            originalImageIcon.setOnClickListener(new SeeMoreLatestClickListener(this, 2));
            enhanceOption = findViewById(R.id.OP_enhance);
            this.aspectRatioOption = findViewById(R.id.OP_aspectration);
            blurOption = findViewById(R.id.OP_blur);
            colorOption = findViewById(R.id.OP_color);
            gradientOption = findViewById(R.id.OP_gradient);
            patternOption = findViewById(R.id.OP_patturn);
            bgsOption = findViewById(R.id.OP_bgs);
            backButton = findViewById(R.id.back);
            doneButton = findViewById(R.id.done);
            saveButton = findViewById(R.id.save);
            colorHV = findViewById(R.id.colorHV);
            patternHV = findViewById(R.id.patternHV);
            RecyclerView cutebgHV = findViewById(R.id.cutebgHV);
            mainLayout = findViewById(R.id.mainLL);
            canvasLayout = findViewById(R.id.squrepicRL);
            closeStickerAdjust = findViewById(R.id.closesickeradjust);
            clearColorFilterButton = findViewById(R.id.clearColorFilter);
            TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
            int[] iArrRainbow = new int[rainbowArray.length()];
            // A missing colour entry becomes 0, and the TypedArray is recycled once it has been
            // read.
            for (int index = 0; index < rainbowArray.length(); index++) {
                iArrRainbow[index] = rainbowArray.getColor(index, 0);
            }
            this.rainbowColors = iArrRainbow;
            rainbowArray.recycle();
            horizontalPicker = findViewById(R.id.horizontalPicker2);
            horizontalPicker.setColors(rainbowColors);
            horizontalPicker.setSelectedColor(rainbowColors[0]);
            // Picker changes go to an AppConfig object built around this activity.
            horizontalPicker.setOnColorChangedListener(new AppConfig(this, 3));
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // Starts as a square the width of the screen, in pixels, which matches the 1:1
            // highlight set at the end of onCreate.
            canvasLayout.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels, Gravity.CENTER));
            this.backgroundImage = findViewById(R.id.bgsqureimgview);
            this.backgroundImage.setOnClickListener(new SeeMoreFirstClickListener(this, 3));
            ratioFreeOption = findViewById(R.id.lll_free);
            ratioFreeOption.setOnClickListener(this);
            ratio11Option = findViewById(R.id.lll_1_1);
            ratio11Option.setOnClickListener(this);
            ratio34Option = findViewById(R.id.lll_3_4);
            ratio34Option.setOnClickListener(this);
            ratio23Option = findViewById(R.id.lll_2_3);
            ratio23Option.setOnClickListener(this);
            ratio32Option = findViewById(R.id.lll_3_2);
            ratio32Option.setOnClickListener(this);
            ratio43Option = findViewById(R.id.lll_4_3);
            ratio43Option.setOnClickListener(this);
            ratio46Option = findViewById(R.id.lll_4_6);
            ratio46Option.setOnClickListener(this);
            ratio64Option = findViewById(R.id.lll_6_4);
            ratio64Option.setOnClickListener(this);
            ratio916Option = findViewById(R.id.lll_9_16);
            ratio916Option.setOnClickListener(this);
            ratio169Option = findViewById(R.id.lll_16_9);
            ratio169Option.setOnClickListener(this);
            try {
                // The photo arrives through the shared static DefaultImages.bitmap from the
                // previous screen. If there is none, this screen closes at once with a message.
                bitmap = sourceBitmap = DefaultImages.bitmap;
            } catch (OutOfMemoryError ignored) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (bitmap == null) {
                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            maxWidth = BitmapLoader.getMaxWidth(this);
            maxHeight = BitmapLoader.getMaxHeight(this);
            // Scales by width only and keeps the aspect ratio. For example, a 4000 by 3000 photo
            // with maxWidth 1080 becomes 1080 by 3000 × 1080 / 4000 = 810. A narrow, very tall
            // photo keeps its full height.
            if (sourceBitmap.getWidth() > maxWidth) {
                sourceBitmap = BitmapScaler.scale(sourceBitmap, maxWidth, sourceBitmap.getHeight() * maxWidth / sourceBitmap.getWidth());
            }
            // Clears the shared static once sourceBitmap holds the photo, so the static does not
            // hold on to it.
            DefaultImages.bitmap = null;
            System.gc();
            clearColorFilterButton.setOnClickListener(new UpdateNowClickListener(this, 3));
            backButton.setOnClickListener(new EraseBgClickListener(this, 0));
            closeStickerAdjust.setOnClickListener(new PhotoFrameClickListener(this, 0));
            doneButton.setOnClickListener(new BuyNowClickListener(this, 1));
            saveButton.setOnClickListener(new ColorPicker3ClickListener(this, 2));
            enhanceOption.setOnClickListener(new ColorPicker2ClickListener(this, 2));
            this.aspectRatioOption.setOnClickListener(new ColorPicker1ClickListener(this, 3));
            blurOption.setOnClickListener(new AllowPermissionClickListener(this, 2));
            colorOption.setOnClickListener(new LoadingBarClickListener(this, 2));
            gradientOption.setOnClickListener(new PhotoEditorClickListener(this, 2));
            patternOption.setOnClickListener(new BlurBokehClickListener(this, 3));
            bgsOption.setOnClickListener(new MultipleBlenderClickListener(this, 3));
            // If the colour array cannot be read, colors stays null and the colour list is built
            // with it.
            try {
                TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
                int[] colorValues = new int[colorArray.length()];
                for (int index = 0; index < colorArray.length(); index++) {
                    colorValues[index] = colorArray.getColor(index, 0);
                }
                colorArray.recycle();
                colors = colorValues;
            } catch (Exception ignored) {
            }
            colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            colorHV.setHasFixedSize(true);
            colorHV.setLayoutManager(colorLayoutManager);
            colorAdapter = new ColorAdapter(this, colors);
            colorHV.setAdapter(colorAdapter);
            patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            patternHV.setHasFixedSize(true);
            patternHV.setLayoutManager(patternLayoutManager);
            patternAdapter = new PatternAdapter(this, backgroundDrawables);
            patternHV.setAdapter(patternAdapter);
            cutebgHV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            backgroundAdapter = new SwatchSelection(this, readyBackgrounds);
            cutebgHV.setAdapter(backgroundAdapter);
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    backgroundImage.setColorFilter(0);
                    backgroundImage.setImageBitmap(blurBitmap(sourceBitmap, (progress + 1) * 5));
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {

                    // Blur mode is set only when the user releases the bar. The colour, pattern
                    // and SwatchSelection highlights are reset at that point.
                    currentMode = 3;
                    if (ColorAdapter.selectedPosition != -1) {
                        ColorAdapter.selectedPosition = -1;
                        colorAdapter.notifyDataSetChanged();
                    }
                    if (SwatchSelection.selectedPosition != -1) {
                        SwatchSelection.selectedPosition = -1;
                        backgroundAdapter.notifyDataSetChanged();
                    }
                    if (PatternAdapter.selectedPosition != -1) {
                        PatternAdapter.selectedPosition = -1;
                        patternAdapter.notifyDataSetChanged();

                    }
                }
            });
            Bitmap blurred;
            try {
                // Starts at radius 25, the top of the range the blur intrinsic accepts. A failure
                // here closes the screen before anything is shown.
                blurred = blurBitmap(sourceBitmap, 25);
            } catch (Exception ignored) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Glide.with(this).load(blurred).transition(DrawableTransitionOptions.withCrossFade()).into(backgroundImage);
            // The same blurred bitmap also fills the original-image icon. Glide first shows a
            // thumbnail at 10 percent of the requested size.
            Glide.with(this).load(blurred).thumbnail(0.1f).into(originalImageIcon);
            System.gc();
            backgroundImage.setColorFilter(0);
            showOptions(null);
            scroller = new SlowSmoothScroller(this);
            // Runs SquareCanvasRunnable on the main thread 500 ms later.
            new Handler().postDelayed(new SquareCanvasRunnable(this, 2), 500);
            highlightOption(ratio11Option);
            // Setup is complete, so the method returns here and never reaches the exception below.
            return;
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
            }
        }
        // Reached only when a required view is missing. getResourceName gives the full
        // package:type/entry name of that view's id.
        String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
        throw new NullPointerException(concat);
    }

    @Override
    public void onDestroy() {
        // Resets only the pattern highlight. The colour and swatch highlights, which are also
        // statics, keep their values into the next instance.
        PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared DefaultImages.mode to 4 on every resume, including returns from other
        // screens.
        DefaultImages.mode = 4;
        // A capture task that opened another screen leaves the progress overlay visible, and this
        // hides it when the user returns. The first resume after onCreate is skipped because
        // nothing has been shown yet.
        if (!firstResume) {
            View view = progreebarLL;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            firstResume = false;
        }
    }
}

/*
 * Takes the photo handed over in the static DefaultImages.bitmap and shows it inside a square
 * frame whose background the user can replace with a blur of the photo, a colour tint, a gradient,
 * a tiled pattern or a ready-made image, while padding and border colour are set on the photo view
 * itself. Option buttons open one panel at a time through showPanel, and the
 * OnCollageItemSelectedListener callbacks apply a pick and reset the other lists' static selected
 * positions so that only one kind of background stays highlighted. Both AsyncTasks capture the
 * square container on the main thread with captureLayout and block on that result in the
 * background. PrepareEditorTask passes the capture on through DefaultImages.bitmap and opens
 * ProPhotoEditing. SaveImageTask writes it as a PNG and opens SaveActivity.
 */
package photo.editor.scarycamera.SquareShapeImageEditing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import pickers.BuyNowClickListener;
import actions.ColorOptionClickListener;
import pickers.ColorPicker3ClickListener;

import adapters.BorderColorAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SwatchSelection;

import base.BaseActivity;

import controls.AllowPermissionClickListener;
import controls.LoadingBarClickListener;
import controls.PhotoEditorClickListener;

import home.MultipleBlenderClickListener;
import home.NewGradientClickListener;
import actions.RateUsClickListener;
import actions.SeeMoreLatestClickListener;

import imaging.BitmapScaler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.FutureTask;

import photo.editor.scary.camera.prank.photo.editor.R;

import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import photo.editor.scarycamera.activities.SaveActivity;

import shortcuts.ColorPicker2ClickListener;
import shortcuts.SeeMoreFirstClickListener;

import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import listeners.OnCollageItemSelectedListener;
import squarepic.OtherResultCallback;
import squarepic.ResultCallback;

import tools.EraseBgClickListener;
import tools.PhotoFrameClickListener;

import touch.MultiTouchListener;

import utils.AppFolderProvider;
import utils.BitmapLoader;
import utils.DefaultImages;

public class SqurepicActivity extends BaseActivity implements OnCollageItemSelectedListener {
    public static final int DEFAULT_VALUE;
    /**
     * Registered in onCreate, each with its own callback object that receives this activity.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public ActivityResultLauncher<Intent> otherResultLauncher;
    /**
     * Each of these three horizontal managers is passed to smoothScrollToItem after a pick in its
     * own list, so it must be the manager attached to that list's RecyclerView.
     */
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager patternLayoutManager;
    public LinearLayoutManager borderColorLayoutManager;
    public RecyclerView patternRecycler;
    public RecyclerView borderColorRecycler;
    public PatternAdapter patternAdapter;
    public RecyclerView colorRecycler;
    public ColorAdapter colorAdapter;
    /**
     * Adapter over readyBackgrounds; its static selectedPosition is set back to -1 by colour and
     * pattern picks.
     */
    public SwatchSelection backgroundAdapter;
    /**
     * onBackgroundSelected indexes this array with the list position, and the same array is given
     * to the SwatchSelection adapter, so positions 0 to 3 are valid.
     */
    public final int[] readyBackgrounds = {R.drawable.squrepic_bg1, R.drawable.squrepic_bg2, R.drawable.squrepic_bg3, R.drawable.squrepic_bg4};
    public ImageView closeAdjustButton;
    public ImageView originalImageIcon;
    public RelativeLayout optionLayout;
    public LinearLayout mainOptionLayout;
    public LinearLayout gradientOption;
    public LinearLayout borderColorLayout;
    public LinearLayout blurLayout;
    public LinearLayout colorLayout;
    public LinearLayout gradientLayout;
    public LinearLayout patternLayout;
    public LinearLayout cuteBgLayout;
    public LinearLayout enhanceOption;
    public LinearLayout blurOption;
    public LinearLayout colorOption;
    public LinearLayout patternOption;
    public LinearLayout backgroundsOption;
    public LinearLayout addBackgroundButton;
    public Animation slideUpAnimation;
    /**
     * Lets onResume skip hiding the progress overlay on the first resume. On later resumes, for
     * example when returning from the editor or the save screen, it hides the overlay that a
     * successful task left visible.
     */
    public boolean firstResume = true;
    /**
     * Filled from R.array.androidcolors in onCreate and shared by the colour and border-colour
     * lists, both of which index it by list position. It stays null if reading the array fails.
     */
    public int[] colors;
    /**
     * After onCreate both fields hold the same bitmap, the incoming photo scaled down to maxWidth
     * when it is wider. The blur slider always blurs originalBitmap, so repeated blurs never
     * stack.
     */
    public Bitmap workingBitmap, originalBitmap;
    public ImageView backgroundImage, squareImage;
    public SeekBar blurSeekBar, paddingSeekBar;
    /**
     * Values 1 to 8 select the gradient direction in updateGradient.
     */
    public int gradientType = 1;
    public LinearLayoutCompat newGradientButton, randomGradientButton;
    public TextView dialogText;
    public LinearLayout progressLayout;
    public ImageView backButton, doneButton;
    public TextView saveButton;
    /**
     * Read from BitmapLoader in onCreate; only maxWidth limits the photo size there.
     */
    public int maxWidth, maxHeight;
    public FrameLayout squareContainer;
    /**
     * The two colours read by updateGradient; both entries are 0 until assigned.
     */
    public final int[] gradientColors = new int[2];
    public GradientDrawable gradientDrawable;
    /**
     * One instance serves all three lists; smoothScrollToItem sets its target before each start.
     */
    public SpeedSmoothScroller smoothScroller;

    /**
     * Positions from the pattern list index this array directly, and PatternAdapter receives the
     * same array, so the order here is the order shown in the list.
     */
    public final int[] patterns = {R.drawable.ptn_1, R.drawable.ptn_2, R.drawable.ptn_3, R.drawable.ptn_4, R.drawable.ptn_5, R.drawable.ptn_6, R.drawable.ptn_7, R.drawable.ptn_8, R.drawable.ptn_9, R.drawable.ptn_10, R.drawable.ptn_11, R.drawable.ptn_12, R.drawable.ptn_13, R.drawable.ptn_14, R.drawable.ptn_15, R.drawable.ptn_16, R.drawable.ptn_17, R.drawable.ptn_18, R.drawable.ptn_19, R.drawable.ptn_20, R.drawable.ptn_21, R.drawable.ptn_22, R.drawable.ptn_23, R.drawable.ptn_24, R.drawable.ptn_25, R.drawable.ptn_26, R.drawable.ptn_27, R.drawable.ptn_28, R.drawable.ptn_29, R.drawable.ptn_30, R.drawable.ptn_31, R.drawable.ptn_32, R.drawable.ptn_33, R.drawable.ptn_34, R.drawable.ptn_35, R.drawable.ptn_37, R.drawable.ptn_38, R.drawable.ptn_39, R.drawable.ptn_40, R.drawable.ptn_36, R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80};

    /** Captures the edited square and hands it over to the editor screen. */
    @SuppressLint("StaticFieldLeak")
    public final class PrepareEditorTask extends AsyncTask {

        /**
         * Starts as true, so any path that stops before the success line reports failure.
         */
        public boolean failed = true;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // The capture reaches the next screen through the static DefaultImages.bitmap
                // field, not through the intent.
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> SqurepicActivity.captureLayout(SqurepicActivity.this.squareContainer));
                runOnUiThread(capture);
                // get() blocks until the main thread has drawn the bitmap. An exception thrown
                // inside captureLayout comes back here wrapped in an ExecutionException and lands
                // in the catch below.
                DefaultImages.bitmap = capture.get();
                this.failed = false;
            } catch (Exception | OutOfMemoryError ignored) {
                this.failed = true;
            } catch (Throwable th) {
                th.printStackTrace();
                this.failed = true;
            }
            // onPostExecute reads the failed field rather than this returned value.
            return Boolean.valueOf(this.failed);
        }

        @Override
        public final void onPostExecute(Object obj) {
            System.gc();
            SqurepicActivity squarepicActivity = SqurepicActivity.this;
            // Clearing FLAG_NOT_TOUCHABLE here on both outcomes gives touch input back after
            // onPreExecute blocked it.
            squarepicActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The progress overlay stays visible on success; onResume hides it when the user comes
            // back to this screen.
            if (this.failed) {
                squarepicActivity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(squarepicActivity, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
                return;
            }
            System.gc();
            // The static flag is set before the editor screen starts.
            FaceActivity.fromEditor = true;
            squarepicActivity.openActivity(ProPhotoEditing.class);
        }

        @Override
        public final void onPreExecute() {
            SqurepicActivity squarepicActivity = SqurepicActivity.this;
            squarepicActivity.progressLayout.setVisibility(View.VISIBLE);
            squarepicActivity.dialogText.setText(squarepicActivity.getResources().getString(R.string.saving_image));
            // Passing the flag as both value and mask sets only that bit and leaves the other
            // window flags unchanged.
            squarepicActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }
    }

    /** Captures the edited square and writes it as a PNG into the app folder. */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask {

        /**
         * Kept between doInBackground and onPostExecute; onPostExecute drops the reference once
         * the PNG is written or the attempt has failed.
         */
        public Bitmap bitmap;

        public boolean failed = true;

        @Override
        public final Object doInBackground(Object[] params) {
            SqurepicActivity squarepicActivity = SqurepicActivity.this;
            try {
                // The views are drawn on the main thread; this task waits for the bitmap.
                FutureTask<Bitmap> capture = new FutureTask<>(() -> SqurepicActivity.captureLayout(squarepicActivity.squareContainer));
                runOnUiThread(capture);
                this.bitmap = capture.get();
                try {
                    File folder = AppFolderProvider.getFolder(squarepicActivity);
                    // A missing folder that cannot be created counts as a failure, and nothing is
                    // written.
                    if (folder.exists() || folder.mkdirs()) {
                        // The name is "Baby_" followed by the current time in milliseconds, so two
                        // saves made at different moments get different names.
                        String str = "Baby_" + System.currentTimeMillis() + ".png";
                        // The full path is kept in the static DefaultImages.savedPath.
                        DefaultImages.savedPath = folder.getPath() + File.separator + str;
                        File file = new File(DefaultImages.savedPath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // The try-with-resources block closes the stream even if compress throws.
                        // PNG is lossless, so Android ignores the quality value of 100.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // Asks the media scanner to index the new file so that it shows up in
                        // media queries.
                        squarepicActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        this.failed = false;
                    } else {
                        this.failed = true;
                    }
                } catch (Exception | OutOfMemoryError ignored) {
                    this.failed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                this.failed = true;
            }
            return Boolean.valueOf(this.failed);
        }

        @Override
        public final void onPostExecute(Object obj) {
            this.bitmap = null;
            System.gc();
            SqurepicActivity squarepicActivity = SqurepicActivity.this;
            squarepicActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!this.failed) {
                squarepicActivity.openActivity(SaveActivity.class);
                return;
            }
            Toast.makeText(squarepicActivity, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            squarepicActivity.progressLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onPreExecute() {
            SqurepicActivity squarepicActivity = SqurepicActivity.this;
            // Returns to the main option row and closes any open panel before the capture.
            squarepicActivity.showPanel(null);
            squarepicActivity.progressLayout.setVisibility(View.VISIBLE);
            squarepicActivity.dialogText.setText(squarepicActivity.getResources().getString(R.string.saving_image));
            squarepicActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /** Draws the square container into a new bitmap of its layout size. */
    public static Bitmap captureLayout(FrameLayout frameLayout) {
        // The size comes from the layout params, which onCreate sets to the screen width for both
        // sides. A 1080-pixel-wide screen therefore gives 1080 × 1080 × 4 bytes, about 4.7 MB. The
        // params must hold positive pixel sizes: a MATCH_PARENT or WRAP_CONTENT value would be
        // negative.
        Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getLayoutParams().width, frameLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Lays the frame out again at its current bounds before drawing. Like draw, this must run
        // on the main thread, which both tasks ensure by posting a FutureTask.
        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
        frameLayout.draw(canvas);
        return createBitmap;
    }

    public final void updateGradient() {
        // Each step from 1 to 8 turns the start edge 45 degrees: 1 runs top to bottom, 3 runs
        // right to left, 5 runs bottom to top and 7 runs left to right. Any other value leaves the
        // previous drawable in place.
        int type = this.gradientType;
        int[] colorPair = this.gradientColors;
        if (type == 1) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorPair);
        } else if (type == 2) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colorPair);
        } else if (type == 3) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorPair);
        } else if (type == 4) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colorPair);
        } else if (type == 5) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colorPair);
        } else if (type == 6) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colorPair);
        } else if (type == 7) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorPair);
        } else if (type == 8) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorPair);
        }
        // The radius set next applies only to radial gradients.
        this.gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        // Glide replaces whatever image backgroundImage showed, with a cross-fade from the old
        // image.
        Glide.with(this).load(this.gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImage);
    }

    /** Shows the given option panel, or the main options when the panel is null. */
    public final void showPanel(View view) {
        // Hides all six panels first, so at most one panel is visible after the call.
        this.gradientLayout.setVisibility(View.GONE);
        this.borderColorLayout.setVisibility(View.GONE);
        this.colorLayout.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.patternLayout.setVisibility(View.GONE);
        this.cuteBgLayout.setVisibility(View.GONE);
        if (view == null) {
            this.mainOptionLayout.setVisibility(View.VISIBLE);
            this.optionLayout.setVisibility(View.GONE);
            return;
        }
        // INVISIBLE, unlike GONE, keeps the main row's space in the layout while the panel slides
        // up over it.
        this.mainOptionLayout.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        this.optionLayout.setVisibility(View.VISIBLE);
        this.optionLayout.startAnimation(this.slideUpAnimation);
    }

    public final void openActivity(Class cls) {
        // A null class closes this screen instead of starting another.
        if (cls == null) {
            finish();
        } else {
            startActivityWithAnimation(0, this, new Intent(this, cls));
        }
    }

    /** Scrolls the list so that the chosen item and its neighbours stay in view. */
    public final void smoothScrollToItem(int position, LinearLayoutManager linearLayoutManager) {
        try {
            // First-visible checks come before first-completely-visible checks, and left-edge
            // checks come before right-edge checks. For example, with item 5 first visible,
            // tapping 5 targets 4 and tapping 6 also targets 4, so one item before the pick stays
            // in view. Targets are clamped at 0 for picks 0 and 1.
            if (linearLayoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (linearLayoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (linearLayoutManager.findLastVisibleItemPosition() + 1 == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                this.smoothScroller.setTargetPosition(position + 2);
            } else if (linearLayoutManager.findLastVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException ignored) {
            return;
        }
        try {
            linearLayoutManager.startSmoothScroll(this.smoothScroller);
        } catch (Exception ignored) {
        }
    }

    /** Blurs a copy of the bitmap scaled down to 40 percent. */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Nearest-neighbour downscale to 40 percent, for example 1000 × 800 to 400 × 320. The same
        // radius therefore covers 2.5 times as much of the photo, and the blur works on 16 percent
        // of the pixels.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        // A second bitmap of the same size receives the blur output, because the intrinsic reads
        // from one allocation and writes to another.
        Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap);
        RenderScript create = RenderScript.create(this);
        // U8_4 is four bytes per pixel, which matches ARGB_8888 input.
        ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
        Allocation createFromBitmap = Allocation.createFromBitmap(create, createScaledBitmap);
        Allocation createFromBitmap2 = Allocation.createFromBitmap(create, createBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. Callers here pass 25, or 5 ×
        // (slider progress + 1).
        create2.setRadius(radius);
        create2.setInput(createFromBitmap);
        create2.forEach(createFromBitmap2);
        createFromBitmap2.copyTo(createBitmap);
        // Each call makes its own context, so it releases what it made before returning.
        createFromBitmap.destroy();
        createFromBitmap2.destroy();
        create2.destroy();
        create.destroy();
        return createBitmap;
    }

    public final int randomColor() {
        Random random = new Random();
        // Alpha is fixed at 255, so the colour is always opaque. nextInt(256) gives each channel a
        // value from 0 to 255. Each call creates a new Random.
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /** Fills a bitmap of the given size with the drawable repeated as tiles. */
    public final Bitmap createTiledBitmap(int resId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        // REPEAT on both axes tiles the decoded drawable from the top-left corner across the whole
        // rectangle.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), resId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawRect(rect, paint);
        } catch (OutOfMemoryError ignored) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return bitmap;
    }

    @Override
    public final void onColorSelected(int position) {
        // Clears the pattern and ready-background highlights, so only the colour list shows a
        // selection. Each adapter is refreshed only when its selection actually changes.
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1;
            this.backgroundAdapter.notifyDataSetChanged();
        }
        // setColorFilter(int) uses SRC_ATOP, so the opaque colour covers every non-transparent
        // pixel of whatever background is showing: blur, gradient, pattern or image.
        this.backgroundImage.setColorFilter(this.colors[position]);
        smoothScrollToItem(position, this.colorLayoutManager);
    }

    @Override
    public final void onBorderColorSelected(int position) {
        // The photo view's background shows only in the padding band set by the padding slider, so
        // this colour acts as the border.
        this.squareImage.setBackgroundColor(this.colors[position]);
        smoothScrollToItem(position, this.borderColorLayoutManager);
    }

    @Override
    public final void onBackPressed() {
        // INVISIBLE is set by showPanel only while a panel is open. Back therefore closes the
        // panel before offering to exit.
        if (this.mainOptionLayout.getVisibility() == View.INVISIBLE) {
            showPanel(null);
            return;
        }
        // Confirming goes through ExitConfirmListener, and cancelling goes through
        // ExitCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new ExitConfirmListener(this));
        builder.setNegativeButton("Cancel", new ExitCancelListener());
        builder.show();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_squrepic);
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why both launchers are registered here in onCreate.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this));
        this.otherResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherResultCallback(this));
        this.newGradientButton = (LinearLayoutCompat) findViewById(R.id.newgradient);
        this.randomGradientButton = (LinearLayoutCompat) findViewById(R.id.randomgradient);
        this.dialogText = (TextView) findViewById(R.id.dialogText);
        this.progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        this.newGradientButton.setOnClickListener(new NewGradientClickListener(this, 2));
        this.randomGradientButton.setOnClickListener(new SeeMoreLatestClickListener(this, 3));
        this.closeAdjustButton = (ImageView) findViewById(R.id.closesickeradjust);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.blurLayout = (LinearLayout) findViewById(R.id.blurbg_LL);
        this.colorLayout = (LinearLayout) findViewById(R.id.color_LL);
        this.gradientLayout = (LinearLayout) findViewById(R.id.gradient_LL);
        this.patternLayout = (LinearLayout) findViewById(R.id.pattern_LL);
        this.cuteBgLayout = (LinearLayout) findViewById(R.id.cutebg_LL);
        this.borderColorLayout = (LinearLayout) findViewById(R.id.border_color_LL);
        this.paddingSeekBar = (SeekBar) findViewById(R.id.padding_seekbar);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);
        this.optionLayout = (RelativeLayout) findViewById(R.id.optionLL);
        this.mainOptionLayout = (LinearLayout) findViewById(R.id.main_optionLL);
        this.addBackgroundButton = (LinearLayout) findViewById(R.id.addbg);
        // Clips the view's content to its outline, which comes from its background shape.
        this.addBackgroundButton.setClipToOutline(true);
        this.addBackgroundButton.setOnClickListener(new SeeMoreFirstClickListener(this, 4));
        this.originalImageIcon = (ImageView) findViewById(R.id.original_img_icon);
        this.originalImageIcon.setClipToOutline(true);
        this.originalImageIcon.setOnClickListener(new RateUsClickListener(this, 1));
        this.enhanceOption = (LinearLayout) findViewById(R.id.OP_enhance);
        this.blurOption = (LinearLayout) findViewById(R.id.OP_blur);
        this.colorOption = (LinearLayout) findViewById(R.id.OP_color);
        this.gradientOption = (LinearLayout) findViewById(R.id.OP_gradient);
        this.backgroundsOption = (LinearLayout) findViewById(R.id.OP_bgs);
        this.patternOption = (LinearLayout) findViewById(R.id.OP_patturn);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.saveButton = (TextView) findViewById(R.id.save);
        this.colorRecycler = (RecyclerView) findViewById(R.id.colorHV);
        this.borderColorRecycler = (RecyclerView) findViewById(R.id.border_colorHV);
        this.patternRecycler = (RecyclerView) findViewById(R.id.patternHV);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cutebgHV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is stored in the field as it is attached, so colour and pattern picks can
        // later refresh its highlight.
        recyclerView.setAdapter(this.backgroundAdapter = new SwatchSelection(this, readyBackgrounds));
        this.squareContainer = (FrameLayout) findViewById(R.id.squrepicRL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Width and height both take the screen width in pixels, so the container, and every
        // capture of it, is square.
        this.squareContainer.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels, Gravity.CENTER));
        this.backgroundImage = (ImageView) findViewById(R.id.bgsqureimgview);
        this.squareImage = (ImageView) findViewById(R.id.squreimgview);
        this.squareImage.setOnTouchListener(new MultiTouchListener());
        Bitmap bitmap;
        try {
            // A null photo ends the screen with a message instead of failing later.
            bitmap = this.originalBitmap = DefaultImages.bitmap;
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
        this.maxWidth = BitmapLoader.getMaxWidth(this);
        this.maxHeight = BitmapLoader.getMaxHeight(this);
        if (this.originalBitmap.getWidth() > this.maxWidth) {
            Bitmap bitmap2 = this.originalBitmap;
            // Keeps the aspect ratio using integer math with the multiplication done first. For
            // example, 2000 × 1500 with maxWidth 1080 becomes 1080 × 810. The height is not
            // checked against maxHeight.
            this.originalBitmap = BitmapScaler.scale(bitmap2, this.maxWidth, (bitmap2.getHeight() * this.maxWidth) / this.originalBitmap.getWidth());
        }
        this.workingBitmap = this.originalBitmap;
        this.squareImage.setImageBitmap(this.workingBitmap);
        // Drops the static reference, so this activity is the only holder of the photo until
        // PrepareEditorTask stores a capture there again.
        DefaultImages.bitmap = null;
        System.gc();
        this.saveButton.setOnClickListener(new MultipleBlenderClickListener(this, 4));
        this.closeAdjustButton.setOnClickListener(new EraseBgClickListener(this, 1));
        this.backButton.setOnClickListener(new PhotoFrameClickListener(this, 1));
        this.doneButton.setOnClickListener(new BuyNowClickListener(this, 2));
        this.enhanceOption.setOnClickListener(new ColorPicker3ClickListener(this, 3));
        this.blurOption.setOnClickListener(new ColorPicker2ClickListener(this, 3));
        this.colorOption.setOnClickListener(new ColorOptionClickListener(this, 4));
        this.gradientOption.setOnClickListener(new AllowPermissionClickListener(this, 3));
        this.patternOption.setOnClickListener(new LoadingBarClickListener(this, 3));
        this.backgroundsOption.setOnClickListener(new PhotoEditorClickListener(this, 3));
        try {
            TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colorValues = new int[obtainTypedArray.length()];
            for (int index = 0; index < obtainTypedArray.length(); index++) {
                // A missing entry reads as 0, which is transparent black.
                colorValues[index] = obtainTypedArray.getColor(index, 0);
            }
            obtainTypedArray.recycle();
            this.colors = colorValues;
        } catch (Exception ignored) {
        }
        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(this.colorLayoutManager);
        this.colorAdapter = new ColorAdapter(this, this.colors);
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the same number of pixels of padding on all four sides. The border
                // colour fills that band around the photo.
                SqurepicActivity.this.squareImage.setPadding(progress, progress, progress, progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.borderColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.borderColorRecycler.setHasFixedSize(true);
        this.borderColorRecycler.setLayoutManager(this.borderColorLayoutManager);
        // The border list shares the colours array with the colour list, so the same position
        // gives the same colour in both lists.
        BorderColorAdapter borderColorAdapter = new BorderColorAdapter(this, this.colors);
        this.borderColorRecycler.setAdapter(borderColorAdapter);
        this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternRecycler.setHasFixedSize(true);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);
        this.patternAdapter = new PatternAdapter(this, this.patterns);
        this.patternRecycler.setAdapter(this.patternAdapter);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SqurepicActivity squarepicActivity = SqurepicActivity.this;
                // A filter colour of 0 is fully transparent, so SRC_ATOP leaves the image as
                // drawn; this removes any earlier colour tint.
                squarepicActivity.backgroundImage.setColorFilter(0);
                // Progress 0 gives radius 5 and progress 4 gives 25. Each move blurs
                // originalBitmap again with a new RenderScript context, on the main thread.
                squarepicActivity.backgroundImage.setImageBitmap(squarepicActivity.blurBitmap(squarepicActivity.originalBitmap, (progress + 1) * 5));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Bitmap blurred;
        try {
            // The opening background is the photo blurred at the largest radius the intrinsic
            // allows. The same bitmap also becomes the thumbnail on originalImageIcon.
            blurred = blurBitmap(this.originalBitmap, 25);
        } catch (Exception ignored) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Glide.with(this).load(blurred).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImage);
        Glide.with(this).load(blurred).into(this.originalImageIcon);
        System.gc();
        this.backgroundImage.setColorFilter(0);
        // The screen opens with the main option row and no panel.
        showPanel(null);
        // Created after the lists are set up; it must exist before the first pick reaches
        // smoothScrollToItem.
        this.smoothScroller = new SpeedSmoothScroller(this);
    }

    @Override
    public final void onDestroy() {
        // Static selections outlive this activity, so the pattern highlight is reset here, before
        // the next instance starts.
        PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first.
        DefaultImages.currentScreen = 3;
        if (this.firstResume) {
            this.firstResume = false;
            return;
        }
        LinearLayout linearLayout = this.progressLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /** A ready-made background fills the square's background, in place of a colour or pattern. */
    @Override
    public void onBackgroundSelected(int position) {
        // Clears the colour and pattern highlights and refreshes both lists without checking
        // whether they were set.
        ColorAdapter.selectedPosition = PatternAdapter.selectedPosition = -1;
        this.colorAdapter.notifyDataSetChanged();
        this.patternAdapter.notifyDataSetChanged();
        // Removes any colour tint, so the chosen image shows as drawn.
        this.backgroundImage.setColorFilter(0);
        this.backgroundImage.setImageResource(readyBackgrounds[position]);
    }

    @Override
    public final void onPatternSelected(int position) {
        // Mirrors onColorSelected: the colour and ready-background highlights are cleared, and
        // each adapter is refreshed only when its selection changes.
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1;
            this.backgroundAdapter.notifyDataSetChanged();
        }
        this.backgroundImage.setColorFilter(0);
        try {
            // The tile fills the background view at its current size. A view that has not been
            // laid out has width 0, and Bitmap.createBitmap rejects that with an
            // IllegalArgumentException; that exception reaches the catch below, which shows the
            // low-memory message and finishes the screen.
            Glide.with(this).load(createTiledBitmap(this.patterns[position], this.backgroundImage.getWidth(), this.backgroundImage.getHeight())).transition(DrawableTransitionOptions.withCrossFade()).into(this.backgroundImage);
        } catch (Exception | OutOfMemoryError ignored) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Runs after the catch as well, so the list scrolls even when the pattern could not be
        // applied.
        smoothScrollToItem(position, this.patternLayoutManager);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of launched screens arrive through the two launchers registered in onCreate, not
        // through this method.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

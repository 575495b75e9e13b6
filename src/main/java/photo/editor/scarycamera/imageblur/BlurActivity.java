/*
 * Lets the user paint blur onto a photo, or paint it away again, then hands the finished image on
 * to a save screen or a further editor. Two stacked zoomable views do the work. The lower view
 * shows either a blurred copy or the original, and the upper view shows maskBitmap, which starts
 * as a copy of the original. In blur or undo mode, finger strokes erase pixels of the mask through
 * drawCanvas so that the lower image shows through. Switching tools merges what is visible into a
 * new mask first, so earlier strokes are kept. The images move between screens through static
 * fields of DefaultImages, and the busy flag is shared by the share button and both background
 * tasks.
 */
package photo.editor.scarycamera.imageblur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.core.content.ContextCompat;

import actions.BlurBokehClickListener;

import java.io.File;
import java.io.FileOutputStream;

import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import handlers.ResetCancelListener;
import handlers.ResetConfirmListener;

import imageviews.RotateBitmap;
import imageviews.ZoomImageView;

import blur.BlurProcessor;

import imaging.BitmapScaler;

import utils.AppFolderProvider;
import utils.BitmapLoader;
import utils.DefaultImages;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scary.camera.prank.photo.editor.R.color;
import photo.editor.scarycamera.activities.FaceActivity;
import photo.editor.scarycamera.activities.ProPhotoEditing;
import photo.editor.scarycamera.activities.SaveActivity;
import photo.editor.scarycamera.imageblur.blurdrawing.ImageViewTouchAndDraw;
import photo.editor.scarycamera.imageblur.blurdrawing.ImageViewTouchAndDraw.DrawMode;

import base.BaseActivity;

/**
 * The activity listens for clicks on the toolbar, touches on the upper image view, and changes on
 * the brush-size and blur-intensity seek bars.
 */
public class BlurActivity extends BaseActivity implements OnClickListener, OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final int REQUEST_CODE = 0;
    /**
     * Set by LoadImageTask.doInBackground on the worker thread and read in onPostExecute to choose
     * between reporting an error and moving to the next editor.
     */
    public boolean loadFailed;
    public TextView dialogText;
    /**
     * The paint that erases the mask, built in initDrawing; ACTION_DOWN refreshes its stroke width
     * from brushSize.
     */
    public Paint brushPaint;
    /**
     * The last touch point in view coordinates, used as the control point for the smoothed stroke
     * segments in onTouch.
     */
    public float lastX;
    public float lastY;
    /**
     * Scratch bitmap in updateImages holding the lower image with the mask drawn over it, which
     * then becomes the content of the new mask.
     */
    public Bitmap mergedBitmap = null;
    /**
     * Canvas that draws into maskBitmap; updateImages replaces it whenever it replaces the mask,
     * and onTouch sets its matrix before each draw.
     */
    public Canvas drawCanvas;
    public LinearLayout resetLayout;
    public ImageView resetImage;
    public TextView resetText;
    public LinearLayout shareLayout;
    /**
     * The flattened output built by createResultBitmap and reused by sharing, saving and the
     * handoff to the next editor.
     */
    public Bitmap resultBitmap = null;
    public Path drawPath;
    /**
     * The unblurred photo taken from DefaultImages.shared in onCreate, at most the loader's
     * maximum width; every blur is computed from it.
     */
    public Bitmap sourceBitmap = null;
    public LinearLayout undoLayout;
    public ImageView undoImage;
    public TextView undoText;
    public LinearLayout zoomLayout;
    public ImageView zoomImage;
    public TextView zoomText;
    public ImageView cancelButton;
    public TextView saveButton;
    public LinearLayout progressLayout;
    public boolean blurHintShown;
    public boolean undoHintShown;
    /**
     * Lets onResume skip the first resume and hide the progress overlay only when the user comes
     * back from another screen.
     */
    public boolean firstResume = true;
    public BlurProcessor blurProcessor;
    public ZoomImageView baseImageView;
    public ZoomImageView drawImageView;
    public LinearLayout blurLayout;
    public LinearLayout intensityOption;
    public RelativeLayout blurOptionsLayout;
    public ImageView blurImage;
    public TextView blurText;
    public LinearLayout brushLayout;
    /**
     * Blur of sourceBitmap at the current intensity, shown under the mask while the blur tool is
     * active.
     */
    public Bitmap blurredBitmap = null;
    /**
     * Same size as the image. Where a stroke has made it transparent, the lower view shows
     * through.
     */
    public Bitmap maskBitmap = null;
    /**
     * Seek bar value from 0 to 70; onStopTrackingTouch raises 0 to 1 before blurring.
     */
    public int blurRadius = 0;
    /**
     * Stroke width in view pixels. The brush seek bar maps its 0 to 70 range to 20 to 90.
     */
    public int brushSize = 30;
    /**
     * Copied from sourceBitmap in onCreate; the mask and merged bitmaps are created at this size
     * so that they line up pixel for pixel with the photo.
     */
    public int imageHeight = 0;
    public int imageWidth = 0;
    /**
     * Set while a share or a background task is building the result, so that a second request does
     * not start another.
     */
    public boolean busy = false;
    /**
     * True only between initDrawing and the next updateImages call, which then uses
     * setImageRotateBitmap to lay out both views.
     */
    public boolean initialLoad = false;
    /**
     * When true, touches pan and zoom both views instead of painting; it starts true after
     * onCreate.
     */
    public boolean zoomMode = false;

    /**
     * A null class finishes this screen instead of starting another one.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else {
            startActivityWithAnimation(0, this, new Intent(this, cls));
        }
    }

    /**
     * Flattens what the user sees: the lower view's current bitmap with the mask drawn over it at
     * the origin. It is called from the share click and from the worker threads of both tasks, and
     * it expects the lower view to hold a BitmapDrawable.
     */
    public final Bitmap createResultBitmap() {
        if (!(this.resultBitmap == null || this.resultBitmap.isRecycled())) {
            this.resultBitmap = null;
            System.gc();
        }
        // Sized from sourceBitmap, which matches the mask because both come from imageWidth and
        // imageHeight.
        this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Config.ARGB_8888);
        Bitmap bitmap = ((BitmapDrawable) this.baseImageView.getDrawable()).getBitmap();
        Canvas canvas = new Canvas();
        canvas.setBitmap(this.resultBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // The mask goes on top, so its opaque pixels hide the blur and its erased pixels let it
        // show.
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
        return this.resultBitmap;
    }

    /**
     * Sets up the erasing brush and the first mask, then shows the blurred image under it. It
     * needs sourceBitmap, imageWidth, imageHeight and blurredBitmap to be set first.
     */
    public final void initDrawing() {
        this.brushPaint = new Paint();
        // With DST_IN, the destination keeps only as much alpha as the source has, so a stroke
        // with alpha 0 clears the mask where it passes.
        this.brushPaint.setAlpha(0);
        this.brushPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStyle(Style.STROKE);
        this.brushPaint.setStrokeWidth((float) this.brushSize);
        this.brushPaint.setStrokeJoin(Join.ROUND);
        this.brushPaint.setStrokeCap(Cap.ROUND);
        // Softens the stroke edge by a fixed radius of 15, so that the erased area fades into the
        // mask.
        this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, Blur.NORMAL));
        this.brushPaint.setFilterBitmap(false);
        this.drawPath = new Path();
        this.maskBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
        this.drawCanvas = new Canvas();
        this.drawCanvas.setBitmap(this.maskBitmap);
        // The mask starts as an exact copy of the photo, so the blurred image under it stays
        // hidden until the user strokes.
        this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        this.initialLoad = true;
        // No merge is needed on the first display, and mode 1 puts the blurred image underneath.
        updateImages(0, 1);
    }

    /**
     * Puts all four tool icons and labels back to the default colour, then marks the chosen tool
     * in the accent colour, so only one tool looks active at a time.
     */
    public final void highlightTool(ImageView imageView, TextView textView) {
        this.blurImage.setColorFilter(ContextCompat.getColor(this, color.textColorOnPdarkBg), Mode.SRC_IN);
        this.undoImage.setColorFilter(ContextCompat.getColor(this, color.textColorOnPdarkBg), Mode.SRC_IN);
        this.zoomImage.setColorFilter(ContextCompat.getColor(this, color.textColorOnPdarkBg), Mode.SRC_IN);
        this.resetImage.setColorFilter(ContextCompat.getColor(this, color.textColorOnPdarkBg), Mode.SRC_IN);
        this.zoomText.setTextColor(getResources().getColor(color.textColorOnPdarkBg));
        this.undoText.setTextColor(getResources().getColor(color.textColorOnPdarkBg));
        this.blurText.setTextColor(getResources().getColor(color.textColorOnPdarkBg));
        this.resetText.setTextColor(getResources().getColor(color.textColorOnPdarkBg));
        imageView.setColorFilter(ContextCompat.getColor(this, color.colorAccent), Mode.SRC_IN);
        textView.setTextColor(getResources().getColor(color.colorAccent));
    }

    @Override
    public final void onBackPressed() {
        // An open options panel is closed first, and back only asks to exit when no panel is open.
        if (this.blurOptionsLayout.getVisibility() == View.VISIBLE) {
            this.blurOptionsLayout.setVisibility(View.GONE);
            return;
        }
        Builder builder = new Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new ExitConfirmListener(this));
        builder.setNegativeButton("Cancel", new ExitCancelListener());
        // show() can throw BadTokenException when the activity's window is no longer valid; the
        // exit dialog is then skipped without an error.
        try {
            builder.show();
        } catch (BadTokenException ignored) {
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Dispatches the toolbar and header buttons; brushLayout is registered here but has no
        // case, so it falls to the default.
        switch (view.getId()) {
            case R.id.blurLayout:
                if (!this.blurHintShown) {
                    Toast.makeText(getApplicationContext(), "Drag your finger on image to do Apply Blur.", Toast.LENGTH_LONG).show();
                    this.blurHintShown = true;
                }
                highlightTool(this.blurImage, this.blurText);
                // Leaving zoom mode lets onTouch paint. updateImages(1, 1) first merges the
                // current picture into the mask, then puts the blurred image underneath.
                this.zoomMode = false;
                this.intensityOption.setVisibility(View.VISIBLE);
                this.blurOptionsLayout.setVisibility(View.VISIBLE);
                updateImages(1, 1);
                return;
            // Builds the result in the background and then opens the next editor.
            case R.id.done:
                new LoadImageTask().execute(new String[0]);
                return;
            case R.id.main_cancel:
                onBackPressed();
                return;
            case R.id.main_save:
                new SaveImageTask().execute(new String[0]);
                return;
            case R.id.resetLayout:
                highlightTool(this.resetImage, this.resetText);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("Reset Alert !");
                builder.setMessage("It Will Clear Your All Editing From The Image.");
                builder.setPositiveButton("Do It", new ResetConfirmListener(this, builder));
                builder.setNegativeButton("Cancel", new ResetCancelListener(builder));
                builder.show();
                return;
            case R.id.shareLayout:
                if (!this.busy) {
                    // Sharing is ignored while busy is set.
                    this.busy = true;
                    // The runnable runs on the UI thread a second later, after this handler has
                    // returned, so DefaultImages.shared is set by the line below before it runs.
                    view.postDelayed(new ShareRunnable(this, 3), 1000);
                    DefaultImages.shared = createResultBitmap();
                    return;
                }
                return;
            case R.id.undoLayout:
                if (!this.undoHintShown) {
                    Toast.makeText(getApplicationContext(), "Drag your finger on image to do remove Blur.", Toast.LENGTH_LONG).show();
                    this.undoHintShown = true;
                }
                highlightTool(this.undoImage, this.undoText);
                this.zoomMode = false;
                // Merges first, so the strokes made with the blur tool are baked into the mask.
                // The original then goes underneath, and a new stroke shows it through, which
                // removes the blur there.
                updateImages(1, 2);
                this.intensityOption.setVisibility(View.INVISIBLE);
                this.blurOptionsLayout.setVisibility(View.VISIBLE);
                return;
            // Sets zoom mode so that touches pan and zoom both views; tapping it again changes
            // nothing.
            case R.id.zoomLayout:
                highlightTool(this.zoomImage, this.zoomText);
                if (!this.zoomMode) {
                    this.zoomMode = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Takes the photo handed over in DefaultImages.shared, fits it to the maximum width, wires up
     * the views and listeners, blurs the photo at the starting intensity and shows it in zoom
     * mode.
     */
    @Override
    @SuppressLint({"WrongConstant", "ShowToast", "ClickableViewAccessibility"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.bg_blurelayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.dialogText = (TextView) findViewById(R.id.dialogText);

        // The widest bitmap this screen will keep; a wider input is scaled down and keeps its
        // aspect ratio.
        int width = BitmapLoader.getMaxWidth(this);
        try {
            if (DefaultImages.shared != null) {
                if (DefaultImages.shared.getWidth() > width) {
                    Bitmap bitmap = DefaultImages.shared;
                    // The height uses integer arithmetic; for example, 4000×3000 with a limit of
                    // 1080 gives 1080 × 3000 / 4000 = 810.
                    DefaultImages.shared = BitmapScaler.scale(bitmap, width, (width * bitmap.getHeight()) / DefaultImages.shared.getWidth());
                }
                this.sourceBitmap = DefaultImages.shared;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_SHORT).show();
                // finish() does not end onCreate; the null check on sourceBitmap below returns
                // before any view is used.
                finish();
            }
        } catch (OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected Please Delete Catch Data !!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The static slot is cleared once read, which frees it for the share button to use later.
        DefaultImages.shared = null;
        System.gc();


        AnimationUtils.loadAnimation(this, R.anim.slide_up);
        AnimationUtils.loadAnimation(this, R.anim.slide_down);
        if (this.sourceBitmap == null) {
            Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // These dimensions size every later mask and merged bitmap.
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        this.progressLayout = findViewById(R.id.progreebarLL);
        findViewById(R.id.closeblurOptions).setOnClickListener(new BlurBokehClickListener(this, 7));
        this.blurOptionsLayout = (RelativeLayout)findViewById(R.id.blur_linearlayout);
        this.intensityOption = (LinearLayout)findViewById(R.id.intensity_Seekbar_Option);
        this.zoomLayout = (LinearLayout)findViewById(R.id.zoomLayout);
        this.blurLayout = (LinearLayout)findViewById(R.id.blurLayout);
        this.undoLayout = (LinearLayout)findViewById(R.id.undoLayout);
        this.shareLayout = (LinearLayout)findViewById(R.id.shareLayout);
        this.resetLayout = (LinearLayout)findViewById(R.id.resetLayout);
        this.brushLayout = (LinearLayout)findViewById(R.id.brushLayout);
        this.baseImageView = (ZoomImageView)findViewById(R.id.blur_image);
        this.drawImageView = (ZoomImageView)findViewById(R.id.blur_image1);
        // Only the upper view takes touches; onTouch casts the view it receives to
        // ImageViewTouchAndDraw.
        this.drawImageView.setOnTouchListener(this);
        this.zoomImage = (ImageView)findViewById(R.id.zoomimage);
        this.blurImage = (ImageView)findViewById(R.id.blurimage);
        this.undoImage = (ImageView)findViewById(R.id.undoimage);
        this.resetImage = (ImageView)findViewById(R.id.resetimage);
        this.cancelButton = (ImageView)findViewById(R.id.main_cancel);
        this.saveButton = (TextView)findViewById(R.id.main_save);
        findViewById(R.id.done).setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.zoomText = (TextView)findViewById(R.id.zoomtext);
        this.blurText = (TextView)findViewById(R.id.blurtext);
        this.undoText = (TextView)findViewById(R.id.undotext);
        this.resetText = (TextView)findViewById(R.id.resettext);
        this.blurProcessor = new BlurProcessor();
        this.zoomLayout.setOnClickListener(this);
        this.blurLayout.setOnClickListener(this);
        this.undoLayout.setOnClickListener(this);
        this.brushLayout.setOnClickListener(this);
        this.resetLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        SeekBar seekBar = (SeekBar)findViewById(R.id.brushsize_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        // The listener is attached before setProgress, so this value reaches onProgressChanged and
        // sets brushSize to 30 + 20 = 50.
        seekBar.setProgress(30);
        seekBar.setMax(70);
        SeekBar blurSeekBar = (SeekBar)findViewById(R.id.blur_seekbar);
        blurSeekBar.setOnSeekBarChangeListener(this);
        // This also reaches onProgressChanged and sets blurRadius to 50, matching the literal
        // radius used just below.
        blurSeekBar.setProgress(50);
        blurSeekBar.setMax(70);
        // The blurred image must exist before initDrawing, because updateImages(0, 1) puts it in
        // the lower view.
        this.blurredBitmap = this.blurProcessor.blur(this.sourceBitmap, 50);
        initDrawing();
        highlightTool(this.zoomImage, this.zoomText);
        // The screen opens in zoom mode with its tool highlighted, so the first touches pan and
        // zoom rather than paint.
        if (!this.zoomMode) {
            this.zoomMode = true;
        }
    }

    /**
     * Passes each bitmap this screen holds to releaseBitmap; null entries are skipped there.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseBitmap(this.resultBitmap);
        releaseBitmap(this.maskBitmap);
        releaseBitmap(this.mergedBitmap);
        releaseBitmap(this.blurredBitmap);
        releaseBitmap(this.sourceBitmap);
    }

    /**
     * Only records values. The blur is recomputed once the thumb is released, and the brush width
     * is applied on the next ACTION_DOWN.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id != R.id.blur_seekbar) {
            if (id == R.id.brushsize_seekbar) {
                // The offset keeps the brush at least 20 pixels wide; progress 70 gives 90.
                this.brushSize = progress + 20;
            }
        } else {
            this.blurRadius = progress;
        }
    }

    /**
     * A later resume means the user came back from the next screen, and the overlay left visible
     * by LoadImageTask is hidden.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.firstResume) {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }
            return;
        }
        this.firstResume = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Re-blurring is expensive, so it runs once when the user lets go of the blur seek bar, not on
     * every change of progress.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.blur_seekbar) {
            // A radius of 0 is raised to 1, so the smallest blur that is requested is 1.
            if (this.blurRadius == 0) {
                this.blurRadius = 1;
            }
            if (this.sourceBitmap != null) {
                // A mutable ARGB_8888 copy of the blur is kept; updateImages(1, 1) then merges the
                // strokes made so far and shows the new blur underneath.
                this.blurredBitmap = this.blurProcessor.blur(this.sourceBitmap, this.blurRadius).copy(Config.ARGB_8888, true);
                updateImages(1, 1);
            }
        }
    }

    /**
     * In paint mode, maps each touch into mask coordinates and erases along a smoothed path. In
     * zoom mode, both views get the same event, so they pan and zoom together.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ImageViewTouchAndDraw imageViewTouchAndDraw = (ImageViewTouchAndDraw) view;
        imageViewTouchAndDraw.setScaleType(ScaleType.MATRIX);
        this.baseImageView.setScaleType(ScaleType.MATRIX);
        // Painting happens only when a blur or undo tool has turned zoom mode off.
        if (!this.zoomMode) {
            // Map touch coordinates from view space into bitmap space
            Matrix matrix = new Matrix();
            Matrix inverse = new Matrix(imageViewTouchAndDraw.getImageMatrix());
            matrix.reset();
            float[] values = new float[9];
            inverse.getValues(values);
            inverse.invert(inverse);
            float[] inverseValues = new float[9];
            inverse.getValues(inverseValues);
            // The resulting map takes view x to (x − translateX) / scaleX; for example, with scale
            // 2 and translation 100, a touch at x = 300 hits mask pixel (300 − 100) × 0.5 = 100.
            // The stroke width is scaled by the same factor, so the brush keeps its size on screen
            // at any zoom.
            matrix.postTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
            matrix.postScale(inverseValues[Matrix.MSCALE_X], inverseValues[Matrix.MSCALE_Y]);
            this.drawCanvas.setMatrix(matrix);
            int action = motionEvent.getAction();
            // Other actions draw nothing but still refresh the mask view.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float dx = Math.abs(x - this.lastX);
                        float dy = Math.abs(y - this.lastY);
                        // A move of less than one pixel on both axes is skipped and does not
                        // update lastX or lastY.
                        if (dx >= 1.0f || dy >= 1.0f) {
                            // Each segment curves from the previous midpoint to the new midpoint,
                            // with the last point as the control point; from (10,10) to (20,14),
                            // the curve ends at (15,12).
                            this.drawPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                            this.drawCanvas.drawPath(this.drawPath, this.brushPaint);
                            this.drawPath.reset();
                            // The path is cleared after each segment is drawn, so no segment is
                            // drawn twice onto the mask.
                            this.drawPath.moveTo((this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                            this.lastX = x;
                            this.lastY = y;
                        }
                    }
                } else {
                    // Lifting the finger ends the stroke; the next ACTION_DOWN starts a new path.
                    this.drawPath.reset();
                }
            } else {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                this.drawPath.reset();
                this.drawPath.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
                // The brush width is read here, so a new seek bar value takes effect from the next
                // stroke.
                this.brushPaint.setStrokeWidth((float) this.brushSize);
            }
            // The mask bitmap is set on the view again after each event, so the erased pixels
            // appear while the finger moves.
            imageViewTouchAndDraw.setImageBitmap(this.maskBitmap);
            return true;
        }
        try {
            ((ImageViewTouchAndDraw) this.baseImageView).setDrawMode(DrawMode.IMAGE);
            ((ImageViewTouchAndDraw) this.drawImageView).setDrawMode(DrawMode.IMAGE);
            // The lower view gets the event first, then the upper one; the upper view's result
            // becomes the return value.
            this.baseImageView.onTouchEvent(motionEvent);
            return imageViewTouchAndDraw.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            // Returning false gives up the rest of this gesture without the exception reaching the
            // caller.
            return false;
        }
    }

    // mode 1 shows the blurred image under the mask, mode 2 the original image
    @SuppressLint("ClickableViewAccessibility")
    public final void updateImages(int mergeDrawing, int mode) {
        // The first call after initDrawing goes through setImageRotateBitmap instead of
        // setImageBitmap and clears the flag, so every later call takes the other branch. A mode
        // other than 1 or 2 changes neither view.
        if (this.initialLoad) {
            this.initialLoad = false;
            if (mode != 1) {
                if (mode == 2) {
                    this.baseImageView.setImageRotateBitmap(new RotateBitmap(this.sourceBitmap, 0), true, null);
                    this.drawImageView.setImageRotateBitmap(new RotateBitmap(this.maskBitmap, 0), true, null);
                }
            } else {
                this.baseImageView.setImageRotateBitmap(new RotateBitmap(this.blurredBitmap, 0), true, null);
                this.drawImageView.setImageRotateBitmap(new RotateBitmap(this.maskBitmap, 0), true, null);
            }
        } else {
            // Merging bakes the current picture into the mask, drawing the lower image and then
            // the mask over it, so strokes made against the old lower image survive when it is
            // swapped.
            if (mergeDrawing != 0) {
                Bitmap bitmap = ((BitmapDrawable) this.baseImageView.getDrawable()).getBitmap();
                Bitmap maskLayer = ((BitmapDrawable) this.drawImageView.getDrawable()).getBitmap();
                if (this.mergedBitmap != null) {
                    this.mergedBitmap = null;
                    System.gc();
                }
                // Created at the image size, so the two layers drawn into it line up at the
                // origin.
                this.mergedBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(this.mergedBitmap);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(maskLayer, 0.0f, 0.0f, null);
                if (this.maskBitmap != null) {
                    this.maskBitmap = null;
                    System.gc();
                    // The mask is replaced by a new bitmap of the same size, and the merged
                    // picture is copied into it through a new canvas.
                    this.maskBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
                }
                // The new canvas carries no matrix, but onTouch sets one before every draw.
                this.drawCanvas = new Canvas();
                this.drawCanvas.setBitmap(this.maskBitmap);
                this.drawCanvas.drawBitmap(this.mergedBitmap, 0.0f, 0.0f, null);
            }
            // Both branches set the touch listener on the upper view again, so painting continues
            // on the new bitmaps.
            if (mode != 1) {
                if (mode == 2) {
                    this.baseImageView.setImageBitmap(this.sourceBitmap);
                    this.drawImageView.setImageBitmap(this.maskBitmap);
                    this.drawImageView.setOnTouchListener(this);
                }
            } else {
                this.baseImageView.setImageBitmap(this.blurredBitmap);
                this.drawImageView.setImageBitmap(this.maskBitmap);
                this.drawImageView.setOnTouchListener(this);
            }
        }
    }

    /**
     * Calls System.gc() when given a bitmap that is non-null and not recycled; null or recycled
     * input does nothing.
     */
    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            System.gc();
        }
    }

    /**
     * Builds the result off the UI thread under a touch-blocking overlay, then moves to the next
     * editor or finishes on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadImageTask extends AsyncTask {
        public LoadImageTask() {
        }

        @Override
        public final void onPreExecute() {
            BlurActivity.this.progressLayout.setVisibility(View.VISIBLE);
            BlurActivity.this.dialogText.setText(BlurActivity.this.getResources().getString(R.string.saving_image));
            // FLAG_NOT_TOUCHABLE blocks touches on the window while the task runs. onPostExecute
            // clears it on both paths.
            BlurActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * The overlay stays visible on success; onResume hides it when the user comes back to this
         * screen.
         */
        @Override
        public final void onPostExecute(Object result) {
            if (loadFailed) {
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(BlurActivity.this, BlurActivity.this.getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            busy = false;
            // This static flag is set before the next editor opens, so that screen can read it on
            // start.
            FaceActivity.fromEditor = true;
            openActivity(ProPhotoEditing.class);
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }

        /**
         * The returned value is ignored; onPostExecute reads loadFailed instead.
         */
        @Override
        public final Object doInBackground(Object[] params) {
            try {
                try {
                    // The result is built only if no other operation has set busy. If busy is
                    // already set, the editor's image is left as it was. busy is reset in
                    // onPostExecute.
                    if (!busy) {
                        busy = true;
                        DefaultImages.bitmap = createResultBitmap();
                    }
                    loadFailed = false;
                } catch (OutOfMemoryError unused) {
                    loadFailed = true;
                    runOnUiThread(() -> Toast.makeText(BlurActivity.this, "Low Memory Detected !", Toast.LENGTH_LONG).show());
                }
            } catch (Throwable th) {
                th.printStackTrace();
                loadFailed = true;
            }
            return Boolean.TRUE;
        }
    }

    /**
     * Writes the flattened image as a PNG into the app folder, records its path in
     * DefaultImages.savedPath and opens the save screen when the write succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask {
        /**
         * Starts true and is cleared only after the file is written and the scan broadcast is
         * sent, so any earlier exit counts as a failure.
         */
        public boolean saveFailed = true;

        public SaveImageTask() {
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                if (!BlurActivity.this.busy) {
                    BlurActivity.this.busy = true;
                }

                // The result is built on the worker thread from the bitmaps the two views show at
                // that moment.
                Bitmap result = BlurActivity.this.createResultBitmap();

                // The current time in milliseconds gives each save its own file name.
                String fileName = "Saved_" + System.currentTimeMillis() + ".png";
                try {
                    File appFolder = AppFolderProvider.getFolder(BlurActivity.this);
                    // The save fails when the folder is missing and cannot be created.
                    if (!appFolder.exists() && !appFolder.mkdirs()) {
                        this.saveFailed = true;
                    } else {
                        // The path is recorded before the write, so other screens can find the
                        // file through DefaultImages.
                        DefaultImages.savedPath = appFolder.getPath() + File.separator + fileName;
                        File file = new File(DefaultImages.savedPath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            result.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // Asks the media scanner to index the new file, so it shows up in gallery
                        // apps.
                        BlurActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        this.saveFailed = false;
                    }
                } catch (Exception | OutOfMemoryError unused) {
                    this.saveFailed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                this.saveFailed = true;
            }
            return this.saveFailed;
        }

        @Override
        public final void onPreExecute() {
            BlurActivity.this.progressLayout.setVisibility(View.VISIBLE);
            BlurActivity.this.dialogText.setText(BlurActivity.this.getResources().getString(R.string.saving_image));
            BlurActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * Uses the saveFailed field, not the result argument. It removes the overlay, releases
         * busy, and either opens the save screen or shows a failure toast.
         */
        @Override
        public final void onPostExecute(Object result) {
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            busy = false;
            if (!this.saveFailed) {
                openActivity(SaveActivity.class);
            } else {
                Toast.makeText(BlurActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Forwards the result to the base class and does nothing else.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Hosts the photo eraser screen: it loads the shared image off the main thread, builds an
 * EraserView plus a green-tinted overlay copy, and lets tool buttons switch the view between
 * numbered modes. onCreate binds views and calls init, which picks the first background and starts
 * LoadImageTask; only after that task succeeds do eraserView and overlayView exist, and window
 * touches stay blocked until then. Tool clicks, resetState and the back button all share one
 * pattern: highlight a tool, set a mode, and show the matching option panel. SaveImageTask puts
 * the finished bitmap into EraserImages.cutOut and opens FeatherActivity; both tasks report
 * failure through the shared hasError field.
 */
package photo.editor.scarycamera.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import pickers.ColorPicker1ClickListener;

import controls.AllowPermissionClickListener;
import controls.LoadingBarClickListener;
import controls.PhotoEditorClickListener;

import photo.editor.scary.camera.prank.photo.editor.R;

import handlers.ExitCancelListener;
import handlers.ExitConfirmListener;
import seekbars.OffsetSeekListener;
import seekbars.RadiusSeekListener;
import seekbars.ThresholdSeekListener;

import utils.DefaultImages;

import touch.NoOpTouchListener;

import imaging.BitmapUtils;

import base.BaseActivity;

public class EraserActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout progressLayout,autoLayout,eraseLayout,restoreLayout,lassoLayout,zoomLayout
            ,thresholdLayout,eraseOffsetLayout,lassoOptionsLayout;
    public RelativeLayout seekContainer,mainContainer;
    public ImageView closeOptionsButton,autoIcon,eraseIcon,restoreIcon,lassoIcon,zoomIcon,
                      backgroundButton,backgroundImage,cancelButton,undoButton,redoButton,saveButton;
    public TextView dialogText,autoText,eraseText,restoreText,lassoText,zoomText;
    /**
     * Usable drawing area in pixels; init subtracts 120 dp from the height, and both values bound
     * the loaded image and the background bitmaps.
     */
    public int screenHeight, screenWidth;
    /**
     * Lets onResume skip its first call, so the progress overlay shown in onCreate stays up until
     * LoadImageTask hides it.
     */
    public boolean firstResume=true;
    /**
     * Written on the background thread by LoadImageTask, read in its onPostExecute, then recycled
     * there once the views are set up.
     */
    public Bitmap bitmap=null;
    public EraserView eraserView;
    public SeekBar eraseOffsetSeekBar,autoOffsetSeekBar,lassoOffsetSeekBar,radiusSeekBar,
                    thresholdSeekBar;
    public ImageView overlayView;
    public TextView insideCutText,outsideCutText;
    /**
     * Static, so its value is shared by every instance of this activity; init resets it to 1
     * before use. Values 1 to 6 select what cycleBackground loads next, and any other value makes
     * cycleBackground do nothing.
     */
    public static int backgroundIndex=6;
    /**
     * Shared by both tasks: each doInBackground sets it and the matching onPostExecute reads it,
     * so init clears it before loading starts.
     */
    public boolean hasError=false;

    /**
     * Returns to the neutral state: zoom is highlighted, the eraser ignores touches, mode 0 is set
     * and every option panel is hidden. Needs eraserView and overlayView, which exist only after
     * LoadImageTask has succeeded.
     */
    public final void resetState(){
        highlightTool(zoomIcon,zoomText);

        eraserView.setTouchEnabled(false);
        overlayView.setVisibility(View.GONE);
        // The tool cases in onClick set this listener back to null, so mainContainer only has a
        // touch listener while no tool is active.
        mainContainer.setOnTouchListener(new NoOpTouchListener());
        eraserView.setMODE(0);
        eraserView.invalidate();

        seekContainer.setVisibility(View.GONE);
        eraseOffsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
        lassoOptionsLayout.setVisibility(View.GONE);
    }
    /**
     * A null class finishes this activity. FeatherActivity gets the current image URI
     * (EraserImages.imageUri) as its intent data.
     */
    public final void openScreen(final Class nextScreen) {
        if (nextScreen != null) {
            if(nextScreen==FeatherActivity.class){
                Intent intent = new Intent(EraserActivity.this, FeatherActivity.class);
                intent.setData(EraserImages.imageUri);
                startActivityWithAnimation(0,EraserActivity.this,intent);
            }else {
                Intent intent = new Intent(EraserActivity.this, nextScreen);
                startActivityWithAnimation(0,EraserActivity.this,intent); }
        } else {
            finish();
        }
    }

    /**
     * Index n loads the background for slot n, advances the index, and shows the following slot's
     * drawable on the button as a preview. For example, index 1 loads tbg1, sets the index to 2
     * and puts tbg2 on the button; index 6 loads tbg and wraps around to 1.
     */
    public final void cycleBackground(){
        if(backgroundIndex==1){
            backgroundIndex=2;
            // Clearing the old bitmap before loading lets the view drop its reference before the
            // next full-screen bitmap is decoded.
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                    R.drawable.tbg1,screenWidth,screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg2);
        }else if(backgroundIndex==2){
            backgroundIndex=3;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                    R.drawable.tbg2,screenWidth,screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg3);
        }else if(backgroundIndex==3){
            backgroundIndex=4;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                    R.drawable.tbg3,screenWidth,screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg4);
        }else if(backgroundIndex==4){
            backgroundIndex=5;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                    R.drawable.tbg4,screenWidth,screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg5);
        }else if(backgroundIndex==5){
            backgroundIndex=6;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this, R.drawable.tbg5, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg);
        }else if(backgroundIndex==6){
            backgroundIndex=1;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                    R.drawable.tbg, screenWidth,screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg1);
        }
    }

    /**
     * All five tool icons and labels go back to the normal colour first, then the chosen pair gets
     * the accent colour. The order matters because the chosen pair is one of the five and would
     * otherwise be overwritten.
     */
    public final void highlightTool(ImageView img, TextView text){
        autoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        lassoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        restoreIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        eraseIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        zoomIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);

        autoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        lassoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        restoreText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        eraseText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        zoomText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        img.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        text.setTextColor(getResources().getColor(R.color.colorAccent));
    }
    /**
     * Runs from onCreate before any click listeners are attached. It measures the screen, shows
     * the first background and starts the image load.
     */
    public final void init(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Reserves 120 dp of the height, so loaded images and backgrounds fit the space left over.
        screenHeight -= BitmapUtils.dpToPx(this, (80 + 40));

        // Because cycleBackground sees 1, it loads tbg1 and leaves the index at 2 with tbg2 on the
        // button; the line after it sets the same tbg1 bitmap again.
        backgroundIndex=1;
        cycleBackground();
        backgroundImage.setImageBitmap(BitmapUtils.loadResourceBitmap(EraserActivity.this,
                R.drawable.tbg1, screenWidth, screenHeight));

        // Must be set before the task starts, because doInBackground reads EraserImages.imageUri.
        EraserImages.imageUri = DefaultImages.imageUri;

        // Cleared here because a previous failed save may have left it true.
        hasError=false;
        // execute runs onPreExecute on the calling thread, so the window is already untouchable
        // when the button listeners below are attached.
        new LoadImageTask().execute();

        // The four top-bar buttons get listener objects built with this activity and an int
        // argument; what they do is defined in those classes.
        cancelButton.setOnClickListener(new ColorPicker1ClickListener(this,2));
        undoButton.setOnClickListener(new AllowPermissionClickListener(this,1));
        redoButton.setOnClickListener(new LoadingBarClickListener(this,1));
        saveButton.setOnClickListener(new PhotoEditorClickListener(this,1));
    }

    @Override
    public void onClick(View view) {
        // Every tool case shows seekContainer and turns on eraser touches. Auto, erase and lasso
        // each show one option panel, while restore shows the erase offset panel and the green
        // overlay. Offset bars show the view's offset plus 150, so an offset of -150 maps to
        // progress 0.
        switch (view.getId()) {
            case R.id.auto_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(autoIcon,autoText);

                eraserView.setTouchEnabled(true);
                overlayView.setVisibility(View.GONE);
                // Syncs the auto panel's offset bar with the view's current offset before the user
                // sees it.
                autoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);

                eraseOffsetLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.VISIBLE);
                lassoOptionsLayout.setVisibility(View.GONE);

                // Removing the container's touch listener leaves touches to the eraser view while
                // a tool is active.
                mainContainer.setOnTouchListener(null);
                eraserView.setMODE(2);
                eraserView.invalidate();
                break;

            case R.id.erase_btn_rel:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(eraseIcon,eraseText);

                eraserView.setTouchEnabled(true);
                mainContainer.setOnTouchListener(null);
                overlayView.setVisibility(View.GONE);
                eraserView.setMODE(1);
                eraserView.invalidate();
                eraseOffsetSeekBar.setProgress(eraserView.getOffset() + 150);

                eraseOffsetLayout.setVisibility(View.VISIBLE);
                thresholdLayout.setVisibility(View.GONE);
                lassoOptionsLayout.setVisibility(View.GONE);
                break;

            case R.id.restore_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(restoreIcon,restoreText);

                eraserView.setTouchEnabled(true);
                mainContainer.setOnTouchListener(null);
                eraserView.setMODE(4);
                eraserView.invalidate();
                // Only the restore tool shows the tinted overlay; every other tool hides it again.
                overlayView.setVisibility(View.VISIBLE);

                // Restore shares the erase offset panel, but unlike the erase case it does not
                // re-sync that bar's progress.
                eraseOffsetLayout.setVisibility(View.VISIBLE);
                lassoOptionsLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                break;

            case R.id.lasso_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(lassoIcon,lassoText);

                overlayView.setVisibility(View.GONE);
                eraserView.setTouchEnabled(true);
                mainContainer.setOnTouchListener(null);
                eraserView.setMODE(3);
                eraserView.invalidate();
                lassoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);

                eraseOffsetLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                lassoOptionsLayout.setVisibility(View.VISIBLE);
                break;

            // The boolean picks the cut side: false here and true for the inside cut. Both cut
            // cases stop any animation on the two cut labels.
            case R.id.outside_cut_lay:
                eraserView.lassoCut(false);
                insideCutText.clearAnimation();
                outsideCutText.clearAnimation();
                break;

            case R.id.inside_cut_lay:
                eraserView.lassoCut(true);
                insideCutText.clearAnimation();
                outsideCutText.clearAnimation();
                break;

            // The zoom button and the panel's close button do the same thing.
            case R.id.zoom_btn_lay:
            case R.id.closeeraseoptions:
                resetState();
                break;

            case R.id.btn_bg:
                cycleBackground();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eraser);

        dialogText = (TextView) findViewById(R.id.dialogText);
        autoLayout = (LinearLayout)findViewById(R.id.auto_btn_lay);
        eraseLayout = (LinearLayout) findViewById(R.id.erase_btn_rel);
        restoreLayout = (LinearLayout) findViewById(R.id.restore_btn_lay);
        lassoLayout = (LinearLayout) findViewById(R.id.lasso_btn_lay);
        zoomLayout = (LinearLayout) findViewById(R.id.zoom_btn_lay);
        progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        closeOptionsButton = (ImageView) findViewById(R.id.closeeraseoptions);
        seekContainer = (RelativeLayout)findViewById(R.id.rel_seek_container);
        mainContainer = (RelativeLayout)findViewById(R.id.main_rel);
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        eraseOffsetLayout=findViewById(R.id.lay_offset_seek);
        lassoOptionsLayout=findViewById(R.id.lay_lasso_cut);
        insideCutText=findViewById(R.id.inside_cut_lay);
        outsideCutText=findViewById(R.id.outside_cut_lay);
        autoIcon = (ImageView) findViewById(R.id.auto_btn);
        eraseIcon = (ImageView) findViewById(R.id.erase_btn);
        restoreIcon = (ImageView) findViewById(R.id.restore_btn);
        lassoIcon = (ImageView) findViewById(R.id.lasso_btn);
        zoomIcon = (ImageView) findViewById(R.id.zoom_btn);
        backgroundButton= findViewById(R.id.btn_bg);
        backgroundButton.setClipToOutline(true);
        backgroundImage=findViewById(R.id.tbg_img);
        eraseOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
        autoOffsetSeekBar=(SeekBar) findViewById(R.id.offset_seekbar1);
        lassoOffsetSeekBar= (SeekBar) findViewById(R.id.offset_seekbar2);
        radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        autoText = (TextView) findViewById(R.id.txt_auto);
        eraseText = (TextView) findViewById(R.id.txt_erase);
        restoreText = (TextView) findViewById(R.id.txt_restore);
        lassoText = (TextView) findViewById(R.id.txt_lasso);
        zoomText = (TextView) findViewById(R.id.txt_zoom);
        cancelButton= findViewById(R.id.main_cancel);
        undoButton=findViewById(R.id.undo_eraser);
        redoButton=findViewById(R.id.redo_eraser);
        saveButton=findViewById(R.id.main_save);

        // Shown before init so the overlay covers the screen while the image loads; onPostExecute
        // hides it.
        progressLayout.setVisibility(View.VISIBLE);
        init();

        autoLayout.setOnClickListener(this);
        eraseLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        lassoLayout.setOnClickListener(this);
        zoomLayout.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        closeOptionsButton.setOnClickListener(this);
        insideCutText.setOnClickListener(this);
        outsideCutText.setOnClickListener(this);

        // One listener instance serves all three offset bars.
        SeekBar.OnSeekBarChangeListener offsetSeekListener = new OffsetSeekListener(this);
        eraseOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        lassoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume comes right after onCreate while loading is in progress, so it only
        // flips the flag. Later resumes, such as returning from FeatherActivity after a successful
        // save, hide the progress overlay that the save left visible.
        if (!firstResume && progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }else {
            firstResume = false;
        }
    }

    @Override
    public final void onBackPressed() {
        // An open tool panel is closed first; the exit dialog appears only when no panel is
        // showing.
        if(seekContainer.getVisibility()==View.VISIBLE) {
            resetState();

        }else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(EraserActivity.this);
            alertDialog.setTitle("HoldUp! Are You Sure ?");
            alertDialog.setMessage("Do You Want To EXIT Without Saving Your WORK ?");

            alertDialog.setPositiveButton("I'm Sure",
                    new ExitConfirmListener(this));

            alertDialog.setNegativeButton("Cancel",new ExitCancelListener());
            // show throws BadTokenException when the activity's window is no longer valid, for
            // example while it is finishing; the dialog is then skipped.
            try {
                alertDialog.show();
            }catch (WindowManager.BadTokenException e){  }
        }
    }

    @Override
    public final void onDestroy() { super.onDestroy();  }

    /**
     * Loads the image at EraserImages.imageUri off the main thread. doInBackground always returns
     * TRUE, so the outcome is carried only by hasError.
     */
    public final class LoadImageTask extends AsyncTask<String, String, Boolean> {
        public void  onProgressUpdate(String[] values) {
                        }

        @Override
        public void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            // Blocks all touches on the window until onPostExecute clears the flag, so no tool
            // click can reach eraserView while it is still null.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                // The larger screen side is passed as the decode bound.
                bitmap = BitmapUtils.loadUriBitmap(EraserImages.imageUri, EraserActivity.this,
                        Math.max(screenWidth, screenHeight));
                // Scales when either side is larger than the area or when both sides are smaller.
                // With a 1080x1560 area, 2000x1000 and 500x700 are scaled, while 800x1560 is kept
                // because its height already matches.
                if (bitmap.getWidth() > screenWidth || bitmap.getHeight() > screenHeight
                        || (bitmap.getWidth() < screenWidth && bitmap.getHeight() < screenHeight)) {
                    bitmap = BitmapUtils.scaleToFit(bitmap, screenWidth, screenHeight);
                }
                // A null from loadUriBitmap throws on getWidth and is caught below; this check
                // covers a null from scaleToFit.
                if (bitmap == null) {
                    hasError=true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                hasError=true;
            }

            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // On failure the activity finishes without clearing the touch block, since the window
            // is closing anyway.
            if(hasError) {
                Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                finish();
            }else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // The eraser view and overlay are created only here, after a successful load;
                // resetState and onClick rely on them existing.
                eraserView = new EraserView(EraserActivity.this);
                overlayView = new ImageView(EraserActivity.this);

                eraserView.setImageBitmap(bitmap);
                createMaskImageForOverlay(overlayView, bitmap);
                eraserView.setTouchEnabled(false);
                eraserView.setMODE(0);
                eraserView.invalidate();
                // Using the same +150 shift as onClick, progress 225 corresponds to an offset of
                // 75.
                eraseOffsetSeekBar.setProgress(225);

                // The seek listeners attached in onCreate are already in place, so they receive
                // these starting values whenever they differ from the current progress.
                radiusSeekBar.setProgress(18);
                thresholdSeekBar.setProgress(20);

                RelativeLayout.LayoutParams layoutParams;
                View view = findViewById(R.id.main_rel_parent);
                layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                // Clears the container and resets its scale before adding the views. Adding the
                // overlay first places eraserView above it in drawing order.
                mainContainer.removeAllViews();
                mainContainer.setScaleX(1f);
                mainContainer.setScaleY(1f);
                mainContainer.addView(overlayView);
                mainContainer.addView(eraserView);
                // Setting the parent's unchanged layout params back requests a new layout pass
                // with the added children.
                view.setLayoutParams(layoutParams);

                eraserView.invalidate();
                overlayView.setVisibility(View.GONE);

                // The overlay has already drawn its pixels into a separate bitmap, so recycling
                // the source after setup does not affect it.
                bitmap.recycle();

                eraserView.setActionListener(new EraserActionListener(EraserActivity.this));

                // Starts the screen in the neutral zoom state with touches off and every panel
                // hidden.
                resetState();

                progressLayout.setVisibility(View.GONE);
            }
        }
        /**
         * Makes a bitmap with the same size and config as the source, draws the source onto it,
         * and fills the whole canvas with green at alpha 80. The result is a translucent
         * green-tinted copy that onClick shows only for the restore tool.
         */
        private void createMaskImageForOverlay(ImageView img, Bitmap bitmap) {
            Bitmap alpha = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
            Canvas canvas = new Canvas(alpha);
            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setAlpha(80);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPaint(paint);
            img.setImageBitmap(alpha);
        }
    }

    /**
     * Produces the final bitmap into EraserImages.cutOut for the next screen, using the shared
     * hasError flag for the result.
     */
    public final class SaveImageTask extends AsyncTask<String, String, Boolean>{
        public void  onProgressUpdate(String[] values) {
        }

        @Override
        public void onPreExecute() {
            // Reuses the loading overlay and changes its text to the saving message.
            progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                // getFinalBitmap is called on the background thread while touches stay blocked, so
                // the view is not edited during the save.
                Bitmap result = eraserView.getFinalBitmap();

                if (result != null) {
                    hasError = false;
                    EraserImages.cutOut = result;
                }else{hasError = true;  }
            } catch (Throwable t) {
                t.printStackTrace();
                hasError = true;
            }
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // On failure the overlay is hidden and touches are restored so the user can keep
            // editing; the message reuses the import error string.
            if (hasError) {
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(EraserActivity.this,
                        getResources().getString(R.string.import_error),
                        Toast.LENGTH_LONG).show();
            } else {
                // On success the progress overlay stays up; onResume hides it when the user comes
                // back from FeatherActivity.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                openScreen(FeatherActivity.class);
            }
        }
    }
}

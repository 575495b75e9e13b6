/*
 * Runs the collage editor. onCreate builds a CollageLayout from the static layoutFamily and
 * layoutType and hands it to the PuzzleView, then posts LoadThumbnailsRunnable so photos from
 * selectedPaths load after setup. onClick shows one option panel at a time, or applies flip,
 * rotate or replace to puzzleView.selectedPiece. onColorSelected and onPatternSelected each reset
 * the other adapters' static selectedPosition, so only one background source looks selected.
 * SaveImageTask and SaveForEditTask capture the PuzzleView off the main thread while touches are
 * blocked, then open the next screen.
 */
package photo.editor.scarycamera.CollageMaker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.safedk.android.utils.Logger

import pickers.ColorPicker1ClickListener
import actions.ActionClickListener
import actions.ScrapbookClickListener
import controls.AllowPermissionClickListener
import handlers.ExitCancelListener
import collage.CollageLayoutFactory
import collage.DegreeSeekBarListener
import handlers.ExitConfirmListener
import handlers.HideLoadingRunnable
import collage.ImagePickResultListener
import controls.LoadingBarClickListener
import collage.LoadThumbnailsRunnable
import collage.PaddingSeekBarListener
import controls.PhotoEditorClickListener
import collage.PuzzleCapture
import collage.PuzzleListClickListener
import collage.SelectedThumbnailListener
import collage.ColorSwatchThumbnailListener
import layoutitems.LayoutItem1
import layoutitems.LayoutItem2
import layoutitems.LayoutItem3
import api.AppConfig
import puzzlestyles.PuzzleStyle1
import puzzlestyles.PuzzleStyle2
import puzzlestyles.PuzzleStyle3
import puzzlestyles.PuzzleStyle4
import puzzlestyles.PuzzleStyle5
import puzzlestyles.PuzzleStyle6
import puzzlestyles.PuzzleStyle7
import puzzlestyles.PuzzleStyle8
import puzzlestyles.PuzzleStyle9
import adapters.ColorAdapter
import adapters.PatternAdapter
import adapters.SwatchSelection
import listeners.OnCollageItemSelectedListener
import pieces.PieceMath
import utils.AppFolderProvider
import utils.BitmapLoader
import utils.DefaultImages
import imaging.BitmapUtils
import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.io.FileOutputStream
import java.util.Random

import photo.editor.scarycamera.CustomCollage.CollageLayout
import photo.editor.scarycamera.CustomCollage.PuzzleView
import photo.editor.scarycamera.activities.FaceActivity
import photo.editor.scarycamera.activities.ProPhotoEditing
import photo.editor.scarycamera.activities.SaveActivity
import photo.editor.scary.camera.prank.photo.editor.R

/**
 * Collage editor screen. The collage template comes from the static layoutFamily and layoutType,
 * which must be set before this activity starts. The static selectedPaths supplies the photos.
 * Static state outlives this screen, so onDestroy clears it.
 */
class CollageMakerActivity : BaseActivity(), View.OnClickListener, OnCollageItemSelectedListener {

    /**
     * Loading overlay and its caption. onCreate and both save tasks show it, and onResume hides it
     * on every resume after the first.
     */
    lateinit var progressLayout: LinearLayout
    lateinit var loaderText: TextView

    /**
     * Display width in pixels, read in onCreate. It is used as both sides of the square target
     * size for thumbnail and replacement-photo loads.
     */
    var screenWidth: Int = 0
    /**
     * The collage canvas. Every background, border and piece action in this activity goes through
     * it.
     */
    lateinit var puzzleView: PuzzleView
    /**
     * Built in onCreate from the static layoutFamily and layoutType before interface_init passes
     * it to puzzleView, and reset in onDestroy.
     */
    lateinit var puzzleLayout: CollageLayout
    /**
     * Serves two settings. With currentMode 1 it shows line size (max 30), and with currentMode 2
     * it shows piece corner radius (max 100).
     */
    lateinit var degreeSeekBar: SeekBar
    /**
     * Hands its changes to PaddingSeekBarListener. btn_padding toggles its visibility.
     */
    lateinit var paddingSeekBar: SeekBar

    lateinit var puzzleListManager: LinearLayoutManager
    /**
     * Created at the end of interface_init and reused by every smoothScrollTo call on the color
     * and pattern lists.
     */
    lateinit var smoothScroller: SpeedScroller

    /**
     * Records which setting degreeSeekBar shows: 1 after btn_border, 2 after btn_corner. It starts
     * at 2.
     */
    var currentMode = 2
    /**
     * Index in selectedPaths that onActivityResult overwrites when more than one path is present.
     * It is -1 by default.
     */
    var selectedIndex = -1

    /**
     * Footer buttons. Each one opens its matching panel through onClick and showPanel.
     */
    lateinit var blurOption: LinearLayout
    lateinit var colorOption: LinearLayout
    lateinit var gradientOption: LinearLayout
    lateinit var patternOption: LinearLayout
    lateinit var layoutOption: LinearLayout
    lateinit var borderOption: LinearLayout

    /**
     * Opened by showPanel and closed by the first back press. The footer is invisible while it is
     * open and visible again once it closes.
     */
    lateinit var optionPanel: RelativeLayout
    lateinit var borderPanel: LinearLayout
    lateinit var layoutPanel: LinearLayout
    lateinit var editingPanel: LinearLayout

    /**
     * Sub-panels inside optionPanel. validatePanels hides all of them before showPanel shows one.
     */
    lateinit var blurPanel: LinearLayout
    lateinit var colorPanel: LinearLayout
    lateinit var gradientPanel: LinearLayout
    lateinit var patternPanel: LinearLayout

    lateinit var footer: LinearLayout

    // swatch item
    lateinit var colorList: RecyclerView
    lateinit var colorListManager: LinearLayoutManager
    lateinit var colorAdapter: ColorAdapter
    /**
     * Colors read from R.array.androidcolors. It stays null if reading the array throws, and
     * onColorSelected indexes it by the position it receives.
     */
    var colors: IntArray? = null

    // pattern item
    lateinit var patternList: RecyclerView
    lateinit var patternListManager: LinearLayoutManager
    /**
     * Drawable ids for the pattern list, 121 entries. onPatternSelected indexes this array
     * directly by the position it receives.
     */
    val patternIds = intArrayOf(
        R.drawable.ptn_1,
        R.drawable.ptn_2,
        R.drawable.ptn_3,
        R.drawable.ptn_4,
        R.drawable.ptn_5,
        R.drawable.ptn_6,
        R.drawable.ptn_7,
        R.drawable.ptn_8,
        R.drawable.ptn_9,
        R.drawable.ptn_10,
        R.drawable.ptn_11,
        R.drawable.ptn_12,
        R.drawable.ptn_13,
        R.drawable.ptn_14,
        R.drawable.ptn_15,
        R.drawable.ptn_16,
        R.drawable.ptn_17,
        R.drawable.ptn_18,
        R.drawable.ptn_19,
        R.drawable.ptn_20,
        R.drawable.ptn_21,
        R.drawable.ptn_22,
        R.drawable.ptn_23,
        R.drawable.ptn_24,
        R.drawable.ptn_25,
        R.drawable.ptn_26,
        R.drawable.ptn_27,
        R.drawable.ptn_28,
        R.drawable.ptn_29,
        R.drawable.ptn_30,
        R.drawable.ptn_31,
        R.drawable.ptn_32,
        R.drawable.ptn_33,
        R.drawable.ptn_34,
        R.drawable.ptn_35,
        R.drawable.ptn_37,
        R.drawable.ptn_38,
        R.drawable.ptn_39,
        R.drawable.ptn_40,
        R.drawable.ptn_36,
        R.drawable.ptn0,
        R.drawable.ptn1,
        R.drawable.ptn2,
        R.drawable.ptn3,
        R.drawable.ptn4,
        R.drawable.ptn5,
        R.drawable.ptn6,
        R.drawable.ptn7,
        R.drawable.ptn8,
        R.drawable.ptn9,
        R.drawable.ptn10,
        R.drawable.ptn11,
        R.drawable.ptn12,
        R.drawable.ptn13,
        R.drawable.ptn14,
        R.drawable.ptn15,
        R.drawable.ptn16,
        R.drawable.ptn17,
        R.drawable.ptn18,
        R.drawable.ptn19,
        R.drawable.ptn20,
        R.drawable.ptn21,
        R.drawable.ptn22,
        R.drawable.ptn23,
        R.drawable.ptn24,
        R.drawable.ptn25,
        R.drawable.ptn26,
        R.drawable.ptn27,
        R.drawable.ptn28,
        R.drawable.ptn29,
        R.drawable.ptn30,
        R.drawable.ptn31,
        R.drawable.ptn32,
        R.drawable.ptn33,
        R.drawable.ptn34,
        R.drawable.ptn35,
        R.drawable.ptn36,
        R.drawable.ptn37,
        R.drawable.ptn38,
        R.drawable.ptn39,
        R.drawable.ptn40,
        R.drawable.ptn41,
        R.drawable.ptn42,
        R.drawable.ptn43,
        R.drawable.ptn44,
        R.drawable.ptn45,
        R.drawable.ptn46,
        R.drawable.ptn47,
        R.drawable.ptn48,
        R.drawable.ptn49,
        R.drawable.ptn50,
        R.drawable.ptn51,
        R.drawable.ptn52,
        R.drawable.ptn53,
        R.drawable.ptn54,
        R.drawable.ptn55,
        R.drawable.ptn56,
        R.drawable.ptn57,
        R.drawable.ptn58,
        R.drawable.ptn59,
        R.drawable.ptn60,
        R.drawable.ptn61,
        R.drawable.ptn62,
        R.drawable.ptn63,
        R.drawable.ptn64,
        R.drawable.ptn65,
        R.drawable.ptn66,
        R.drawable.ptn67,
        R.drawable.ptn68,
        R.drawable.ptn69,
        R.drawable.ptn70,
        R.drawable.ptn71,
        R.drawable.ptn72,
        R.drawable.ptn73,
        R.drawable.ptn74,
        R.drawable.ptn75,
        R.drawable.ptn76,
        R.drawable.ptn77,
        R.drawable.ptn78,
        R.drawable.ptn79,
        R.drawable.ptn80,
    )

    /**
     * Built in interface_init over patternIds. onColorSelected refreshes it after resetting its
     * static selectedPosition.
     */
    lateinit var patternAdapter: PatternAdapter

    // gradient item
    lateinit var btnNewGradient: LinearLayoutCompat
    lateinit var btnRandomGradient: LinearLayoutCompat
    /**
     * Chooses the orientation in applyGradient, from 1 to 8. Any other value leaves
     * gradientDrawable as it was.
     */
    var gradientType = 1
    /**
     * Rebuilt on every applyGradient call. Being lateinit, it has no value until the first call
     * with gradientType between 1 and 8.
     */
    lateinit var gradientDrawable: GradientDrawable
    /**
     * Start and end colors of the gradient. onClick fills both with randomColor before each
     * applyGradient when the gradient option is tapped.
     */
    val gradientColors = IntArray(2)

    // the loading overlay is kept on the first resume and hidden on later ones
    var firstResume = true


    /**
     * Writes the captured collage as a PNG in the app folder. result uses true for failure and
     * false for success, and doInBackground returns it to onPostExecute, which casts it to
     * Boolean.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SaveImageTask : AsyncTask<Any, Any, Any>() {
        /**
         * Holds the captured collage between capture and compression. onPostExecute drops the
         * reference.
         */
        var bitmap: Bitmap? = null
        /**
         * Starts as failure, so any path that never reaches the success assignment reports
         * failure.
         */
        var result = true

        /**
         * Runs on the main thread before the background work. It shows the overlay and makes the
         * window ignore touches until onPostExecute clears the flag.
         */
        override fun onPreExecute() {
            loaderText.text = "Saving Image..."
            progressLayout.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

        /**
         * Capture comes first. A capture failure returns true at once, and nothing is written.
         */
        override fun doInBackground(vararg p0: Any): Any {
            try {
                bitmap = PuzzleCapture.capture(puzzleView)
            } catch (th: Throwable) {
                th.printStackTrace()
                result = true
                return result
            }
            try {
                // The folder is created when missing. If mkdirs also fails, result stays true and
                // no file is written.
                val uriToPath = AppFolderProvider.getFolder(this@CollageMakerActivity)
                if (!uriToPath.exists() && !uriToPath.mkdirs()) {
                    result = true
                } else {
                    // The file name is Baby_ followed by the current time in milliseconds and
                    // .png. The path goes into DefaultImages.savedPath before writing, so it is
                    // set even when the write later fails.
                    DefaultImages.savedPath = uriToPath.path + File.separator + "Baby_" + System.currentTimeMillis() + ".png"
                    val file = File(DefaultImages.savedPath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // PNG is lossless, so the quality value 100 does not change the output.
                    FileOutputStream(file).let {
                        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it)
                        it.flush()
                        it.close()
                    }
                    result = false
                    // Asks the media scanner to index the new file so it appears in galleries. An
                    // exception here is caught below and turns result back to true.
                    sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)))
                }
            } catch (e: Exception) {
                result = true
            } catch (e: OutOfMemoryError) {
                result = true
            }

            // true when the folder, the file or the write failed; false once the PNG was written
            // and the broadcast sent.
            return result
        }

        /**
         * On success the overlay stays up while SaveActivity opens, and onResume hides it when the
         * user returns. On failure the overlay hides and a toast shows.
         */
        override fun onPostExecute(aBoolean: Any) {
            val booleanValue = aBoolean as Boolean
            bitmap = null
            System.gc()
            // Cleared on both outcomes so the window takes touches again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            if (!booleanValue) {
                openActivity(SaveActivity::class.java)
            } else {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@CollageMakerActivity, "Fail To Save Image!!", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onProgressUpdate(vararg values: Any) {}
    }

    /**
     * Captures the collage into memory instead of a file, then opens ProPhotoEditing. It uses the
     * same true-means-failure convention and the same touch blocking as SaveImageTask.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SaveForEditTask : AsyncTask<Any, Any, Any>() {
        var result = true
        override fun onPreExecute() {
            loaderText.text = "Saving Image..."
            progressLayout.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }

        /**
         * Catches Exception, OutOfMemoryError and any other Throwable, so every failure reaches
         * onPostExecute as true.
         */
        override fun doInBackground(vararg params: Any): Any {
            try {
                // The bitmap is handed over in the static DefaultImages.bitmap, not in the Intent.
                DefaultImages.bitmap = PuzzleCapture.capture(puzzleView)
                result = false
            } catch (e: Exception) {
                result = true
            } catch (e: OutOfMemoryError) {
                result = true
            } catch (e: Throwable) {
                e.printStackTrace()
                result = true
            }
            return result
        }

        /**
         * On failure the overlay hides and a toast shows. On success the overlay stays up while
         * ProPhotoEditing opens, and onResume hides it on the return.
         */
        override fun onPostExecute(result: Any) {
            val result = result as Boolean
            System.gc()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            if (result) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@CollageMakerActivity, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show()
            } else {
                System.gc()
                FaceActivity.fromEditor = true
                openActivity(ProPhotoEditing::class.java)
            }
        }

        override fun onProgressUpdate(vararg values: Any) {}

    }

    /**
     * Tiles the decoded drawable over a width×height ARGB_8888 bitmap using a REPEAT shader in
     * both directions. A 1080×1080 request takes 1,166,400 pixels × 4 bytes = 4,665,600 bytes. On
     * OutOfMemoryError it shows a toast, finishes the activity and returns null.
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, as
     * puzzleView has before layout, and onPatternSelected's catch receives it.
     */
    fun createPatternBitmap(resourceId: Int, width: Int, height: Int): Bitmap? {
        var b: Bitmap? = null;
        val patternRect = Rect(0, 0, width, height)
        val patternPaint = Paint()
        val options = BitmapFactory.Options()
        // The shader keeps the source bitmap at its own size, so a small tile repeats across the
        // rect instead of stretching.
        patternPaint.setShader(
            BitmapShader(
                BitmapFactory.decodeResource(resources, resourceId, options),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
            )
        )
        try {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b);
            canvas.drawRect(patternRect, patternPaint)
        } catch (oOm: java.lang.OutOfMemoryError) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        }
        return b;
    }

    companion object {

        /**
         * Photo paths for the collage pieces. onActivityResult replaces entries in place, and
         * loadThumbnails reads at most one per layout area. null selects the launcher-icon branch
         * of loadThumbnails.
         */
        @JvmField
        var selectedPaths: ArrayList<String>? = null
        /**
         * Besides picking the layout, layoutType decides which LayoutItem and PuzzleStyle entries
         * interface_init puts into the puzzle list.
         */
        @JvmField
        var layoutType = 0
        /**
         * Passed with layoutType to CollageLayoutFactory.create. Unlike layoutType, it does not
         * affect the puzzle list.
         */
        @JvmField
        var layoutFamily = 0

        /**
         * Starts one Glide bitmap load per collage area. Each load goes into a listener that gets
         * the shared items list and the expected total. Without paths it loads the launcher icon
         * up to 9 times. With paths it loads the first min(paths, areas): 5 paths on a 3-area
         * layout load 3. An empty but non-null list, as onDestroy leaves it, takes the second
         * branch and loads nothing.
         */
        @JvmStatic
        fun loadThumbnails(context: CollageMakerActivity) {
            if (selectedPaths == null) {
                val items = arrayListOf<Bitmap>()
                val colorResArray = intArrayOf(
                    R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher
                )
                // Capped at 9 because colorResArray has 9 entries.
                val themeCount = Math.min(9, context.puzzleLayout.getAreaCount())
                for (index in 0 until themeCount) {
                    val builder = Glide.with(context)
                        .asBitmap()
                    val requestBuilder = builder
                        .load(colorResArray[index])
                        .centerInside()
                        .dontAnimate()
                    // Each thumbnail is requested as a screenWidth square, and centerInside keeps
                    // its aspect ratio inside that square.
                    val size = context.screenWidth
                    requestBuilder.into(
                        ColorSwatchThumbnailListener(context, size, size, items, themeCount, colorResArray)
                    )
                }
            } else {
                val items = arrayListOf<Bitmap>()
                val pathCount = Math.min(selectedPaths!!.size, context.puzzleLayout.getAreaCount())
                // The first pathCount paths are requested in list order.
                for (path in selectedPaths!!.subList(0, pathCount)) {
                    val requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .centerInside()
                        .dontAnimate()
                    val size = context.screenWidth
                    requestBuilder.into(
                        SelectedThumbnailListener(context, size, size, items, pathCount)
                    )
                }
            }
        }

        /**
         * Logs a fixed message with Logger.d, then starts the activity for a result. A null intent
         * only logs.
         */
        @JvmStatic
        fun safeStartActivityForResult(activity: Activity, intent: Intent?, i: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, i);
        }
    }

    /**
     * Order matters here. The launcher is registered before the activity starts, as the Activity
     * Result API requires, and puzzleLayout must exist before interface_init hands it to
     * puzzleView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process)


        // Results of pickImageLauncher go to ImagePickResultListener, not to onActivityResult.
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ImagePickResultListener(this)
        )

        screenWidth = resources.displayMetrics.widthPixels
        puzzleLayout = CollageLayoutFactory.create(layoutFamily, layoutType, 0)

        BitmapLoader.getMaxWidth(this)
        BitmapLoader.getMaxHeight(this)

        progressLayout = findViewById(R.id.progreebarLL)
        loaderText = findViewById(R.id.loadertext)
        loaderText.text = "Loading..."
        progressLayout.visibility = View.VISIBLE
        // The overlay shows at once, and HideLoadingRunnable is posted to run after 1000 ms.
        Handler().postDelayed(HideLoadingRunnable(this, 3), 1000)

        interface_init()

    }

    /**
     * Registered in onCreate and launched from btn_replace on API 33 and later.
     */
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    /**
     * Binds views, fills the color and pattern lists, configures puzzleView, wires listeners and
     * builds the puzzle-list items for the current layoutType. Listeners that use puzzleView or
     * the seek bars are attached only after those fields are assigned.
     */
    private fun interface_init() {

        // ------: Button :------ //
        blurOption = findViewById(R.id.OP_blur)
        colorOption = findViewById(R.id.OP_color)
        gradientOption = findViewById(R.id.OP_gradient)
        patternOption = findViewById(R.id.OP_patturn)
        layoutOption = findViewById(R.id.Op_layout)
        borderOption = findViewById(R.id.Op_border)
        // ------: Panel :------ //

        blurPanel = findViewById(R.id.blurbg_LL)
        colorPanel = findViewById(R.id.color_LL)
        gradientPanel = findViewById(R.id.gradient_LL)
        patternPanel = findViewById(R.id.pattern_LL)
        optionPanel = findViewById(R.id.optionLL)
        // The option panel starts hidden and the footer visible. showPanel and onBackPressed swap
        // them later.
        optionPanel.visibility = View.GONE
        footer = findViewById(R.id.mainfooter)
        footer.visibility = View.VISIBLE
        borderPanel = findViewById(R.id.border_LL)
        layoutPanel = findViewById(R.id.layout_LL)
        editingPanel = findViewById(R.id.editingoptionLL)

        // ------: Listener :------ //
        findViewById<ImageView>(R.id.closesickeradjust).setOnClickListener(ColorPicker1ClickListener(this, 1))
        // All six footer buttons share this activity's onClick.
        blurOption.setOnClickListener(this)
        colorOption.setOnClickListener(this)
        gradientOption.setOnClickListener(this)
        patternOption.setOnClickListener(this)
        layoutOption.setOnClickListener(this)
        borderOption.setOnClickListener(this)

        // ------: Hori Scroll :----- //

        colorList = findViewById(R.id.colorHV)
        patternList = findViewById(R.id.patternHV)
        val gradientList = findViewById<RecyclerView>(R.id.cutebgHV)

        try {
            // Each entry is read as a color, with 0 as the fallback. recycle releases the
            // TypedArray after the loop.
            val typedArray = application.resources.obtainTypedArray(R.array.androidcolors)
            val intList = IntArray(typedArray.length())
            for (index in 0 until typedArray.length()) {
                intList[index] = typedArray.getColor(index, 0)
            }
            typedArray.recycle()
            // Assigned only after the whole array is read, so a failure part way leaves colors
            // null rather than partly filled.
            colors = intList
        } catch (e1: Exception) {
        }

        colorListManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        colorList.setHasFixedSize(true)
        colorList.layoutManager = colorListManager
        // The adapter gets colors as it is at this point, which may be null.
        colorAdapter = ColorAdapter(this, colors)
        colorList.adapter = colorAdapter

        patternListManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        patternList.setHasFixedSize(true)
        patternList.layoutManager = patternListManager
        patternAdapter = PatternAdapter(this, patternIds)
        patternList.adapter = patternAdapter





        btnNewGradient = findViewById<LinearLayoutCompat>(R.id.newgradient)
        btnRandomGradient = findViewById<LinearLayoutCompat>(R.id.randomgradient)


        btnNewGradient.setOnClickListener(AllowPermissionClickListener(this, 0))
        btnRandomGradient.setOnClickListener(LoadingBarClickListener(this, 0))
        // ------: Listener :------ //

        findViewById<ImageView>(R.id.back).setOnClickListener(PhotoEditorClickListener(this, 0))


        puzzleView = findViewById<PuzzleView>(R.id.puzzle_view) as PuzzleView
        degreeSeekBar = findViewById<SeekBar>(R.id.degree_seek_bar) as SeekBar

        paddingSeekBar = findViewById<SeekBar>(R.id.seekbarpadding) as SeekBar


        // Lines start off at size 10. btn_border toggles drawing them, and degreeSeekBar starts at
        // this size.
        puzzleView.setPuzzleLayout(puzzleLayout)
        puzzleView.setTouchEnable(true)
        puzzleView.setNeedDrawLine(false)
        puzzleView.setNeedDrawOuterLine(false)
        puzzleView.setLineSize(10)
        puzzleView.setLineColor(Color.GREEN)
        puzzleView.setSelectedLineColor(resources.getColor(R.color.colorAccent))
        puzzleView.setHandleBarColor(resources.getColor(R.color.colorAccent))
        puzzleView.setAnimateDuration(300)
        puzzleView.setOnPieceSelectedListener(AppConfig(this, 1))

        puzzleView.setPiecePadding(10f)

        val replaceButton: View = findViewById<LinearLayout>(R.id.btn_replace)
        val rotateButton: View = findViewById<LinearLayout>(R.id.btn_rotate)
        val flipHorizontalButton: View = findViewById<LinearLayout>(R.id.btn_flip_horizontal)
        val flipVerticalButton: View = findViewById<LinearLayout>(R.id.btn_flip_vertical)
        val borderButton: View = findViewById<ImageView>(R.id.btn_border)
        val cornerButton: View = findViewById<ImageView>(R.id.btn_corner)
        val paddingButton: View = findViewById<ImageView>(R.id.btn_padding)
        replaceButton.setOnClickListener(this)
        rotateButton.setOnClickListener(this)
        flipHorizontalButton.setOnClickListener(this)
        flipVerticalButton.setOnClickListener(this)

        borderButton.setOnClickListener(this)
        cornerButton.setOnClickListener(this)
        paddingButton.setOnClickListener(this)

        findViewById<ImageView>(R.id.done).setOnClickListener(ScrapbookClickListener(this, 1))

        findViewById<TextView>(R.id.save).setOnClickListener(ActionClickListener(this, 1))


        paddingSeekBar?.setOnSeekBarChangeListener(PaddingSeekBarListener(this@CollageMakerActivity))

        // SeekBar's max is still its default of 100 here, so the line size of 10 is kept. Max is
        // then fixed at 100 for corner mode.
        degreeSeekBar.progress = puzzleView.getLineSize().toInt()
        degreeSeekBar.max = 100

        degreeSeekBar.setOnSeekBarChangeListener(DegreeSeekBarListener(this))



        // Posted so the thumbnail loads start from the view's message queue after this setup
        // returns, not during it.
        puzzleView.post(LoadThumbnailsRunnable(this, 3))

        // The puzzle list shows layout items first and styles after them. Both depend only on
        // layoutType.
        val puzzleList = findViewById<RecyclerView>(R.id.puzzle_list)
        puzzleListManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        puzzleList.layoutManager = puzzleListManager
        puzzleList.setHasFixedSize(true)

        val puzzleAdapter = PuzzleListAdapter()
        puzzleList.adapter = puzzleAdapter
        val puzzleItems = arrayListOf<Any>()

        // layoutType 1, 2 and 3 give 4, 2 and 6 layout items. Any other value gives none.
        val layoutItems = arrayListOf<Any>()
        when (layoutType) {
            1 -> {
                for (index in 0..3) {
                    layoutItems.add(
                        LayoutItem1(
                            index
                        )
                    )
                }
            }
            2 -> {
                for (index in 0..1) {
                    layoutItems.add(
                        LayoutItem2(
                            index
                        )
                    )
                }
            }
            3 -> {
                for (index in 0..5) {
                    layoutItems.add(
                        LayoutItem3(
                            index
                        )
                    )
                }
            }
        }
        puzzleItems.addAll(layoutItems)

        // layoutType 1 to 9 give 6, 6, 6, 8, 17, 12, 9, 11 and 8 styles. With layoutType 3 the
        // list holds 6 LayoutItem3 then 6 PuzzleStyle3, 12 items in all. A type outside 1 to 9
        // adds no styles.
        val puzzleStyles = arrayListOf<Any>()
        when (layoutType) {
            1 -> {
                for (index in 0..5) {
                    puzzleStyles.add(PuzzleStyle1(index))
                }
            }
            2 -> {
                for (index in 0..5) {
                    puzzleStyles.add(PuzzleStyle2(index))
                }
            }
            3 -> {
                for (index in 0..5) {
                    puzzleStyles.add(PuzzleStyle3(index))
                }
            }
            4 -> {
                for (index in 0..7) {
                    puzzleStyles.add(PuzzleStyle4(index))
                }
            }
            5 -> {
                for (index in 0..16) {
                    puzzleStyles.add(PuzzleStyle5(index))
                }
            }
            6 -> {
                for (index in 0..11) {
                    puzzleStyles.add(PuzzleStyle6(index))
                }
            }
            7 -> {
                for (index in 0..8) {
                    puzzleStyles.add(PuzzleStyle7(index))
                }
            }
            8 -> {
                for (index in 0..10) {
                    puzzleStyles.add(PuzzleStyle8(index))
                }
            }
            9 -> {
                for (index in 0..7) {
                    puzzleStyles.add(PuzzleStyle9(index))
                }
            }

        }
        puzzleItems.addAll(puzzleStyles)
        puzzleAdapter.items = puzzleItems
        puzzleAdapter.selectedItem = null
        puzzleAdapter.notifyDataSetChanged()
        // The click listener gets both this activity and the adapter.
        puzzleAdapter.listener = PuzzleListClickListener(this, puzzleAdapter)

        // smoothScroller is created last, so smoothScrollTo must not run before interface_init
        // finishes.
        smoothScroller = SpeedScroller(this)
    }

    /**
     * Builds a two-color linear gradient from gradientColors, with the orientation chosen by
     * gradientType, and loads it into puzzleView with a cross-fade. gradientType 1 runs top to
     * bottom, 5 bottom to top, 3 right to left and 7 left to right. The even values are diagonals.
     */
    fun applyGradient() {
        when (gradientType) {
            1 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, gradientColors
                )
            }
            2 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TR_BL, gradientColors
                )
            }
            3 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT, gradientColors
                )
            }
            4 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BR_TL, gradientColors
                )
            }
            5 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, gradientColors
                )
            }
            6 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BL_TR, gradientColors
                )
            }
            7 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, gradientColors
                )
            }
            8 -> {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, gradientColors
                )
            }
        }
        // Set after the when block so it applies to whichever drawable was built.
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        // The radius only affects radial gradients. With LINEAR_GRADIENT it has no visible effect.
        gradientDrawable.setGradientRadius(300f)
        gradientDrawable.setCornerRadius(0f)
        // The white background and transparent color filter undo the tint that onColorSelected
        // applies, so the gradient shows in its own colors.
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)
        // Glide sets the drawable as puzzleView's image, replacing any earlier pattern or
        // gradient.
        Glide.with(this).load(gradientDrawable)
            .transition(DrawableTransitionOptions.withCrossFade()).into(puzzleView)
    }


    /**
     * Hides every sub-panel, opens optionPanel, hides the footer, then shows one panel. null shows
     * editingPanel and leaves the pieces alone. Any named panel also calls
     * puzzleView.resetPieces().
     */
    fun showPanel(panel: LinearLayout?) {
        validatePanels()
        optionPanel.visibility = View.VISIBLE
        footer.visibility = View.INVISIBLE
        when (panel) {
            null -> editingPanel.visibility = View.VISIBLE
            else -> {
                panel.visibility = View.VISIBLE
                puzzleView.resetPieces()
            }
        }
    }

    /**
     * Hides the seven sub-panels only. optionPanel and footer are left to the caller.
     */
    private fun validatePanels() {
        borderPanel.visibility = View.GONE
        layoutPanel.visibility = View.GONE
        editingPanel.visibility = View.GONE
        patternPanel.visibility = View.GONE
        gradientPanel.visibility = View.GONE
        colorPanel.visibility = View.GONE
        blurPanel.visibility = View.GONE
    }

    /**
     * Opens target with startActivityWithAnimation. A null target finishes this activity instead.
     */
    fun openActivity(target: Class<*>?) {
        if (target == null) {
            finish()
            return
        }
        val i = Intent(this, target)
        startActivityWithAnimation(0, this, i)
    }

    /**
     * Called with the tapped color's position. Pattern and swatch selections are reset so the
     * color is the only background choice marked, but only patternAdapter is refreshed here. The
     * color becomes both the view's background and its color filter.
     */
    override fun onColorSelected(position: Int) {
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1
            patternAdapter.notifyDataSetChanged()
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1
        }
        puzzleView.setBackgroundColor(
            colors!![position]
        )
        puzzleView.setColorFilter(
            colors!![position]
        )
        smoothScrollTo(
            position,
            colorListManager
        )
    }

    /**
     * Mirrors onColorSelected for patterns. Color and swatch selections are reset, and the
     * background goes white with a transparent filter so an earlier color tint does not cover the
     * pattern. Then a tiled bitmap of the view's current size loads with a cross-fade.
     */
    override fun onPatternSelected(position: Int) {
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1
            colorAdapter.notifyDataSetChanged()
        }
        if (SwatchSelection.selectedPosition != -1) {
            SwatchSelection.selectedPosition = -1
        }
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)

        // Any failure while building or loading the pattern shows a low-memory toast and finishes
        // the activity.
        try {
            Glide.with(this)
                .load(createPatternBitmap(patternIds[position], puzzleView.width, puzzleView.height))
                .transition(DrawableTransitionOptions.withCrossFade()).into(puzzleView)
        } catch (sException: Exception) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        } catch (oOm: java.lang.OutOfMemoryError) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        }

        // Scrolls the pattern list so the chosen tile moves away from the list edge.
        smoothScrollTo(
            position,
            patternListManager
        )
    }

    /**
     * Required by OnCollageItemSelectedListener. Border color picks have no effect on this screen.
     */
    override fun onBorderColorSelected(position: Int) {}


    /**
     * Picks a target so the tapped item ends up clear of the list edges, then runs smoothScroller.
     * Near the left edge the target is one or two items before position: first visible item 5 and
     * position 6 give target 4. Near the right edge it is one or two items after: last visible 9
     * and position 10 give 11. The first matching branch wins.
     */
    fun smoothScrollTo(position: Int, manager: LinearLayoutManager) {
        try {
            if (manager.findFirstVisibleItemPosition() == position) {
                // In the left-edge branches, positions 0 and 1 aim at 0 and position 2 aims at 1,
                // so the target never drops below 0.
                if (position == 0) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0)
                } else {
                    smoothScroller.setTargetPosition(position - 1)
                }
            } else if (manager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1)
                } else {
                    smoothScroller.setTargetPosition(position - 2)
                }
            } else if (manager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0)
                } else {
                    smoothScroller.setTargetPosition(position - 1)
                }
            } else if (manager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0)
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1)
                } else {
                    smoothScroller.setTargetPosition(position - 2)
                }
            } else if (manager.findLastVisibleItemPosition() + 1 == position) {
                smoothScroller.setTargetPosition(position + 1)
            } else if (manager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                // An item just past the last fully visible one aims two items further. Last fully
                // visible 8, last visible 9 and position 9 give 11.
                smoothScroller.setTargetPosition(position + 2)
            } else if (manager.findLastVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1)
            } else if (manager.findLastCompletelyVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1)
            }
        } catch (numberFormatException: NumberFormatException) {
            return
        }
        // Errors from starting the scroll are ignored, and the list stays where it is.
        try {
            manager.startSmoothScroll(smoothScroller)
        } catch (th: Exception) {
        }
    }

    /**
     * Handles picker results for request codes 100 and 2222 that carry data. The chosen path is
     * loaded as a screenWidth square bitmap. When the bitmap is ready, the path overwrites one
     * entry of selectedPaths and the piece is replaced in puzzleView.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code btn_replace uses. Results without data are ignored.
        if ((requestCode == 100 || requestCode == 2222) && data != null) {
            var newImage: String? = ""
            // From API 33 the result is a content URI. The path is read from MediaStore, and
            // BitmapUtils.getPathFromUri is the fallback when that throws. Older versions get an Image
            // list in the "ImagePickerImages" extra, and only the first image is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    newImage = resolveImagePath(data.data)
                } catch (e: Exception) {
                    newImage = BitmapUtils.getPathFromUri(this@CollageMakerActivity, data.data)
                }
            } else {
                val images = data.getParcelableArrayListExtra<Image>("ImagePickerImages")
                try {
                    newImage = images!![0].path
                } catch (e: Exception) {
                    Toast.makeText(this@CollageMakerActivity, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show()
                    return
                }
            }

            // A val copy, so the Glide callback below reads a fixed value.
            val finalNewImage = newImage

            val requestBuilder = Glide.with(this)
                .asBitmap()
                .load(newImage)
                .centerInside()
                .dontAnimate()

            requestBuilder.into(object: CustomTarget<Bitmap>(screenWidth, screenWidth){
                override fun onLoadCleared(drawable: Drawable?) {

                }

                override fun onResourceReady(resourceBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // With selectedPaths null there is nothing to replace, so the callback
                    // returns.
                    val currentSize = try{
                        selectedPaths!!.size}catch ( s : Exception){
                        return
                    }
                    val path = finalNewImage
                    try {
                        // A single path always sits at index 0. Otherwise selectedIndex chooses
                        // the slot: paths [a, b, c] with selectedIndex 1 become [a, new, c], and
                        // the list keeps its size.
                        if (currentSize == 1) {
                            selectedPaths!!.removeAt(0)
                            selectedPaths!!.add(0, path!!)
                        } else {
                            selectedPaths!!.removeAt(selectedIndex)
                            selectedPaths!!.add(selectedIndex, path!!)
                        }
                        puzzleView.replacePiece(resourceBitmap, path)
                    }catch (s : Exception){ }
                }
            })

        }
    }

    /**
     * Reads the DATA column of the first row for the URI. With no cursor it asks
     * BitmapUtils.getPathFromUri instead. cursor.use closes the cursor after reading.
     */
    fun resolveImagePath(data: Uri?): String? {
        val columns = arrayOf(MediaStore.Images.Media.DATA)
        // Throws on a null URI. The caller catches that and falls back to BitmapUtils.getPathFromUri.
        val cursor: Cursor? = contentResolver.query(data!!, columns, null, null, null)
        return if (cursor != null) {
            cursor.use {
                // getColumnIndexOrThrow throws when the column is absent, which sends the caller
                // to its fallback.
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // moveToFirst's result is not checked. On an empty cursor getString throws, and
                // the caller catches it.
                cursor.moveToFirst()
                cursor.getString(columnIndex)
            }
        } else {
            BitmapUtils.getPathFromUri(this, data)
        }
    }

    /**
     * Returns an opaque color with each channel drawn uniformly from 0 to 255, so 16,777,216
     * colors are possible.
     */
    fun randomColor(): Int {
        val random = Random()
        val red = random.nextInt(256)
        val green = random.nextInt(256)
        return Color.argb(255, red, green, random.nextInt(256))
    }

    /**
     * A back press first closes an open option panel and restores the footer. Only when no panel
     * is open does it ask before leaving.
     */
    override fun onBackPressed() {
        if (optionPanel.visibility == View.VISIBLE) {
            optionPanel.visibility = View.GONE
            footer.visibility = View.VISIBLE
        } else {
            // The dialog is cancelable, so back dismisses it without leaving.
            val builder = AlertDialog.Builder(this)
            builder.setTitle("HoldUp! Are You Sure ?")
            builder.setCancelable(true)
            builder.setMessage(
                "Do You Want To EXIT Without Saving Your WORK ?"
            )
            builder.setPositiveButton("I'm Sure", ExitConfirmListener(this))
            builder.setNegativeButton("Cancel", ExitCancelListener())

            // show() throws BadTokenException when the activity's window is no longer valid. In
            // that case the dialog is skipped.
            try {
                builder.show()
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }

    /**
     * Routes footer and editing buttons. Panel buttons go through showPanel. The rest act on
     * puzzleView or its selected piece, and return early when no piece is selected.
     */
    override fun onClick(view: View) {
        when (view.id) {

            R.id.OP_blur -> showPanel(blurPanel)
            R.id.OP_color -> showPanel(colorPanel)
            R.id.OP_gradient -> {
                // Every tap on the gradient option draws two new random colors before applying
                // them.
                gradientColors[0] = randomColor()
                gradientColors[1] = randomColor()
                applyGradient()
                showPanel(gradientPanel)
            }
            R.id.OP_patturn -> showPanel(patternPanel)
            R.id.Op_border -> showPanel(borderPanel)
            R.id.Op_layout -> showPanel(layoutPanel)
            // Toggles between VISIBLE and INVISIBLE, so the bar's space in the layout is kept.
            R.id.btn_padding -> paddingSeekBar.visibility = if (paddingSeekBar.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            // Switches degreeSeekBar to line size. Turning lines on shows the bar with max 30;
            // turning them off hides it.
            R.id.btn_border -> {
                currentMode = 1
                puzzleView.setNeedDrawLine(!puzzleView.isNeedDrawLine)
                if (puzzleView.isNeedDrawLine) {
                    degreeSeekBar.visibility = View.VISIBLE
                    // Progress is set before max drops to 30, so a line size above 30 is clamped
                    // to 30 when max is set.
                    degreeSeekBar.progress = puzzleView.getLineSize().toInt()
                    degreeSeekBar.max = 30
                } else {
                    degreeSeekBar.visibility = View.INVISIBLE
                }
            }
            // Mirrors the selected piece left to right around its bounds center, so the piece
            // stays in its cell. updateBounds follows the matrix change.
            R.id.btn_flip_horizontal -> {
                val selectedPiece = puzzleView.selectedPiece ?: return
                val centerX = selectedPiece.bounds.centerX()
                val centerY = selectedPiece.bounds.centerY()
                // A -1 x scale about (centerX, centerY): a point 40 px left of center moves to 40
                // px right of it.
                selectedPiece.matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                selectedPiece.updateBounds()
                puzzleView.invalidate()

            }
            // A second tap while the bar already shows the corner radius hides it. Otherwise the
            // bar switches to corner mode with max 100 and the piece's current radius.
            R.id.btn_corner -> {
                if (currentMode == 2 && degreeSeekBar.visibility == View.VISIBLE) {
                    degreeSeekBar.visibility = View.INVISIBLE
                    return
                }
                degreeSeekBar.max = 100
                degreeSeekBar.progress = puzzleView.getPieceRadian().toInt()
                currentMode = 2
                degreeSeekBar.visibility = View.VISIBLE
            }
            // Same as the horizontal flip, but the y axis is negated instead.
            R.id.btn_flip_vertical -> {
                val selectedPiece = puzzleView.selectedPiece ?: return
                val centerX = selectedPiece.bounds.centerX()
                val centerY = selectedPiece.bounds.centerY()
                selectedPiece.matrix.postScale(1.0f, -1.0f, centerX, centerY)
                selectedPiece.updateBounds()
                puzzleView.invalidate()
            }
            // API 33 (TIRAMISU) and later use the system photo picker through pickImageLauncher.
            // Earlier versions start the library's ImagePickerActivity with request code 100.
            R.id.btn_replace -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pickImageLauncher.launch(Intent("android.provider.action.PICK_IMAGES").apply {
                        type = "image/*"
                    })
                } else {
                    val request = 100;
                    // Several fields are set twice and the later value wins. The picker runs with
                    // maxSize 1, no camera button, "Album" as folder title, background "#212121"
                    // and the done button always shown.
                    val config = Config()
                    config.toolbarColor = "#212121"
                    config.statusBarColor = "#000000"
                    config.toolbarTextColor = "#FFFFFF"
                    config.toolbarIconColor = "#FFFFFF"
                    config.progressBarColor = "#4CAF50"
                    config.backgroundColor = "#424242"
                    config.indicatorColor = "#1976D2"
                    config.isCameraOnly = false
                    config.isMultipleMode = true
                    config.isFolderMode = true
                    config.isShowNumberIndicator = false
                    config.isShowCamera = true
                    config.maxSize = Int.MAX_VALUE
                    config.doneTitle = resources.getString(R.string.imagepicker_action_done)
                    config.folderTitle = resources
                        .getString(R.string.imagepicker_title_folder)
                    config.imageTitle = resources
                        .getString(R.string.imagepicker_title_image)
                    config.rootDirectory = Config.ROOT_DIR_DCIM
                    val packageManager = packageManager
                    var applicationInfo: ApplicationInfo? = null
                    try {
                        applicationInfo = packageManager.getApplicationInfo(
                            applicationContext.packageName ?: "",
                            0
                        )
                    } catch (ignored: PackageManager.NameNotFoundException) {
                    }
                    // Falls back to "Camera" when the package info lookup fails.
                    val applicationName: CharSequence = if (applicationInfo != null) {
                        packageManager.getApplicationLabel(applicationInfo)
                    } else {
                        "Camera"
                    }
                    config.directoryName = applicationName as String
                    config.isAlwaysShowDoneButton = false
                    // Empty, so the picker opens with nothing preselected.
                    config.selectedImages = ArrayList<Image>()
                    config.isFolderMode = true
                    config.isCameraOnly = false
                    config.isShowCamera = false
                    config.folderTitle = "Album"
                    config.isMultipleMode = true
                    config.selectedImages = ArrayList()
                    config.maxSize = 1
                    config.backgroundColor = "#212121"
                    config.isAlwaysShowDoneButton = true
                    config.requestCode = 100
                    val intent: Intent
                    // config.isCameraOnly is false here, so the gallery picker is launched, not the
                    // camera.
                    if (!config.isCameraOnly) {
                        intent = Intent(this, ImagePickerActivity::class.java).apply {
                            putExtra("ImagePickerConfig", config)
                        }
                    } else {
                        intent = Intent(this, CameraActivity::class.java).apply {
                            putExtra("ImagePickerConfig", config)
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                    }
                    // config.requestCode is set to 100 above, so the request code is always 100. That
                    // is one of the codes onActivityResult accepts.
                    val requestCode = if (config.requestCode != request) config.requestCode else request
                    if (!config.isCameraOnly) {
                        safeStartActivityForResult(this, intent, requestCode)
                    } else {
                        overridePendingTransition(0, 0)
                        safeStartActivityForResult(this, intent, requestCode)
                    }
                }
            }
            // Rotates the selected piece 90 degrees about its bounds center. If the matrix scale
            // then falls below PieceMath.coverScale(piece), it scales the piece up. Finally it
            // shifts the piece to close any gap between image and cell edges.
            R.id.btn_rotate -> {
                val selectedPiece = puzzleView.selectedPiece ?: return
                val centerX = selectedPiece.bounds.centerX()
                val centerY = selectedPiece.bounds.centerY()
                val degrees = 90f
                val piece = selectedPiece
                val matrix = piece.matrix
                matrix.postRotate(degrees, centerX, centerY)
                val scale = PieceMath.coverScale(piece)
                // Example: cover scale 1.5 and matrix scale 1.2 give s = 1.25, which brings the
                // scale back to 1.5.
                if (PieceMath.matrixScale(matrix) < scale) {
                    piece.computeCenter()
                    val dst = PointF()
                    val src = piece.center
                    src.x = piece.rect.centerX()
                    src.y = piece.rect.centerY()
                    // Kotlin's indexed assignment calls PointF.set(x, y), so dst becomes the
                    // center of piece.rect and the scale-up is anchored there.
                    dst[src.x] = src.y
                    val s = scale / PieceMath.matrixScale(matrix)
                    piece.matrix.postScale(s, s, dst.x, dst.y)
                }


                // The next steps undo the piece rotation so imageCorners and cellCorners can be
                // compared as axis-aligned rects.
                val rad = piece.rotation()
                // PieceMath.tmpMatrix is shared, so it is reset before each use here.
                val mMirrorMatrix = PieceMath.tmpMatrix
                mMirrorMatrix.reset()
                mMirrorMatrix.setRotate(-rad)
                // Four corners as x,y pairs, 8 floats each.
                val imageCorners = FloatArray(8)
                val cellCorners = FloatArray(8)

                val srcPts = piece.srcPoints
                val dstPts = piece.dstPoints

                // Maps the piece's source corners through the current matrix, then un-rotates both
                // image and cell corners so toRect yields axis-aligned rects.
                matrix.mapPoints(dstPts, srcPts)
                mMirrorMatrix.mapPoints(imageCorners, dstPts)

                val corners = piece.bounds.corners()
                mMirrorMatrix.mapPoints(cellCorners, PieceMath.toPoints(corners))

                var imageRect: RectF = PieceMath.toRect(imageCorners)
                var cellRect: RectF = PieceMath.toRect(cellCorners)

                // When the image rect already contains the cell rect, no shift is needed and the
                // code goes straight to updateBounds.
                if (!imageRect.contains(cellRect)) {
                    mMirrorMatrix.reset()
                    mMirrorMatrix.setRotate(-piece.rotation())

                    matrix.mapPoints(dstPts, piece.srcPoints)

                    // The rect test is repeated with fresh points, so the gaps come from the
                    // current matrix.
                    var points = dstPts.copyOf()
                    var cellPoints = PieceMath.toPoints(piece.bounds.corners())
                    mMirrorMatrix.mapPoints(points)
                    mMirrorMatrix.mapPoints(cellPoints)

                    imageRect = PieceMath.toRect(points)!!
                    cellRect = PieceMath.toRect(cellPoints)!!

                    // Left and top gaps count only when positive, and right and bottom gaps only
                    // when negative. With rotation 0, image left at 20 and bounds left at 0 give
                    // gapLeft = 20, and the image moves 20 px left.
                    var gapLeft = imageRect.left - cellRect.left
                    gapLeft = if (gapLeft > 0.toFloat()) gapLeft else 0.toFloat()

                    var gapTop = imageRect.top - cellRect.top
                    gapTop = if (gapTop > 0.toFloat()) gapTop else 0.toFloat()

                    // Right and bottom gaps: image right at 900 with cell right at 1000 gives
                    // gapRight = -100, so the piece later moves 100 px right.
                    var gapRight = imageRect.right - cellRect.right
                    gapRight = if (gapRight < 0.toFloat()) gapRight else 0.toFloat()

                    var gapBottom = imageRect.bottom - cellRect.bottom
                    gapBottom = if (gapBottom < 0.toFloat()) gapBottom else 0.toFloat()

                    points = floatArrayOf(gapLeft, gapTop, gapRight, gapBottom)
                    mMirrorMatrix.reset()
                    mMirrorMatrix.setRotate(piece.rotation())
                    // mapPoints treats the four gaps as two points, (gapLeft, gapTop) and
                    // (gapRight, gapBottom), and rotates them by the piece rotation back into
                    // screen space.
                    mMirrorMatrix.mapPoints(points)

                    // The shift is minus the sum of the two points. With rotation 0, gapLeft 20
                    // and gapBottom -30 give (20, 0) and (0, -30), so the piece moves by (-20,
                    // 30).
                    piece.translate(-(points[0] + points[2]), -(points[1] + points[3]))
                }
                piece.updateBounds()
                puzzleView.invalidate()
            }
        }
    }

    /**
     * Clears state that would otherwise carry over to the next collage: the pattern selection, the
     * shared path list, the pieces and the layout. The isInitialized guards cover an onCreate that
     * stopped before those fields were set.
     */
    override fun onDestroy() {
        PatternAdapter.selectedPosition = -1
        // clear() keeps the list object, so afterwards selectedPaths is non-null but empty.
        selectedPaths?.clear()
        if (::puzzleView.isInitialized) {
            puzzleView.resetPieces()
            puzzleView.pieces.clear()
            puzzleView.invalidate()
        }
        if (::puzzleLayout.isInitialized) {
            puzzleLayout.reset()
        }
        intent.removeExtra("type")
        intent.removeExtra("piece_size")
        intent.removeExtra("theme_id")
        intent.removeExtra("photo_path")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, including returns from SaveActivity and ProPhotoEditing.
        DefaultImages.activeScreen = 3
        if (!firstResume) {
            if (::progressLayout.isInitialized) {
                progressLayout.visibility = View.GONE
            }
        } else {
            firstResume = false
        }
    }
}

/*
 * Runs the photo editor's home screen: it binds the tool buttons to click listeners, gates image
 * picking behind runtime permissions and passes picked images on to CollageMakerActivity.
 * checkPermissionsAndProceed leads to either showImageChooser or showPermissionDialog, and
 * onRequestPermissionsResult feeds back into the same pair. showImageChooser picks a target from
 * DefaultImages.selectedTab and hands it to launchTarget, where a null target opens a multi-image
 * picker whose result returns through onActivityResult. When online, onCreate also posts config
 * and promo-list requests on one Volley queue, and the ready callbacks fill three RecyclerViews.
 * State is shared through static fields of AppConfig, DefaultImages and CollageMakerActivity.
 */
package photo.editor.scarycamera.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.safedk.android.utils.Logger

import pickers.BuyNowClickListener
import pickers.ColorPicker1ClickListener
import pickers.ColorPicker3ClickListener

import tools.EraseBgClickListener
import tools.PhotoFrameClickListener

import actions.ActionClickListener
import actions.BlurBokehClickListener
import actions.ScrapbookClickListener
import actions.RateUsClickListener
import actions.SeeMoreLatestClickListener
import actions.UpdateNowClickListener

import controls.AllowPermissionClickListener
import controls.LoadingBarClickListener
import controls.PhotoEditorClickListener

import home.CameraOptionClickListener
import home.CameraResultCallback
import home.EditLayoutClickListener
import home.GalleryOptionClickListener
import home.GalleryResultCallback
import home.InstaPicClickListener
import home.LikeItClickListener
import home.MultipleBlenderClickListener
import home.NotLikeClickListener
import home.PickImagesResultCallback
import home.SplashDelayRunnable

import api.AdErrorListener
import api.AdResponseListener
import api.ApiLoader
import api.ApiResponseParser
import api.AppConfig
import api.ListErrorListener
import api.ListResponseListener
import api.MainApiErrorListener
import api.MainApiResponseListener
import api.MoreAppsErrorListener
import api.MoreAppsResponseListener
import api.PromoAddress
import api.StringResponseListener

import shortcuts.ColorPicker2ClickListener
import shortcuts.MyCollectionOpenListener
import shortcuts.SeeMoreFirstClickListener

import adapters.FirstAppsAdapter
import adapters.NewAppsAdapter
import adapters.TrendingAppsAdapter

import org.json.JSONObject

import listeners.AdDataListener
import listeners.NoOpListener
import listeners.UrlOpenListener

import panels.PanelListener

import photo.editor.scary.camera.prank.photo.editor.R
import photo.editor.scarycamera.CollageMaker.CollageMakerActivity
import photo.editor.scarycamera.FPEHomeProductsAsAds.NativeLoader
import photo.editor.scarycamera.MyApplication
import photo.editor.scarycamera.WpStatusSaver.WpActivity

import utils.AppFolderProvider
import utils.BitmapLoader
import utils.DefaultImages
import utils.Strings

import imaging.BitmapUtils

import base.BaseActivity

import prefs.ProStatusChecker

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * The listener interfaces let ApiLoader reach this screen: onCreate casts loader.context to
 * AdDataListener, which succeeds only when that context implements the interface, and the ready
 * callbacks near the end rebuild the promo lists.
 */
class MainActivity : BaseActivity(), AdDataListener, UrlOpenListener, PanelListener {

    /**
     * These nine buttons are assigned in onCreate and each gets its own click listener there, so
     * reading them before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var eraseBgButton: ImageView
    lateinit var multipleBlenderButton: ImageView
    lateinit var blurBokehButton: ImageView
    lateinit var photoFrameButton: ImageView
    lateinit var photoCollageButton: ImageView
    lateinit var photoEditorButton: ImageView
    lateinit var instaPicButton: ImageView
    lateinit var scrapbookButton: ImageView
    lateinit var wpStatusButton: ImageView

    /**
     * Prefs file "rate" holding the launch counter under key "opened"; the editor is kept in a
     * field but used only in onCreate.
     */
    lateinit var ratePrefs: SharedPreferences
    lateinit var ratePrefsEditor: SharedPreferences.Editor
    /**
     * Shown only during the first-launch splash in onCreate; onResume hides it on any later
     * resume.
     */
    lateinit var loadingBar: LinearLayout
    lateinit var noUpdatesLayout: LinearLayout
    lateinit var updateAppLayout: LinearLayout
    lateinit var myCollectionText: TextView

    lateinit var wonResultsLayout: LinearLayout
    var openedCount = 0
    /**
     * Created inside the try in onCreate after AppConfig.rateCount.toInt(), so an exception from
     * that call leaves this field unset.
     */
    lateinit var rateStatusPrefs: ProStatusChecker
    /**
     * Created in onCreate only when AppConfig.isOnline is true; offline it stays uninitialized.
     */
    lateinit var apiLoader: ApiLoader
    lateinit var buyNowButton: ImageView
    lateinit var settingButton: ImageView
    lateinit var trendingAppsRecycler: RecyclerView
    lateinit var newAppsRecycler: RecyclerView
    lateinit var firstAppsRecycler: RecyclerView
    lateinit var seeMoreFirstAppsText: TextView
    lateinit var seeMoreLatestAppsText: TextView
    lateinit var newAppsLayout: LinearLayout
    lateinit var firstAppsLayout: LinearLayout
    lateinit var trendingAppsLayout: LinearLayout
    lateinit var editLayout: LinearLayoutCompat
    /**
     * Screen size from BitmapLoader, read once in onCreate.
     */
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Rebuilt on every showPermissionDialog call and not assigned before the first one.
     */
    lateinit var permissionDialog: Dialog
    /**
     * Activity-result launchers registered in onCreate; the Activity Result API requires
     * registration before the activity reaches STARTED, so these registrations cannot move into a
     * click handler.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    /**
     * Absolute path of the last file made by createCaptureFile; null until that runs.
     */
    var currentImagePath: String? = null
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    lateinit var pickImagesLauncher: ActivityResultLauncher<Intent>
    /**
     * Lets onResume tell the resume right after onCreate, when the splash loading bar must stay
     * up, apart from later ones.
     */
    var isFirstResume = true

    /** One queue serves this screen's promo requests; onDestroy stops its threads. */
    private val requestQueue = lazy { Volley.newRequestQueue(this) }

    /**
     * Routes by DefaultImages.selectedTab: 6 opens the multi-image picker through
     * launchTarget(null), 11 opens MyCollection, 5 skips the dialog and opens WpActivity, and any
     * other tab shows the chooser dialog with camera and gallery options. Example: with tab 5 the
     * if below is false, so control falls to launchTarget(WpActivity), which starts it without
     * going through showAd.
     */
    fun showImageChooser() {
        when (DefaultImages.selectedTab) {
            6 -> launchTarget(null)
            11 -> launchTarget(MyCollection::class.java)
            else -> {
                if (DefaultImages.selectedTab != 5) {
                    val chooserDialog =
                        Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                    chooserDialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
                    chooserDialog.setContentView(R.layout.imagechooserdialog)
                    chooserDialog.setCancelable(true)
                    val emailOption = chooserDialog.findViewById<LinearLayout>(R.id.chooseimagemailLL)
                    val cameraOption = chooserDialog.findViewById<ImageView>(R.id.camera)
                    val galleryOption = chooserDialog.findViewById<ImageView>(R.id.gallery)

                    emailOption.setOnClickListener(ColorPicker1ClickListener(chooserDialog, 7))
                    cameraOption.setOnClickListener(CameraOptionClickListener(this, chooserDialog))
                    galleryOption.setOnClickListener(GalleryOptionClickListener(this, chooserDialog))

                    // show() throws BadTokenException when the activity's window token is no
                    // longer valid, such as after the activity has finished; the catch turns that
                    // into a Toast instead of a crash.
                    try {
                        chooserDialog.show()
                        return
                    } catch (ignored: WindowManager.BadTokenException) {
                        Toast.makeText(this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_LONG).show()
                        return
                    }
                }
                launchTarget(WpActivity::class.java)
            }
        }
    }

    /**
     * Shows a full-screen, non-cancelable permission prompt whose buttons use
     * AllowPermissionClickListener and ColorPicker1ClickListener. A new Dialog replaces
     * permissionDialog on every call. If the window cannot show it, the permissions are requested
     * straight from the system under code 258; below SDK 23 nothing is requested.
     */
    fun showPermissionDialog() {
        permissionDialog = Dialog(
            this@MainActivity,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        permissionDialog.setContentView(R.layout.permission_dialog)
        permissionDialog.setCancelable(false)
        val grantButton = permissionDialog.findViewById<TextView>(R.id.allownow)
        permissionDialog.findViewById<ImageView>(R.id.closepermission)
            .setOnClickListener(ColorPicker1ClickListener(this, 6))
        grantButton.setOnClickListener(AllowPermissionClickListener(this, 5))
        try {
            permissionDialog.show()
            return
        } catch (ignored: WindowManager.BadTokenException) {
            // The dialog could not be shown, so ask for the permissions directly
            val sdkVersion = Build.VERSION.SDK_INT
            // These permission sets and SDK ranges match checkPermissionsAndProceed and
            // onRequestPermissionsResult; all three must change together, or a permission checked
            // in one place would never be requested in another.
            if (sdkVersion >= 23 && sdkVersion < 33) {
                ActivityCompat.requestPermissions(
                    this@MainActivity,
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"
                    ),
                    258
                )
                return
            }
            if (sdkVersion >= 33) {
                ActivityCompat.requestPermissions(
                    this@MainActivity,
                    arrayOf(
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.CAMERA"
                    ),
                    258
                )
            }
        }
    }

    /**
     * Storage permissions are checked on SDK 23 to 32 and media permissions on 33 and up, with
     * CAMERA in both. All three granted leads to showImageChooser, and any one missing leads to
     * showPermissionDialog. Below SDK 23 permissions are granted at install time, so control goes
     * straight to the chooser. Example: on SDK 34 with READ_MEDIA_IMAGES granted but CAMERA
     * denied, the && chain fails and the dialog is shown.
     */
    fun checkPermissionsAndProceed() {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= 23 && sdkVersion < 33) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
            ) {
                showImageChooser()
                return
            } else {
                showPermissionDialog()
                return
            }
        }
        if (sdkVersion >= 33) {
            if (checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
            ) {
                showImageChooser()
                return
            } else {
                showPermissionDialog()
                return
            }
        }
        showImageChooser()
    }

    /**
     * Shows the first-apps section as a two-row horizontal grid over AppConfig.firstAppsList. It
     * is reached from onCreate when that list is already cached and from onFirstAppsReady, and
     * each call replaces the adapter. Any exception is swallowed, leaving the section in whatever
     * state it had reached.
     */
    fun setupFirstAppsList() {
        try {
            firstAppsLayout.visibility = View.VISIBLE
            firstAppsRecycler.setHasFixedSize(true)
            firstAppsRecycler.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
            val adapter = FirstAppsAdapter(this, AppConfig.firstAppsList)
            firstAppsRecycler.adapter = adapter
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same as setupFirstAppsList for AppConfig.newAppsList, but as a single horizontal row.
     */
    fun setupNewAppsList() {
        try {
            newAppsLayout.visibility = View.VISIBLE
            newAppsRecycler.setHasFixedSize(true)
            newAppsRecycler.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
            val adapter = NewAppsAdapter(this, AppConfig.newAppsList)
            newAppsRecycler.adapter = adapter
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null target opens a multi-image picker and sets AppConfig.isPickingImage; a class target
     * opens that activity as described below.
     */
    fun launchTarget(target: Class<*>?) {
        if (target == null) {
            // On SDK 33 and up the picked URIs are delivered to PickImagesResultCallback,
            // registered on pickImagesLauncher in onCreate.
            if (Build.VERSION.SDK_INT >= 33) {
                // The system photo picker is capped at 9 images, the same cap the legacy picker
                // gets from pickerConfig.maxSize below.
                val pickIntent = Intent("android.provider.action.PICK_IMAGES")
                pickIntent.putExtra("android.provider.extra.PICK_IMAGES_MAX", 9)
                pickIntent.type = "image/*"
                pickImagesLauncher.launch(pickIntent)
                // Set on both picker paths; only a successful result in onActivityResult sets it
                // back to false.
                AppConfig.isPickingImage = true
                return
            }
            val selectedImages = ArrayList<Image>()
            val pickerConfig = Config()
            val resources = resources
            pickerConfig.toolbarColor = "#212121"
            pickerConfig.statusBarColor = "#000000"
            pickerConfig.toolbarTextColor = "#FFFFFF"
            pickerConfig.toolbarIconColor = "#FFFFFF"
            pickerConfig.progressBarColor = "#4CAF50"
            pickerConfig.backgroundColor = "#424242"
            pickerConfig.indicatorColor = "#1976D2"
            pickerConfig.isCameraOnly = false
            pickerConfig.isMultipleMode = true
            pickerConfig.isFolderMode = true
            pickerConfig.isShowNumberIndicator = false
            pickerConfig.isShowCamera = true
            // Several fields are assigned twice, and the later assignments below win. maxSize ends
            // at 9, folderTitle at "Album", isShowCamera false, backgroundColor "#212121",
            // isAlwaysShowDoneButton true and selectedImages the empty selectedImages list.
            pickerConfig.maxSize = Int.MAX_VALUE
            pickerConfig.doneTitle = resources.getString(R.string.imagepicker_action_done)
            pickerConfig.folderTitle = resources.getString(R.string.imagepicker_title_folder)
            pickerConfig.imageTitle = resources.getString(R.string.imagepicker_title_image)
            pickerConfig.rootDirectory = Config.ROOT_DIR_DCIM
            // The app's label becomes the picker's directoryName, or "Camera" when the package
            // lookup throws NameNotFoundException.
            val applicationInfo = try {
                val packageName = applicationContext.packageName
                packageManager.getApplicationInfo(packageName ?: "", 0)
            } catch (ignored: PackageManager.NameNotFoundException) {
                null
            }
            val applicationLabel: CharSequence? = if (applicationInfo != null) {
                packageManager.getApplicationLabel(applicationInfo)
            } else {
                "Camera"
            }
            pickerConfig.directoryName = applicationLabel as String
            pickerConfig.isAlwaysShowDoneButton = false
            pickerConfig.selectedImages = ArrayList()
            pickerConfig.isFolderMode = true
            pickerConfig.isCameraOnly = false
            pickerConfig.isShowCamera = false
            pickerConfig.folderTitle = "Album"
            pickerConfig.isMultipleMode = true
            pickerConfig.selectedImages = selectedImages
            pickerConfig.maxSize = 9
            pickerConfig.backgroundColor = "#212121"
            pickerConfig.isAlwaysShowDoneButton = true
            // requestCode becomes the request code. onActivityResult only accepts 100 or 2222, so a
            // different value here would make the picked images be ignored.
            pickerConfig.requestCode = 100
            val pickerIntent: Intent
            // isCameraOnly was set to false above, so this branch takes ImagePickerActivity; the
            // CameraActivity branch runs only if that setting changes.
            if (!pickerConfig.isCameraOnly) {
                pickerIntent = Intent(this, ImagePickerActivity::class.java)
                pickerIntent.putExtra("ImagePickerConfig", pickerConfig)
            } else {
                pickerIntent = Intent(this, CameraActivity::class.java)
                pickerIntent.putExtra("ImagePickerConfig", pickerConfig)
                pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            // Resolves to pickerConfig.requestCode either way, which is 100 here.
            val requestCode = if (pickerConfig.requestCode == 100) 100 else pickerConfig.requestCode
            if (!pickerConfig.isCameraOnly) {
                // The picker's result comes back through onActivityResult under this request code.
                startActivityForResultLogged(this, pickerIntent, requestCode)
            } else {
                overridePendingTransition(0, 0)
                startActivityForResultLogged(this, pickerIntent, requestCode)
            }
            AppConfig.isPickingImage = true
            return
        }

        // Tabs 11 and 5 start the target at once. Any other tab goes through MyApplication.showAd,
        // and the target starts only when showAd invokes the callback's onLaunch.
        val selectedTab = DefaultImages.selectedTab
        if (selectedTab == 11 || selectedTab == 5) {
            startActivityWithAnimation(0, this@MainActivity, Intent(this@MainActivity, target))
        } else {
            (application as MyApplication).showAd(
                this@MainActivity,
                object : MyApplication.ActivityLaunchCallback {
                    // Mirrors the companion's startActivityLogged: it logs, then starts the intent
                    // unless it is null.
                    fun startActivityWithLog(context: Context, intent: Intent?) {
                        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
                        if (intent == null) {
                            return
                        }
                        context.startActivity(intent)
                    }

                    override fun onLaunch() {
                        val activity = this@MainActivity
                        startActivityWithLog(activity, Intent(activity, target))
                    }
                }
            )
        }
    }

    /**
     * Same as setupNewAppsList for AppConfig.trendingAppsList in its own section.
     */
    fun setupTrendingAppsList() {
        try {
            trendingAppsLayout.visibility = View.VISIBLE
            trendingAppsRecycler.setHasFixedSize(true)
            trendingAppsRecycler.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
            val adapter = TrendingAppsAdapter(this, AppConfig.trendingAppsList)
            trendingAppsRecycler.adapter = adapter
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true when the permission is held or the SDK is below 23. When the permission is
     * denied, its name is added to deniedPermissions and the result is
     * shouldShowRequestPermissionRationale, so false means denied with no rationale the system
     * would show.
     */
    fun collectDeniedPermission(
        permissionName: String,
        deniedPermissions: ArrayList<String>
    ): Boolean {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(permissionName)
            return shouldShowRequestPermissionRationale(permissionName)
        }
        return true
    }

    /**
     * Builds "Captured_" plus a 14-digit yyyyMMddHHmmss timestamp plus ".png" inside the app
     * folder and stores its absolute path in currentImagePath. The folder and an empty file are
     * created only when the folder is missing; otherwise the File is returned without being
     * created on disk. createNewFile can throw the declared IOException, and two calls within the
     * same second give the same name.
     */
    @Throws(IOException::class)
    fun createCaptureFile(): File {
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val fileName = Strings.concat("Captured_", timestamp)
        val storageDir: File = AppFolderProvider.getFolder(this)
        val outputFile = File(storageDir, Strings.concat(fileName, ".png"))
        if (!storageDir.exists()) {
            storageDir.mkdirs()
            outputFile.createNewFile()
        }
        currentImagePath = outputFile.absolutePath
        return outputFile
    }

    /**
     * Reads the "_data" column of the content URI, which holds a file path for MediaStore items.
     * If the query returns null, BitmapUtils.getPathFromUri is used instead. A missing column
     * makes getColumnIndexOrThrow throw and an empty cursor makes getString throw;
     * onActivityResult catches both and falls back. cursor.use closes the cursor on every path.
     */
    fun getRealPathFromUri(uri: Uri): String? {
        var filePath: String?
        val projection = arrayOf("_data")
        val cursor = contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            cursor.use {
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                cursor.moveToFirst()
                filePath = cursor.getString(columnIndex)
            }
        } else {
            filePath = BitmapUtils.getPathFromUri(this@MainActivity, uri)
        }
        return filePath
    }

    /**
     * Opens this app's Google Play page by https URL; with no app to handle the view intent,
     * startActivity throws ActivityNotFoundException and a Toast is shown.
     */
    fun openPlayStore() {
        val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val intent = Intent("android.intent.action.VIEW", marketUri)
        try {
            startActivityLogged(this, intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                this@MainActivity,
                "You don't have Google Play installed",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Opens the URL in whatever app handles it. Uri.parse does no validation, so a bad string only
     * shows up at startActivity, where ActivityNotFoundException becomes a Toast.
     */
    override fun openUrl(urlString: String) {
        val uri = Uri.parse(urlString)
        val intent = Intent("android.intent.action.VIEW", uri)
        try {
            startActivityLogged(this, intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only RESULT_OK with request code 100 or 2222 and non-null data is handled; a cancelled pick
     * leaves AppConfig.isPickingImage true and changes nothing else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var imagePath: Any?
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 2222) && data != null) {
            AppConfig.isPickingImage = false
            val imagePaths = ArrayList<String>()
            // On SDK 33 and up the picker returns URIs in clipData. Below that,
            // ImagePickerActivity returns a list of Image under "ImagePickerImages", and field path
            // of each is collected.
            if (Build.VERSION.SDK_INT >= 33) {
                val clipData = data.clipData!!
                for (i2 in 0 until clipData.itemCount) {
                    val itemUri = clipData.getItemAt(i2).uri
                    imagePath = itemUri
                    // Tries getRealPathFromUri first, falls back to BitmapUtils.getPathFromUri on
                    // any exception, and drops an item whose result is not a String, such as null.
                    try {
                        imagePath = getRealPathFromUri(itemUri)
                    } catch (ignored: Exception) {
                        imagePath = BitmapUtils.getPathFromUri(this@MainActivity, itemUri)
                    }
                    (imagePath as? String)?.let { imagePaths.add(it) }
                }
            } else {
                val images = data.getParcelableArrayListExtra<Image>("ImagePickerImages")!!
                var idx = 0
                while (idx < images.size) {
                    imagePaths.add(images[idx]!!.path)
                    val image = images[idx]
                    idx++
                }
            }
            // Picked paths reach CollageMakerActivity through its static fields, so these must be
            // set before launchTarget starts it.
            CollageMakerActivity.selectedPaths = imagePaths
            // layoutFamily is 0 for up to 3 images and 1 for 4 or more, and layoutType is the image
            // count. For example, 5 images give layoutFamily 1 and layoutType 5.
            CollageMakerActivity.layoutFamily = if (imagePaths.size <= 3) 0 else 1
            CollageMakerActivity.layoutType = imagePaths.size
            imagePaths.size
            // Unless DefaultImages.selectedTab is 11 or 5, launchTarget shows an ad before the
            // collage screen opens.
            launchTarget(CollageMakerActivity::class.java)
        }
    }

    /** home.PickImagesResultCallback's way into the protected onActivityResult. */
    fun onPickImagesResult(resultCode: Int, data: Intent?) = onActivityResult(100, resultCode, data)

    /**
     * super is not called, so back never finishes this screen. When the exit panel is hidden, back
     * loads a native ad into it and shows it; while the panel is visible, back does nothing. The
     * panel's buttons then either exit through finishAffinity or hide it again.
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (editLayout.visibility != View.VISIBLE) {
            AppConfig.isExitDialogShown = true
            loadNativeAd(
                findViewById<View>(R.id.fl_native_ad_placeholder_medium) as FrameLayout,
                findViewById<View>(R.id.rl_native_ad_parent_medium) as RelativeLayout
            )
            editLayout.visibility = View.VISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CameraResultCallback(this@MainActivity)
        )

        galleryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(this@MainActivity)
        )

        pickImagesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PickImagesResultCallback(this@MainActivity)
        )

        screenWidth = BitmapLoader.getScreenWidth(this)
        screenHeight = BitmapLoader.getScreenHeight(this)
        wonResultsLayout = findViewById<View>(R.id.wonresLL) as LinearLayout
        buyNowButton = findViewById<View>(R.id.buynow) as ImageView
        settingButton = findViewById<View>(R.id.setting) as ImageView
        if (AppConfig.isPro) {
            buyNowButton.visibility = View.VISIBLE
        } else {
            buyNowButton.visibility = View.VISIBLE
        }
        val dialogTextView = findViewById<TextView>(R.id.dialogText)
        loadingBar = findViewById<View>(R.id.loadingbar) as LinearLayout
        // The loading bar stays hidden unless the first-launch splash below shows it.
        loadingBar.visibility = View.GONE
        loadingBar.setOnClickListener(LoadingBarClickListener(this@MainActivity, 5))
        eraseBgButton = findViewById<View>(R.id.erasebg) as ImageView
        blurBokehButton = findViewById<View>(R.id.blurbokeh) as ImageView
        val blurShapeButton = findViewById<ImageView>(R.id.blurshape)
        multipleBlenderButton = findViewById<View>(R.id.multipleblender) as ImageView
        photoFrameButton = findViewById<View>(R.id.photoframe) as ImageView
        photoCollageButton = findViewById<View>(R.id.photocollage) as ImageView
        photoEditorButton = findViewById<View>(R.id.photoeditor) as ImageView
        instaPicButton = findViewById<View>(R.id.instapic) as ImageView
        scrapbookButton = findViewById<View>(R.id.scarapbook) as ImageView
        wpStatusButton = findViewById<View>(R.id.wpstatus) as ImageView
        newAppsLayout = findViewById<View>(R.id.newappsLL) as LinearLayout
        firstAppsLayout = findViewById<View>(R.id.firstappslistLL) as LinearLayout
        trendingAppsLayout = findViewById<View>(R.id.trendingappsLL) as LinearLayout
        noUpdatesLayout = findViewById<View>(R.id.noupdatesLL) as LinearLayout
        updateAppLayout = findViewById<View>(R.id.updateappLL) as LinearLayout
        newAppsLayout.visibility = View.GONE
        trendingAppsLayout.visibility = View.GONE
        firstAppsLayout.visibility = View.GONE
        noUpdatesLayout.visibility = View.GONE
        updateAppLayout.visibility = View.GONE
        wonResultsLayout = findViewById<View>(R.id.wonresLL) as LinearLayout
        findViewById<TextView>(R.id.rateus5TV).setOnClickListener(RateUsClickListener(this, 4))

        // A rate count of 2 or less shows noUpdatesLayout, 3 or more shows updateAppLayout, and
        // any exception in this block falls back to the no-updates state. Example: a count of 3
        // hides the no-updates layout and shows the update-now one.
        try {
            val appRateCount = AppConfig.rateCount.toInt()
            rateStatusPrefs = ProStatusChecker(this)
            if (appRateCount <= 2) {
                noUpdatesLayout.visibility = View.VISIBLE
                updateAppLayout.visibility = View.GONE
            } else {
                noUpdatesLayout.visibility = View.GONE
                updateAppLayout.visibility = View.VISIBLE
            }
            val ratePrefs = rateStatusPrefs.prefs
            if (ratePrefs.getString("Ratestatus", "no").equals("yes")) {
                wonResultsLayout.visibility = View.GONE
            } else {
                wonResultsLayout.visibility = View.GONE
            }
        } catch (ignored: Exception) {
            noUpdatesLayout.visibility = View.VISIBLE
            updateAppLayout.visibility = View.GONE
        }

        myCollectionText = findViewById<View>(R.id.myc) as TextView
        findViewById<AppCompatButton>(R.id.updatenow)
            .setOnClickListener(UpdateNowClickListener(this, 4))

        // Launch counter: openedCount keeps the value from before this launch, so on a first
        // launch it is 0 while the prefs store 1.
        ratePrefs = getSharedPreferences("rate", MODE_PRIVATE)
        openedCount = ratePrefs.getInt("opened", 0)
        ratePrefsEditor = ratePrefs.edit()
        ratePrefsEditor.putInt("opened", openedCount + 1)
        ratePrefsEditor.apply()

        trendingAppsRecycler = findViewById<View>(R.id.trendingapps_recyclerview) as RecyclerView
        newAppsRecycler = findViewById<View>(R.id.newapps_recyclerview) as RecyclerView
        firstAppsRecycler = findViewById<View>(R.id.firstapp_recyclerview) as RecyclerView
        seeMoreLatestAppsText = findViewById<View>(R.id.seemore_lettestapps) as TextView
        seeMoreFirstAppsText = findViewById<View>(R.id.seemore_firstapps) as TextView
        val noImageLayout = findViewById<LinearLayout>(R.id.noimage)
        blurBokehButton.setOnClickListener(BlurBokehClickListener(this@MainActivity, 5))
        multipleBlenderButton.setOnClickListener(
            MultipleBlenderClickListener(
                this@MainActivity,
                5
            )
        )
        eraseBgButton.setOnClickListener(EraseBgClickListener(this@MainActivity, 3))
        photoFrameButton.setOnClickListener(PhotoFrameClickListener(this@MainActivity, 2))
        buyNowButton.setOnClickListener(BuyNowClickListener(this@MainActivity, 3))
        settingButton.setOnClickListener(ColorPicker3ClickListener(this@MainActivity, 4))
        photoCollageButton.setOnClickListener(ColorPicker2ClickListener(this@MainActivity, 5))
        photoEditorButton.setOnClickListener(
            PhotoEditorClickListener(
                this@MainActivity,
                4
            )
        )
        instaPicButton.setOnClickListener(InstaPicClickListener(this@MainActivity))
        scrapbookButton.setOnClickListener(ScrapbookClickListener(this@MainActivity, 3))
        wpStatusButton.setOnClickListener(ActionClickListener(this@MainActivity, 3))
        myCollectionText.setOnClickListener(
            MyCollectionOpenListener(
                this@MainActivity,
                3
            )
        )

        // The exit panel starts hidden, is shown with a native ad by onBackPressed, and is
        // dismissed by the cancel or exit buttons below.
        editLayout = findViewById<View>(R.id.ll_edit_layout) as LinearLayoutCompat
        editLayout.setOnClickListener(EditLayoutClickListener())
        editLayout.visibility = View.GONE
        findViewById<TextView>(R.id.tv_exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The flag is cleared before finishAffinity, which finishes this activity and
                // every activity below it in the task with the same affinity.
                AppConfig.isExitDialogShown = false
                this@MainActivity.finishAffinity()
            }
        })
        // A new rate dialog is built on each tap; it is not cancelable, so only its own buttons
        // close it.
        findViewById<TextView>(R.id.tv_rateus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val activity = this@MainActivity
                val dialog =
                    Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.m_rate_dialog)
                dialog.setCancelable(false)
                val closeButton = dialog.findViewById<ImageView>(R.id.closeratedialog)
                val notLikeButton = dialog.findViewById<TextView>(R.id.notlike)
                val likeButton = dialog.findViewById<TextView>(R.id.likeit)
                likeButton.setOnClickListener(LikeItClickListener(activity, dialog, 0))
                notLikeButton.setOnClickListener(NotLikeClickListener(activity, dialog))
                closeButton.setOnClickListener(ActionClickListener(dialog, 4))
                try {
                    dialog.show()
                } catch (ignored: WindowManager.BadTokenException) {
                    Toast.makeText(
                        activity,
                        "Something Went Wrong Please Restart The App.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // Undoes onBackPressed: it clears the exit flag, hides the ad and hides the panel.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppConfig.isExitDialogShown = false
                this@MainActivity.adManager.hide()
                this@MainActivity.editLayout.visibility = View.GONE
            }
        })
        seeMoreLatestAppsText.setOnClickListener(SeeMoreLatestClickListener(this@MainActivity, 4))
        seeMoreFirstAppsText.setOnClickListener(SeeMoreFirstClickListener(this@MainActivity, 5))

        // Ads and every request below run only when online; offline, apiLoader is never created
        // and the promo lists stay hidden.
        if (AppConfig.isOnline(this)) {
            loadBannerAd(
                findViewById<View>(R.id.fl_banner_ad_placeholder_big) as FrameLayout,
                findViewById<View>(R.id.rl_banner_ad_parent_big) as RelativeLayout
            )
            apiLoader = ApiLoader(this)
            // firstLaunch lives in the companion object, so the two-second splash runs once per
            // process rather than on every onCreate; recreating this activity in the same process
            // skips it.
            if (!AppConfig.isPro && firstLaunch) {
                firstLaunch = false
                loadingBar.visibility = View.VISIBLE
                // Block touches while the splash delay runs
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // Handler() binds to the current thread's looper, the main one in onCreate, so
                // SplashDelayRunnable runs on the UI thread after 2000 ms.
                Handler().postDelayed(SplashDelayRunnable(this), 2000)
            }

            // The main config JSON is requested only while AppConfig.mainAppsList is empty; its
            // response goes to StringResponseListener(apiLoader), and errors go to NoOpListener.
            if (AppConfig.mainAppsList == null) {
                AppConfig.mainAppsList = ArrayList()
            }

            if (AppConfig.mainAppsList.size < 1) {
                val mainApiUrl = Strings.concat(
                    StringBuilder(),
                    apiLoader.baseUrl,
                    "/TrendingPhotoEditor/MainApi.json"
                )
                val stringRequest = StringRequest(
                    mainApiUrl,
                    StringResponseListener(apiLoader),
                    NoOpListener(7)
                )
                requestQueue.value.add(stringRequest)
            }

            // Each promo section follows one pattern: skip unless its AppConfig flag is on, reuse
            // the cached static list when it has items, and otherwise POST the API key and value
            // to a URL built from PromoAddress plus a parsed endpoint.
            if (!AppConfig.isPro) {
                var moreAppsUrl = "00"
                if (AppConfig.loadMainApi) {
                    if (AppConfig.firstAppsList == null) {
                        AppConfig.firstAppsList = ArrayList()
                    }
                    if (AppConfig.firstAppsList.size >= 1) {
                        setupFirstAppsList()
                    } else {
                        val loader = apiLoader
                        val params = HashMap<String, String>()
                        params[AppConfig.apiParamKey] = AppConfig.apiParamValue
                        params["type"] = "1"
                        val context = loader.context
                        // Set unconditionally here, while the new-apps and trending sections set
                        // it only when loader.listener is null.
                        loader.listener = context as AdDataListener
                        val urlBuilder = StringBuilder().append(PromoAddress.getServer()).append(PromoAddress.getListsPath())
                        var endpoint: String
                        try {
                            // If the endpoint cannot be parsed, "00" is appended in its place and
                            // the request is still sent.
                            endpoint = ApiResponseParser.parse(NativeLoader.getAppData())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            endpoint = "00"
                        }
                        val url = urlBuilder.append(endpoint).toString()
                        val body = JSONObject(params)
                        val request = JsonObjectRequest(
                            Request.Method.POST,
                            url,
                            body,
                            MainApiResponseListener(loader),
                            MainApiErrorListener()
                        )
                        requestQueue.value.add(request)
                    }
                }

                if (AppConfig.loadPrimaryAds) {
                    if (AppConfig.newAppsList == null) {
                        AppConfig.newAppsList = ArrayList()
                    }
                    if (AppConfig.newAppsList.size >= 1) {
                        setupNewAppsList()
                    } else {
                        val loader = apiLoader
                        val params = HashMap<String, String>()
                        params[AppConfig.apiParamKey] = AppConfig.apiParamValue
                        val listener = loader.listener
                        val context = loader.context
                        if (listener == null) {
                            loader.listener = context as AdDataListener
                        }
                        val urlBuilder = StringBuilder().append(PromoAddress.getServer()).append(PromoAddress.getListsPath())
                        var endpoint: String
                        try {
                            endpoint = ApiResponseParser.parse(NativeLoader.getAdData())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            endpoint = "00"
                        }
                        // Both this URL and the trending one parse NativeLoader.getAdData(), so
                        // the trailing "1" here and "2" there are all that tells them apart.
                        // Example: server + lists path + endpoint + "1".
                        val url = Strings.concat(urlBuilder, endpoint, "1")
                        val body = JSONObject(params)
                        val request = JsonObjectRequest(
                            Request.Method.POST,
                            url,
                            body,
                            AdResponseListener(loader),
                            AdErrorListener()
                        )
                        requestQueue.value.add(request)
                    }
                }

                if (AppConfig.loadSecondaryAds) {
                    if (AppConfig.trendingAppsList == null) {
                        AppConfig.trendingAppsList = ArrayList()
                    }
                    if (AppConfig.trendingAppsList.size >= 1) {
                        setupTrendingAppsList()
                    } else {
                        val loader = apiLoader
                        val params = HashMap<String, String>()
                        params[AppConfig.apiParamKey] = AppConfig.apiParamValue
                        val listener = loader.listener
                        val context = loader.context
                        if (listener == null) {
                            loader.listener = context as AdDataListener
                        }
                        val urlBuilder = StringBuilder().append(PromoAddress.getServer()).append(PromoAddress.getListsPath())
                        var endpoint: String
                        try {
                            endpoint = ApiResponseParser.parse(NativeLoader.getAdData())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            endpoint = "00"
                        }
                        val url = Strings.concat(urlBuilder, endpoint, "2")
                        val body = JSONObject(params)
                        val request = JsonObjectRequest(
                            Request.Method.POST,
                            url,
                            body,
                            ListResponseListener(loader),
                            ListErrorListener()
                        )
                        requestQueue.value.add(request)
                    }
                }

                if (AppConfig.loadMoreApps) {
                    if (AppConfig.moreAppsList == null) {
                        AppConfig.moreAppsList = ArrayList()
                    }
                    if (AppConfig.moreAppsList.size < 1) {
                        val loader = apiLoader
                        val params = HashMap<String, String>()
                        params[AppConfig.apiParamKey] = AppConfig.apiParamValue
                        // type is "0" here and "1" for the first-apps request; unlike the other
                        // sections, this URL is the parsed value itself, with no PromoAddress
                        // prefix.
                        params["type"] = "0"
                        val context = loader.context
                        loader.listener = context as AdDataListener
                        val body = JSONObject(params)
                        try {
                            moreAppsUrl = ApiResponseParser.parse(NativeLoader.getMoreAppList())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val request = JsonObjectRequest(
                            Request.Method.POST,
                            moreAppsUrl,
                            body,
                            MoreAppsResponseListener(loader),
                            MoreAppsErrorListener()
                        )
                        requestQueue.value.add(request)
                    }
                }
            }
        }

        // mkdirs creates the app folder and any missing parents; its false return when the folder
        // already exists is ignored.
        AppFolderProvider.getFolder(this).mkdirs()
        try {
            // The parsed value is discarded; failures are printed and otherwise ignored.
            ApiResponseParser.parse(NativeLoader.getMainApisFilesForServerParameters())
        } catch (exception: Exception) {
            exception.printStackTrace()
            exception.message
        }
    }

    /**
     * requestCode, permissions and grantResults are not read; the current grant state is checked
     * again instead, so every request gets the same handling. Any denied permission shows the
     * dialog again, and all granted opens the chooser; below SDK 23 nothing happens.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val grantedPermissionData = ArrayList<String>()
        val deniedPermissions = ArrayList<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= 23 && sdkVersion < 33) {
            if (!collectDeniedPermission("android.permission.READ_EXTERNAL_STORAGE", deniedPermissions)) {
                grantedPermissionData.add("Read Storage")
            }
            if (!collectDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE", deniedPermissions)) {
                grantedPermissionData.add("Write Storage")
            }
            if (!collectDeniedPermission("android.permission.CAMERA", deniedPermissions)) {
                grantedPermissionData.add("CAMERA")
            }
            if (deniedPermissions.size > 0) {
                showPermissionDialog()
            } else {
                showImageChooser()
            }
        } else if (sdkVersion >= 33) {
            if (!collectDeniedPermission("android.permission.READ_MEDIA_VIDEO", deniedPermissions)) {
                grantedPermissionData.add("READ_MEDIA_VIDEO")
            }
            if (!collectDeniedPermission("android.permission.READ_MEDIA_IMAGES", deniedPermissions)) {
                grantedPermissionData.add("READ_MEDIA_IMAGES")
            }
            if (!collectDeniedPermission("android.permission.CAMERA", deniedPermissions)) {
                grantedPermissionData.add("CAMERA")
            }
            if (deniedPermissions.size > 0) {
                showPermissionDialog()
            } else {
                showImageChooser()
            }
        }
    }

    /**
     * The first resume follows onCreate, where the splash may have just shown the loading bar, so
     * the bar is left alone; any later resume hides it. For pro users, the buy button and promo
     * sections are hidden on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else if (loadingBar.visibility == View.VISIBLE) {
            loadingBar.visibility = View.GONE
        }
        if (AppConfig.isPro) {
            try {
                buyNowButton.visibility = View.GONE
                newAppsLayout.visibility = View.GONE
                trendingAppsLayout.visibility = View.GONE
                firstAppsLayout.visibility = View.GONE
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Status callbacks from the listener interfaces; this screen does nothing with them.
     */
    override fun onAdDataRefreshed() {
    }

    override fun onBannerStatusChanged(z: Boolean) {
    }

    override fun onInterstitialStatusChanged(z: Boolean) {
    }

    override fun onRewardStatusChanged(z: Boolean) {
    }

    override fun onVideoStatusChanged(z: Boolean) {
    }

    /**
     * Rebuilds the first-apps list from AppConfig.firstAppsList as it stands when called; the
     * trending and new-apps callbacks do the same for their lists.
     */
    override fun onFirstAppsReady() {
        setupFirstAppsList()
    }

    override fun onNativeStatusChanged(z: Boolean) {
    }

    override fun onTrendingAppsReady() {
        setupTrendingAppsList()
    }

    override fun onNewAppsReady() {
        setupNewAppsList()
    }

    /**
     * isInitialized keeps onDestroy from creating a queue just to stop it when no request was ever
     * made, for example offline.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (requestQueue.isInitialized()) requestQueue.value.stop()
    }

    companion object {
        @JvmField
        var firstLaunch = true

        // Logs the call, then starts the activity for a result unless the intent is null
        @JvmStatic
        fun startActivityForResultLogged(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }

        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

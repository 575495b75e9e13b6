/*
 * Runs a screen where the user types a text and styles it on an AutoFitEditText preview: font,
 * text colour and opacity, shadow colour and radius, and a background colour or tiled pattern with
 * its own opacity. onCreate binds the views and reads the starting style from the launching
 * intent's extras. It then builds the font list from the app's assets plus downloaded font folders
 * and restores the chosen font, colours and background. Picker callbacks and the seek bar callback
 * update the style fields and the preview, and onClick swaps the bottom panels per tab. On Done,
 * buildSettingsBundle packs the fields under the same keys onCreate reads, so the style can
 * round-trip; the static fontItems and FontAdapter.selectedPosition are shared across instances,
 * and onDestroy resets the latter.
 */
package photo.editor.scarycamera.BestStickerArt.TextStickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import panels.PanelListener;

import models.FontItem;
import models.TextStyle;

import pickers.BuyNowClickListener;
import pickers.ColorPicker1ClickListener;
import pickers.ColorPicker3ClickListener;
import handlers.LayoutReadyListener;
import handlers.TextChangeWatcher;
import handlers.ActivityResultHandler;
import options.FontSelectionListener;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.ColorGridAdapter;
import adapters.ColorPaletteAdapter;
import adapters.FontAdapter;

import archive.ZipExtractor;

import storage.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import listeners.OnCollageItemSelectedListener;

import api.AppConfig;

import shortcuts.ColorPicker2ClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.ResourceApiData.ResourceDownload;

import options.OptionListener;

import utils.AppFolderProvider;
import utils.DefaultImages;

import base.BaseActivity;

import prefs.ProStatusChecker;

public class TextActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        PanelListener, OptionListener, FontSelectionListener, OnCollageItemSelectedListener {
    public static ArrayList<TextStyle> textItems = new ArrayList<>();
    /**
     * Rebuilt by loadFonts: the first DefaultImages.count entries are asset fonts with relative
     * paths such as "fonts/x.ttf", the rest are absolute paths of downloaded fonts; fontIndex and
     * the adapter positions index into this list.
     */
    public static ArrayList<FontItem> fontItems;
    public RecyclerView fontRecycler;
    /**
     * Filled from R.array.androidcolors in onCreate; the colour picker callbacks receive an index
     * into this array, not a colour, and if the array cannot be read it stays null.
     */
    public int[] colors;

    public AutoFitEditText editText;
    public LinearLayout fontGridLayout, myStoreLayout;
    public RelativeLayout bottomLayout, colorLayout, shadowLayout, backgroundLayout;
    public ImageView fontStyleIcon, textColorIcon, shadowIcon, backgroundIcon, backgroundPreview, keyboardIcon;
    public SeekBar alphaSeekBar, shadowSeekBar, backgroundSeekBar;
    /**
     * Background opacity on a 0 to 255 scale, taken from the "bgAlpha" extra and pushed into the
     * background seek bar after layout.
     */
    public int defaultBgProgress = 125;
    /**
     * ARGB background colour, with 0 meaning no colour; a colour and a pattern exclude each other,
     * since onColorSelected resets bgDrawable to "0" and onPatternSelected resets this to 0.
     */
    public int bgColor = 0;
    /**
     * Either "0" for no pattern or "ptn" followed by an index into bgDrawables, for example
     * "ptn12"; onCreate parses the number back out after layout.
     */
    public String bgDrawable = "0";
    public TextView hintView, titleView, newFontsLabel;
    public TextView keyboardLabel, fontStyleLabel, textColorLabel, shadowLabel, backgroundLabel;
    public boolean keyboardShown = true;
    /**
     * Records the tab view last opened; it starts as the font style icon.
     */
    public View lastClickedView;
    public InputMethodManager inputMethodManager;
    /**
     * An asset-relative path for default fonts or an absolute file path for downloaded ones;
     * returned as "fontName" and matched against fontItems when the screen reopens.
     */
    public String fontPath = "";
    /**
     * Starting colours used when the editor sends none. The hex strings below stay empty until a
     * pick is made.
     */
    public int textColor = Color.parseColor("#4149b6"), shadowColor = Color.parseColor("#7641b6");
    public String textColorHex = "", shadowColorHex = "";
    /**
     * Pattern resources in picker order: a position from the pattern picker, and the number after
     * "ptn" in bgDrawable, are indexes into this array, 0 to 80.
     */
    public final int[] bgDrawables = {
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
            R.drawable.ptn80
    };
    /**
     * Starting progress for the text opacity bar; onProgressChanged writes the progress of
     * whichever bar moved last into it.
     */
    public int alphaProgress = 100;
    /**
     * Decodes the resource once and paints it through a BitmapShader with REPEAT on both axes over
     * a gW by gH rectangle, so tiles repeat from the top-left corner. For example, a 100 by 100
     * tile over a 250 by 120 area gives two and a half tiles across and 1.2 down.
     * Bitmap.createBitmap throws if either size is 0, so the caller must pass laid-out dimensions.
     */
    public static Bitmap createTiledBitmap(Context ctx, int resId, int gW, int gH) {
        Rect rect = new Rect(0, 0, gW, gH);
        Paint pt = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                resId, new BitmapFactory.Options());
        pt.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT));
        Bitmap output = Bitmap.createBitmap(gW, gH, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(output);
        cv.drawRect(rect, pt);
        return output;
    }


    /**
     * Drops any pattern bitmap so the chosen colour shows as the view's background; the preview's
     * opacity is left to the background seek bar.
     */
    @Override
    public final void onColorSelected(int color) {
        this.bgDrawable = "0";
        this.bgColor = this.colors[color];
        this.backgroundPreview.setImageBitmap(null);
        this.backgroundPreview.setBackgroundColor(this.bgColor);
        this.backgroundPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFontSelected(int id) {
        // Re-picking the current entry only refreshes fontPath and skips reloading the typeface.
        if (fontIndex == id) {
            fontPath = TextActivity.fontItems.get(id).path;
            return;
        }
        // fontIndex and fontPath change before the load is attempted, so a failed unzip or a
        // pending download still leaves them pointing at this entry; only a successful load moves
        // the adapter's selection.
        fontIndex = id;
        fontPath = fontItems.get(id).path;
        // Indexes at or above the asset count are downloaded fonts, whose paths point into
        // fontsDir.
        if (id >= DefaultImages.count) {
            File f = new File(fontPath);
            if (f.exists()) {
                editText.setTypeface(
                        Typeface.createFromFile(fontPath));
                FontAdapter.selectedPosition = id;
                fontAdapter.notifyDataSetChanged();

            } else {
                // The packed copy lives in the font's folder as a file named ".zip", the same name
                // loadFonts requires before listing the folder at all.
                File zip = new File(fontsDir, fontItems.get(id).folder + "/.zip");
                if (zip.exists()) {
                    File zipFolder = new File(fontsDir, fontItems.get(id).folder);
                    // True only when unzipping finished without an IOException; the typeface is
                    // loaded from the extracted file only in that case.
                    boolean flag;
                    try {
                        zipExtractor.unzip(zip.getPath(), zipFolder.getPath());
                        flag = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        flag = false;
                    }
                    if (!flag) {
                        Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        editText.setTypeface(
                                Typeface.createFromFile(fontPath));
                        FontAdapter.selectedPosition = id;
                        fontAdapter.notifyDataSetChanged();

                    }
                } else // Font pack not downloaded yet
                {

                    // With no file and no pack on disk, the download screen opens; its result goes
                    // to the ActivityResultHandler registered in onCreate.
                    mStartForResult.launch(new Intent(this, ResourceDownload.class));

                }
            }
        } else {
            // Asset fonts are loaded with createFromAsset because their paths are relative to the
            // assets root.
            editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            FontAdapter.selectedPosition = id;
            fontAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Asset fonts go first, labelled "Default", and their count is stored in DefaultImages.count
     * so onFontSelected can tell the two kinds apart. Each folder in fontsDir holding both ".zip"
     * and "info.json" then adds one entry per element of the JSON array. For example, 3 asset
     * fonts plus a folder "pack" listing ["a.ttf","b.ttf"] gives 5 entries, with index 3 pointing
     * to fontsDir/pack/a.ttf. The method then installs a fresh adapter and selects entry 0.
     */
    public final void loadFonts() {
        if (fontItems != null && fontItems.size() > 0) {
            fontItems.clear();
        }
        fontItems = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            String[] fontFiles = this.getAssets().list("fonts");
            if (fontFiles != null) {
                for (String file : fontFiles) {
                    // Prefixing the folder name keeps each path usable directly with
                    // createFromAsset.
                    list.add("fonts" + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        for (int i = 0; i < list.size(); i++) {
            fontItems.add(new FontItem(list.get(i), "Default"));
        }
        DefaultImages.count = list.size();
        String[] myFonts = fontsDir.list();
        if (myFonts != null && myFonts.length >= 1) {
            for (String folder : myFonts) {
                File zip = new File(fontsDir, folder + "/.zip");
                File info = new File(fontsDir, folder + "/info.json");
                // A folder missing either file is skipped.
                if (zip.exists() && info.exists()) {
                    String in = FileUtils.readText(info.getPath());
                    try {
                        JSONArray array = new JSONArray(in);
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                fontItems.add(new FontItem(fontsDir.getPath() + "/" + folder + "/"
                                        + array.get(i).toString(), folder));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed info.json drops only that folder's fonts; the other folders
                        // are still listed.
                        e.printStackTrace();
                    }
                }
            }
        }
        fontRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fontRecycler.setLayoutManager(mLayoutManager);
        // Entry 0 is loaded with createFromAsset, so the assets "fonts" folder must hold at least
        // one file.
        editText.setTypeface(Typeface.createFromAsset(getAssets(), fontItems.get(0).path));
        fontAdapter = new FontAdapter(this, fontItems);
        fontRecycler.setAdapter(fontAdapter);
        fontPath = fontItems.get(0).path;
        fontIndex = 0;
    }

    /**
     * Index in fontItems of the font now applied; onFontSelected compares against it to detect a
     * repeat pick.
     */
    public int fontIndex = 0;
    /**
     * Reuses one Bundle across calls. The text is trimmed and its newlines turned into spaces, so
     * " Hi\nthere " becomes "Hi there". Every key except "fontPosition" is one that onCreate reads
     * back from the intent, so returning a result and reopening with it restores the same style.
     */
    public final Bundle buildSettingsBundle() {
        if (this.settings == null) {
            this.settings = new Bundle();
        }
        this.text = Objects.requireNonNull(this.editText.getText()).toString().trim().replace("\n", " ");

        this.settings.putString("text", this.text);
        this.settings.putString("fontName", this.fontPath);
        this.settings.putInt("tColor", this.textColor);
        this.settings.putInt("tAlpha", this.alphaSeekBar.getProgress());
        this.settings.putInt("shadowColor", this.shadowColor);
        this.settings.putInt("shadowProg", this.shadowSeekBar.getProgress());
        this.settings.putString("bgDrawable", this.bgDrawable);
        this.settings.putInt("bgColor", this.bgColor);
        this.settings.putInt("bgAlpha", this.backgroundSeekBar.getProgress());
        this.settings.putInt("fontPosition", FontAdapter.selectedPosition);
        return this.settings;


    }


    /**
     * Dispatches on the clicked view's id; each branch returns, so at most one runs per click.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                try {
                    // Text that is empty or only whitespace shows a warning toast and sets no
                    // result.
                    if (Objects.requireNonNull(this.editText.getText()).toString().trim().length() > 0) {
                        // The place, size and rotation that the editor sent go back with the text.
                        Intent returnIntent = new Intent().putExtras(getIntent());
                        returnIntent.putExtras(this.buildSettingsBundle());
                        setResult(RESULT_OK, returnIntent);
                        startActivityWithAnimation(2, this, new Intent(this, TextActivity.class));
                        return;
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }

            case R.id.btn_back:
                onBackPressed();
                return;
            // Brings the keyboard back without hiding the open panel.
            case R.id.ic_kb:
                keyboardShown = true;
                applyTabHighlight(keyboardIcon, keyboardLabel);
                inputMethodManager.showSoftInput(editText, 0);
                return;
            // Each tab branch below follows the same steps: highlight its icon and label, hide the
            // keyboard, show bottomLayout, and make its own panel the only one visible. Only the
            // font tab also shows the store entry.
            case R.id.fontstyleimg:
                applyTabHighlight(fontStyleIcon, fontStyleLabel);
                lastClickedView = v;
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                bottomLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                fontGridLayout.setVisibility(View.VISIBLE);
                titleView.setText("Font Style");
                myStoreLayout.setVisibility(View.VISIBLE);
                if (AppConfig.versions.size() != 0 && !AppConfig.versions.get(3).version.equals(proChecker.getStatus())) {
                    newFontsLabel.setVisibility(View.VISIBLE);
                } else {
                    newFontsLabel.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.shadowimg:
                applyTabHighlight(shadowIcon, shadowLabel);
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                lastClickedView = v;
                bottomLayout.setVisibility(View.VISIBLE);
                fontGridLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                titleView.setText("Shadow Color");
                myStoreLayout.setVisibility(View.GONE);
                newFontsLabel.setVisibility(View.VISIBLE);
                return;
            case R.id.textcolorimg:
                applyTabHighlight(textColorIcon, textColorLabel);
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                lastClickedView = v;
                bottomLayout.setVisibility(View.VISIBLE);
                fontGridLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                titleView.setText("Text Color");
                myStoreLayout.setVisibility(View.GONE);
                newFontsLabel.setVisibility(View.VISIBLE);
                return;
            case R.id.backgroundimg:
                applyTabHighlight(backgroundIcon, backgroundLabel);
                lastClickedView = v;
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                bottomLayout.setVisibility(View.VISIBLE);
                fontGridLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);
                // The background seek bar keeps its value when this tab opens again; a bar at 0 is
                // raised to 125, and the change goes through onProgressChanged.
                int bgProgress = this.backgroundSeekBar.getProgress();
                this.backgroundSeekBar.setProgress(bgProgress == 0 ? 125 : bgProgress);
                titleView.setText("Backgrounds");
                myStoreLayout.setVisibility(View.GONE);
                newFontsLabel.setVisibility(View.VISIBLE);
                return;
            // Clears both the pattern and the colour, so Done returns "0" and 0 and the preview is
            // hidden.
            case R.id.txt_bg_none:
                this.backgroundPreview.setVisibility(View.GONE);
                this.bgDrawable = "0";
                this.bgColor = 0;
                return;
        }
    }
    /**
     * Null until the first buildSettingsBundle call, which creates it and then keeps reusing it.
     */
    public Bundle settings;
    public final ZipExtractor zipExtractor = new ZipExtractor();
    /**
     * Set in onCreate to a ".fonts" folder under the app folder; each subfolder holds one
     * downloaded font pack.
     */
    public File fontsDir;
    public ActivityResultLauncher<Intent> mStartForResult;
    public ProStatusChecker proChecker;
    /**
     * Replaced by each loadFonts call; onFontSelected refreshes it after a successful load.
     */
    public FontAdapter fontAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // Registered in onCreate because an activity result launcher must be registered before the
        // activity is started.
        this.mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this));
        proChecker = new ProStatusChecker(this);

        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        newFontsLabel = findViewById(R.id.newfontsTV);
        titleView = findViewById(R.id.titletextview);
        myStoreLayout = findViewById(R.id.mystorefont);
        myStoreLayout.setOnClickListener(new BuyNowClickListener(this, 0));
        backgroundIcon = findViewById(R.id.backgroundimg);
        shadowIcon = findViewById(R.id.shadowimg);
        textColorIcon = findViewById(R.id.textcolorimg);
        fontStyleIcon = findViewById(R.id.fontstyleimg);
        fontRecycler = findViewById(R.id.font_gridview);
        this.editText = findViewById(R.id.auto_fit_edit_text);
        this.backgroundPreview = findViewById(R.id.lay_back_txt);

        ImageView btnBack = findViewById(R.id.btn_back);
        ImageView btnOk = findViewById(R.id.btn_ok);
        hintView = findViewById(R.id.hint_txt);

        this.bottomLayout = findViewById(R.id.lay_below);
        this.fontGridLayout = findViewById(R.id.font_grid_rel);
        this.colorLayout = findViewById(R.id.color_rel);
        this.shadowLayout = findViewById(R.id.shadow_rel);
        this.backgroundLayout = findViewById(R.id.bg_rel);

        this.keyboardIcon = findViewById(R.id.ic_kb);
        this.keyboardLabel = findViewById(R.id.tv_kb);
        this.fontStyleLabel = findViewById(R.id.fontstyle_tv);
        this.textColorLabel = findViewById(R.id.textcolor_tv);
        this.shadowLabel = findViewById(R.id.shadow_tv);
        this.backgroundLabel = findViewById(R.id.background_tv);
        this.lastClickedView = this.fontStyleIcon;
        this.keyboardIcon.setOnClickListener(this);


        this.alphaSeekBar = findViewById(R.id.seekBar1);
        this.shadowSeekBar = findViewById(R.id.seekBar2);
        this.backgroundSeekBar = findViewById(R.id.seekBar3);
        // This first progress is set before the listener is attached, so it does not reach
        // onProgressChanged.
        this.alphaSeekBar.setProgress(this.alphaProgress);
        this.editText.addTextChangedListener(new TextChangeWatcher(this));
        // The watcher is attached first, so it also sees the text passed in by the editor.
        this.editText.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.txt_bg_none).setOnClickListener(this);
        RecyclerView backgroundRecyclerView = findViewById(R.id.listview);
        backgroundRecyclerView.setHasFixedSize(true);
        backgroundRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        PatternAdapter backgroundAdapter = new PatternAdapter(this, this.bgDrawables);
        backgroundRecyclerView.setAdapter(backgroundAdapter);
        findViewById(R.id.color_picker3).setOnClickListener(new ColorPicker3ClickListener(this, 0));
        findViewById(R.id.color_picker2).setOnClickListener(new ColorPicker2ClickListener(this, 1));
        findViewById(R.id.color_picker1).setOnClickListener(new ColorPicker1ClickListener(this, 0));
        try {
            TypedArray colorTypedArray = this.getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colorValues = new int[colorTypedArray.length()];
            for (int i = 0; i < colorTypedArray.length(); i++) {
                // An array item that is not a colour reads as 0.
                colorValues[i] = colorTypedArray.getColor(i, 0);
            }
            colorTypedArray.recycle();
            this.colors = colorValues;
        } catch (Exception e) {
        }
        RecyclerView colorRecyclerView = findViewById(R.id.color_listview3);
        colorRecyclerView.setHasFixedSize(true);
        colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, this.colors);
        colorRecyclerView.setAdapter(colorAdapter);

        RecyclerView colorRecyclerView2 = findViewById(R.id.color_listview2);
        colorRecyclerView2.setHasFixedSize(true);
        colorRecyclerView2.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false));
        ColorGridAdapter colorGridAdapter = new ColorGridAdapter(this, this.colors);
        colorRecyclerView2.setAdapter(colorGridAdapter);

        RecyclerView colorRecyclerView1 = findViewById(R.id.color_listview1);
        colorRecyclerView1.setHasFixedSize(true);
        colorRecyclerView1.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false));
        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(this, this.colors);
        colorRecyclerView1.setAdapter(colorPaletteAdapter);
        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        this.fontStyleIcon.setOnClickListener(this);
        this.textColorIcon.setOnClickListener(this);
        this.shadowIcon.setOnClickListener(this);
        this.backgroundIcon.setOnClickListener(this);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        this.backgroundSeekBar.setOnSeekBarChangeListener(this);
        // The listeners are attached above, so the editor's values (or the defaults) reach the
        // preview as Done returns them.
        this.alphaSeekBar.setProgress(getIntent().getIntExtra("tAlpha", this.alphaProgress));
        // The shadow progress doubles as the blur radius given to setShadowLayer, with 5 as the
        // default.
        this.shadowSeekBar.setProgress(getIntent().getIntExtra("shadowProg", 5));
        applyColor(getIntent().getIntExtra("tColor", this.textColor), 1);
        // The shadow colour is applied after the shadow bar is set, because applyColor reads the
        // bar's progress as the radius.
        applyColor(getIntent().getIntExtra("shadowColor", this.shadowColor), 2);
        // mkdir's result is ignored; a folder that already exists is fine, and loadFonts needs
        // fontsDir set before it lists it.
        fontsDir = new File(AppFolderProvider.getFolder(this), ".fonts");
        fontsDir.mkdir();
        this.loadFonts();
        // Restores the returned font by path; a match at index 0 only refreshes fontPath, since
        // loadFonts already applied that font, and the loop does not stop at the first match.
        for (int i = 0; i < fontItems.size(); i++) {
            if (fontItems.get(i).path.equals(getIntent().getStringExtra("fontName"))) {
                onFontSelected(i);
            }
        }
        // Objects.toString keeps the current "0" when the extra is absent.
        this.bgDrawable = Objects.toString(getIntent().getStringExtra("bgDrawable"), this.bgDrawable);
        this.defaultBgProgress = getIntent().getIntExtra("bgAlpha", this.defaultBgProgress);
        // A colour at opacity 0, as the editor sends for a new text, starts as no background.
        this.bgColor = defaultBgProgress == 0 ? 0 : getIntent().getIntExtra("bgColor", this.bgColor);

        // Posted so it runs after the first layout, when the edit text has a size;
        // createTiledBitmap needs that size for a pattern, and "ptn12" is parsed here to position
        // 12.
        backgroundPreview.post(() ->
        {

            if (bgDrawable.startsWith("ptn")) {
                onPatternSelected(Integer.parseInt(bgDrawable.substring(3)));
            } else if (bgColor != 0) {
                backgroundPreview.setBackgroundColor(bgColor);
                backgroundPreview.setVisibility(View.VISIBLE);
            }

            editText.setWidth(editText.getWidth() / 2);
            // onProgressChanged runs only when the progress changes, so the preview's alpha is
            // set here too: 125 / 255, about 0.49.
            backgroundSeekBar.setProgress(defaultBgProgress);
            backgroundPreview.setAlpha(defaultBgProgress / 255.0f);
        });

        // Observes every layout pass of the edit text through LayoutReadyListener.
        this.editText.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutReadyListener(this));
        this.keyboardShown = true;
        this.editText.requestFocus();
        if (AppConfig.versions.size() != 0 && !AppConfig.versions.get(3).version.equals(proChecker.getStatus())) {
            newFontsLabel.setVisibility(View.VISIBLE);
        }
        // The keyboard request waits 300 ms and follows the requestFocus call above.
        new Handler().postDelayed(() -> inputMethodManager.showSoftInput(
                editText, InputMethodManager.SHOW_IMPLICIT), 300);
    }

    /**
     * FontAdapter.selectedPosition is static, so it is reset here or the next screen would start
     * on this one's selection.
     */
    @Override
    public final void onDestroy() {
        FontAdapter.selectedPosition = 0;
        super.onDestroy();
    }

    /**
     * The tile bitmap is sized to the edit text's current width and height, so this needs the view
     * laid out first, which the post in onCreate ensures on restore.
     */
    @Override
    public final void onPatternSelected(int position) {
        this.backgroundPreview.setVisibility(View.VISIBLE);
        this.bgDrawable = "ptn" + position;
        this.bgColor = 0;
        this.backgroundPreview.setImageBitmap(createTiledBitmap(this, this.bgDrawables[position], this.editText.getWidth(), this.editText.getHeight()));
    }

    @Override
    public final void onTextColorSelected(int color) {
        // Converts the picker's index into a colour from colors before applying it to the text.
        applyColor(colors[color], 1);
    }

    /**
     * caseId 1 styles the text and 2 the shadow; any other value does nothing. The colour goes
     * through a hex round trip: 0xFF4149B6 becomes "ff4149b6", and "#ff4149b6" parses back to the
     * same value. The shadow uses the shadow bar's current progress as its radius.
     */
    public final void applyColor(int c, int caseId) {
        switch (caseId) {
            case 1:
                this.textColor = c;
                this.textColorHex = Integer.toHexString(c);
                this.editText.setTextColor(Color.parseColor("#" + this.textColorHex));
                return;
            case 2:
                this.shadowColor = c;
                int progress = this.shadowSeekBar.getProgress();
                this.shadowColorHex = Integer.toHexString(c);
                this.editText.setShadowLayer(progress, 0.0f,
                        0.0f, Color.parseColor("#" + this.shadowColorHex));
                return;
            default:
        }
    }

    @Override
    public final void onShadowColorSelected(int color) {
        // Converts the picker's index into a colour from colors before applying it to the shadow.
        applyColor(colors[color], 2);
    }

    @Override
    public final void onBorderColorSelected(int position) {
    }

    /**
     * Resets all five tab icons and labels to the normal colour, then tints the given pair with
     * the accent, so only one tab looks selected at a time.
     */
    public final void applyTabHighlight(ImageView selectedIcon, TextView selectedLabel) {
        this.keyboardIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.fontStyleIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.textColorIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.backgroundIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.shadowIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.keyboardLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.fontStyleLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.shadowLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.backgroundLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        selectedIcon.setColorFilter(ContextCompat.getColor(this,
                R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        selectedLabel.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Request code 111 with RESULT_OK rebuilds the font list so new packs appear, and moves the
     * selection back to the first font.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            FontAdapter.selectedPosition = 0;
            this.loadFonts();
            fontAdapter.notifyDataSetChanged();
            if (AppConfig.versions.size() != 0 && !AppConfig.versions.get(3).version.equals(proChecker.getStatus())) {
                newFontsLabel.setVisibility(View.VISIBLE);
            } else {
                newFontsLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the last text taken by buildSettingsBundle.
     */
    public String text = "";
    /**
     * These listener callbacks, down to onRefreshChanged, have no work to do on this screen.
     */
    @Override
    public final void onPageSelected(int pos) {
    }

    @Override
    public final void onIndexChanged(int pos) {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onPositionChanged(int pos) {
    }

    @Override
    public final void onItemRemoved(int pos) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final void onDownloadChanged(boolean loading) {
    }

    @Override
    public final void onSelectionChanged(boolean loading) {
    }

    @Override
    public final void onRefreshChanged(boolean loading) {
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * This also runs for programmatic setProgress calls (fromUser false), which onCreate relies on
     * to push the starting values into the preview. Bar 1 sets text opacity to progress over max,
     * so 50 of 100 gives 0.5. Bar 2 uses progress as the shadow radius with the current shadow
     * colour. Bar 3 maps 0 to 255 onto opacity, so 200 gives about 0.78.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBarVal, int progress, boolean fromUser) {
        alphaProgress = progress;
        switch (seekBarVal.getId()) {
            case R.id.seekBar1:
                this.editText.setAlpha(((float) seekBarVal.getProgress()) / ((float) seekBarVal.getMax()));
                return;
            case R.id.seekBar2:
                this.editText.setShadowLayer(progress, 0.0f, 0.0f, this.shadowColor);
                return;
            case R.id.seekBar3:
                this.backgroundPreview.setAlpha(progress / 255.0f);
                return;
            default:
                break;
        }
    }


}

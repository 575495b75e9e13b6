/*
 * Inflates one editor screen layout and binds its views, by resource id, into public final fields
 * that other code reads in place of its own view lookups. Control runs through the static inflate
 * method. It inflates the layout with no parent and checks each required id in a fixed order. Only
 * when every lookup succeeds does it pass the found views, by position, to the constructor, which
 * copies the ones it keeps into fields. The first id that cannot be found stops the lookups and
 * raises a NullPointerException naming that id, so a partly filled binding is never returned.
 * getRoot hands the inflated top view to the caller.
 */
package editing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.myimageview.CustomImageView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Each instance belongs to exactly one inflated view tree. Calling inflate again builds a new tree
 * and a new binding, so references held from an earlier binding still point at the views of the
 * older tree.
 */
public final class PhotoEditingBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, cast from the inflater's result. getRoot returns this same
     * object, so the outermost element of the layout must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Row bound from id OP_auto and received by the constructor as opAutoLayout. The auto, food,
     * landscape, none and portrait rows form a set of five, and each row has a matching icon and
     * label field further down.
     */
    @NonNull
    public final LinearLayout autoTab;
    /**
     * Row bound from id OP_food; its icon and label are foodIcon and foodText.
     */
    @NonNull
    public final LinearLayout foodTab;
    /**
     * Row bound from id OP_landscape; its icon and label are landscapeIcon and landscapeText.
     */
    @NonNull
    public final LinearLayout landscapeTab;
    /**
     * Row bound from id OP_none; its icon and label are noneIcon and noneText.
     */
    @NonNull
    public final LinearLayout noneTab;
    /**
     * Row bound from id OP_portrait; its icon and label are portraitIcon and portraitText.
     */
    @NonNull
    public final LinearLayout portraitTab;
    /**
     * Keeps the name of its parameter and comes from id Op_beautify. It is a different view from
     * beautifyPanel, which comes from beaytifyLL.
     */
    @NonNull
    public final LinearLayout opBeautifyLayout;
    /**
     * Bound from id Op_changeimage, which the constructor receives as opChangeImageLayout.
     */
    @NonNull
    public final LinearLayout changeImageOption;
    /**
     * Bound from id RL_stickerview. The lookup in inflate is typed as FrameLayout, so the view
     * under that id must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout stickerContainer;
    /**
     * Bound from id adjustTextviewTitle.
     */
    @NonNull
    public final TextView adjustTitle;
    /**
     * Bound from id adjustlayout. This is a separate view from the one under Op_adjust.
     */
    @NonNull
    public final LinearLayout adjustPanel;
    /**
     * Icon from id autoimg, belonging to the autoTab row.
     */
    @NonNull
    public final ImageView autoIcon;
    /**
     * Label from id autotv, belonging to the autoTab row.
     */
    @NonNull
    public final TextView autoText;
    /**
     * Bound from id backImageview, which the constructor receives as backImage.
     */
    @NonNull
    public final ImageView previewImage;
    /**
     * Bound from id beautyinfoLL.
     */
    @NonNull
    public final LinearLayout beautyInfoLayout;
    /**
     * Bound from id beaytifyLL, spelled that way in the layout ids.
     */
    @NonNull
    public final LinearLayout beautifyPanel;
    /**
     * TextView bound from id dialogText and received under that same name by the constructor.
     */
    @NonNull
    public final TextView savingText;
    /**
     * TextView bound from id downloadstickers; the LinearLayout that contains it is held in
     * downloadLayout.
     */
    @NonNull
    public final TextView downloadButton;
    /**
     * Bound from id downloadstickersLL.
     */
    @NonNull
    public final LinearLayout downloadLayout;
    /**
     * RelativeLayout bound from id edistickers.
     */
    @NonNull
    public final RelativeLayout stickerEditPanel;
    /**
     * Bound from id editinfolayout.
     */
    @NonNull
    public final LinearLayout effectInfoPanel;
    /**
     * Bound from id filterRecyclerview. This class attaches no adapter, so items appear only after
     * the caller sets one.
     */
    @NonNull
    public final RecyclerView filterRecycler;
    /**
     * Bound from id filterSeekbar. Its range and its change listener are not set here; they come
     * from the layout or from the caller.
     */
    @NonNull
    public final SeekBar filterStrengthSeekBar;
    /**
     * Bound from id filterlayout.
     */
    @NonNull
    public final LinearLayout filterPanel;
    /**
     * TextView bound from id flipRealpic, received by the constructor as flipRealPicText.
     */
    @NonNull
    public final TextView compareButton;
    /**
     * Icon from id foodimg.
     */
    @NonNull
    public final ImageView foodIcon;
    /**
     * Label from id foodtv.
     */
    @NonNull
    public final TextView foodText;
    /**
     * Bound from id hueLL.
     */
    @NonNull
    public final LinearLayout hueLayout;
    /**
     * Bound from id infobeautyNO. The ten info fields from here down to vignetteInfo each come
     * from an id ending in NO.
     */
    @NonNull
    public final TextView presetInfo;
    /**
     * Bound from id infocontrastNO.
     */
    @NonNull
    public final TextView contrastInfo;
    /**
     * Bound from id infoexposerNO, spelled that way in the ids.
     */
    @NonNull
    public final TextView exposureInfo;
    /**
     * Bound from id infofilterNO.
     */
    @NonNull
    public final TextView filterInfo;
    /**
     * Bound from id infohighNO.
     */
    @NonNull
    public final TextView highlightInfo;
    /**
     * Bound from id infolightfxNO. The fields named with leak all map to ids named with lightfx or
     * leaks.
     */
    @NonNull
    public final TextView leakInfo;
    /**
     * Bound from id infoshadowNO.
     */
    @NonNull
    public final TextView shadowInfo;
    /**
     * Bound from id infosharpnessNO.
     */
    @NonNull
    public final TextView sharpnessInfo;
    /**
     * Bound from id infotempNO.
     */
    @NonNull
    public final TextView temperatureInfo;
    /**
     * Bound from id infovignetteNO.
     */
    @NonNull
    public final TextView vignetteInfo;
    /**
     * Icon from id ivchangecontrast. Its row, contrastOption, comes from the matching id with the
     * LL suffix.
     */
    @NonNull
    public final ImageView contrastIcon;
    /**
     * Row from id ivchangecontrastLL.
     */
    @NonNull
    public final LinearLayout contrastOption;
    /**
     * Icon from id ivchangeexposure.
     */
    @NonNull
    public final ImageView exposureIcon;
    /**
     * Row from id ivchangeexposureLL.
     */
    @NonNull
    public final LinearLayout exposureOption;
    /**
     * Icon from id ivchangehighlight.
     */
    @NonNull
    public final ImageView highlightIcon;
    /**
     * Row from id ivchangehighlightLL.
     */
    @NonNull
    public final LinearLayout highlightOption;
    /**
     * Icon from id ivchangeshadow. Its row is shadowOption, declared further down and taken from
     * iveditshadowLL rather than from an ivchangeshadow id.
     */
    @NonNull
    public final ImageView shadowIcon;
    /**
     * Icon from id ivchangesharpen; here the field says sharpness where the id says sharpen.
     */
    @NonNull
    public final ImageView sharpnessIcon;
    /**
     * Row from id ivchangesharpenLL.
     */
    @NonNull
    public final LinearLayout sharpnessOption;
    /**
     * Icon from id ivchangetemperature.
     */
    @NonNull
    public final ImageView temperatureIcon;
    /**
     * Row from id ivchangetemperatureLL.
     */
    @NonNull
    public final LinearLayout temperatureOption;
    /**
     * Icon from id ivchangevignette.
     */
    @NonNull
    public final ImageView vignetteIcon;
    /**
     * Row from id ivchangevignetteLL.
     */
    @NonNull
    public final LinearLayout vignetteOption;
    /**
     * Row from id iveditshadowLL, received by the constructor as editShadowLayout.
     */
    @NonNull
    public final LinearLayout shadowOption;
    /**
     * Icon from id landscapeimg.
     */
    @NonNull
    public final ImageView landscapeIcon;
    /**
     * Label from id landscapetv.
     */
    @NonNull
    public final TextView landscapeText;
    /**
     * Bound from id leaksRecyclerview. As with filterRecycler, no adapter is set in this class.
     */
    @NonNull
    public final RecyclerView leakRecycler;
    /**
     * Bound from id lightfxlayout, received by the constructor as lightFxLayout.
     */
    @NonNull
    public final LinearLayout leakPanel;
    /**
     * FrameLayout bound from id mainFramLayout, spelled that way in the ids.
     */
    @NonNull
    public final FrameLayout saveFrame;
    /**
     * Bound from id mainImageview. The lookup in inflate is typed as CustomImageView, so a plain
     * ImageView under that id would make inflate throw a ClassCastException.
     */
    @NonNull
    public final CustomImageView editorImageView;
    /**
     * Bound from id mainfooter, received by the constructor as mainFooterLayout.
     */
    @NonNull
    public final LinearLayout bottomBar;
    /**
     * Bound from id mainheader. This is a different view from the one under id header.
     */
    @NonNull
    public final LinearLayout mainHeaderLayout;
    /**
     * Icon from id noneimg.
     */
    @NonNull
    public final ImageView noneIcon;
    /**
     * Label from id nonetv.
     */
    @NonNull
    public final TextView noneText;
    /**
     * Icon from id portraitimg.
     */
    @NonNull
    public final ImageView portraitIcon;
    /**
     * Label from id portraittv.
     */
    @NonNull
    public final TextView portraitText;
    /**
     * Bound from id progreebarLL, spelled that way in the ids.
     */
    @NonNull
    public final LinearLayout progressLayout;
    /**
     * Bound from id progressBar.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * RelativeLayout bound from id rlslider, received by the constructor as sliderLayout.
     */
    @NonNull
    public final RelativeLayout tickContainer;
    /**
     * SeekBar bound from id sbslider, received by the constructor as sliderSeekBar.
     */
    @NonNull
    public final SeekBar adjustSeekBar;
    /**
     * Bound from id stickerAlphaBar.
     */
    @NonNull
    public final SeekBar alphaSeekBar;
    /**
     * Bound from id stickerHueBar.
     */
    @NonNull
    public final SeekBar hueSeekBar;
    /**
     * RelativeLayout bound from id stickerLL. It is a different view from the LinearLayout under
     * stickerlayout, which becomes stickerAdjustPanel; the two ids differ only in their ending.
     */
    @NonNull
    public final RelativeLayout stickerPanel;
    /**
     * Bound from id stickerListRecyclerview.
     */
    @NonNull
    public final RecyclerView stickerCategoryRecycler;
    /**
     * TextView bound from id stickerProgressTextv.
     */
    @NonNull
    public final TextView downloadStatusText;
    /**
     * Bound from id stickerRecyclerview.
     */
    @NonNull
    public final RecyclerView stickerGridRecycler;
    /**
     * TextView bound from id stickerinfoTextv.
     */
    @NonNull
    public final TextView stickerPackName;
    /**
     * LinearLayout bound from id stickerlayout, received by the constructor as
     * stickerOptionLayout.
     */
    @NonNull
    public final LinearLayout stickerAdjustPanel;
    /**
     * ImageView bound from id stickerpackiconIV.
     */
    @NonNull
    public final ImageView stickerPreview;
    /**
     * ProgressBar bound from id stickerpackiconProgressbar.
     */
    @NonNull
    public final ProgressBar previewProgress;
    /**
     * TextView bound from id stickerscount, received by the constructor as stickersCountText.
     */
    @NonNull
    public final TextView proBadge;
    /**
     * TextView bound from id textBGeditorTV.
     */
    @NonNull
    public final TextView backgroundTab;
    /**
     * Bound from id textartAlphaBar.
     */
    @NonNull
    public final SeekBar textAlphaSeekBar;
    /**
     * Bound from id texteditingRL.
     */
    @NonNull
    public final RelativeLayout textEditPanel;
    /**
     * TextView bound from id texteditorTV.
     */
    @NonNull
    public final TextView textTab;
    /**
     * Bound from id textlayout.
     */
    @NonNull
    public final LinearLayout textColorPanel;
    /**
     * Bound from id title_Textview.
     */
    @NonNull
    public final TextView titleText;
    /**
     * TextView bound from id tvslider, received by the constructor as sliderText.
     */
    @NonNull
    public final TextView sliderValueText;
    /**
     * LinearLayout bound from id unlocktouseLL, received by the constructor as unlockLayout.
     */
    @NonNull
    public final LinearLayout effectOverlay;
    /**
     * mainOptions comes from id maineditingoption and addImageOption from id Op_addimage. Both are
     * taken from the tail of the constructor's parameter list, not from beside the other rows.
     */
    @NonNull
    public final LinearLayout mainOptions, addImageOption;
    /**
     * cropOption comes from id Op_crop and is an ImageView, while every other Op_ lookup is a
     * LinearLayout. clearColorButton comes from id clearColorFilter.
     */
    @NonNull
    public final ImageView cropOption, clearColorButton;
    /**
     * RelativeLayout bound from id recLL, passed as the very last constructor argument.
     */
    @NonNull
    public final RelativeLayout savingLayout;

    // The contrast, exposure, highlight, sharpen, temperature and vignette text views are accepted but not kept.
    public PhotoEditingBinding(@NonNull RelativeLayout rootLayout,
                                @NonNull LinearLayout opAutoLayout, @NonNull LinearLayout opFoodLayout, @NonNull LinearLayout opLandscapeLayout,
                                @NonNull LinearLayout opNoneLayout,@NonNull LinearLayout opPortraitLayout, @NonNull LinearLayout opBeautifyLayout,
                                @NonNull LinearLayout opChangeImageLayout,
                                @NonNull FrameLayout stickerViewLayout,
                                @NonNull TextView adjustTitleText,
                                @NonNull LinearLayout adjustLayout, @NonNull ImageView autoImage, @NonNull TextView autoText,
                                @NonNull ImageView backImage,
                                @NonNull LinearLayout beautyInfoLayout, @NonNull LinearLayout beautifyLayout,
                                @NonNull TextView dialogText,
                                @NonNull TextView downloadStickersText, @NonNull LinearLayout downloadStickersLayout,
                                @NonNull RelativeLayout editStickersLayout, @NonNull LinearLayout editInfoLayout,
                                @NonNull RecyclerView filterRecycler, @NonNull SeekBar filterSeekBar, @NonNull LinearLayout filterLayout,
                                @NonNull TextView flipRealPicText,
                                @NonNull ImageView foodImage, @NonNull TextView foodText,
                                @NonNull LinearLayout hueLayout,
                                @NonNull TextView infoBeautyNoText,
                                @NonNull TextView infoContrastNoText,
                                @NonNull TextView infoExposureNoText,
                                @NonNull TextView infoFilterNoText,
                                @NonNull TextView infoHighNoText,
                                @NonNull TextView infoLightFxNoText,
                                @NonNull TextView infoShadowNoText,
                                @NonNull TextView infoSharpnessNoText,
                                @NonNull TextView infoTempNoText,
                                @NonNull TextView infoVignetteNoText,
                                @NonNull ImageView contrastImage,
                                @NonNull LinearLayout contrastLayout, @NonNull TextView contrastText, @NonNull ImageView exposureImage,
                                @NonNull LinearLayout exposureLayout, @NonNull TextView exposureText, @NonNull ImageView highlightImage,
                                @NonNull LinearLayout highlightLayout, @NonNull TextView highlightText, @NonNull ImageView shadowImage,
                                @NonNull ImageView sharpenImage, @NonNull LinearLayout sharpenLayout, @NonNull TextView sharpenText,
                                @NonNull ImageView temperatureImage, @NonNull LinearLayout temperatureLayout,
                                @NonNull TextView temperatureText, @NonNull ImageView vignetteImage, @NonNull LinearLayout vignetteLayout,
                                @NonNull TextView vignetteText, @NonNull LinearLayout editShadowLayout,
                                @NonNull ImageView landscapeImage, @NonNull TextView landscapeText, @NonNull RecyclerView leaksRecycler,
                                @NonNull LinearLayout lightFxLayout, @NonNull FrameLayout mainFrameLayout, @NonNull CustomImageView mainImageView,
                                @NonNull LinearLayout mainFooterLayout, @NonNull LinearLayout mainHeaderLayout,
                                @NonNull ImageView noneImage, @NonNull TextView noneText, @NonNull ImageView portraitImage,
                                @NonNull TextView portraitText, @NonNull LinearLayout progressBarLayout, @NonNull ProgressBar progressBar,
                                @NonNull RelativeLayout sliderLayout,
                                @NonNull SeekBar sliderSeekBar, @NonNull SeekBar stickerAlphaSeekBar, @NonNull SeekBar stickerHueSeekBar,
                                @NonNull RelativeLayout stickerLayout, @NonNull RecyclerView stickerListRecycler,
                                @NonNull TextView stickerProgressText, @NonNull RecyclerView stickerRecycler, @NonNull TextView stickerInfoText,
                                @NonNull LinearLayout stickerOptionLayout, @NonNull ImageView stickerPackIcon,
                                @NonNull ProgressBar stickerPackProgressBar, @NonNull TextView stickersCountText,
                                @NonNull TextView textBgEditorText, @NonNull SeekBar textArtAlphaSeekBar, @NonNull RelativeLayout textEditingLayout,
                                @NonNull TextView textEditorText, @NonNull LinearLayout textLayout,
                                @NonNull TextView titleText,
                            @NonNull TextView sliderText, @NonNull LinearLayout unlockLayout,
                                @NonNull LinearLayout mainOptions, @NonNull LinearLayout addImageOption, @NonNull ImageView cropOption,
                                @NonNull ImageView clearColorButton, @NonNull RelativeLayout savingLayout) {
        // Each assignment is a plain copy with no check. The NonNull markers are annotations only
        // and are not enforced at run time, so inflate's null checks are what keep nulls out of
        // these fields.
        this.rootLayout = rootLayout;
        // Parameter names follow the layout ids and field names do not, so this block is where the
        // two naming schemes meet. For example, opAutoLayout becomes autoTab and backImage becomes
        // previewImage.
        this.autoTab = opAutoLayout;
        this.foodTab = opFoodLayout;
        this.landscapeTab = opLandscapeLayout;
        this.noneTab = opNoneLayout;
        this.portraitTab = opPortraitLayout;
        this.opBeautifyLayout = opBeautifyLayout;
        this.changeImageOption = opChangeImageLayout;
        this.stickerContainer = stickerViewLayout;
        this.adjustTitle = adjustTitleText;
        this.adjustPanel = adjustLayout;
        this.autoIcon = autoImage;
        this.autoText = autoText;
        this.previewImage = backImage;
        this.beautyInfoLayout = beautyInfoLayout;
        this.beautifyPanel = beautifyLayout;
        this.savingText = dialogText;
        this.downloadButton = downloadStickersText;
        this.downloadLayout = downloadStickersLayout;
        this.stickerEditPanel = editStickersLayout;
        this.effectInfoPanel = editInfoLayout;
        this.filterRecycler = filterRecycler;
        this.filterStrengthSeekBar = filterSeekBar;
        this.filterPanel = filterLayout;
        // The parameter named after flipRealpic is stored as compareButton.
        this.compareButton = flipRealPicText;
        this.foodIcon = foodImage;
        this.foodText = foodText;
        this.hueLayout = hueLayout;
        this.presetInfo = infoBeautyNoText;
        this.contrastInfo = infoContrastNoText;
        this.exposureInfo = infoExposureNoText;
        this.filterInfo = infoFilterNoText;
        this.highlightInfo = infoHighNoText;
        this.leakInfo = infoLightFxNoText;
        this.shadowInfo = infoShadowNoText;
        this.sharpnessInfo = infoSharpnessNoText;
        this.temperatureInfo = infoTempNoText;
        this.vignetteInfo = infoVignetteNoText;
        this.contrastIcon = contrastImage;
        this.contrastOption = contrastLayout;
        this.exposureIcon = exposureImage;
        this.exposureOption = exposureLayout;
        this.highlightIcon = highlightImage;
        this.highlightOption = highlightLayout;
        this.shadowIcon = shadowImage;
        this.sharpnessIcon = sharpenImage;
        this.sharpnessOption = sharpenLayout;
        this.temperatureIcon = temperatureImage;
        this.temperatureOption = temperatureLayout;
        this.vignetteIcon = vignetteImage;
        this.vignetteOption = vignetteLayout;
        this.shadowOption = editShadowLayout;
        this.landscapeIcon = landscapeImage;
        this.landscapeText = landscapeText;
        this.leakRecycler = leaksRecycler;
        // lightFxLayout is stored as leakPanel and mainFrameLayout, on the next line, as
        // saveFrame; renaming either field does not affect the layout ids.
        this.leakPanel = lightFxLayout;
        this.saveFrame = mainFrameLayout;
        this.editorImageView = mainImageView;
        this.bottomBar = mainFooterLayout;
        this.mainHeaderLayout = mainHeaderLayout;
        this.noneIcon = noneImage;
        this.noneText = noneText;
        this.portraitIcon = portraitImage;
        this.portraitText = portraitText;
        this.progressLayout = progressBarLayout;
        this.progressBar = progressBar;
        // sliderLayout is stored as tickContainer, while its SeekBar goes to adjustSeekBar.
        this.tickContainer = sliderLayout;
        this.adjustSeekBar = sliderSeekBar;
        this.alphaSeekBar = stickerAlphaSeekBar;
        this.hueSeekBar = stickerHueSeekBar;
        this.stickerPanel = stickerLayout;
        this.stickerCategoryRecycler = stickerListRecycler;
        this.downloadStatusText = stickerProgressText;
        this.stickerGridRecycler = stickerRecycler;
        this.stickerPackName = stickerInfoText;
        this.stickerAdjustPanel = stickerOptionLayout;
        this.stickerPreview = stickerPackIcon;
        this.previewProgress = stickerPackProgressBar;
        // stickersCountText is stored as proBadge.
        this.proBadge = stickersCountText;
        this.backgroundTab = textBgEditorText;
        this.textAlphaSeekBar = textArtAlphaSeekBar;
        this.textEditPanel = textEditingLayout;
        this.textTab = textEditorText;
        this.textColorPanel = textLayout;
        this.titleText = titleText;
      // The last seven assignments read the tail of the parameter list. inflate fills the final
      // five slots with mainEditoOption, opAddImageLayout, opCropImage, clearColorFilter and
      // recordingLayout, in that order.
      this.sliderValueText = sliderText;
      this.effectOverlay = unlockLayout;
      this.mainOptions = mainOptions;
      this.addImageOption = addImageOption;
      this.cropOption = cropOption;
      this.clearColorButton = clearColorButton;
      this.savingLayout = savingLayout;
    }

    /**
     * Satisfies ViewBinding. It returns the RelativeLayout that inflate cast from the inflater's
     * result, typed as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Either returns a binding whose every field is set or throws; it never returns null. This
     * overload takes no parent, so the caller must attach getRoot to a window or container.
     */
    @NonNull
    public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is not attached anywhere, and no layout parameters from a
        // parent are generated for it.
        View root = inflater.inflate(R.layout.activity_photo_editing2, null, false);
        // Declared outside the labeled block so that it stays in scope at the throw. Every check
        // follows its own assignment, so the value left here is the id whose lookup failed.
        int id;
        // Every required view is looked up in order; the first missing one leaves the block with its id.
        missingId:
        {
            // The lookups run in sorted order of their id names, with uppercase before lowercase.
            // When several views are missing, the exception reports the one whose id sorts first,
            // for example OP_auto before adjustlayout.
            id = R.id.OP_auto;
            // findChildViewById is generic, so the declared local type is the cast target. A view
            // of a different class under this id throws ClassCastException here rather than taking
            // the null branch.
            LinearLayout opAutoLayout = ViewBindings.findChildViewById(root, id);
            if (opAutoLayout == null) {
                break missingId;
            }

            id = R.id.OP_food;
            LinearLayout opFoodLayout = ViewBindings.findChildViewById(root, id);
            if (opFoodLayout == null) {
                break missingId;
            }

            id = R.id.OP_landscape;
            LinearLayout opLandscapeLayout = ViewBindings.findChildViewById(root, id);
            if (opLandscapeLayout == null) {
                break missingId;
            }

            id = R.id.OP_none;
            LinearLayout opNoneLayout = ViewBindings.findChildViewById(root, id);
            if (opNoneLayout == null) {
                break missingId;
            }

            id = R.id.OP_portrait;
            LinearLayout opPortraitLayout = ViewBindings.findChildViewById(root, id);
            if (opPortraitLayout == null) {
                break missingId;
            }

            // The view found here reaches the constructor near the end of the argument list, as
            // addImageOption.
            id = R.id.Op_addimage;
            LinearLayout opAddImageLayout = ViewBindings.findChildViewById(root, id);
            if (opAddImageLayout == null) {
                break missingId;
            }

            // Op_adjust names a different view from adjustlayout, which is looked up later and
            // becomes adjustPanel.
            id = R.id.Op_adjust;
            LinearLayout opAdjustLayout = ViewBindings.findChildViewById(root, id);
            if (opAdjustLayout == null) {
                break missingId;
            }

            id = R.id.Op_beautify;
            LinearLayout opBeautifyLayout = ViewBindings.findChildViewById(root, id);
            if (opBeautifyLayout == null) {
                break missingId;
            }

            id = R.id.Op_changeimage;
            LinearLayout opChangeImageLayout = ViewBindings.findChildViewById(root, id);
            if (opChangeImageLayout == null) {
                break missingId;
            }

            // Typed as ImageView, unlike the other Op_ lookups, so the layout must use an
            // ImageView under Op_crop.
            id = R.id.Op_crop;
            ImageView opCropImage = ViewBindings.findChildViewById(root, id);
            if (opCropImage == null) {
                break missingId;
            }

            id = R.id.Op_filter;
            LinearLayout opFilterLayout = ViewBindings.findChildViewById(root, id);
            if (opFilterLayout == null) {
                break missingId;
            }

            id = R.id.Op_lightfx;
            LinearLayout opLightfxLayout = ViewBindings.findChildViewById(root, id);
            if (opLightfxLayout == null) {
                break missingId;
            }

            id = R.id.Op_sticker;
            LinearLayout opStickerLayout = ViewBindings.findChildViewById(root, id);
            if (opStickerLayout == null) {
                break missingId;
            }

            id = R.id.Op_text;
            LinearLayout opTextLayout = ViewBindings.findChildViewById(root, id);
            if (opTextLayout == null) {
                break missingId;
            }

            // Typed as FrameLayout even though the id begins with RL_; the declared type, not the
            // id, decides what the layout must contain.
            id = R.id.RL_stickerview;
            FrameLayout stickerViewLayout = ViewBindings.findChildViewById(root, id);
            if (stickerViewLayout == null) {
                break missingId;
            }

            id = R.id.addmorestickers;
            ImageView addMoreStickers = ViewBindings.findChildViewById(root, id);
            if (addMoreStickers == null) {
                break missingId;
            }

            id = R.id.adjustTextviewTitle;
            TextView adjustTitleText = ViewBindings.findChildViewById(root, id);
            if (adjustTitleText == null) {
                break missingId;
            }

            id = R.id.adjustlayout;
            LinearLayout adjustLayout = ViewBindings.findChildViewById(root, id);
            if (adjustLayout == null) {
                break missingId;
            }

            id = R.id.autoimg;
            ImageView autoImage = ViewBindings.findChildViewById(root, id);
            if (autoImage == null) {
                break missingId;
            }

            id = R.id.autotv;
            TextView autoText = ViewBindings.findChildViewById(root, id);
            if (autoText == null) {
                break missingId;
            }

            // The view found here is stored as previewImage.
            id = R.id.backImageview;
            ImageView backImage = ViewBindings.findChildViewById(root, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.backedit;
            ImageView backEditing = ViewBindings.findChildViewById(root, id);
            if (backEditing == null) {
                break missingId;
            }

            id = R.id.beautyinfoLL;
            LinearLayout beautyInfoLayout = ViewBindings.findChildViewById(root, id);
            if (beautyInfoLayout == null) {
                break missingId;
            }

            id = R.id.beaytifyLL;
            LinearLayout beautifyLayout = ViewBindings.findChildViewById(root, id);
            if (beautifyLayout == null) {
                break missingId;
            }

            id = R.id.blendertype;
            ImageView blendModeImage = ViewBindings.findChildViewById(root, id);
            if (blendModeImage == null) {
                break missingId;
            }

            // This is passed as the second-to-last constructor argument. cleartextColorFilter,
            // looked up next, is a separate view.
            id = R.id.clearColorFilter;
            ImageView clearColorFilter = ViewBindings.findChildViewById(root, id);
            if (clearColorFilter == null) {
                break missingId;
            }

            id = R.id.cleartextColorFilter;
            ImageView clearTextColorFilter = ViewBindings.findChildViewById(root, id);
            if (clearTextColorFilter == null) {
                break missingId;
            }

            id = R.id.closeadjust;
            ImageView closeAdjust = ViewBindings.findChildViewById(root, id);
            if (closeAdjust == null) {
                break missingId;
            }

            id = R.id.closebeautify;
            ImageView closeBeautify = ViewBindings.findChildViewById(root, id);
            if (closeBeautify == null) {
                break missingId;
            }

            id = R.id.closeeffectinfo;
            ImageView closeEffectInfo = ViewBindings.findChildViewById(root, id);
            if (closeEffectInfo == null) {
                break missingId;
            }

            id = R.id.closefilter;
            ImageView closeFilter = ViewBindings.findChildViewById(root, id);
            if (closeFilter == null) {
                break missingId;
            }

            id = R.id.closelightleaks;
            ImageView closeLightFx = ViewBindings.findChildViewById(root, id);
            if (closeLightFx == null) {
                break missingId;
            }

            id = R.id.closesickeradjust;
            ImageView closeSickerAdjust = ViewBindings.findChildViewById(root, id);
            if (closeSickerAdjust == null) {
                break missingId;
            }

            id = R.id.closesticker;
            ImageView closeSticker = ViewBindings.findChildViewById(root, id);
            if (closeSticker == null) {
                break missingId;
            }

            id = R.id.closetextediting;
            ImageView closeTextEditing = ViewBindings.findChildViewById(root, id);
            if (closeTextEditing == null) {
                break missingId;
            }

            // The view found here is stored as savingText.
            id = R.id.dialogText;
            TextView dialogText = ViewBindings.findChildViewById(root, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.doneadjust;
            ImageView doneAdjust = ViewBindings.findChildViewById(root, id);
            if (doneAdjust == null) {
                break missingId;
            }

            id = R.id.donebeautify;
            ImageView doneBeautify = ViewBindings.findChildViewById(root, id);
            if (doneBeautify == null) {
                break missingId;
            }

            id = R.id.donefilter;
            ImageView doneFilter = ViewBindings.findChildViewById(root, id);
            if (doneFilter == null) {
                break missingId;
            }

            id = R.id.donelightleaks;
            ImageView doneLightFx = ViewBindings.findChildViewById(root, id);
            if (doneLightFx == null) {
                break missingId;
            }

            id = R.id.downloadstickers;
            TextView downloadStickersText = ViewBindings.findChildViewById(root, id);
            if (downloadStickersText == null) {
                break missingId;
            }

            id = R.id.downloadstickersLL;
            LinearLayout downloadStickersLayout = ViewBindings.findChildViewById(root, id);
            if (downloadStickersLayout == null) {
                break missingId;
            }

            id = R.id.edistickers;
            RelativeLayout editStickersLayout = ViewBindings.findChildViewById(root, id);
            if (editStickersLayout == null) {
                break missingId;
            }

            id = R.id.editinfolayout;
            LinearLayout editInfoLayout = ViewBindings.findChildViewById(root, id);
            if (editInfoLayout == null) {
                break missingId;
            }

            id = R.id.effectinfo;
            ImageView effectInfoImage = ViewBindings.findChildViewById(root, id);
            if (effectInfoImage == null) {
                break missingId;
            }

            id = R.id.filterRecyclerview;
            RecyclerView filterRecycler = ViewBindings.findChildViewById(root, id);
            if (filterRecycler == null) {
                break missingId;
            }

            id = R.id.filterSeekbar;
            SeekBar filterSeekBar = ViewBindings.findChildViewById(root, id);
            if (filterSeekBar == null) {
                break missingId;
            }

            id = R.id.filterlayout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(root, id);
            if (filterLayout == null) {
                break missingId;
            }

            // The view found here is stored as compareButton.
            id = R.id.flipRealpic;
            TextView flipRealPicText = ViewBindings.findChildViewById(root, id);
            if (flipRealPicText == null) {
                break missingId;
            }

            id = R.id.fliphorizontal;
            ImageView flipHorizontal = ViewBindings.findChildViewById(root, id);
            if (flipHorizontal == null) {
                break missingId;
            }

            id = R.id.flipvertical;
            ImageView flipVertical = ViewBindings.findChildViewById(root, id);
            if (flipVertical == null) {
                break missingId;
            }

            id = R.id.foodimg;
            ImageView foodImage = ViewBindings.findChildViewById(root, id);
            if (foodImage == null) {
                break missingId;
            }

            id = R.id.foodtv;
            TextView foodText = ViewBindings.findChildViewById(root, id);
            if (foodText == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(root, id);
            if (header == null) {
                break missingId;
            }

            // All three picker lookups are typed as LineColorPicker from the colorpicker library,
            // so the layout must use that class, or a subclass, under each of the three ids.
            id = R.id.horizontalPicker;
            LineColorPicker horizontalPicker = ViewBindings.findChildViewById(root, id);
            if (horizontalPicker == null) {
                break missingId;
            }

            id = R.id.horizontalPicker2;
            LineColorPicker horizontalPicker2 = ViewBindings.findChildViewById(root, id);
            if (horizontalPicker2 == null) {
                break missingId;
            }

            id = R.id.horizontalPicker_text;
            LineColorPicker horizontalPicker_text = ViewBindings.findChildViewById(root, id);
            if (horizontalPicker_text == null) {
                break missingId;
            }

            id = R.id.hueLL;
            LinearLayout hueLayout = ViewBindings.findChildViewById(root, id);
            if (hueLayout == null) {
                break missingId;
            }

            // Each effect has a NO id and a Reset id, and sorting does not keep every pair
            // together. For example, infoflightfxReset falls between infofilterReset and
            // infohighNO, while its partner infolightfxNO comes after infohighReset.
            id = R.id.infobeautyNO;
            TextView infoBeautyNoText = ViewBindings.findChildViewById(root, id);
            if (infoBeautyNoText == null) {
                break missingId;
            }

            id = R.id.infobeautyReset;
            TextView infoBeautyReset = ViewBindings.findChildViewById(root, id);
            if (infoBeautyReset == null) {
                break missingId;
            }

            id = R.id.infocontrastNO;
            TextView infoContrastNoText = ViewBindings.findChildViewById(root, id);
            if (infoContrastNoText == null) {
                break missingId;
            }

            id = R.id.infocontrastReset;
            TextView infoContrastReset = ViewBindings.findChildViewById(root, id);
            if (infoContrastReset == null) {
                break missingId;
            }

            // The ids spell exposer, while the locals and fields spell exposure.
            id = R.id.infoexposerNO;
            TextView infoExposureNoText = ViewBindings.findChildViewById(root, id);
            if (infoExposureNoText == null) {
                break missingId;
            }

            id = R.id.infoexposerReset;
            TextView infoExposureReset = ViewBindings.findChildViewById(root, id);
            if (infoExposureReset == null) {
                break missingId;
            }

            id = R.id.infofilterNO;
            TextView infoFilterNoText = ViewBindings.findChildViewById(root, id);
            if (infoFilterNoText == null) {
                break missingId;
            }

            id = R.id.infofilterReset;
            TextView infoFilterReset = ViewBindings.findChildViewById(root, id);
            if (infoFilterReset == null) {
                break missingId;
            }

            id = R.id.infoflightfxReset;
            TextView infoLightFxReset = ViewBindings.findChildViewById(root, id);
            if (infoLightFxReset == null) {
                break missingId;
            }

            id = R.id.infohighNO;
            TextView infoHighNoText = ViewBindings.findChildViewById(root, id);
            if (infoHighNoText == null) {
                break missingId;
            }

            id = R.id.infohighReset;
            TextView infoHighReset = ViewBindings.findChildViewById(root, id);
            if (infoHighReset == null) {
                break missingId;
            }

            id = R.id.infolightfxNO;
            TextView infoLightFxNoText = ViewBindings.findChildViewById(root, id);
            if (infoLightFxNoText == null) {
                break missingId;
            }

            id = R.id.infoshadowNO;
            TextView infoShadowNoText = ViewBindings.findChildViewById(root, id);
            if (infoShadowNoText == null) {
                break missingId;
            }

            id = R.id.infoshadowReset;
            TextView infoShadowReset = ViewBindings.findChildViewById(root, id);
            if (infoShadowReset == null) {
                break missingId;
            }

            id = R.id.infosharpnessNO;
            TextView infoSharpnessNoText = ViewBindings.findChildViewById(root, id);
            if (infoSharpnessNoText == null) {
                break missingId;
            }

            id = R.id.infosharpnessReset;
            TextView infoSharpenReset = ViewBindings.findChildViewById(root, id);
            if (infoSharpenReset == null) {
                break missingId;
            }

            id = R.id.infotempNO;
            TextView infoTempNoText = ViewBindings.findChildViewById(root, id);
            if (infoTempNoText == null) {
                break missingId;
            }

            id = R.id.infotempReset;
            TextView infoTempReset = ViewBindings.findChildViewById(root, id);
            if (infoTempReset == null) {
                break missingId;
            }

            id = R.id.infovignetteNO;
            TextView infoVignetteNoText = ViewBindings.findChildViewById(root, id);
            if (infoVignetteNoText == null) {
                break missingId;
            }

            id = R.id.infovignetteReset;
            TextView infoVignetteReset = ViewBindings.findChildViewById(root, id);
            if (infoVignetteReset == null) {
                break missingId;
            }

            id = R.id.iv_addimage;
            ImageView addPhotoImage = ViewBindings.findChildViewById(root, id);
            if (addPhotoImage == null) {
                break missingId;
            }

            id = R.id.iv_adjust;
            ImageView adjustImage = ViewBindings.findChildViewById(root, id);
            if (adjustImage == null) {
                break missingId;
            }

            id = R.id.iv_beautify;
            ImageView beautifyImage = ViewBindings.findChildViewById(root, id);
            if (beautifyImage == null) {
                break missingId;
            }

            id = R.id.iv_changeimage;
            ImageView changeImage = ViewBindings.findChildViewById(root, id);
            if (changeImage == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            ImageView filterImage = ViewBindings.findChildViewById(root, id);
            if (filterImage == null) {
                break missingId;
            }

            id = R.id.iv_lightfx;
            ImageView lightFxImage = ViewBindings.findChildViewById(root, id);
            if (lightFxImage == null) {
                break missingId;
            }

            id = R.id.iv_sticker;
            ImageView stickerImage = ViewBindings.findChildViewById(root, id);
            if (stickerImage == null) {
                break missingId;
            }

            id = R.id.iv_text;
            ImageView textImage = ViewBindings.findChildViewById(root, id);
            if (textImage == null) {
                break missingId;
            }

            // Each of these effects has an ImageView, a row ending in LL and a label ending in TV
            // under ivchange ids. Shadow differs: its icon is ivchangeshadow, but its row and
            // label use iveditshadow ids.
            id = R.id.ivchangecontrast;
            ImageView contrastImage = ViewBindings.findChildViewById(root, id);
            if (contrastImage == null) {
                break missingId;
            }

            id = R.id.ivchangecontrastLL;
            LinearLayout contrastLayout = ViewBindings.findChildViewById(root, id);
            if (contrastLayout == null) {
                break missingId;
            }

            id = R.id.ivchangecontrastTV;
            TextView contrastText = ViewBindings.findChildViewById(root, id);
            if (contrastText == null) {
                break missingId;
            }

            id = R.id.ivchangeexposure;
            ImageView exposureImage = ViewBindings.findChildViewById(root, id);
            if (exposureImage == null) {
                break missingId;
            }

            id = R.id.ivchangeexposureLL;
            LinearLayout exposureLayout = ViewBindings.findChildViewById(root, id);
            if (exposureLayout == null) {
                break missingId;
            }

            id = R.id.ivchangeexposureTV;
            TextView exposureText = ViewBindings.findChildViewById(root, id);
            if (exposureText == null) {
                break missingId;
            }

            id = R.id.ivchangehighlight;
            ImageView highlightImage = ViewBindings.findChildViewById(root, id);
            if (highlightImage == null) {
                break missingId;
            }

            id = R.id.ivchangehighlightLL;
            LinearLayout highlightLayout = ViewBindings.findChildViewById(root, id);
            if (highlightLayout == null) {
                break missingId;
            }

            id = R.id.ivchangehighlightTV;
            TextView highlightText = ViewBindings.findChildViewById(root, id);
            if (highlightText == null) {
                break missingId;
            }

            id = R.id.ivchangeshadow;
            ImageView shadowImage = ViewBindings.findChildViewById(root, id);
            if (shadowImage == null) {
                break missingId;
            }

            id = R.id.ivchangesharpen;
            ImageView sharpenImage = ViewBindings.findChildViewById(root, id);
            if (sharpenImage == null) {
                break missingId;
            }

            id = R.id.ivchangesharpenLL;
            LinearLayout sharpenLayout = ViewBindings.findChildViewById(root, id);
            if (sharpenLayout == null) {
                break missingId;
            }

            id = R.id.ivchangesharpenTV;
            TextView sharpenText = ViewBindings.findChildViewById(root, id);
            if (sharpenText == null) {
                break missingId;
            }

            id = R.id.ivchangetemperature;
            ImageView temperatureImage = ViewBindings.findChildViewById(root, id);
            if (temperatureImage == null) {
                break missingId;
            }

            id = R.id.ivchangetemperatureLL;
            LinearLayout temperatureLayout = ViewBindings.findChildViewById(root, id);
            if (temperatureLayout == null) {
                break missingId;
            }

            id = R.id.ivchangetemperatureTV;
            TextView temperatureText = ViewBindings.findChildViewById(root, id);
            if (temperatureText == null) {
                break missingId;
            }

            id = R.id.ivchangevignette;
            ImageView vignetteImage = ViewBindings.findChildViewById(root, id);
            if (vignetteImage == null) {
                break missingId;
            }

            id = R.id.ivchangevignetteLL;
            LinearLayout vignetteLayout = ViewBindings.findChildViewById(root, id);
            if (vignetteLayout == null) {
                break missingId;
            }

            id = R.id.ivchangevignetteTV;
            TextView vignetteText = ViewBindings.findChildViewById(root, id);
            if (vignetteText == null) {
                break missingId;
            }

            id = R.id.iveditshadowLL;
            LinearLayout editShadowLayout = ViewBindings.findChildViewById(root, id);
            if (editShadowLayout == null) {
                break missingId;
            }

            id = R.id.iveditshadowTV;
            TextView editShadowText = ViewBindings.findChildViewById(root, id);
            if (editShadowText == null) {
                break missingId;
            }

            id = R.id.landscapeimg;
            ImageView landscapeImage = ViewBindings.findChildViewById(root, id);
            if (landscapeImage == null) {
                break missingId;
            }

            id = R.id.landscapetv;
            TextView landscapeText = ViewBindings.findChildViewById(root, id);
            if (landscapeText == null) {
                break missingId;
            }

            id = R.id.leaksRecyclerview;
            RecyclerView leaksRecycler = ViewBindings.findChildViewById(root, id);
            if (leaksRecycler == null) {
                break missingId;
            }

            id = R.id.lightfxlayout;
            LinearLayout lightFxLayout = ViewBindings.findChildViewById(root, id);
            if (lightFxLayout == null) {
                break missingId;
            }

            // The view found here is stored as saveFrame.
            id = R.id.mainFramLayout;
            FrameLayout mainFrameLayout = ViewBindings.findChildViewById(root, id);
            if (mainFrameLayout == null) {
                break missingId;
            }

            // Typed as the app's CustomImageView, not ImageView; the view found here becomes
            // editorImageView.
            id = R.id.mainImageview;
            CustomImageView mainImageView = ViewBindings.findChildViewById(root, id);
            if (mainImageView == null) {
                break missingId;
            }

            // The view found here is passed near the end of the argument list and stored as
            // mainOptions.
            id = R.id.maineditingoption;
            LinearLayout mainEditoOption = ViewBindings.findChildViewById(root, id);
            if (mainEditoOption == null) {
                break missingId;
            }

            id = R.id.mainfooter;
            LinearLayout mainFooterLayout = ViewBindings.findChildViewById(root, id);
            if (mainFooterLayout == null) {
                break missingId;
            }

            id = R.id.mainheader;
            LinearLayout mainHeaderLayout = ViewBindings.findChildViewById(root, id);
            if (mainHeaderLayout == null) {
                break missingId;
            }

            id = R.id.noneimg;
            ImageView noneImage = ViewBindings.findChildViewById(root, id);
            if (noneImage == null) {
                break missingId;
            }

            id = R.id.nonetv;
            TextView noneText = ViewBindings.findChildViewById(root, id);
            if (noneText == null) {
                break missingId;
            }

            id = R.id.portraitimg;
            ImageView portraitImage = ViewBindings.findChildViewById(root, id);
            if (portraitImage == null) {
                break missingId;
            }

            id = R.id.portraittv;
            TextView portraitText = ViewBindings.findChildViewById(root, id);
            if (portraitText == null) {
                break missingId;
            }

            id = R.id.progreebarLL;
            LinearLayout progressBarLayout = ViewBindings.findChildViewById(root, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            // The view found must be a ProgressBar or a subclass of it.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            // Typed as RelativeLayout and passed last to the constructor, where it becomes
            // savingLayout.
            id = R.id.recLL;
            RelativeLayout recordingLayout = ViewBindings.findChildViewById(root, id);
            if (recordingLayout == null) {
                break missingId;
            }

            // The view found here becomes tickContainer.
            id = R.id.rlslider;
            RelativeLayout sliderLayout =  ViewBindings.findChildViewById(root, id);
            if (sliderLayout ==  null){
                break missingId;
            }

            id = R.id.rotateLeaks;
            ImageView rotateLeaks = ViewBindings.findChildViewById(root, id);
            if (rotateLeaks == null) {
                break missingId;
            }

            id = R.id.saveImage;
            ImageView saveImage = ViewBindings.findChildViewById(root, id);
            if (saveImage == null) {
                break missingId;
            }

            id = R.id.sbslider;
            SeekBar sliderSeekBar = ViewBindings.findChildViewById(root, id);
            if (sliderSeekBar == null) {
                break missingId;
            }

            id = R.id.stickerAlphaBar;
            SeekBar stickerAlphaSeekBar = ViewBindings.findChildViewById(root, id);
            if (stickerAlphaSeekBar == null) {
                break missingId;
            }

            id = R.id.stickerHueBar;
            SeekBar stickerHueSeekBar = ViewBindings.findChildViewById(root, id);
            if (stickerHueSeekBar == null) {
                break missingId;
            }

            // Looked up as a RelativeLayout, whereas stickerlayout, further down, is looked up as
            // a LinearLayout. Swapping the two ids would make one of these casts throw.
            id = R.id.stickerLL;
            RelativeLayout stickerLayout = ViewBindings.findChildViewById(root, id);
            if (stickerLayout == null) {
                break missingId;
            }

            id = R.id.stickerListRecyclerview;
            RecyclerView stickerListRecycler = ViewBindings.findChildViewById(root, id);
            if (stickerListRecycler == null) {
                break missingId;
            }

            id = R.id.stickerProgressTextv;
            TextView stickerProgressText = ViewBindings.findChildViewById(root, id);
            if (stickerProgressText == null) {
                break missingId;
            }

            id = R.id.stickerRecyclerview;
            RecyclerView stickerRecycler = ViewBindings.findChildViewById(root, id);
            if (stickerRecycler == null) {
                break missingId;
            }

            id = R.id.stickerinfoTextv;
            TextView stickerInfoText = ViewBindings.findChildViewById(root, id);
            if (stickerInfoText == null) {
                break missingId;
            }

            id = R.id.stickerlayout;
            LinearLayout stickerOptionLayout = ViewBindings.findChildViewById(root, id);
            if (stickerOptionLayout == null) {
                break missingId;
            }

            id = R.id.stickerpackiconIV;
            ImageView stickerPackIcon = ViewBindings.findChildViewById(root, id);
            if (stickerPackIcon == null) {
                break missingId;
            }

            id = R.id.stickerpackiconProgressbar;
            ProgressBar stickerPackProgressBar = ViewBindings.findChildViewById(root, id);
            if (stickerPackProgressBar == null) {
                break missingId;
            }

            // The view found here becomes proBadge.
            id = R.id.stickerscount;
            TextView stickersCountText = ViewBindings.findChildViewById(root, id);
            if (stickersCountText == null) {
                break missingId;
            }

            id = R.id.textBGeditorTV;
            TextView textBgEditorText = ViewBindings.findChildViewById(root, id);
            if (textBgEditorText == null) {
                break missingId;
            }

            id = R.id.textartAlphaBar;
            SeekBar textArtAlphaSeekBar = ViewBindings.findChildViewById(root, id);
            if (textArtAlphaSeekBar == null) {
                break missingId;
            }

            id = R.id.texteditingRL;
            RelativeLayout textEditingLayout = ViewBindings.findChildViewById(root, id);
            if (textEditingLayout == null) {
                break missingId;
            }

            id = R.id.texteditorTV;
            TextView textEditorText = ViewBindings.findChildViewById(root, id);
            if (textEditorText == null) {
                break missingId;
            }

            id = R.id.textlayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(root, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.title_Textview;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_addimage;
            TextView addPhotoText = ViewBindings.findChildViewById(root, id);
            if (addPhotoText == null) {
                break missingId;
            }

            id = R.id.tv_adjust;
            TextView adjustText = ViewBindings.findChildViewById(root, id);
            if (adjustText == null) {
                break missingId;
            }

            id = R.id.tv_beautify;
            TextView beautifyText = ViewBindings.findChildViewById(root, id);
            if (beautifyText == null) {
                break missingId;
            }

            id = R.id.tv_changeimage;
            TextView changeImageText = ViewBindings.findChildViewById(root, id);
            if (changeImageText == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView filterText = ViewBindings.findChildViewById(root, id);
            if (filterText == null) {
                break missingId;
            }

            id = R.id.tv_lightfx;
            TextView lightFxText = ViewBindings.findChildViewById(root, id);
            if (lightFxText == null) {
                break missingId;
            }

            id = R.id.tv_sticker;
            TextView stickerText = ViewBindings.findChildViewById(root, id);
            if (stickerText == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView textText = ViewBindings.findChildViewById(root, id);
            if (textText == null) {
                break missingId;
            }

            id = R.id.tvslider;
            TextView sliderText = ViewBindings.findChildViewById(root, id);
            if (sliderText == null) {
                break missingId;
            }

            // This is the last lookup. Once it passes, every required id has been found and the
            // constructor call below is reached.
            id = R.id.unlocktouseLL;
            LinearLayout unlockLayout = ViewBindings.findChildViewById(root, id);
            if (unlockLayout == null) {
                break missingId;
            }


            // Arguments are positional, and many neighbours share a type. Swapping two
            // LinearLayouts or two TextViews still compiles but binds the wrong views, so this
            // list must match the constructor's parameter order exactly. The cast of root throws
            // ClassCastException if the layout's outer element is not a RelativeLayout.
            return new PhotoEditingBinding(
                    (RelativeLayout) root, opAutoLayout, opFoodLayout, opLandscapeLayout, opNoneLayout,
                    opPortraitLayout, opBeautifyLayout, opChangeImageLayout,
                    stickerViewLayout,
                    adjustTitleText, adjustLayout, autoImage, autoText, backImage,
                    beautyInfoLayout, beautifyLayout,
                    dialogText,
                    downloadStickersText, downloadStickersLayout, editStickersLayout, editInfoLayout,
                    filterRecycler, filterSeekBar, filterLayout, flipRealPicText,
                    foodImage, foodText,
                    hueLayout,
                    infoBeautyNoText,
                    infoContrastNoText,
                    infoExposureNoText,
                    infoFilterNoText,
                    infoHighNoText,
                    infoLightFxNoText,
                    infoShadowNoText,
                    infoSharpnessNoText,
                    infoTempNoText,
                    infoVignetteNoText,
                    contrastImage, contrastLayout, contrastText, exposureImage, exposureLayout, exposureText,
                    highlightImage, highlightLayout, highlightText, shadowImage,
                    sharpenImage, sharpenLayout, sharpenText, temperatureImage, temperatureLayout, temperatureText,
                    vignetteImage, vignetteLayout, vignetteText, editShadowLayout,
                    landscapeImage, landscapeText, leaksRecycler, lightFxLayout, mainFrameLayout, mainImageView,
                    mainFooterLayout, mainHeaderLayout, noneImage, noneText, portraitImage, portraitText,
                    progressBarLayout, progressBar, sliderLayout,
                    sliderSeekBar, stickerAlphaSeekBar, stickerHueSeekBar, stickerLayout, stickerListRecycler,
                    stickerProgressText, stickerRecycler, stickerInfoText, stickerOptionLayout, stickerPackIcon,
                    stickerPackProgressBar, stickersCountText, textBgEditorText, textArtAlphaSeekBar,
                    textEditingLayout, textEditorText, textLayout, titleText,sliderText, unlockLayout,
                    mainEditoOption, opAddImageLayout, opCropImage, clearColorFilter, recordingLayout
            );
        }
        // Reached only through a break out of the labeled block. getResourceName turns the numeric
        // id into the readable package:type/entry form; the local String named missingId does not
        // clash with the label, since Java keeps labels and variables in separate namespaces.
        String missingId = root.getResources().getResourceName(id);
        // Failure is reported by throwing rather than returning null, so a caller never holds a
        // binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

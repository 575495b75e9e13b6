/*
 * Groups the scrapbook layout's views into final fields that are set once in the constructor. It
 * implements ViewBinding so the root can be handed out through getRoot. Each ratio choice has
 * three fields sharing a suffix, for example ll11, lll11 and tv11, and code that styles a choice
 * touches all three. The constructor takes its 33 views in the exact order of the fields, so a
 * swapped argument of the same type gives no compile error, only a wrong view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the activity_scapbook layout that the scrapbook screen reads through a binding:
 * the root, the ratio buttons (icon ll_*, container lll_*, label tv_*), the main area and the
 * canvas. ScrapbookActivity looks the views up itself and passes them in the order below.
 */
public final class ActivityScrapbookBinding implements ViewBinding {
    /**
     * The layout's outermost view, which getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;
    /**
     * The ten icon fields run in the same suffix order as the containers and labels below; llFree
     * is the last of each group.
     */
    @NonNull
    public final ImageView ll11;
    @NonNull
    public final ImageView ll169;
    @NonNull
    public final ImageView ll23;
    @NonNull
    public final ImageView ll32;
    @NonNull
    public final ImageView ll34;
    @NonNull
    public final ImageView ll43;
    @NonNull
    public final ImageView ll46;
    @NonNull
    public final ImageView ll64;
    @NonNull
    public final ImageView ll916;
    @NonNull
    public final ImageView llFree;
    /**
     * Each container holds the icon and label with the same suffix.
     */
    @NonNull
    public final LinearLayout lll11;
    @NonNull
    public final LinearLayout lll169;
    @NonNull
    public final LinearLayout lll23;
    @NonNull
    public final LinearLayout lll32;
    @NonNull
    public final LinearLayout lll34;
    @NonNull
    public final LinearLayout lll43;
    @NonNull
    public final LinearLayout lll46;
    @NonNull
    public final LinearLayout lll64;
    @NonNull
    public final LinearLayout lll916;
    @NonNull
    public final LinearLayout lllFree;
    /**
     * Main content area of the screen.
     */
    @NonNull
    public final FrameLayout mainLL;
    /**
     * The canvas area, typed as a FrameLayout even though its name ends in RL.
     */
    @NonNull
    public final FrameLayout squrepicRL;
    /**
     * Labels, in the same suffix order as the icons and containers.
     */
    @NonNull
    public final TextView tv11;
    @NonNull
    public final TextView tv169;
    @NonNull
    public final TextView tv23;
    @NonNull
    public final TextView tv32;
    @NonNull
    public final TextView tv34;
    @NonNull
    public final TextView tv43;
    @NonNull
    public final TextView tv46;
    @NonNull
    public final TextView tv64;
    @NonNull
    public final TextView tv916;
    @NonNull
    public final TextView tvFree;

    public ActivityScrapbookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ll11, @NonNull ImageView ll169,
            @NonNull ImageView ll23, @NonNull ImageView ll32, @NonNull ImageView ll34,
            @NonNull ImageView ll43, @NonNull ImageView ll46, @NonNull ImageView ll64,
            @NonNull ImageView ll916, @NonNull ImageView llFree, @NonNull LinearLayout lll11,
            @NonNull LinearLayout lll169, @NonNull LinearLayout lll23, @NonNull LinearLayout lll32,
            @NonNull LinearLayout lll34, @NonNull LinearLayout lll43, @NonNull LinearLayout lll46,
            @NonNull LinearLayout lll64, @NonNull LinearLayout lll916,
            @NonNull LinearLayout lllFree, @NonNull FrameLayout mainLL,
            @NonNull FrameLayout squrepicRL, @NonNull TextView tv11, @NonNull TextView tv169,
            @NonNull TextView tv23, @NonNull TextView tv32, @NonNull TextView tv34,
            @NonNull TextView tv43, @NonNull TextView tv46, @NonNull TextView tv64,
            @NonNull TextView tv916, @NonNull TextView tvFree) {
        // Every field is final, so a binding can never be pointed at other views; inflating the
        // layout again needs a new binding.
        this.rootView = rootView;
        this.ll11 = ll11;
        this.ll169 = ll169;
        this.ll23 = ll23;
        this.ll32 = ll32;
        this.ll34 = ll34;
        this.ll43 = ll43;
        this.ll46 = ll46;
        this.ll64 = ll64;
        this.ll916 = ll916;
        this.llFree = llFree;
        this.lll11 = lll11;
        this.lll169 = lll169;
        this.lll23 = lll23;
        this.lll32 = lll32;
        this.lll34 = lll34;
        this.lll43 = lll43;
        this.lll46 = lll46;
        this.lll64 = lll64;
        this.lll916 = lll916;
        this.lllFree = lllFree;
        this.mainLL = mainLL;
        this.squrepicRL = squrepicRL;
        this.tv11 = tv11;
        this.tv169 = tv169;
        this.tv23 = tv23;
        this.tv32 = tv32;
        this.tv34 = tv34;
        this.tv43 = tv43;
        this.tv46 = tv46;
        this.tv64 = tv64;
        this.tv916 = tv916;
        this.tvFree = tvFree;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the same view that was passed as rootView.
        return rootView;
    }
}

/*
 * Lists light-leak thumbnails at 64 dp through ThumbAdapter; a tap stores the static highlight and
 * reports the position to the hosting context.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.LeakItem;
import options.OptionListener;

/**
 * The light leaks (0 is none); a tap selects one and goes to onLeakSelected.
 */
public class LeakAdapter extends ThumbAdapter {

    /**
     * Static, starting at 0, so the first entry is marked before any tap.
     */
    public static int selectedPosition;
    private final ArrayList<LeakItem> items;

    public LeakAdapter(Context context, ArrayList<LeakItem> items) {
        super(context, 64);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected String image(int position) {
        LeakItem item = items.get(position);
        // Without a thumbnail the leak image itself is shown.
        return item.thumb != null ? item.thumb : item.path;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onTap(int position) {
        selectedPosition = position;
        ((OptionListener) context).onLeakSelected(position);
    }
}

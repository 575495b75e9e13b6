/*
 * Lists the filter thumbnails at 64 dp through ThumbAdapter; a tap stores the static highlight and
 * reports the position to the hosting context.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.FilterItem;
import options.OptionListener;

/**
 * The filters (0 is none); a tap selects one and goes to onFilterSelected.
 */
public class FilterAdapter extends ThumbAdapter {

    /**
     * Static and starting at 0, so the first entry is marked before any tap and the mark is shared
     * by every filter list.
     */
    public static int selectedPosition;
    private final ArrayList<FilterItem> items;

    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        super(context, 64);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected String image(int position) {
        return items.get(position).thumb;
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onTap(int position) {
        selectedPosition = position;
        ((OptionListener) context).onFilterSelected(position);
    }
}

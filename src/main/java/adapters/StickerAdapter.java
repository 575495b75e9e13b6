/*
 * Lists sticker packs at 56 dp through ThumbAdapter. The highlight comes from the static
 * selectedPosition, which this adapter never writes; the screen's onStickerCategorySelected must
 * set it for the mark to move.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.StickerItem;
import options.OptionListener;

/**
 * The sticker packs; a tap goes to onStickerCategorySelected, which sets selectedPosition.
 */
public class StickerAdapter extends ThumbAdapter {

    public static int selectedPosition;
    private final ArrayList<StickerItem> items;

    public StickerAdapter(Context context, ArrayList<StickerItem> items) {
        super(context, 56);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected String image(int position) {
        StickerItem item = items.get(position);
        // Without a thumb link the pack's first sticker stands in, so such a pack needs at least
        // one path.
        return item.thumbLink != null ? item.thumbLink : item.stickerPaths.get(0);
    }

    @Override
    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    protected void onTap(int position) {
        ((OptionListener) context).onStickerCategorySelected(position);
    }
}

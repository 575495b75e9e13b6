/*
 * Lists the stickers of one pack at 96 dp through ThumbAdapter, with no highlight, and reports the
 * tapped sticker's position to the hosting context.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.StickerItem;
import options.OptionListener;

/**
 * The images of one pack; a tap goes to onStickerSelected. selectedPosition is the pack shown.
 */
public class StickerItemAdapter extends ThumbAdapter {

    public static int selectedPosition;
    private final ArrayList<String> paths;

    public StickerItemAdapter(Context context, int packIndex, ArrayList<StickerItem> items) {
        super(context, 96);
        // The pack is fixed at construction; showing another pack needs a new adapter.
        paths = items.get(packIndex).stickerPaths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    protected String image(int position) {
        return paths.get(position);
    }

    @Override
    protected boolean isSelected(int position) {
        // No row is ever marked.
        return false;
    }

    @Override
    protected void onTap(int position) {
        ((OptionListener) context).onStickerSelected(position);
    }
}

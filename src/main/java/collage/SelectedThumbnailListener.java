/*
 * Collects one bitmap per photo request into a shared list. Each target reserves a slot when it is
 * built, so results land in request order whatever order they finish in. When the last slot fills,
 * it adds the pieces to the collage view, repeating sources over the cells when there are fewer
 * sources than cells.
 */
package collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Receives one of the photos loaded for the collage. When all count photos are there, they go
 * into the cells in the order they were asked for; when there are fewer sources than cells, they
 * are repeated over every cell.
 */
public class SelectedThumbnailListener extends CustomTarget<Bitmap> {

    private final CollageMakerActivity activity;
    private final ArrayList<Bitmap> items;
    private final int count;
    private final int sourceCount;
    /**
     * The slot this target fills in items.
     */
    private final int index;

    public SelectedThumbnailListener(CollageMakerActivity activity, int width, int height, ArrayList<Bitmap> items, int count) {
        this(activity, width, height, items, count, count);
    }

    SelectedThumbnailListener(CollageMakerActivity activity, int width, int height, ArrayList<Bitmap> items, int count, int sourceCount) {
        super(width, height);
        this.activity = activity;
        this.items = items;
        this.count = count;
        this.sourceCount = sourceCount;
        // keeps this photo's place in the order of the requests
        index = items.size();
        items.add(null);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        items.set(index, resource);
        // The size test holds only once every target exists, and the null test only once every
        // load has finished. A load that never completes leaves its slot null, and then no piece
        // is added.
        if (items.size() == count && !items.contains(null)) {
            int areaCount = activity.getPuzzleLayout().getAreaCount();
            // With two photos and four cells, pieces is 4 and photos 0, 1, 0, 1 are added. With
            // sourceCount at or above the cell count, exactly count pieces are added.
            int pieces = sourceCount < areaCount ? areaCount : count;
            for (int i = 0; i < pieces; i++) {
                activity.getPuzzleView().addPiece(items.get(i % count));
            }
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

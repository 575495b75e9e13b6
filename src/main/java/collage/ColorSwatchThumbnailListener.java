/*
 * Collage loading target for placeholder images: the number of resources, not the number of
 * requests, decides whether the images repeat over the cells.
 */
package collage;

import android.graphics.Bitmap;

import java.util.ArrayList;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * Receives one of the placeholder images that fill the collage when no photo was picked; they are
 * repeated over the cells when there are fewer placeholders than cells.
 */
public class ColorSwatchThumbnailListener extends SelectedThumbnailListener {

    public ColorSwatchThumbnailListener(CollageMakerActivity activity, int width, int height, ArrayList<Bitmap> items, int count, int[] resIds) {
        // Passing resIds.length as the source count means that, with three resources and six
        // cells, the parent fills every cell by repeating the three.
        super(activity, width, height, items, count, resIds.length);
    }
}

/*
 * Fills an activity with a grid of the image files in one folder, newest first. show() replaces
 * the activity's whole layout, collects and sorts the files, attaches the adapter and click
 * handler, and toggles the empty-folder text. Each cell loads its File through Glide.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The image files of a folder, newest first, as a grid (My Collection, the status saver); an
 * empty folder shows the "no images" text instead.
 */
public class ImageFileAdapter extends ArrayAdapter<File> {

    /**
     * Cell height in pixels, a third of the screen width: 1080 pixels wide gives 360.
     */
    private final int cellSize;

    private ImageFileAdapter(Activity activity, ArrayList<File> images) {
        super(activity, 0, images);
        cellSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /** Shows the folder's images on the activity; the grid's item is the File. */
    public static void show(Activity activity, File folder, AdapterView.OnItemClickListener onClick) {
        // Replaces whatever layout the activity had, so the grid and empty text ids exist below.
        activity.setContentView(R.layout.main_image_grid);
        // Matching is on the lowercased name: "A.JPEG" and "b.webp" pass, "c.gif" does not, and
        // ".png" alone fails because .+ needs at least one character before the dot.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".+\\.(png|jpe?g|webp)"));
        // listFiles returns null for a missing folder or one that is not a directory; that becomes
        // an empty list.
        ArrayList<File> images = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Descending lastModified, so the most recent file comes first.
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ImageFileAdapter adapter = new ImageFileAdapter(activity, images);
        GridView grid = activity.findViewById(R.id.image_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(onClick);
        // The no-images text shows only when nothing matched.
        activity.findViewById(R.id.no_images).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; their size and scale are set again anyway.
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(getItem(position)).into(image);
        return image;
    }
}

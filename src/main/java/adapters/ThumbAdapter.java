/*
 * Base for square image lists whose images come from assets, files or links. Each subclass
 * supplies the count, the path, the highlight test and the tap action. Rows are plain ImageViews
 * sized in pixels from a dp value, and every path goes through Glide after relative asset paths
 * are given the asset prefix.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * A list of square images; the selected one has an accent background, and a tap goes to onTap.
 */
public abstract class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Side length in pixels: 64 dp at density 2.0 gives 128.
     */
    private final int size;

    protected ThumbAdapter(Context context, int sizeDp) {
        this.context = context;
        size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
    }

    /** An asset path, an absolute file path or a link. */
    protected abstract String image(int position);

    protected abstract boolean isSelected(int position);

    protected abstract void onTap(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // One sixteenth of the side on every edge, 8 pixels for 128, so the accent background
        // frames the image.
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Set once per holder; the position is read at tap time so recycled rows report the right
        // item.
        view.setOnClickListener(v -> onTap(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // 0 is transparent, which clears the accent when a recycled row is no longer selected.
        view.setBackgroundColor(isSelected(position) ? context.getResources().getColor(R.color.accent) : 0);
        String path = image(position);
        if (path != null && !path.contains("://") && !path.startsWith("/")) {
            path = "file:///android_asset/" + path;
        }
        Glide.with(context).load(path).into(view);
    }
}

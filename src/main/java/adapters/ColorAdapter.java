/*
 * Shows one swatch per entry of an int array and reports taps to an OnCollageItemSelectedListener.
 * Binding asks selected() which row to mark, and a tap goes through select() and then redraws
 * every row so the old mark clears. Subclasses change only selected(), select() and show(), so
 * that patterns and backgrounds reuse the same flow. The static selectedPosition is shared by
 * every instance that keeps the default selected().
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.OnCollageItemSelectedListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * One swatch per colour; the tapped one is highlighted and handed to the screen. The other swatch
 * lists differ only in what a swatch shows, where the highlight is kept and which call they make.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The highlighted swatch, -1 for none. */
    public static int selectedPosition = -1;

    /**
     * Subclasses call their own method on it from select().
     */
    protected final OnCollageItemSelectedListener listener;
    /**
     * Colours here, drawable ids in the pattern subclasses.
     */
    private final int[] items;

    public ColorAdapter(OnCollageItemSelectedListener listener, int[] colors) {
        this.listener = listener;
        this.items = colors;
    }

    /**
     * Hook for where the highlight lives; the default is the shared static field.
     */
    protected int selected() {
        return selectedPosition;
    }

    /** Keeps the tapped position as the highlighted one and hands it to the screen. */
    protected void select(int position) {
        selectedPosition = position;
        listener.onColorSelected(position);
    }

    /**
     * Hook for how an entry is drawn; the default paints the colour as the background.
     */
    protected void show(ImageView swatch, int color) {
        swatch.setBackgroundColor(color);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_pattern_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The mark is the view's selected state, which the row layout can style.
        holder.itemView.setSelected(position == selected());
        show(holder.itemView.findViewById(R.id.item_swatch), items[position]);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since the bound position can be stale after
            // changes.
            select(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return items == null ? 0 : items.length;
    }
}

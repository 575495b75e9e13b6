/*
 * Lists the text screen's colour swatches and reports taps to an OptionListener. Each instance
 * keeps its own highlight, and a tap stores it, redraws all rows and then calls select(), which
 * subclasses override to report elsewhere.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import options.OptionListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The text colour swatches of the text screen: the tapped one is highlighted and its position
 * handed to the screen.
 */
public class ColorPaletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final OptionListener listener;
    private final int[] colors;
    /**
     * Instance state starting at -1, so no swatch is marked until the first tap.
     */
    private int selected = -1;

    public ColorPaletteAdapter(OptionListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
    }

    /** Hands the tapped position to the screen. */
    protected void select(int position) {
        listener.onTextColorSelected(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_color_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row's selected state marks the highlight.
        holder.itemView.setSelected(position == selected);
        holder.itemView.findViewById(R.id.item_swatch).setBackgroundColor(colors[position]);
        holder.itemView.setOnClickListener(v -> {
            // Position read at tap time, since the bound one may be out of date.
            selected = holder.getAdapterPosition();
            // The redraw is requested before the screen is told, so the mark moves even if the
            // callback throws.
            notifyDataSetChanged();
            select(selected);
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return colors == null ? 0 : colors.length;
    }
}

package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.OnCollageItemSelectedListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * One swatch per colour; the tapped one is highlighted and handed to the screen.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The highlighted swatch, -1 for none. */
    public static int selectedPosition = -1;

    private final OnCollageItemSelectedListener listener;
    private final int[] colors;

    public ColorAdapter(OnCollageItemSelectedListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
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
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.findViewById(R.id.item_swatch).setBackgroundColor(colors[position]);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onColorSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }
}

package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.OnCollageItemSelectedListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The ready-made backgrounds list: one tile per drawable; the tapped one is highlighted and
 * handed to the screen (onBackgroundSelected). selectedPosition is -1 for none.
 */
public class SwatchSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static int selectedPosition = -1;

    private final OnCollageItemSelectedListener listener;
    private final int[] drawables;

    public SwatchSelection(OnCollageItemSelectedListener listener, int[] drawables) {
        this.listener = listener;
        this.drawables = drawables;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_pattern_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setSelected(position == selectedPosition);
        ((ImageView) holder.itemView.findViewById(R.id.item_swatch)).setImageResource(drawables[position]);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onBackgroundSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }
}

package adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.OnCollageItemSelectedListener;

/**
 * The colour swatches of the border list: highlighted apart from the background colours, and a tap
 * goes to onBorderColorSelected.
 */
public class BorderColorAdapter extends ColorAdapter {

    private final OnCollageItemSelectedListener listener;
    private int selected = -1;

    public BorderColorAdapter(OnCollageItemSelectedListener listener, int[] colors) {
        super(listener, colors);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onBorderColorSelected(selected);
        });
    }
}

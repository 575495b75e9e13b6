package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import photo.editor.scary.camera.prank.photo.editor.R;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;

/**
 * The ready-made backgrounds of the square-picture screen: the tapped one is highlighted and fills
 * the background, in place of the colour or pattern chosen before.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The highlighted background, -1 for none. */
    public static int selectedPosition = -1;

    private final SqurepicActivity activity;
    private final int[] drawables;

    public BackgroundAdapter(SqurepicActivity activity, int[] drawables) {
        this.activity = activity;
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
            ColorAdapter.selectedPosition = PatternAdapter.selectedPosition = -1;
            activity.colorAdapter.notifyDataSetChanged();
            activity.patternAdapter.notifyDataSetChanged();
            activity.backgroundImage.setColorFilter(0);
            activity.backgroundImage.setImageResource(drawables[selectedPosition]);
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }
}

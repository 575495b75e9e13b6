/*
 * Lists fonts, with each row's text being the font's file name drawn in that font. Built-in fonts
 * come from assets and the others from files, falling back to the default font while a file is
 * missing. The static selectedPosition picks the accent row, but a tap only reports the position:
 * the listener must update selectedPosition and redraw for the mark to move.
 */
package adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import models.FontItem;
import options.FontSelectionListener;
import photo.editor.scary.camera.prank.photo.editor.R;
import utils.DefaultImages;

/**
 * The fonts of the text screen, each named and shown in itself: the built-in ones (positions
 * below DefaultImages.count) from the assets, the others from their files once unpacked. A tap
 * hands the position to the screen, which moves the highlight.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The highlighted font. */
    public static int selectedPosition = 0;

    /**
     * Gets every tap; the adapter never changes the highlight itself.
     */
    private final FontSelectionListener listener;
    private final ArrayList<FontItem> fonts;

    public FontAdapter(FontSelectionListener listener, ArrayList<FontItem> fonts) {
        this.listener = listener;
        this.fonts = fonts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_font_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // path is both the display name source and the load location.
        File file = new File(fonts.get(position).path);
        view.setText(file.getName());
        // Below DefaultImages.count the path is read as an asset path, so built-in entries must
        // come first in the list.
        if (position < DefaultImages.count) {
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), file.getPath()));
        } else {
            // A file not yet on disk shows in the default font rather than failing to load.
            view.setTypeface(file.exists() ? Typeface.createFromFile(file) : Typeface.DEFAULT);
        }
        // Accent colour for the static selected row, transparent otherwise, so rebinding clears
        // old marks.
        view.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(view.getContext(), R.color.colorAccent) : Color.TRANSPARENT);
        // Position read at tap time, not from the bind.
        view.setOnClickListener(v -> listener.onFontSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}

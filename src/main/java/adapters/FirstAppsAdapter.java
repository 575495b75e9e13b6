/*
 * Lists promo apps from JSON objects as text rows whose tap opens the app's link. The context both
 * inflates the rows and handles taps, so it must implement UrlOpenListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

import listeners.UrlOpenListener;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * Promo apps as cards with their names; a tap opens the app's link through the screen's
 * UrlOpenListener.
 */
public class FirstAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<JSONObject> items;

    public FirstAppsAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row's root must be a TextView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_promo_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject app = items.get(position);
        ((TextView) holder.itemView).setText(app.optString("name"));
        // The app is captured at bind time; the context is cast only when tapped, so a context
        // without UrlOpenListener fails then.
        holder.itemView.setOnClickListener(v -> ((UrlOpenListener) context).openUrl(app.optString("link")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

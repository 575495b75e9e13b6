package handlers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;

import photo.editor.scarycamera.activities.ProPhotoEditing;

/**
 * A sticker pack's preview, fetched from its link: it is kept in the pack folder, so the next
 * time it shows without a fetch. The wheel hides either way.
 */
public class PreviewSaveListener implements RequestListener<Bitmap> {

    private final ProPhotoEditing activity;
    private final File target;

    public PreviewSaveListener(ProPhotoEditing activity, File target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> glideTarget, boolean isFirstResource) {
        activity.binding.previewProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> glideTarget, DataSource dataSource, boolean isFirstResource) {
        activity.binding.previewProgress.setVisibility(View.GONE);
        try {
            activity.saveBitmap(resource, target);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

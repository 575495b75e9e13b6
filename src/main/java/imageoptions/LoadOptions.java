/*
 * Builds Glide request options that bypass both the disk and the memory cache, so every load
 * decodes the file as it now is.
 */
package imageoptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for an image file that a download may replace: no cached copy is used.
 */
public class LoadOptions {

    public static RequestOptions create() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }
}

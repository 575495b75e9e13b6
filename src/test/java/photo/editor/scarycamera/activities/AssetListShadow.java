/*
 * Asks the stock shadow's listing for each entry and keeps only the part before the first slash,
 * without repeats, in the order first seen. minSdk and maxSdk are both 35, so it replaces the
 * listing only when tests run at that API level.
 */
package photo.editor.scarycamera.activities;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists every file under an asset folder with its sub-path ("pack1/s1.png"), where
 * Android lists the folder's own entries ("pack1"). This shadow lists as Android does, so the
 * editor's built-in sticker packs (folders under stickers2) load as on a device.
 */
@Implements(value = AssetManager.class, minSdk = 35, maxSdk = 35)
public class AssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // A LinkedHashSet drops repeats while keeping the listing order: "pack1/s1.png" and
        // "pack1/s2.png" both become one "pack1".
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            // With a limit of 2 the split breaks only at the first slash, and an entry with no
            // slash stays whole.
            names.add(name.split("/", 2)[0]);
        }
        return names.toArray(new String[0]);
    }
}

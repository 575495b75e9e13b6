/*
 * Plain holder that the caller fills and passes to StickerView.setComponentInfo. That method reads
 * the image from path or bitmap and places the view from x, y, width, height and rotation.
 */
package stickers;

import android.graphics.Bitmap;

/**
 * Where a new sticker goes (x, y, width, height in pixels, rotation in degrees) and what it shows:
 * the image at path (a file path, or file:///android_asset/ followed by an asset path) or bitmap.
 * type: "STICKER", "STICKER2" (pack image) or "STICKER3" (picked photo).
 */
public class StickerInfo {

    public int x;
    public int y;
    public int width;
    public int height;
    public float rotation;
    public String path;
    public Bitmap bitmap;
    public String type;
}

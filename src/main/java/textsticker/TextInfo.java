/*
 * Plain holder for one text sticker's settings: the text screen fills it, TextStickerView draws
 * from it and rewrites the place fields from its current view state.
 */
package textsticker;

/**
 * A text sticker as the text screen returns it. Place: x, y, width, height (pixels), rotation
 * (degrees). fontName: an asset path (fonts/...) or a file path, "" for the default font.
 * textAlpha 0..100, bgAlpha 0..255. bgDrawable: "0" for none, or the name of a drawable tiled
 * behind the text (bgColor is used when it is "0").
 */
public class TextInfo {

    public int x;
    public int y;
    public int width;
    public int height;
    public String text;
    public String fontName;
    public int textColor;
    public int textAlpha;
    public int shadowColor;
    /**
     * Used by TextStickerView as the shadow's blur radius, drawn with no offset.
     */
    public int shadowProg;
    public int bgColor;
    public String bgDrawable;
    public int bgAlpha;
    public float rotation;
    public int fontPosition;
}

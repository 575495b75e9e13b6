/*
 * All four fields are public and mutable and are stored as given. A blendType outside 0..3 or a
 * null path is kept unchecked, and callers must expect a null thumb.
 */
package models;

/**
 * A light leak: the blend mode it starts with (0 screen, 1 overlay, 2 lighten, 3 soft light), its
 * name (the file name of a downloaded one), its image (an asset path or a link) and its thumbnail
 * (null for a built-in leak, which shows its image).
 */
public class LeakItem {

    public int blendType;
    public String name;
    public String path;
    public String thumb;

    public LeakItem(int blendType, String name, String path, String thumb) {
        this.blendType = blendType;
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}

/*
 * An immutable pair of strings set once by the constructor and read through public final fields.
 * Neither path nor folder is checked.
 */
package models;

/**
 * One font of the text screen: its path (an asset path fonts/..., or a file under the fonts
 * folder) and the pack folder it belongs to ("Default" for the built-in fonts).
 */
public class FontItem {

    public final String path;
    public final String folder;

    public FontItem(String path, String folder) {
        this.path = path;
        this.folder = folder;
    }
}

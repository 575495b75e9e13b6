/*
 * A mutable holder whose three public strings are stored by the constructor without checks.
 * Nothing here tells an asset path from a link.
 */
package models;

/**
 * A filter: its name (the file name of a downloaded one), its lookup image (an asset path or a
 * link) and its thumbnail (the same).
 */
public class FilterItem {

    public String name;
    public String path;
    public String thumb;

    public FilterItem(String name, String path, String thumb) {
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}

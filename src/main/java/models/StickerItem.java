/*
 * A mutable holder. The constructor keeps the caller's list itself, not a copy, so changes made to
 * that list later show through stickerPaths, and a null list is stored as null.
 */
package models;

import java.util.ArrayList;

/**
 * A sticker pack: its name (also its folder under .stickers for a downloaded pack), the link of
 * its preview image, the link of its zip, and the paths of its images (asset paths for a built-in
 * pack, file paths once a downloaded pack is unpacked).
 */
public class StickerItem {

    public String name;
    public String thumbLink;
    public String link;
    public ArrayList<String> stickerPaths;

    public StickerItem(String name, String thumbLink, String link, ArrayList<String> stickerPaths) {
        this.name = name;
        this.thumbLink = thumbLink;
        this.link = link;
        this.stickerPaths = stickerPaths;
    }
}

/*
 * A single callback that receives a promo item's link as a string.
 */
package listeners;

/**
 * Opens a promo item's link.
 */
public interface UrlOpenListener {
    void openUrl(String url);
}

/*
 * The font list's single callback, which passes the tapped row's adapter position.
 */
package options;

/**
 * A tap in the font list, by position.
 */
public interface FontSelectionListener {

    void onFontSelected(int position);
}

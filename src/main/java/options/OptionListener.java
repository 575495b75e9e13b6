/*
 * Every method has an empty default, so a screen overrides only the ones its lists call. A call to
 * a method the screen has not overridden raises no error and has no effect, so a missing override
 * shows up only as a tap that does nothing. Each method passes the index from the calling list.
 */
package options;

/**
 * Taps in a screen's lists, by position. A screen overrides the ones its lists call.
 */
public interface OptionListener {

    default void onOptionSelected(int index) {
    }

    /** FilterAdapter. */
    default void onFilterSelected(int index) {
    }

    /** LeakAdapter. */
    default void onLeakSelected(int index) {
    }

    /** StickerAdapter: a pack. */
    default void onStickerCategorySelected(int index) {
    }

    /** StickerItemAdapter: an image of the pack shown. */
    default void onStickerSelected(int index) {
    }

    default void onIndexChanged(int index) {
    }

    default void onSizeChanged(int index) {
    }

    default void onCountChanged(int index) {
    }

    default void onPageSelected(int index) {
    }

    default void onPositionChanged(int index) {
    }

    default void onItemRemoved(int index) {
    }

    default void onTextColorSelected(int index) {
    }

    default void onShadowColorSelected(int index) {
    }
}

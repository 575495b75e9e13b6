/*
 * Every method has an empty default, so a host overrides only what it handles, and any other call
 * is dropped silently. The three content methods pass whether their list changed. The rest each
 * pass one boolean carrying the new state their name refers to.
 */
package panels;

/**
 * Marks a screen that hosts panels, and hears when their content changes. A screen overrides the
 * ones it needs.
 */
public interface PanelListener {

    /** ContentFetcher: the filter list; true when entries were added. */
    default void onFiltersUpdated(boolean needToUpdate) {
    }

    /** ContentFetcher: the light-leak list. */
    default void onLeaksUpdated(boolean needToUpdate) {
    }

    /** ContentFetcher: the sticker packs. */
    default void onStickersUpdated(boolean needToUpdate) {
    }

    default void onAdLoaded(boolean loaded) {
    }

    default void onAdClosed(boolean loaded) {
    }

    default void onFlagChanged(boolean value) {
    }

    default void onToggleChanged(boolean value) {
    }

    default void onVisibilityChanged(boolean value) {
    }

    default void onEnabledChanged(boolean value) {
    }

    default void onLoadingChanged(boolean value) {
    }

    default void onDownloadChanged(boolean value) {
    }

    default void onSelectionChanged(boolean value) {
    }

    default void onRefreshChanged(boolean value) {
    }
}

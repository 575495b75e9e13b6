/*
 * Each fetch method posts one callback to the main looper and returns at once. The screen's update
 * handler therefore always runs later on the UI thread, never inside the fetch call. Every
 * callback passes false, and the three methods don't depend on each other, so calls in any order
 * or repeated calls behave the same.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

import panels.PanelListener;

/**
 * Fetches the remote filter, light-leak and sticker lists for a screen. Stand-in: where the lists
 * live and how they are encrypted is hidden (ApiResponseParser.decrypt does not decode), so a
 * fetch adds nothing and tells the screen, on the main thread, that its lists are unchanged. The
 * screen keeps its built-in items.
 */
public class ContentFetcher {

    private final PanelListener screen;
    /**
     * The Handler is bound to the main looper, so a fetch started from any thread still reports on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContentFetcher(PanelListener screen) {
        this.screen = screen;
    }

    public void fetchFilters() {
        handler.post(() -> screen.onFiltersUpdated(false));
    }

    public void fetchLeaks() {
        handler.post(() -> screen.onLeaksUpdated(false));
    }

    public void fetchStickers() {
        handler.post(() -> screen.onStickersUpdated(false));
    }
}

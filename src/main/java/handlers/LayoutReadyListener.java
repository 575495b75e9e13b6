package handlers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;

/**
 * Keeps the text screen's bottom panel and the keyboard apart: while the keyboard takes more than
 * a quarter of the screen the panel is hidden, and when it closes the last tab opened comes back.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TextActivity activity;
    private boolean keyboardOpen;

    public LayoutReadyListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.editText.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        boolean open = root.getHeight() - visible.bottom > root.getHeight() / 4;
        if (open) {
            keyboardOpen = true;
            activity.bottomLayout.setVisibility(View.GONE);
        } else if (keyboardOpen) {
            keyboardOpen = false;
            activity.keyboardShown = false;
            activity.lastClickedView.performClick();
        }
    }
}

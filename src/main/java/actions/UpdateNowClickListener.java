/*
 * Routes a tap by its action code: the scrapbook's clear-colour button, or the home screen's store
 * link. Target is cast only on click, so it must match the code.
 */
package actions;

import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;
import adapters.ColorAdapter;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class UpdateNowClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public UpdateNowClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // Scrapbook "clear colour": the colour tint goes
                ((ScrapbookActivity) target).backgroundImage.clearColorFilter();
                // The shared static highlight is reset, and the adapter redraws so the marked
                // swatch clears.
                ColorAdapter.selectedPosition = -1;
                ((ScrapbookActivity) target).colorAdapter.notifyDataSetChanged();
                break;
            case 4:
                ((MainActivity) target).openPlayStore();
                break;
            default:
                break;
        }
    }
}

/*
 * Routes a tap by its action code to the square editor, the scrapbook or the home screen. The
 * scrapbook case also resets the static highlights of three swatch lists, which every list of
 * those kinds shares, then asks each to redraw. Target is cast only on click.
 */
package actions;

import android.view.View;

import api.AppConfig;
import java.util.Random;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.activities.MainActivity;
import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SwatchSelection;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class SeeMoreLatestClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public SeeMoreLatestClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3: {
                // Random colours and a random one of the eight directions.
                SqurepicActivity activity = (SqurepicActivity) target;
                // nextInt(8) gives 0 to 7, so gradientType is 1 to 8 and never 0.
                activity.gradientType = new Random().nextInt(8) + 1;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                // Transparent tint, so the new gradient is not coloured by an earlier filter.
                activity.backgroundImage.setColorFilter(0);
                activity.updateGradient();
                break;
            }
            case 2: {
                // Scrapbook original-image icon: the handed-over photo, blurred as the bar says, again
                ScrapbookActivity scrapbook = (ScrapbookActivity) target;
                // Mode 3 marks the original image as the background; the gradient action sets 1.
                scrapbook.currentMode = 3;
                // All three static highlights go to -1, so no colour, pattern or background swatch
                // stays marked.
                ColorAdapter.selectedPosition = -1;
                PatternAdapter.selectedPosition = -1;
                SwatchSelection.selectedPosition = -1;
                // The rows only redraw their highlight once the adapters are told; skipping this
                // leaves stale marks on screen.
                scrapbook.colorAdapter.notifyDataSetChanged();
                scrapbook.patternAdapter.notifyDataSetChanged();
                scrapbook.backgroundAdapter.notifyDataSetChanged();
                scrapbook.backgroundImage.setColorFilter(0);
                // The radius follows the bar: progress 0 gives 5, progress 4 gives 25, so the blur
                // is never zero.
                scrapbook.backgroundImage.setImageBitmap(scrapbook.blurBitmap(scrapbook.sourceBitmap, (scrapbook.blurSeekBar.getProgress() + 1) * 5));
                // Shown again in case an earlier choice hid it.
                scrapbook.backgroundImage.setVisibility(View.VISIBLE);
                break;
            }
            case 4:
                ((MainActivity) target).openUrl(AppConfig.moreAppsUrl);
                break;
            default:
                break;
        }
    }
}

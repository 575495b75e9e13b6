/*
 * Click listener shared by several screens, where the int action picks the target's type and what
 * happens. For the collage it picks a random gradient, for the square editor it opens the pattern
 * panel, and for the eraser it redoes a stroke. For the scrapbook it shows the colour options. On
 * the home screen the tap is consumed and nothing happens.
 */
package controls;

import android.view.View;

import java.util.Random;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.MagicEraser.EraserActivity;
import photo.editor.scarycamera.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.scarycamera.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class LoadingBarClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public LoadingBarClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // the collage's "random gradient": a random direction and two new colours
                CollageMakerActivity collage = (CollageMakerActivity) target;
                // nextInt(8) gives 0 to 7, so the type is 1 to 8.
                collage.setGradientType(new Random().nextInt(8) + 1);
                collage.getGradientColors()[0] = collage.randomColor();
                collage.getGradientColors()[1] = collage.randomColor();
                // The colours are written into the shared array before this call reads them.
                collage.applyGradient();
                break;
            }
            case 3:
                ((SqurepicActivity) target).showPanel(((SqurepicActivity) target).patternLayout);
                break;
            case 1:
                ((EraserActivity) target).eraserView.redo();
                break;
            case 2:
                // Scrapbook options: colour panel
                ((ScrapbookActivity) target).showOptions(((ScrapbookActivity) target).colorLL);
                break;
            case 5:
                // the home screen's loading bar swallows the tap
                break;
            default:
                break;
        }
    }
}

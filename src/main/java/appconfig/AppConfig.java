package appconfig;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.CustomCollage.PuzzlePiece;
import photo.editor.scarycamera.CustomCollage.PuzzleView;

/**
 * Piece-selected listener shared by call sites; the int picks the action.
 */
public class AppConfig implements PuzzleView.OnPieceSelectedListener {

    private final Object target;
    private final int action;

    public AppConfig(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int position) {
        switch (action) {
            case 1:
                // a photo of the collage was tapped: remember it and open its editing panel
                CollageMakerActivity activity = (CollageMakerActivity) target;
                activity.setSelectedIndex(position);
                activity.showPanel(null);
                break;
            default:
                break;
        }
    }
}

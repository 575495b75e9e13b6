/*
 * Handles a tap on the template strip. It highlights the tapped template, switches the collage to
 * it, reloads the photos into its cells, and scrolls the strip to the tapped position.
 */
package collage;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;
import photo.editor.scarycamera.CollageMaker.PuzzleListAdapter;
import photo.editor.scarycamera.CustomCollage.CollageLayout;

/**
 * A tap in the collage's template strip: marks the template, shows the photos in it and scrolls
 * the strip.
 */
public class PuzzleListClickListener implements PuzzleListAdapter.OnItemClickListener {

    private final CollageMakerActivity activity;
    private final PuzzleListAdapter adapter;

    public PuzzleListClickListener(CollageMakerActivity activity, PuzzleListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(CollageLayout layout, int position) {
        adapter.setSelectedItem(layout);
        // Rebinds the whole strip so the old highlight clears as the new one is drawn.
        adapter.notifyDataSetChanged();
        // Both the screen and the view must hold the new layout, because SelectedThumbnailListener
        // reads the cell count from the screen.
        activity.setPuzzleLayout(layout);
        activity.getPuzzleView().setPuzzleLayout(layout);
        // Loading only after the layout is set lets the photos fill the new template's cells.
        CollageMakerActivity.loadThumbnails(activity);
        activity.smoothScrollTo(position, activity.getPuzzleListManager());
    }
}

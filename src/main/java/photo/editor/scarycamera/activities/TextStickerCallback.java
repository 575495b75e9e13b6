/*
 * Links one TextStickerView to ProPhotoEditing; each callback changes the activity's shared state
 * (activeText, isAddingText, the panels) or launches the text screen. onEdit copies every TextInfo
 * field into intent extras and launches the text screen through activity.textLauncher. onMoved and
 * onReleased do nothing.
 */
package photo.editor.scarycamera.activities;

import android.content.Intent;
import android.view.View;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;
import stickers.StickerView;
import textsticker.TextInfo;
import textsticker.TextStickerView;

/**
 * A text sticker's touches. A tap makes it the active text and opens the text panel. Its edit
 * handle opens the text screen again on its values; the sticker is moved to the end of the
 * container, where the result (isAddingText) replaces its text. Delete closes the panel.
 */
public class TextStickerCallback implements StickerView.StickerListener {

    private final ProPhotoEditing activity;
    private final TextStickerView textView;

    public TextStickerCallback(ProPhotoEditing activity, TextStickerView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onSelected(View view) {
        // Clears every border first so that only this sticker appears selected.
        activity.clearSelectionBorders();
        activity.activeText = textView;
        textView.setBorderVisibility(true);
        activity.updateToolVisibility(1);
        activity.binding.textEditPanel.setVisibility(View.VISIBLE);
        activity.setTextMode(true);
    }

    @Override
    public void onMoved() {
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onDelete() {
        activity.showPanel(null);
    }

    @Override
    public void onEdit() {
        TextInfo info = textView.getTextInfo();
        textView.bringToFront();
        // Set before the launch, because the result arrives later in textLauncher's callback,
        // which checks this flag.
        activity.isAddingText = true;
        Intent intent = new Intent(activity, TextActivity.class);
        // The extra keys, such as "wi" and "he", are what the text screen receives; renaming one
        // here breaks that handoff.
        intent.putExtra("X", info.x);
        intent.putExtra("Y", info.y);
        intent.putExtra("wi", info.width);
        intent.putExtra("he", info.height);
        intent.putExtra("text", info.text);
        intent.putExtra("fontName", info.fontName);
        intent.putExtra("tColor", info.textColor);
        intent.putExtra("tAlpha", info.textAlpha);
        intent.putExtra("shadowColor", info.shadowColor);
        intent.putExtra("shadowProg", info.shadowProg);
        intent.putExtra("bgDrawable", info.bgDrawable);
        intent.putExtra("bgColor", info.bgColor);
        intent.putExtra("bgAlpha", info.bgAlpha);
        intent.putExtra("rotation", info.rotation);
        intent.putExtra("fontPosition", info.fontPosition);
        // launch returns at once; the edited values come back through the result callback
        // registered with textLauncher.
        activity.textLauncher.launch(intent);
    }
}

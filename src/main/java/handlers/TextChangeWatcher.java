/*
 * Only the after-change callback does anything; TextWatcher requires the other two, which are left
 * empty.
 */
package handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import photo.editor.scarycamera.BestStickerArt.TextStickerview.TextActivity;

/**
 * Shows the text screen's hint while its field is empty.
 */
public class TextChangeWatcher implements TextWatcher {

    private final TextActivity activity;

    public TextChangeWatcher(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including edits made from code, so clearing the field shows the
        // hint again.
        activity.hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}

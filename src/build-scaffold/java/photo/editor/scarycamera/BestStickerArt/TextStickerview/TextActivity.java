package photo.editor.scarycamera.BestStickerArt.TextStickerview;

import base.BaseActivity;

// Build scaffold: stands in for the text screen only while it is excluded from the build
// (excluded-screens.txt). It goes when the text screen comes in.
public class TextActivity extends BaseActivity {
}

/*
 * Keeps the text at the layout size unless a line is wider than the field, and then scales the
 * size down in proportion. Both a text change and a size change trigger a refit. Each fit starts
 * again from maxSize rather than from the current, possibly shrunk size, so the text grows back
 * when lines get shorter.
 */
package photo.editor.scarycamera.BestStickerArt.TextStickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field whose text shrinks so that its longest line fits the field's width, and grows
 * back up to the size set in the layout.
 */
public class AutoFitEditText extends AppCompatEditText {

    private final float maxSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, before any fitting, this is the ceiling every fit starts from.
        maxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // The width is 0 before layout, so calls made during construction, while maxSize is still
        // 0, return here.
        if (width <= 0 || getText() == null) {
            return;
        }
        float longest = 0;
        // Lines are measured at the full size so that the ratio below is taken against maxSize.
        getPaint().setTextSize(maxSize);
        // Each line of the text is measured separately, so a long text made of short lines is not
        // shrunk.
        for (String line : getText().toString().split("\n")) {
            longest = Math.max(longest, getPaint().measureText(line));
        }
        // Scales by width / longest. With maxSize 60 px, a 400 px field and a 500 px line, the
        // size becomes 48 px, making that line about 400 px wide.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, longest > width ? maxSize * width / longest : maxSize);
    }
}

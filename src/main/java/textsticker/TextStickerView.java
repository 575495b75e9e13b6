/*
 * Draws a TextInfo as a sticker: setTextInfo resolves the font and pattern once and places the
 * view, drawContent paints the background and then fitted, centred text, and the setters edit the
 * held info and redraw. getTextInfo writes the current place back into that same object and
 * returns it.
 */
package textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.io.File;

import stickers.MovableView;
import stickers.StickerView;

/**
 * A line of text on an optional background, sized to fill its box. Drag, scale, turn, delete
 * and (top-right handle) edit as MovableView describes.
 */
public class TextStickerView extends MovableView {

    public StickerView.StickerListener textListener;
    private TextInfo info;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();

    public TextStickerView(Context context) {
        super(context);
        editable = true;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected StickerView.StickerListener callbacks() {
        return textListener;
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        Typeface typeface = Typeface.DEFAULT;
        try {
            if (info.fontName.startsWith("fonts/")) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), info.fontName);
            } else if (new File(info.fontName).isFile()) {
                typeface = Typeface.createFromFile(info.fontName);
            }
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        textPaint.setTypeface(typeface);
        // getIdentifier gives 0 for an unknown drawable name, which is then treated like "0": no
        // pattern.
        int pattern = "0".equals(info.bgDrawable) ? 0
                : getResources().getIdentifier(info.bgDrawable, "drawable", getContext().getPackageName());
        Bitmap tile = pattern == 0 ? null : BitmapFactory.decodeResource(getResources(), pattern);
        bgPaint.setShader(tile == null ? null : new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        place(info.x, info.y, info.width, info.height, info.rotation);
        invalidate();
    }

    /** The text as shown now, with its current place. */
    public TextInfo getTextInfo() {
        info.x = getContentX();
        info.y = getContentY();
        // Removes the handle margin on both sides, giving the content size, the same kind of size
        // setTextInfo passes to place.
        info.width = getWidth() - 2 * handle;
        info.height = getHeight() - 2 * handle;
        info.rotation = getRotation();
        return info;
    }

    public int getTextColor() {
        return info.textColor;
    }

    public void setTextColor(int color) {
        info.textColor = color;
        invalidate();
    }

    /** The text's opacity on the editor's opacity bar (0..255, the background's range). */
    public int getTextAlpha() {
        // Example: textAlpha 78 gives round(198.9) = 199, so a value set through setTextAlpha can
        // come back off by one.
        return Math.round(info.textAlpha * 2.55f);
    }

    /** alpha 0..255, kept as the text screen keeps it (0..100). */
    public void setTextAlpha(int alpha) {
        info.textAlpha = Math.round(alpha / 2.55f);
        invalidate();
    }

    public int getBgColor() {
        return info.bgColor;
    }

    /** A background colour replaces a background pattern. */
    public void setBgColor(int color) {
        info.bgColor = color;
        info.bgDrawable = "0";
        bgPaint.setShader(null);
        invalidate();
    }

    public int getBgAlpha() {
        return info.bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        info.bgAlpha = alpha;
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (info == null) {
            return;
        }
        bgPaint.setColor(bgPaint.getShader() == null ? info.bgColor : Color.BLACK);
        // Without a pattern the colour's own alpha is scaled by bgAlpha: 255 and 200 give 200, 128
        // and 200 give 100; a pattern uses bgAlpha alone.
        bgPaint.setAlpha(bgPaint.getShader() == null ? Color.alpha(info.bgColor) * info.bgAlpha / 255 : info.bgAlpha);
        canvas.drawRect(content, bgPaint);
        textPaint.setTextSize(100);
        // Measuring at size 100 gives the width per 100 units of size; the max of 1 avoids
        // dividing by zero for empty text.
        float width = Math.max(1, textPaint.measureText(info.text));
        // Fits the line to the box: a 300-pixel content width and a 600-pixel measured width give
        // size 50, unless 80% of the height is smaller.
        textPaint.setTextSize(Math.min(content.height() * 0.8f, 100 * content.width() / width));
        textPaint.setColor(info.textColor);
        textPaint.setAlpha(Color.alpha(info.textColor) * info.textAlpha / 100);
        textPaint.setShadowLayer(info.shadowProg, 0, 0, info.shadowColor);
        Paint.FontMetrics m = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the average of ascent and descent moves the baseline
        // down until the glyphs are centred vertically.
        canvas.drawText(info.text, content.centerX(), content.centerY() - (m.ascent + m.descent) / 2, textPaint);
    }
}

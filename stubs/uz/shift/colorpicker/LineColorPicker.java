package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour-picker library: a row of equal colour cells. A tap, or setting a colour
 * of the row that is not the selected one, selects it and tells the listener. The selected cell
 * is drawn at full height, the others at half.
 */
public class LineColorPicker extends View {

    private int[] colors = new int[0];
    private int selectedColor;
    private boolean isColorSelected;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint();

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        isColorSelected = false;
        invalidate();
    }

    /** A colour that is not in the row is ignored. */
    public void setSelectedColor(int color) {
        for (int c : colors) {
            if (c == color) {
                if (!isColorSelected || selectedColor != color) {
                    selectedColor = color;
                    isColorSelected = true;
                    invalidate();
                    if (listener != null) {
                        listener.onColorChanged(color);
                    }
                }
                return;
            }
        }
    }

    public void setSelectedColorPosition(int position) {
        setSelectedColor(colors[position]);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / Math.max(1, colors.length);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            boolean selected = isColorSelected && colors[i] == selectedColor;
            canvas.drawRect(i * cell, selected ? 0 : getHeight() / 4f, (i + 1) * cell,
                    selected ? getHeight() : getHeight() * 3 / 4f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0 && getWidth() > 0) {
            int position = (int) (event.getX() * colors.length / getWidth());
            setSelectedColorPosition(Math.max(0, Math.min(colors.length - 1, position)));
        }
        return true;
    }
}

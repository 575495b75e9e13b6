// Part of the stand-in for the colour-picker library, which is not served (see README.md).
package uz.shift.colorpicker;

public interface OnColorChangedListener {

    void onColorChanged(int color);
}

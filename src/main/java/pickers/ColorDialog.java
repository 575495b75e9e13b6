/*
 * show builds an AlertDialog around one text field: OK parses the text and, if it is a valid
 * colour, calls the listener; Cancel only closes.
 */
package pickers;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The custom colour of the text screen: a dialog that takes an RGB code (#RRGGBB) and hands on
 * that colour, opaque.
 */
public class ColorDialog {

    public static void show(Context context, OnColorChangedListener listener) {
        EditText input = new EditText(context);
        input.setHint("#RRGGBB");
        new AlertDialog.Builder(context)
                .setTitle("Custom Color")
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    try {
                        // Removing every # and adding one back accepts both "ff0000" and
                        // "#ff0000"; the OR forces full alpha, so "80ff0000" also gives
                        // 0xFFFF0000.
                        listener.onColorChanged(0xFF000000 | Color.parseColor("#" + input.getText().toString().replace("#", "")));
                    } catch (IllegalArgumentException e) {
                        // parseColor throws IllegalArgumentException for text it cannot read; the
                        // message shows and the dialog still closes, because OK closes it either
                        // way.
                        Toast.makeText(context, "Invalid Color!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}

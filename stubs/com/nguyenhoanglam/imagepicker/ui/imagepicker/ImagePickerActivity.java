package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;

/**
 * Stand-in for the ImagePicker library's picker screen.
 */
public class ImagePickerActivity extends Activity {
}

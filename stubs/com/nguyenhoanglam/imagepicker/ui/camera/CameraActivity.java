package com.nguyenhoanglam.imagepicker.ui.camera;

import android.app.Activity;

/**
 * Stand-in for the ImagePicker library's camera-only screen.
 */
public class CameraActivity extends Activity {
}

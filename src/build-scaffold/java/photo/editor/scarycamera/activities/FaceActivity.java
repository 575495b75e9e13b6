package photo.editor.scarycamera.activities;

import base.BaseActivity;

// Build scaffold: stands in for the face screen only while it is excluded from the build
// (excluded-screens.txt). It goes when the face screen comes in.
public class FaceActivity extends BaseActivity {
    public static boolean fromEditor;
}

package photo.editor.scarycamera.activities;

import base.BaseActivity;

// Build scaffold: stands in for the editor only while it is excluded from the build
// (excluded-screens.txt). It goes when the editor comes in.
public class ProPhotoEditing extends BaseActivity {
}

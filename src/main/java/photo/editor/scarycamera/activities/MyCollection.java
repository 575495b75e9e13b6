package photo.editor.scarycamera.activities;

import base.BaseActivity;

public class MyCollection extends BaseActivity {
}

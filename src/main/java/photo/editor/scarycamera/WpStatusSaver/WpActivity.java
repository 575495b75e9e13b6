package photo.editor.scarycamera.WpStatusSaver;

import base.BaseActivity;

public class WpActivity extends BaseActivity {
}

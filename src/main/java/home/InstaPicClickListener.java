package home;

import android.view.View;

import photo.editor.scarycamera.activities.MainActivity;

public class InstaPicClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public InstaPicClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * An empty click handler; registering it makes the view clickable, so the view takes the taps.
 */
package home;

import android.view.View;

/**
 * Swallows taps on the exit panel's backdrop so they do not reach the home buttons below it.
 */
public class EditLayoutClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}

package pickers;

import android.view.View;

/**
 * Click listener shared by several screens; the int picks the action.
 */
public class BuyNowClickListener implements View.OnClickListener {

    private final Object target;
    private final int action;

    public BuyNowClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            default:
                break;
        }
    }
}

/*
 * Waits for a tap on the buy button and asks Billing.purchase. On true it sets the shared
 * AppConfig.isPro flag and returns RESULT_OK; on false it shows the unpaid message and stays open.
 */
package photo.editor.scarycamera.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import api.AppConfig;
import base.BaseActivity;
import photo.editor.scary.camera.prank.photo.editor.R;

/**
 * The purchase screen: Buy asks the store's billing service for Pro, and a paid purchase sets
 * AppConfig.isPro.
 */
public class BuyActivity extends BaseActivity {

    /** Stand-in for the store's billing service, which is not rebuilt: it always answers unpaid. */
    static class Billing {
        static boolean purchase(Activity activity) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        findViewById(R.id.buy_button).setOnClickListener(v -> {
            if (Billing.purchase(this)) {
                // The flag is static, so every screen that reads AppConfig.isPro in this process
                // sees Pro from now on.
                AppConfig.isPro = true;
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.buy_unpaid, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

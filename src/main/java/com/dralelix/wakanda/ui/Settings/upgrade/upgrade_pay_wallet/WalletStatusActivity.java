/*
 * Shows the wallet status layout, then closes itself after 1500 ms through a Handler bound to the
 * main thread's looper.
 */
package com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelix.wakanda.R;

public class WalletStatusActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_status);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }
}

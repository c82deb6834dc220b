/*
 * Clears the activity's interstitialAd reference as soon as the ad takes the screen, since an
 * interstitial ad object can only be shown once.
 */
package app.home.ui;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final HomeActivity activity;

    public FullScreenAdCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        activity.interstitialAd = null;
    }
}

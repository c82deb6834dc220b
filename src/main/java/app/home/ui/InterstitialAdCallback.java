/*
 * Stores a freshly loaded interstitial ad on the activity and shows it at once, then attaches a
 * FullScreenAdCallback that clears that reference when the ad is displayed. A load failure does
 * nothing beyond the base class call, so activity.interstitialAd keeps whatever it held before.
 */
package app.home.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final HomeActivity activity;

    public InterstitialAdCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        activity.interstitialAd = interstitialAd;

        if (interstitialAd != null) {
            interstitialAd.show(activity);
            activity.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(activity));
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}

package app.ralravo.vote;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows the full-screen lifecycle of a rewarded ad loaded through the given loader.
 */
public class RewardedAdContentCallback extends FullScreenContentCallback {
    public final VoteAdLoadCallback loader;

    public RewardedAdContentCallback(VoteAdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        // Set the ad reference to null so you don't show the ad a second time.
        loader.vote.rewardedAd = null;
    }

    /**
     * Failure to show and dismissal leave the vote screen's rewardedAd reference unchanged.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
    }
}

/*
 * Stores a loaded rewarded ad on the vote screen and attaches a content callback that clears it
 * again once the ad is shown. A failed load also clears the field, so the vote screen sees null
 * when no ad is ready.
 */
package app.ralravo.vote;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;

public class VoteAdLoadCallback extends RewardedAdLoadCallback {
    public final VoxParticipantsVote vote;

    public VoteAdLoadCallback(VoxParticipantsVote vote) {
        this.vote = vote;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // Ad successfully loaded.
        vote.rewardedAd = rewardedAd;

        rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Ad failed to load.
        vote.rewardedAd = null;
    }
}

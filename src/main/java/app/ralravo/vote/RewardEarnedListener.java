/*
 * When the user earns a rewarded ad's reward, marks the ad as watched on the vote screen. It then
 * switches that screen's vote button to the vote label and the vote border background.
 */
package app.ralravo.vote;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;

public class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final VoxParticipantsVote vote;

    public RewardEarnedListener(VoxParticipantsVote vote) {
        this.vote = vote;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        vote.addWatched = true;
        vote.btVote.setText(vote.getString(R.string.vote));
        vote.btVote.setBackground(vote.getResources().getDrawable(R.drawable.vote_border));
    }
}

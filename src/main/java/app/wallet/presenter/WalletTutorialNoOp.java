/*
 * Tutorial sequence listener that ignores every event, so the second wallet tutorial sequence ends
 * with no further steps.
 */
package app.wallet.presenter;

import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

public
class WalletTutorialNoOp implements TapTargetSequence.Listener {

    public WalletTutorialNoOp(MyWalletFragment fragment) {
    }

    @Override
    public void onSequenceCanceled(TapTarget model) {
    }

    @Override
    public void onSequenceStep(TapTarget model, boolean b) {

    }

    @Override
    public void onSequenceFinish() {

    }

}

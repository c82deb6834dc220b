/*
 * Click handler for one branch row that publishes the chosen branch as a sticky EventBus event and
 * then pops the branch selection screen off the back stack.
 */
package app.wallet.banktransfer.branch;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.location.model.geo.BranchItemHolder;

import bank.branch.BranchesItem;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_branch_selection.BankBranchFragment;

import org.greenrobot.eventbus.EventBus;

public class BranchClickListener implements View.OnClickListener {
    public final BranchesItem branch;
    public final BranchAdapter adapter;

    public BranchClickListener(BranchAdapter adapter, BranchesItem branch) {
        this.adapter = adapter;
        this.branch = branch;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be a BankBranchFragment, or this cast throws
        // ClassCastException.
        Fragment fragment = (BankBranchFragment) adapter.listener;

        // Publish the selected branch and close the selection screen
        BranchItemHolder event = new BranchItemHolder();
        event.branchItem = branch;
        // A sticky post keeps the latest event of this type, so a screen that subscribes after the
        // pop still receives it.
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }

}

/*
 * Click handler for one wallet history row: it wraps the tapped transaction in a Bundle and asks
 * the hosting history fragment's activity to open the transaction detail screen.
 */
package wallet.history;

import android.os.Bundle;
import android.view.View;

import app.history.Transaction;
import com.dralelix.wakanda.ui.home.wallet.transaction_detail.ViewTransactionFragment;
import com.dralelix.wakanda.ui.home.wallet.transaction_history.WalletHistoryFragment;

public class TransactionClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter adapter;
    public final Transaction transaction;

    public TransactionClickListener(WalletHistoryAdapter adapter, Transaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;

    }

    @Override
    public void onClick(View view) {

        WalletHistoryAdapter.Callback listener = adapter.listener;
        Transaction transaction = this.transaction;
        // The adapter's callback must be the history fragment itself; any other Callback makes
        // this cast throw ClassCastException.
        WalletHistoryFragment fragment = (WalletHistoryFragment) listener;
        // open the transaction detail screen with the clicked transaction
        Bundle bundle = new Bundle();
        // The detail fragment must read the transaction back under this same key, and Transaction
        // must be Parcelable.
        bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.transaction_detail", transaction);
        fragment.activity.openFragment(new ViewTransactionFragment(), bundle);
    }
}

package app.chat.dashboard;

import androidx.fragment.app.Fragment;

import app.chat.store.OfflineReceiptManager;

/**
 * Fragment of the chat dashboard. The injector registered for it hands it the offline receipt
 * manager, which keeps the read receipts made while offline until they can be sent.
 */
public class DashboardFragment extends Fragment {
    public OfflineReceiptManager offlineReceiptManager;
}

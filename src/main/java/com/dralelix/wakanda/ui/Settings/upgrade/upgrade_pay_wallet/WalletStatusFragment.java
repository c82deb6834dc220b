/*
 * Fragment with no views, state or logic of its own.
 */
package com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet;

import androidx.fragment.app.Fragment;

public class WalletStatusFragment extends Fragment {

    public WalletStatusFragment() {
        // Required empty public constructor
    }
}

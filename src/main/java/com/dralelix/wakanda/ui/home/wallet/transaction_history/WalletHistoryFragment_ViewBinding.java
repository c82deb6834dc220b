/*
 * Binds WalletHistoryFragment's recycler and refresh layout and wires the close icon to back
 * navigation. Missing or mistyped views throw during construction. unbind nulls the fields and
 * detaches the listener, and a second call throws.
 */
package com.dralelix.wakanda.ui.home.wallet.transaction_history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import java.util.Objects;

public class WalletHistoryFragment_ViewBinding implements Unbinder {
    public WalletHistoryFragment target;

    public View backButtonView;

    public WalletHistoryFragment_ViewBinding(WalletHistoryFragment target, View source) {
        this.target = target;

        target.transactionRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_recycler, "field 'transactionRecycler'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The close icon has no matching field; only this local reference is kept so unbind can
        // clear its listener.
        View view = Utils.findRequiredView(source, R.id.img_close, "method 'setBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The debounced tap behaves like the system back button for the hosting activity.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        WalletHistoryFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.transactionRecycler = null;
        target.swipeRefreshLayout = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}

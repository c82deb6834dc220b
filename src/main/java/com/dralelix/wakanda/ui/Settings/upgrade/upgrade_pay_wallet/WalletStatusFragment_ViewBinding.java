/*
 * Binding for WalletStatusFragment: the constructor keeps the target and looks up the required
 * img_status view from the source root as an ImageView.
 */
package com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class WalletStatusFragment_ViewBinding implements Unbinder {

    public WalletStatusFragment target;

    public WalletStatusFragment_ViewBinding(WalletStatusFragment target, View source) {
        this.target = target;

        // The fragment has no imgStatus field to bind the view to
        ImageView imgStatus = Utils.findRequiredViewAsType(
                source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

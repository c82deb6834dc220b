/*
 * Binds the view with ID ll_email from an inflated layout to the target fragment's emailTv field
 * as a CustomFontEditText, and clears that reference again on unbind.
 */
package com.dralelix.wakanda.ui.Settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

public class UpgradeVibraniumMailFragment_ViewBinding implements Unbinder {
    public UpgradeVibraniumMailFragment target;

    public UpgradeVibraniumMailFragment_ViewBinding(UpgradeVibraniumMailFragment target, View source) {
        this.target = target;

        target.emailTv = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'emailTv'", CustomFontEditText.class);
    }

    @Override
    public void unbind() {
        UpgradeVibraniumMailFragment target = this.target;
        // Because target is nulled right after this check, a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailTv = null;
    }
}

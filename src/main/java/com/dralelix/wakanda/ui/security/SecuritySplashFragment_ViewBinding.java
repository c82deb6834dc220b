/*
 * Binds a SecuritySplashFragment's view for ButterKnife. The constructor requires the btn_continue
 * view cast to ConstraintLayout, so a layout without it, or with another view type there, throws
 * IllegalStateException. unbind throws IllegalStateException.
 */
package com.dralelix.wakanda.ui.security;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

public class SecuritySplashFragment_ViewBinding implements Unbinder {
    public SecuritySplashFragment target;

    public SecuritySplashFragment_ViewBinding(SecuritySplashFragment target, View source) {
        this.target = target;
        ConstraintLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'"),
                R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
        // SecuritySplashFragment has no btnContinue field to bind the view to
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

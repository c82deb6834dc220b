/*
 * Binds pbLoading to the pb_loading view under a given root for SplashActivity, and drops the
 * activity reference on unbind.
 */
package com.dralelix.wakanda.ui;

import android.view.View;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.number_progress_bar.NumberProgressBar;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", NumberProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws. The bound view field on the activity is left as it is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}

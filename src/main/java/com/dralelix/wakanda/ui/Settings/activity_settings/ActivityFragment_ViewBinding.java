/*
 * Binds the activity_date_recycler RecyclerView from an inflated layout to ActivityFragment's
 * activityRecycler field and nulls that field on unbind; ButterKnife.bind in the fragment's
 * onCreateView runs this constructor.
 */
package com.dralelix.wakanda.ui.Settings.activity_settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class ActivityFragment_ViewBinding implements Unbinder {
    public ActivityFragment target;

    public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
        this.target = target;

        target.activityRecycler = Utils.findRequiredViewAsType(source, R.id.activity_date_recycler, "field 'activityRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityFragment target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityRecycler = null;
    }
}

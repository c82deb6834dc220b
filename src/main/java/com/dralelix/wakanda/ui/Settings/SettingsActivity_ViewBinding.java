/*
 * Binds SettingsActivity's frame_container into its frameLayout field and fails if the layout
 * lacks it. Unbind clears the target, so a second call throws IllegalStateException.
 */
package com.dralelix.wakanda.ui.Settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class SettingsActivity_ViewBinding implements Unbinder
{
    public SettingsActivity target;

    public SettingsActivity_ViewBinding (SettingsActivity target, View source)
    {
        this.target = target;

        // Looked up in source, the view passed in, not in the target.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind ()
    {
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;
    }
}

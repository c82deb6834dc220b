/*
 * Attaches a view binding to a ConfirmPasswordFragment and later releases it. The constructor
 * looks up the continue button only to require that it exists, and fails if the layout lacks it.
 * Unbind clears the target, so a second call throws IllegalStateException.
 */
package com.dralelix.wakanda.ui.Settings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class ConfirmPasswordFragment_ViewBinding implements Unbinder
{
    public ConfirmPasswordFragment target;

    public ConfirmPasswordFragment_ViewBinding (ConfirmPasswordFragment target, View source)
    {
        this.target = target;

        Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueBtn'", ConstraintLayout.class);
        // The fragment has no field to receive the bound view.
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

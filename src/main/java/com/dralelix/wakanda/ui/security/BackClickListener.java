/*
 * Click handler for the reset screen's back view that asks the fragment's host activity to handle
 * back navigation; the fragment is read from the binding at construction, so the binding's target
 * must already be set.
 */
package com.dralelix.wakanda.ui.security;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BackClickListener extends DebouncingOnClickListener
{
    public final EmailResetFragment target;

    public BackClickListener(EmailResetFragment_ViewBinding emailResetFragment_viewBinding) {
        target = emailResetFragment_viewBinding.target;
    }

    @Override
    public void doClick(View clickedView) {
        target.requireActivity().onBackPressed();
    }
}

package com.dralelix.wakanda.ui.security;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import app.util.NetworkUtils;

/**
 * Click handler bound to the reset screen's background layout under the hideKeyboard method name:
 * it hides the soft keyboard.
 */
public class HideKeyboardClickListener extends DebouncingOnClickListener
{
    public final EmailResetFragment target;

    public HideKeyboardClickListener(EmailResetFragment_ViewBinding emailResetFragment_viewBinding) {
        target = emailResetFragment_viewBinding.target;
    }

    @Override
    public void doClick(View clickedView) {
        NetworkUtils.hideKeyboard(target.requireActivity());
    }
}

package com.dralelix.wakanda.ui.security;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler bound to the reset screen's background layout under the hideKeyboard method name.
 */
public class HideKeyboardClickListener extends DebouncingOnClickListener
{
    public final EmailResetFragment target;

    public HideKeyboardClickListener(EmailResetFragment_ViewBinding emailResetFragment_viewBinding) {
        target = null;
    }

    @Override
    public void doClick(View clickedView) {
        throw null;
    }
}

package com.dralelix.wakanda.ui.security;

import android.view.View;

import app.binding.butterknife.b;

/**
 * Click handler bound to the reset screen's background layout under the hideKeyboard method name.
 */
public class HideKeyboardClickListener extends b
{
    public final EmailResetFragment target;

    public HideKeyboardClickListener(EmailResetFragment_ViewBinding emailResetFragment_viewBinding) {
        target = null;
    }

    @Override
    public void a(View clickedView) {
        throw null;
    }
}

/*
 * Attaches click handlers to the reset fragment's layout: the back view gets a BackClickListener
 * and the background layout gets a HideKeyboardClickListener. Both listeners read target from this
 * binding in their constructors, so target is assigned before they are created.
 */
package com.dralelix.wakanda.ui.security;

import android.view.View;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

public class EmailResetFragment_ViewBinding implements Unbinder
{
    public EmailResetFragment target;

    public View backView;

    public View constraintLayoutView;

    public EmailResetFragment_ViewBinding(final EmailResetFragment target, View source) {
        this.target = target;

        View view;

        // Throws if img_back is absent from the layout; the string names the handler in that
        // error.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new BackClickListener(this));
        view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
        constraintLayoutView = view;
        view.setOnClickListener(new HideKeyboardClickListener(this));
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

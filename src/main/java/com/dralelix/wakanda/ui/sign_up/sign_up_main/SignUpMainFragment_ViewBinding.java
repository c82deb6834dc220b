/*
 * When constructed, it finds the back view in the source view and attaches a debounced click
 * listener to it. unbind later removes that listener, and it may run only once.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

/**
 * Binds the back button of SignUpMainFragment, which goes back as the system back key does. It
 * keeps the target so that unbinding can be checked against it.
 */
public class SignUpMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound, and unbind uses it as the flag that tells a first call from a repeat.
     */
    public SignUpMainFragment target;
    public View backView;

    @UiThread
    public SignUpMainFragment_ViewBinding(final SignUpMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so the fragment's layout
        // must contain the back button.
        view = Utils.findRequiredView(source, R.id.img_btn_back, "field 'imgBtnBack' and method 'setImgBtnBack'");
        ImageView imgBtnBack = Utils.castView(view, R.id.img_btn_back, "field 'imgBtnBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requireActivity().onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listener releases the anonymous listener, which captured the fragment, from
        // the view.
        backView.setOnClickListener(null);
        backView = null;
    }
}

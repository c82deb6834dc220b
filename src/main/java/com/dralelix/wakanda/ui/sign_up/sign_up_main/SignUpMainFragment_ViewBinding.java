package com.dralelix.wakanda.ui.sign_up.sign_up_main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

/**
 * Binds the back button of SignUpMainFragment. It keeps the target so that unbinding can be
 * checked against it.
 */
public class SignUpMainFragment_ViewBinding implements Unbinder {
    public SignUpMainFragment target;

    @UiThread
    public SignUpMainFragment_ViewBinding(final SignUpMainFragment target, View source) {
        this.target = target;

        View view;
        view = t.c.c.a(source, R.id.img_btn_back, "field 'imgBtnBack' and method 'setImgBtnBack'");
        ImageView imgBtnBack = t.c.c.a(view, R.id.img_btn_back, "field 'imgBtnBack'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

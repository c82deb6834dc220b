/*
 * Connects a OneTouchSignUpFragment to its inflated layout. The constructor fills the llOneTouch,
 * imgVerify, imgVerifyConfirm and btnContinue fields. It also sends clicks on the continue view,
 * the skip view and the back image to setBtnContinue, setSkip and clickBack. unbind detaches those
 * three click listeners, drops its own view references and throws if called a second time.
 */
package com.dralelix.wakanda.ui.security.onetouch;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneTouchSignUpFragment_ViewBinding implements Unbinder {

    public OneTouchSignUpFragment target;

    public View btnContinueView;
    public View skipView;
    public View backView;

    public OneTouchSignUpFragment_ViewBinding(final OneTouchSignUpFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from source, and the typed lookups
        // also throw when the view is not of the requested class.
        target.llOneTouch = Utils.findRequiredViewAsType(source, R.id.ll_one_touch, "field 'llOneTouch'", CustomFontTextView.class);
        target.imgVerify = Utils.findRequiredViewAsType(source, R.id.img_verify, "field 'imgVerify'", ImageView.class);
        target.imgVerifyConfirm = Utils.findRequiredViewAsType(source, R.id.img_verify_confirm, "field 'imgVerifyConfirm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'");
        // The continue view serves both as the btnContinue field and as a click target, so
        // castView rejects any view at that id that is not a ConstraintLayout.
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
        btnContinueView = view;
        // Debouncing drops taps that arrive before an earlier click has been handled, so one quick
        // double tap does not start two verifications.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_skip, "method 'setSkip'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the listeners and this object's view references are cleared here; the fragment
        // fields assigned in the constructor keep their views.
        target = null;

        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

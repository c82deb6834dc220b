/*
 * Connects EnterNumberFragment's three view fields to its inflated layout and routes clicks on six
 * views to the fragment's handler methods. unbind reverses every step. Each lookup is required, so
 * the layout must contain every id used here or binding throws. Clicks go through
 * DebouncingOnClickListener, which ignores clicks that follow one another too quickly.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class EnterNumberFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and checked there, so a second unbind fails.
     */
    public EnterNumberFragment target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    public View viewNext;

    public View viewChooseCountry;

    public View viewPickContact;

    public View viewAmount;

    public View viewClose;

    public View viewCountryCode;

    public EnterNumberFragment_ViewBinding(final EnterNumberFragment target, View source) {
        this.target = target;

        View view;
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'etMobile'", CustomFontEditText.class);
        // next_btn is looked up once and serves both as the nextRelativeLayout field and as the
        // continue button.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextRelativeLayout' and method 'setContinueButton'");
        target.nextRelativeLayout = Utils.castView(view, R.id.next_btn, "field 'nextRelativeLayout'", RelativeLayout.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setContinueButton();
            }
        });
        target.textCountryCode = Utils.findRequiredViewAsType(source, R.id.text_country_code, "field 'textCountryCode'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.card_choose_country, "method 'chooseCountryClick'");
        viewChooseCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCountryClick();
            }
        });
        // This is a second route into setPickContactClick, separate from the touch listener on the
        // number field's drawable.
        view = Utils.findRequiredView(source, R.id.btPickContact, "method 'setPickContactClick'");
        viewPickContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setPickContactClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_amount, "method 'setAmountClick'");
        viewAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAmountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageBackClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImageBackClick();
            }
        });
        // linear_country_code and card_choose_country both end up opening the country picker.
        view = Utils.findRequiredView(source, R.id.linear_country_code, "method 'setCountryClick'");
        viewCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setCountryClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnterNumberFragment target = this.target;
        // Calling unbind twice throws here instead of failing on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above catches any later call.
        this.target = null;

        target.etMobile = null;
        target.nextRelativeLayout = null;
        target.textCountryCode = null;

        // Removing the listeners stops a late click from reaching a fragment whose fields are now
        // null.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewChooseCountry.setOnClickListener(null);
        viewChooseCountry = null;
        viewPickContact.setOnClickListener(null);
        viewPickContact = null;
        viewAmount.setOnClickListener(null);
        viewAmount = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
    }
}

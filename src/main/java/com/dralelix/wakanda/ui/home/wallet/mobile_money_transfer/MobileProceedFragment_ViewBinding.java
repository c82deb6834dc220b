/*
 * Binds MobileProceedFragment's views by ID and attaches two click handlers. Proceed builds a JSON
 * body holding the quote's transaction_id and passes it to the fragment's presenter. Cancel asks
 * the host activity to go back. The constructor needs the inflated view. unbind reverses it by
 * nulling the fields and removing both listeners, and a second unbind throws.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.session.refresh.TokenRefreshPresenter;

import java.util.Objects;

public class MobileProceedFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public MobileProceedFragment target;

    public View proceedButtonView;

    public View cancelButtonView;

    public MobileProceedFragment_ViewBinding(final MobileProceedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout and uses the quoted
        // text in its message, so layout IDs and field names must stay in step.
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.text_source_amount, "field 'txtAmount'", CustomFontTextView.class);
        target.txtServiceCharge = Utils.findRequiredViewAsType(source, R.id.text_service_charge, "field 'txtServiceCharge'", CustomFontTextView.class);
        target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.text_total_amount, "field 'txtTotalAmount'", CustomFontTextView.class);
        target.textProcessingFee = Utils.findRequiredViewAsType(source, R.id.text_processing_fee, "field 'textProcessingFee'", CustomFontTextView.class);
        proceedButtonView = Utils.findRequiredView(source, R.id.proceed_btn, "field 'proceedButton' and method 'gotoFormFragment'");
        target.proceedButton = Utils.castView(proceedButtonView, R.id.proceed_btn, "field 'proceedButton'", Button.class);
        // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate refreshToken
        // calls.
        proceedButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                JsonObject params = new JsonObject();
                // The cast below holds because createPresenter returns the TokenRefreshPresenter
                // instance. transferResponse and its responseBody must be non-null when the button
                // is tapped.
                params.addProperty("transaction_id", target.transferResponse.responseBody.transactionId);

                ((TokenRefreshPresenter) target.presenter).refreshToken(params);
            }
        });
        target.textAmountBold = Utils.findRequiredViewAsType(source, R.id.text_total_amount_bold, "field 'textAmountBold'", CustomFontTextView.class);
        target.textDestAmount = Utils.findRequiredViewAsType(source, R.id.text_dest_amount, "field 'textDestAmount'", CustomFontTextView.class);
        cancelButtonView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'setImageClose'");
        cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // requireNonNull throws if the fragment is no longer attached to an activity when
                // the tap is handled.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    /**
     * Nulls every field the constructor set and detaches both listeners, so the views no longer
     * hold the fragment.
     */
    @Override
    public void unbind() {
        MobileProceedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.txtAmount = null;
        target.txtServiceCharge = null;
        target.txtTotalAmount = null;
        target.textProcessingFee = null;
        target.textAmountBold = null;
        target.textDestAmount = null;
        target.proceedButton = null;

        proceedButtonView.setOnClickListener(null);
        proceedButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

/*
 * Binds CashProceedFragment's six amount labels and its proceed and cancel buttons when
 * ButterKnife.bind runs in onCreateView; unbind releases them in onDestroyView. Proceed sends the
 * quote's transaction id to the fragment's TokenRefreshPresenter, and cancel goes back through the
 * activity.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup;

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

public class CashProceedFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private CashProceedFragment target;

    private View proceedView;
    private View cancelView;

    public CashProceedFragment_ViewBinding(final CashProceedFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the layout lacks the id or it holds another
        // view type.
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.text_source_amount, "field 'txtAmount'", CustomFontTextView.class);
        target.txtServiceCharge = Utils.findRequiredViewAsType(source, R.id.text_service_charge, "field 'txtServiceCharge'", CustomFontTextView.class);
        target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.text_total_amount, "field 'txtTotalAmount'", CustomFontTextView.class);
        target.txtProcessingFee = Utils.findRequiredViewAsType(source, R.id.text_processing_fee, "field 'txtProcessingFee'", CustomFontTextView.class);

        // The proceed button is both a bound field and a click target, so it is found once and
        // then cast into the field.
        proceedView = Utils.findRequiredView(source, R.id.proceed_btn, "field 'proceedButton' and method 'gotoFormFragment'");
        target.proceedButton = Utils.castView(proceedView, R.id.proceed_btn, "field 'proceedButton'", Button.class);
        proceedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                JsonObject params = new JsonObject();
                // Relies on onCreate having set response from the arguments; the request body
                // holds only transaction_id, which the presenter's refreshToken receives.
                params.addProperty("transaction_id", target.response.responseBody.transactionId);

                ((TokenRefreshPresenter) target.presenter).refreshToken(params);
            }
        });

        target.textAmountBold = Utils.findRequiredViewAsType(source, R.id.text_total_amount_bold, "field 'textAmountBold'", CustomFontTextView.class);
        target.textDestAmount = Utils.findRequiredViewAsType(source, R.id.text_dest_amount, "field 'textDestAmount'", CustomFontTextView.class);

        cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'setImageClose'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Cancel returns through the activity's back handling; requireNonNull throws if
                // the fragment is no longer attached.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        CashProceedFragment target = this.target;

        // A second unbind throws, so each bind must pair with exactly one unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.txtAmount = null;
            target.txtServiceCharge = null;
            target.txtTotalAmount = null;
            target.txtProcessingFee = null;
            target.textAmountBold = null;
            target.textDestAmount = null;
            target.proceedButton = null;

            // Detaching listeners drops the anonymous handlers' references to the fragment.
            proceedView.setOnClickListener(null);
            proceedView = null;

            cancelView.setOnClickListener(null);
            cancelView = null;

        }
    }
}

/*
 * Binds AirtimeConfirmFragment's five amount labels and gives its two buttons their behavior:
 * cancel goes back, and proceed asks the user to authenticate before paying. The proceed handler
 * prefers the fingerprint dialog. If that is unavailable, it falls back to the device lock's
 * confirm-credential screen, started with request code 241. If neither is available, it shows a
 * snackbar saying no security is set up. The fragment carries the flow on in onSuccess or
 * onActivityResult. unbind clears the labels and both listeners, and may run only once.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.confirm_recharge;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.security.biometric.FingerprintDialog;
import app.util.NetworkUtils;

import java.util.Objects;

public class AirtimeConfirmFragment_ViewBinding implements Unbinder {
  public AirtimeConfirmFragment target;

  public View cancelView;

  public View proceedView;

  public AirtimeConfirmFragment_ViewBinding(final AirtimeConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.txtRechargeAmount = Utils.findRequiredViewAsType(source, R.id.text_recharge_amount, "field 'txtRechargeAmount'", CustomFontTextView.class);
    target.txtEquivalentAmount = Utils.findRequiredViewAsType(source, R.id.text_equivalent_rate, "field 'txtEquivalentAmount'", CustomFontTextView.class);
    target.textProcessingFee = Utils.findRequiredViewAsType(source, R.id.text_processing_fee, "field 'textProcessingFee'", CustomFontTextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.text_total_amount, "field 'txtTotalAmount'", CustomFontTextView.class);
    target.textTotalBold = Utils.findRequiredViewAsType(source, R.id.text_total_amount_bold, "field 'textTotalBold'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'setCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the activity field set in the fragment's onCreate, so it relies on the host
        // being HomeActivity.
        target.activity.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'setProceedButton'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AirtimeConfirmFragment fragment = target;
        // The keyguard service is looked up before the fingerprint check, though only the fallback
        // uses it; requireNonNull throws if the fragment is no longer attached to an activity.
        KeyguardManager km = (KeyguardManager) Objects.requireNonNull(fragment.getActivity())
                .getSystemService(Context.KEYGUARD_SERVICE);

        // On the fingerprint path the builder is stored on the fragment, and the dialog reports
        // success, failure and cancel back to the fragment as its BiometricListener.
        if (NetworkUtils.isFingerprintAvailable(fragment.rootView.getContext())) {
          FingerprintDialog.FingerprintDialogBuilder builder = new FingerprintDialog.FingerprintDialogBuilder(fragment.rootView.getContext());
          fragment.promptInfo = builder;
          builder.title = fragment.rootView.getContext().getString(R.string.app_name);
          builder.subtitle = "";
          builder.description = fragment.rootView.getContext().getString(R.string.place_finger_on_sensor);
          builder.negativeButtonText = fragment.rootView.getContext().getString(R.string.txt_cancel);
          new FingerprintDialog(builder).authenticate(fragment);
        } else if (km != null && km.isKeyguardSecure()) {
          // Show the confirm credentials screen of the device lock
          String description = fragment.rootView.getContext().getString(R.string.auth_required);
          // This is reached only when the device has a secure lock; request code 241 must match
          // the check in the fragment's onActivityResult, or the recharge is never submitted.
          fragment.startActivityForResult(km.createConfirmDeviceCredentialIntent(fragment.rootView.getContext().getString(R.string.authorize_payment), description), 241);
        } else {
          // With neither fingerprint nor a secure lock screen, payment is refused and nothing is
          // sent.
          fragment.activity.showErrorSnackbar(fragment.rootView, fragment.rootView.getContext()
                  .getString(R.string.no_security_done));
        }
      }
    });
  }

  @Override
  public void unbind() {
    AirtimeConfirmFragment target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRechargeAmount = null;
    target.txtEquivalentAmount = null;
    target.textProcessingFee = null;
    target.txtTotalAmount = null;
    target.textTotalBold = null;

    // Detaching both listeners stops taps from reaching a fragment whose labels are already null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
  }
}

/*
 * Binds WalletPayFragment's six view fields to their layout ids and wires two click handlers:
 * back, which presses back on the host activity, and proceed, which starts user confirmation
 * before payment. Fingerprint results return through the fragment's BiometricListener methods, and
 * credential results return through its onActivityResult. Both success paths end in submitPayment.
 * unbind clears the fields and listeners and can run only once.
 */
package com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.security.biometric.FingerprintDialog;
import app.util.NetworkUtils;

import java.util.Objects;

public class WalletPayFragment_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind and checked there to detect a second call.
     */
    public WalletPayFragment target;

    /**
     * Kept so that unbind can detach their click listeners.
     */
    public View view2131231148;
    public View view2131231272;

    public WalletPayFragment_ViewBinding(final WalletPayFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is absent from the layout or
        // has another view type.
        target.planName = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'planName'", CustomFontTextView.class);
        target.textAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'textAmount'", CustomFontEditText.class);
        target.textCurrency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'textCurrency'", CustomFontTextView.class);
        target.txtButtonText = Utils.findRequiredViewAsType(source, R.id.getStartTxt, "field 'txtButtonText'", CustomFontTextView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'imgProfile'", CircleImageView.class);
        target.textPayTitle = Utils.findRequiredViewAsType(source, R.id.customFontTextView7, "field 'textPayTitle'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'setButtonBack'");
        view2131231148 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap starts only
        // one confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.startBtn, "method 'setProceedButton'");
        view2131231272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Fetched before the branch even though only the fallback uses it; requireNonNull
                // throws if the fragment is detached.
                KeyguardManager keyguardManager = (KeyguardManager) Objects.requireNonNull(target.getActivity())
                        .getSystemService(Context.KEYGUARD_SERVICE);

                // Fingerprint first, then the device lock screen, else ask the user to set one up
                if (NetworkUtils.isFingerprintAvailable(target.rootView.getContext())) {
                    FingerprintDialog.FingerprintDialogBuilder promptInfo =
                            new FingerprintDialog.FingerprintDialogBuilder(target.rootView.getContext());
                    target.promptInfo = promptInfo;

                    promptInfo.title = target.rootView.getContext().getString(R.string.app_name);
                    promptInfo.subtitle = "";
                    promptInfo.description = target.rootView.getContext().getString(R.string.place_finger_on_sensor);
                    promptInfo.negativeButtonText = target.rootView.getContext().getString(R.string.txt_cancel);

                    FingerprintDialog fingerprintDialog = new FingerprintDialog(promptInfo);
                    // The fragment is the listener, so its onSuccess leads to submitPayment, and
                    // its cancel, failure and error callbacks show toasts.
                    fingerprintDialog.authenticate(target);
                } else {
                    // isKeyguardSecure is true only when a PIN, pattern, password or SIM lock is
                    // set, so the credential screen has something to check.
                    if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                        String description = target.rootView.getContext().getString(R.string.auth_required);

                        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(target.rootView.getContext().getString(R.string.authorize_payment), description);
                        // The result arrives in the fragment's onActivityResult, which proceeds
                        // only on RESULT_OK.
                        target.startActivityForResult(intent, WalletPayFragment.AUTHORIZE_REQUEST_CODE);
                    } else {
                        target.settingsActivity.showErrorSnackbar(target.rootView, target.rootView.getContext()
                                .getString(R.string.no_security_done));
                    }

                }
            }
        });
    }

    /**
     * Clears the bound view fields and click listeners so the fragment holds no views after
     * destruction.
     */
    @Override
    public void unbind() {
        WalletPayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.planName = null;
        target.textAmount = null;
        target.textCurrency = null;
        target.txtButtonText = null;
        target.imgProfile = null;
        target.textPayTitle = null;

        view2131231148.setOnClickListener(null);
        view2131231148 = null;
        view2131231272.setOnClickListener(null);
        view2131231272 = null;
    }
}

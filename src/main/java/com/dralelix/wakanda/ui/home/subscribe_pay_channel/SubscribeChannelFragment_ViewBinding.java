/*
 * Binds the fragment's views to its fields and wires three debounced click handlers, and unbind
 * releases them. The split icon opens a non-cancelable dialog that breaks down the amount from
 * splitDetails, so it works only after showPayResult has stored a rate. The start button requires
 * a chosen currency. It then prefers fingerprint authentication, which reports back through the
 * fragment's BiometricListener methods. Without fingerprint it falls back to the device credential
 * screen, whose result returns to onActivityResult as request 241. With neither, it shows a
 * snackbar. The back button calls the activity's onBackPressed.
 */
package com.dralelix.wakanda.ui.home.subscribe_pay_channel;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.util.NetworkUtils;
import app.data.api.channel.rate.ChannelRateBody;
import app.home.subscribe.CloseDialogListener;
import app.home.subscribe.DismissDialogListener;
import app.security.biometric.FingerprintDialog;

import java.util.Objects;

public class SubscribeChannelFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public SubscribeChannelFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    public View imgSplitView;
    public View backButton;
    public View startButton;

    public SubscribeChannelFragment_ViewBinding(final SubscribeChannelFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type.
        target.textChannelName =
                Utils.findRequiredViewAsType(source, R.id.txt_contact_name, "field 'textChannelName'",
                        CustomFontTextView.class);
        target.channelImage =
                Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'channelImage'",
                        CircleImageView.class);
        target.etAmount =
                Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'etAmount'",
                        CustomFontEditText.class);
        target.textCurrency =
                Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'textCurrency'",
                        CustomFontTextView.class);
        target.currencySpinner =
                Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'currencySpinner'",
                        AppCompatSpinner.class);
        target.totalAmount =
                Utils.findRequiredViewAsType(source, R.id.text_equivalent_amount, "field 'totalAmount'",
                        CustomFontTextView.class);

        // Fetched as a plain View first because it backs both the imgSplit field and a click
        // handler, and only then cast.
        imgSplitView = Utils.findRequiredView(source, R.id.img_view_split,
                "field 'imgSplit' and method 'setInfoClick'");

        target.imgSplit =
                Utils.castView(imgSplitView, R.id.img_view_split,
                        "field 'imgSplit'", ImageView.class);

        // DebouncingOnClickListener lets one of several rapid taps through, so a double tap opens
        // one dialog.
        imgSplitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SubscribeChannelFragment source = target;

                ChannelRateBody channelRateBody = source.splitDetails;

                // Before any rate result has arrived, the tap is ignored.
                if (channelRateBody != null) {
                    Dialog dialog = new Dialog(source.rootView.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so only the confirm and cancel buttons close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.channel_sub_split_view);
                    // Color 0 is fully transparent, so only the layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    CustomFontTextView textTitle = dialog.findViewById(R.id.ll_hide_post);
                    CustomFontTextView rechargeTitleText = dialog.findViewById(R.id.text_recharge_title);
                    CustomFontTextView rechargeCurrAmtText = dialog.findViewById(R.id.text_recharge_amount);
                    CustomFontTextView equivalentAmtText = dialog.findViewById(R.id.text_equivalent);
                    CustomFontTextView processFeeText = dialog.findViewById(R.id.text_processing_fee);
                    CustomFontTextView totalAmtText = dialog.findViewById(R.id.text_total_amount);

                    textTitle.setText(source.getString(R.string.amount_breakup));
                    rechargeTitleText.setText(source.getString(R.string.channel_rate));
                    // Values are joined with no separator. For example, "USD" and "10" give
                    // "USD10".
                    rechargeCurrAmtText.setText(source.discoverPost.channelCurrency.concat(source.discoverPost.channelPrice));
                    equivalentAmtText.setText(channelRateBody.currency.concat(channelRateBody.amount));
                    processFeeText.setText(channelRateBody.currency.concat(channelRateBody.fee));
                    totalAmtText.setText(channelRateBody.currency.concat(channelRateBody.totalAmount));

                    TextView confirm = dialog.findViewById(R.id.ll_confirm);
                    confirm.setText(source.getString(R.string.okay));
                    TextView cancel = dialog.findViewById(R.id.ll_Cancel);

                    confirm.setOnClickListener(new DismissDialogListener(source, dialog));
                    cancel.setOnClickListener(new CloseDialogListener(source, dialog));
                    dialog.show();
                }
            }
        });

        backButton = Utils.findRequiredView(source, R.id.img_btn_back, "method 'setButtonBack'");

        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SubscribeChannelFragment source = target;

                // Throws if the fragment is no longer attached.
                Objects.requireNonNull(source.getActivity()).onBackPressed();
            }
        });

        startButton = Utils.findRequiredView(source, R.id.startBtn, "method 'setSubmitButton'");

        startButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SubscribeChannelFragment source = target;

                // No entry, or the "Select" entry, means no currency has been chosen. Here the flow
                // stops before any authentication starts.
                if (source.currencySpinner.getSelectedItem() == null || source.currencySpinner.getSelectedItem().equals("Select")) {
                    source.homeActivity.showShortSuccessToast(source.getString(R.string.select_currency));
                    return;
                }

                // May be null, and the fallback branch checks for that before use.
                KeyguardManager mKeyguardManager = (KeyguardManager)
                        Objects.requireNonNull(source.getActivity()).getSystemService(Context.KEYGUARD_SERVICE);

                // Fingerprint is tried first. The device credential screen is used only when
                // fingerprint is unavailable.
                if (NetworkUtils.isFingerprintAvailable(source.rootView.getContext())) {

                    source.authParams = new FingerprintDialog.FingerprintDialogBuilder(source.rootView.getContext())
                            .setTitle(source.rootView.getContext().
                                    getString(R.string.app_name))
                            .setSubtitle("")
                            .setDescription(source.rootView.getContext().
                                    getString(R.string.place_finger_on_sensor))
                            .setNegativeButtonText(source.rootView.getContext().
                                    getString(R.string.txt_cancel));

                    FingerprintDialog mBiometricPrompt = new FingerprintDialog(source.authParams);
                    // The fragment receives the outcome through its BiometricListener methods.
                    mBiometricPrompt.authenticate(source);
                } else {
                    if (mKeyguardManager != null && mKeyguardManager.isKeyguardSecure()) {
                        // Without biometrics, fall back to the device credential screen
                        final String TITLE = source.rootView.getContext().getString(R.string.auth_required);
                        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(TITLE,
                                source.rootView.getContext().getString(R.string.authorize_payment));
                        // The confirmation result comes back to the fragment's onActivityResult,
                        // which subscribes only for this request code with RESULT_OK.
                        source.startActivityForResult(intent, 241);

                    } else {
                        // With no biometrics and no secure lock screen, no authentication starts
                        // and the payment cannot proceed.
                        source.homeActivity.showErrorSnackbar(source.rootView,
                                source.rootView.getContext().getString(R.string.no_security_done));
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeChannelFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.textChannelName = null;
            target.channelImage = null;
            target.etAmount = null;
            target.textCurrency = null;
            target.currencySpinner = null;
            target.totalAmount = null;
            target.imgSplit = null;

            // Removing the listeners drops the anonymous classes' references to the fragment along
            // with the views.
            imgSplitView.setOnClickListener(null);
            imgSplitView = null;

            backButton.setOnClickListener(null);
            backButton = null;

            startButton.setOnClickListener(null);
            startButton = null;
        }
    }
}

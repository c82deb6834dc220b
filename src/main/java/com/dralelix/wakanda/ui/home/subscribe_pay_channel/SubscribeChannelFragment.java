/*
 * Shows one channel taken from the "discover_post" argument (its name, price, currency and
 * picture) and lets the user choose a payment currency from the stored user's list, with the
 * user's primary currency preselected. A presenter, shared through a static field, reports a rate
 * result to showPayResult, which keeps the body in splitDetails for the breakdown dialog, and
 * reports a subscription result to showChannels. subscribe is reached from onSuccess or from
 * onActivityResult after device-credential confirmation. It sends a JSON request only when the
 * stored user has a latitude. Otherwise it opens the wallet intro or the wallet screen, chosen by
 * a flag in encrypted preferences.
 */
package com.dralelix.wakanda.ui.home.subscribe_pay_channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.ui.chart.UserRepository;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.data.api.channel.rate.ChannelRateBody;
import app.data.api.channel.rate.ChannelRateResponse;
import app.model.misc.ReadFlagMarker;
import app.feed.model.MyAllPost;
import app.home.subscribe.ChannelSelectListener;
import app.home.subscribe.SubscribeChannelPresenterImpl;
import app.home.subscribe.SubscribeChannelView;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.contacts.sync.AvatarHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Objects;

public class SubscribeChannelFragment extends MvpFragment implements SubscribeChannelView,BiometricListener {
    @BindView(R.id.txt_contact_name) public CustomFontTextView textChannelName;
    @BindView(R.id.circleImageView) public CircleImageView channelImage;
    @BindView(R.id.txt_amount) public CustomFontEditText etAmount;
    @BindView(R.id.txt_currency) public CustomFontTextView textCurrency;
    @BindView(R.id.currency_spinner) public AppCompatSpinner currencySpinner;
    @BindView(R.id.text_equivalent_amount) public CustomFontTextView totalAmount;
    @BindView(R.id.img_view_split) public ImageView imgSplit;

    /**
     * Set from the host in onCreate, and every view callback below routes its toast, dialog or
     * navigation through it.
     */
    public HomeActivity homeActivity;
    /**
     * Stays null when the argument is missing. Then onCreateView leaves the views unfilled, and
     * onSuccess and onActivityResult skip subscribe.
     */
    public MyAllPost discoverPost;
    public ArrayList<String> currencies;
    public View rootView;
    public String tag = SubscribeChannelFragment.class.getSimpleName();
    /**
     * Built by the start button handler in the binding class, just before the fingerprint dialog
     * is shown.
     */
    public FingerprintDialog.FingerprintDialogBuilder authParams;

    /**
     * Null until showPayResult runs. While it is null, tapping the split icon does nothing.
     */
    public ChannelRateBody splitDetails = null;

    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        homeActivity = (HomeActivity) getActivity();
        if (getArguments() != null && getArguments().getParcelable("discover_post") != null) {
            this.discoverPost = (MyAllPost) getArguments().getParcelable("discover_post");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_subscribe_channel, container, false);
        // Binding must come before any bound field is used below, and it is undone in
        // onDestroyView.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        if (this.discoverPost != null) {
            UserRepository userRepository = new UserRepository(this.rootView.getContext());
            currencies = userRepository.getUser().currencies;

            // Both stay hidden until a rate result arrives in showPayResult.
            totalAmount.setVisibility(View.GONE);
            imgSplit.setVisibility(View.GONE);

            // With a null or empty list no adapter is set, so getSelectedItem returns null, and
            // the start handler checks for that.
            if (currencies != null && currencies.size() != 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.rootView.getContext(),
                        android.R.layout.simple_spinner_item, currencies);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                currencySpinner.setAdapter(adapter);
            }
            currencySpinner.setOnItemSelectedListener(new ChannelSelectListener(this));
            // There is no break, so with duplicate entries the last match wins. For example,
            // currencies ["USD","EUR"] with primary "EUR" selects index 1.
            for (int i = 0; currencies != null && i < currencies.size(); i++) {
                if (userRepository.getUser().primaryCurrency.equals(currencies.get(i))){
                    currencySpinner.setSelection(i);
                }
            }
            this.textChannelName.setText(this.discoverPost.channelName);
            this.etAmount.setText(this.discoverPost.channelPrice);
            this.textCurrency.setText(this.discoverPost.channelCurrency);
            String channelPicture = this.discoverPost.channelImage;
            // A null or empty picture name falls back to an avatar generated from the channel
            // name.
            if (channelPicture == null || channelPicture.length() <= 0) {
                this.channelImage.setImageDrawable(AvatarHelper.createAvatar(this.discoverPost.channelName));
            } else {
                // The same placeholder is shown while loading and when the load fails.
                Picasso.get().load("https://cdn.example/channel_images/" + this.discoverPost.channelImage).placeholder(R.drawable.ic_placeholder_profile).error(R.drawable.ic_placeholder_profile).into(this.channelImage);
            }
            this.discoverPost.toString();
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners so nothing touches views after they are
        // destroyed.
        this.unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
       // A lazy static instance: the first fragment's context builds it and later fragments reuse
       // it. Because it reads rootView, this must run after onCreateView has set it.
       if (SubscribeChannelPresenterImpl.sharedInstance == null) {
            SubscribeChannelPresenterImpl.sharedInstance = new SubscribeChannelPresenterImpl(this.rootView.getContext());
        }
        return SubscribeChannelPresenterImpl.sharedInstance;
    }

    @Override
    public void showLoginRequired() {
        homeActivity.showError();
    }

    @Override
    public void onUnauthorized() {
       homeActivity.handleAuthError(homeActivity);
    }

    @Override
    public void showLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void onSuccess() {
        // Subscribes only when there is a post with a slug to send as channel_slug.
        if (discoverPost != null && discoverPost.channelSlug != null) {
            subscribe(discoverPost);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPayResult(ChannelRateResponse channelRateResponse) {
        channelRateResponse.responseBody.toString();
        totalAmount.setVisibility(View.VISIBLE);
        imgSplit.setVisibility(View.VISIBLE);
        // The label, then the currency, a space and the total. For example, currency "USD" and
        // total "12.50" give the label followed by "USD 12.50".
        totalAmount.setText(new StringBuilder().
                append(getString(R.string.total_amount)).append(channelRateResponse.responseBody.currency).
                append(" ").append(channelRateResponse.responseBody.totalAmount).toString());
        // Kept for the amount-breakdown dialog opened from the split icon.
        splitDetails = channelRateResponse.responseBody;
    }

    @Override
    public void showPayError(String error) {
        homeActivity.showShortErrorToast(error);
    }

    @Override
    public void showPayFailure() {
        homeActivity.showError();
    }

    /**
     * Takes the location and country code from the stored user, and the currency from the
     * spinner's current selection.
     */
    public final void subscribe(MyAllPost discoverPost) {
        UserRepository userRepository = new UserRepository(rootView.getContext());
        // A null or empty latitude counts as missing location data.
        if (userRepository.getUser().latitude != null && userRepository.getUser().latitude.length() > 0) {
            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("channel_slug", discoverPost.channelSlug);
            requestParams.addProperty("action", "subscribe");
            requestParams.addProperty("latitude", userRepository.getUser().latitude);
            requestParams.addProperty("longitude", userRepository.getUser().longitude);
            requestParams.addProperty("country_code", userRepository.getUser().countryCode);
            requestParams.addProperty("currency", currencySpinner.getSelectedItem().toString());
            ((SubscribeChannelPresenterImpl) presenter).subscribeChannel(requestParams);
            // The early return makes the wallet redirect below run only when latitude is missing.
            return;
        }
        homeActivity.showShortErrorToast(getString(R.string.please_refresh_wallet));
        // The encrypted help preferences decide whether the wallet intro is still to be shown
        SharedPreferences preferences=null;
        try {
            // The master key and both encryption schemes must match those used wherever this
            // preference file is written, or existing values cannot be read.
            MasterKey  masterKey = new MasterKey.Builder(homeActivity).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            preferences = EncryptedSharedPreferences.create(
                    (Context) homeActivity,
                    AppConstants.WAKANDA_HELP_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

            preferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        // The default is false, so a user who has never seen the wallet help is sent to the intro
        // first.
        if (!preferences.getBoolean(AppConstants.WALLET_HELP_SHOWN,false)) {
            homeActivity.replaceFragment(new WalletIntroFragment());
        } else {
            homeActivity.showFragment(new WalletMainFragment(), null, R.id.frame_home, true);
        }
    }

    @Override
    public void showChannels(GenericResponse genericResponse) {
        if (genericResponse != null) {
            homeActivity.showShortSuccessToast(genericResponse.responseMessage);
            // Posts a ReadFlagMarker to EventBus subscribers before leaving the screen.
            ReadFlagMarker o = new ReadFlagMarker();
            EventBus.getDefault().post(o);
            // Throws if the fragment is no longer attached to an activity.
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }

    @Override
    public void showChannelError(String error) {
        homeActivity.showShortErrorToast(error);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        // Only biometric errors show a message. The other biometric callbacks here do nothing.
        homeActivity.showShortErrorToast(errString.toString());
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLockout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 241, the one used to launch device-credential confirmation, with
        // Activity.RESULT_OK goes on to subscribe. A RESULT_CANCELED for any request
        // shows a cancel toast, and every other combination returns silently.
        if (requestCode != 241 || resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                homeActivity.showShortErrorToast(getString(R.string.payment_cancelled));
                return;
            }
            return;
        }
        homeActivity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
        if (discoverPost != null && discoverPost.channelSlug != null) {
            subscribe(discoverPost);
        }
    }
}

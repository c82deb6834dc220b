/*
 * Lets the user send a money contribution to the contest participant passed in the "participant"
 * argument, showing that participant's picture and name and the user's primary currency. Tapping
 * start checks that the amount is at least 1, then asks for a fingerprint if available, otherwise
 * the device lock credential, and refuses if neither is set up. A successful fingerprint
 * (onSuccess) or a confirmed credential (onActivityResult) both lead to submitContribution. It
 * builds a JSON body with the participant, amount and the user's stored location and enqueues a
 * contribute request through the shared VideoUploadPresenter. The outcome returns through the
 * UploadView methods, with success opening a SuccessFragment.
 */
package com.dralelix.wakanda.ui.ralravo.contribute_participants;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.network.api2.NotificationApi;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.wallet.ui.SuccessFragment;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.upload.main.UploadView;
import app.upload.main.UploadCallback;
import app.upload.main.UploadRegistry;
import app.upload.main.VideoUploadPresenter;
import app.contest.ContestParticipant;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.data.api.GenericResponse;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;

import java.util.Objects;

public class ContributeVoxFragment extends MvpFragment implements UploadView, BiometricListener {
    public static String TAG = ContributeVoxFragment.class.getSimpleName();
    /**
     * Request code for the device-credential screen; onActivityResult submits only when the result
     * carries this code together with RESULT_OK.
     */
    public static int REQUEST_CODE_PIN = 241;

    public View rootView;
    public RalravoActivity activity;
    public Unbinder unbinder;
    /**
     * Stays null when the arguments lack a "participant" entry; then onCreateView leaves the
     * header empty and submitContribution sends nothing.
     */
    public ContestParticipant participant;
    /**
     * Holds the builder for the latest fingerprint prompt; a new one is made on each start tap
     * that takes the fingerprint path.
     */
    public FingerprintDialog.FingerprintDialogBuilder fingerprintDialog;


    @BindView(R.id.circleImageView)
    public CircleImageView profileImage;
    @BindView(R.id.txt_contact_name)
    public CustomFontTextView txtProfileName;
    @BindView(R.id.txt_currency)
    public CustomFontTextView txtCurrency;
    @BindView(R.id.txt_amount)
    public CustomFontEditText etAmount;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RalravoActivity) getActivity();

        if (getArguments() != null) {
            if (getArguments().getParcelable("participant") != null)
                participant = getArguments().getParcelable("participant");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contribute_vox, container, false);
        final Context context = rootView.getContext();
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        if (participant != null){

            UserRepository sessionManager = new UserRepository(context);
            // The currency comes from the stored user and is shown beside the amount field.
            String currency = sessionManager.getUser().primaryCurrency;
            txtCurrency.setText(currency);

            // With an image name, Picasso loads the remote thumbnail and shows the default avatar
            // while loading or on failure; without one, an avatar is drawn from the first name.
            if (participant.profileImage != null) {
                Picasso picasso = Picasso.get();
                picasso.load("https://cdn.example/profile_pictures/thumbnail/" + participant.profileImage)
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar).into(profileImage);

            }else{
                Drawable drawable = AvatarHelper.createAvatar(participant.getFirstName());
                profileImage.setImageDrawable(drawable);
            }

            //Show last name if not only the first_name is given
            String name = participant.getFirstName();
            // A null last name counts as empty, e.g. "Ana" with null gives "Ana", while "Ana" with
            // "Lee" gives "Ana Lee".
            String lastName = participant.lastName != null ? participant.lastName : "";
            if (!lastName.isEmpty()) {
                name = name.concat(" ").concat(lastName);
            }

            txtProfileName.setText(name);
        }

        return rootView;
    }


    @OnClick(R.id.startBtn)
     public void setContributeButton(){
        UserRepository sessionManager = new UserRepository(rootView.getContext());
        // Empty text, blank text and a lone "." are rejected here, so these inputs never reach
        // Double.parseDouble.
        if (etAmount.getText() == null || etAmount.getText().toString().trim().equals("") || etAmount.getText().toString().equals(".")){
            activity.showShortErrorToast(getString(R.string.enter_minimum_amount)+ " "+sessionManager.getUser().primaryCurrency);
        } else if (Double.parseDouble(etAmount.getText().toString()) < 1){
            activity.showShortErrorToast( getString(R.string.enter_minimum_amount)+ " "+sessionManager.getUser().primaryCurrency);
        } else {
            // The keyguard manager is consulted only when fingerprint is not available.
            KeyguardManager km = (KeyguardManager) Objects.requireNonNull(getActivity())
                    .getSystemService(Context.KEYGUARD_SERVICE);

            // Fingerprint is tried first; its outcome arrives in this fragment's BiometricListener
            // methods, where onSuccess submits the contribution.
            if(NetworkUtils.isFingerprintAvailable(rootView.getContext())){

                fingerprintDialog = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());
                fingerprintDialog.title = rootView.getContext().getString(R.string.app_name);
                fingerprintDialog.subtitle = "";
                fingerprintDialog.description = rootView.getContext().getString(R.string.place_finger_on_sensor);
                fingerprintDialog.negativeButtonText = rootView.getContext().getString(R.string.txt_cancel);

                FingerprintDialog dialog = new FingerprintDialog(fingerprintDialog);
                dialog.authenticate(this);
            } else if (km.isKeyguardSecure()) {
                String auth = rootView.getContext().getString(R.string.auth_required);
                Intent i = km.createConfirmDeviceCredentialIntent(rootView.getContext().getString(R.string.authorize_payment), auth);
                startActivityForResult(i, REQUEST_CODE_PIN);
            } else {
                // Show a message that the user hasn't set up a lock screen.
                activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.no_security_done));
            }


        }
    }

    /**
     * Called from onSuccess and onActivityResult once authentication succeeds; it reads the amount
     * text again at send time.
     */
    public final void submitContribution(){
        if (participant != null){
            JsonObject params = new JsonObject();
            UserRepository sessionManager = new UserRepository(rootView.getContext());
            LocationInfo locationInfo = sessionManager.getUser();
            // The slug takes the participant's userSlug, contributable_type is fixed to "ralravo"
            // and contributable_id carries the participant id.
            params.addProperty("slug", participant.userSlug);
            params.addProperty("amount", Objects.requireNonNull(etAmount.getText()).toString());
            params.addProperty("contributable_type", "ralravo");
            params.addProperty("contributable_id", participant.participantId);
            // Latitude, longitude and country code come from the stored user record, not from a
            // fresh location fix.
            params.addProperty("latitude", locationInfo.latitude);
            params.addProperty("longitude", locationInfo.longitude);
            params.addProperty("country_code", locationInfo.countryCode);

            params.toString();

            // The cast holds because createPresenter returns the shared VideoUploadPresenter.
            VideoUploadPresenter uploadPresenter = (VideoUploadPresenter) presenter;
            if (uploadPresenter.getView() != null) {
                if (NetworkUtils.isNetworkAvailable(uploadPresenter.context)) {
                    // The token is read fresh from the presenter's network manager on each
                    // submission and kept on the presenter.
                    uploadPresenter.authToken = uploadPresenter.networkManager.getAccessToken();
                    // Loading is shown before the token check, which is why the empty-token branch
                    // hides it again before reporting the error.
                    Objects.requireNonNull(uploadPresenter.getView()).showLoading();
                    if (!uploadPresenter.authToken.isEmpty()) {
                        String bearer = "Bearer ".concat(uploadPresenter.authToken);
                        Call<GenericResponse> call = NotificationApi.getInstance().service.contribute(bearer, params);
                        // The registry is created lazily once and shared through its static field.
                        if (UploadRegistry.instance == null) {
                            UploadRegistry.instance = new UploadRegistry();
                        }
                        // The request runs asynchronously; its result goes through the presenter
                        // to this view's UploadView methods.
                        call.enqueue(new UploadCallback(UploadRegistry.instance, uploadPresenter));
                    } else {
                        Objects.requireNonNull(uploadPresenter.getView()).hideLoading();
                        Objects.requireNonNull(uploadPresenter.getView()).showError();
                    }
                } else {
                    // When offline, the error is shown without a loading dialog having appeared.
                    uploadPresenter.getView().showError();
                }
            }
        }
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so it needs onCreateView to have inflated the layout before it runs.
        Context context = rootView.getContext().getApplicationContext();
        // The presenter is created once, with the application context, and is reused
        // afterwards.
        if (VideoUploadPresenter.instance == null) {
            VideoUploadPresenter.instance = new VideoUploadPresenter(context);
        }
        return VideoUploadPresenter.instance;
    }


    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onRequestFailed() {
        activity.showError();
    }

    @Override
    public void showLoading() {

        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {

        activity.dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
        activity.showShortErrorToast(error);
    }

    @Override
    public void showUploadSuccess(final String message) {
        Bundle bundle = new Bundle();
        // The success screen receives close_only set to true.
        bundle.putBoolean("close_only", true);

        activity.addFragment(new SuccessFragment(), false, bundle);
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled credential screen or another request code does nothing, so no contribution
        // is sent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PIN) {
            // Device credential confirmed, send the contribution
            activity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));

            submitContribution();
        }
    }

    @Override
    public void onCancelClicked() {

    }

    @OnClick(R.id.img_btn_back)
    public void setImageButtonBack(){
        // The back button behaves like the host activity's own back press.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the host activity's location updates and then unbinds the views; a second unbind
        // would throw, as the binding clears its target on the first.
        activity.stopLocationUpdates();

        unbinder.unbind();
    }

    /**
     * Callback received when a fingerprint is successfully authenticated.
     */
    @Override
    public void onSuccess() {
        // A recognised fingerprint leads to the same submission as a confirmed device credential.
        submitContribution();
    }

    /**
     * Callback received when a fingerprint is not recognized.
     */
    @Override
    public void onFailed() {
        activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        // System fingerprint errors are shown as their message text.
        activity.showShortErrorToast(String.valueOf(errString));
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onLockout() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRetry() {

    }
}

/*
 * Screen where a voter enters a name and a phone number. The continue click, wired in
 * VoxRegisterFragment_ViewBinding, stores the combined number in mobile. It then sends the request
 * through the shared ResponsePresenter, whose ResponseView callbacks land here. showResponse then
 * either opens the participant list with the returned token, or starts SecurityActivity with the
 * number. Loading and error callbacks are passed to the host RalravoActivity.
 */
package com.dralelix.wakanda.ui.ralravo.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.upload.response.ResponsePresenter;
import app.upload.response.ResponseView;
import app.contest.TokenResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class VoxRegisterFragment extends MvpFragment implements ResponseView {

    @BindView(R.id.ccp_user) public CountryCodePicker ccpUser;
    @BindView(R.id.mobileNumber) public EditText edt_mobile;
    @BindView(R.id.fullName) public EditText edtFullName;
    @BindView(R.id.btn_continue) public ConstraintLayout btnContinue;
    @BindView(R.id.img_btn_back) public ImageView img_btn_back;
    public RalravoActivity activity;
    public View rootView;
    /**
     * The continue click sets this before the request is sent. showResponse parses it back to a
     * long, so it must already be set when a response arrives.
     */
    public String mobile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.voxafriac_login, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the host is not a RalravoActivity, and every
        // handler below relies on this field.
        activity =(RalravoActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back arrow acts like the host activity's system back press.
        img_btn_back.setOnClickListener(view1 -> activity.onBackPressed());
    }

    @Override
    public void showResponse(TokenResponse response) {
        Bundle bundle = new Bundle();
        // With a token, the participant list opens with the token and a vote_only marker. Without
        // one, SecurityActivity starts with an ralravo_otp marker and the number.
        if (response.responseBody.token!=null){
            bundle.putString("vote_only","vote_only");
            bundle.putString("token", response.responseBody.token);
            activity.addFragment(new RalravoParticipantsFragment(), false, bundle);
        }else {
            bundle.putString("ralravo_otp","ralravo_otp");
            // Example: a mobile of "237612345678" becomes 237612345678L. If mobile is null,
            // Long.valueOf throws NumberFormatException.
            bundle.putLong(AppConstants.MOBILE_KEY, Long.valueOf(mobile));
            startActivity(new Intent(getActivity(), SecurityActivity.class).putExtras(bundle));
        }
    }

    /**
     * One ResponsePresenter is shared process-wide. Only the application context of the first
     * fragment is handed to its constructor, and later fragments reuse that instance.
     */
    @Override public Presenter createPresenter() {
        // The context is null while the fragment is detached. That null reaches the presenter only
        // if no shared instance exists yet.
        Context context = getContext() != null ? getContext().getApplicationContext() : null;
        if (ResponsePresenter.instance == null) {
            ResponsePresenter.instance = new ResponsePresenter(context);
        }
        return ResponsePresenter.instance;
    }

    @Override
    public void showError(String error) {
        activity.showShortErrorToast(error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onNoInternet() {
        // A lost connection is shown through the host's generic error handler.
        activity.showError();
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void showLoading() {
        // Both loading calls go to the host activity, so the dialog belongs to the activity rather
        // than this fragment.
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }
}

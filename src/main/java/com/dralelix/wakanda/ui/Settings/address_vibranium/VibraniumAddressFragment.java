/*
 * Collects a first name, last name, company name and company email, checks them in that order and
 * posts them through a shared presenter. On success it shows the server message and opens
 * UpgradeVibraniumMailFragment with the entered email. The host activity, captured in onCreate,
 * provides every snackbar, toast and fragment change, so the fragment only works inside
 * SettingsActivity. Views are bound in onCreateView, which must run before onViewCreated attaches
 * the toolbar and button listeners that read them. Only the string form of showError and showPost
 * react to the presenter; the other view callbacks do nothing.
 */
package com.dralelix.wakanda.ui.Settings.address_vibranium;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.UpgradeVibraniumMailFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.ui.postlist.PostListContract;
import app.ui.postlist.PostListPresenter;
import app.ui.postlist.PostListView;
import app.helpers.DaoFactory;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import java.util.Objects;

public class VibraniumAddressFragment extends MvpFragment implements PostListView {
    public View rootView;
    public SettingsActivity settingsActivity;
    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;

    @BindView(R.id.lastName_id)
    public CustomFontEditText lastName;

    @BindView(R.id.firstName_id)
    public CustomFontEditText firstName;

    @BindView(R.id.companyMail_id)
    public CustomFontEditText companyMail;

    @BindView(R.id.companyName_id)
    public CustomFontEditText companyName;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String error) {
        // The message is anchored to the continue button, since no single field caused a
        // server-side error.
        settingsActivity.showErrorSnackbar(btnContinue, error);

    }

    @Override
    public void showAuthError() {

    }

    @Override
    public void showPost(GenericResponse genericResponse) {
        final Bundle bundle = new Bundle();
        // The email is read from the field again when the response arrives, not from the sent
        // parameters, so an edit made while the request was pending is what reaches the next
        // screen under the key mail_id.
        bundle.putString("mail_id", Objects.requireNonNull(companyMail.getText()).toString());
        settingsActivity.showShortSuccessToast(genericResponse.responseMessage);
        settingsActivity.addFragment(new UpgradeVibraniumMailFragment(), false, bundle);
    }

    @Override
    public Presenter createPresenter() {
        // The instance is static and built only when null, so later fragments reuse the presenter
        // made with the application context.
        Context context = getContext() != null ? getContext().getApplicationContext() : null;
        // Lazily create the shared presenter instance
        if (PostListPresenter._instance == null) {
            PostListPresenter._instance = new PostListPresenter(context);
        }
        return PostListPresenter._instance;
    }

    public VibraniumAddressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast happens before super.onCreate and throws ClassCastException if the host is any
        // other activity.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_upgrade2vibranium_address, container, false);
        // Fills the annotated fields from rootView; without it btnContinue is null when
        // onViewCreated sets its listener.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.vibranium_toobar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    // Hides the keyboard before going back so it does not stay open over the
                    // previous screen.
                    NetworkUtils.hideKeyboard(getActivity());
                    getActivity().onBackPressed();
                }
            }
        });

        // Each field is checked only after the one before it passes, so only the first empty field
        // gets an error. For example, first name "Ana" with a blank last name shows only the
        // last-name snackbar and sends nothing.
        btnContinue.setOnClickListener(v -> {
            final JsonObject params = new JsonObject();

            if (DaoFactory.textLength(firstName) > 0) {
                // Values are trimmed when added, but the length check runs on
                // DaoFactory.textLength of the field as given.
                params.addProperty("first_name", firstName.getText().toString().trim());

                if (DaoFactory.textLength(lastName) > 0) {

                    params.addProperty("last_name", lastName.getText().toString().trim());

                    if (DaoFactory.textLength(companyName) > 0) {
                        params.addProperty("company_name", companyName.getText().toString().trim());

                        // The request is sent only when all four checks pass and params holds all
                        // four keys.
                        if (DaoFactory.textLength(companyMail) > 0) {
                            params.addProperty("company_email", companyMail.getText().toString().trim());

                            ((PostListContract) presenter).submitPost(params);
                        } else {
                            settingsActivity.showErrorSnackbar(companyMail, getString(R.string.company_mail_id_field_empty));
                        }

                    } else {
                        settingsActivity.showErrorSnackbar(companyName, getString(R.string.company_name_field_empty));
                    }
                } else {
                    settingsActivity.showErrorSnackbar(lastName, getString(R.string.empty_last_name));
                }
            } else {
                settingsActivity.showErrorSnackbar(firstName, getString(R.string.empty_first_name));
            }
        });
    }

}

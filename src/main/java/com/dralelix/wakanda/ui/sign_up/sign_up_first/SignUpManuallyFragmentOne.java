/*
 * Collects the first page of manual sign-up: first, last and nick name, email and date of birth.
 * Fields are prefilled from a UserDetails parcel in the arguments, and the date defaults to
 * sixteen years before today. Tapping the date field opens a picker. The picked date is checked
 * against a minimum age of 16 and saved with its yyyy-MM-dd form to encrypted shared preferences,
 * which onResume reads back into the field. validateInputs gathers every failing field into one
 * snackbar message, and the continue handler in the binding class calls it before moving to the
 * next step.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_first;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.auth.UserDetails;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.contacts.sync.picker.DatePickerDialog;
import app.signup.first.ui.DateOfBirthFocusListener;
import app.signup.first.ui.SignUpFirstBasePresenter;
import app.signup.first.ui.SignUpFirstView;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.sign_up.SignUpActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class SignUpManuallyFragmentOne extends MvpFragment implements SignUpFirstView {

    public final String TAG = SignUpManuallyFragmentOne.class.getSimpleName();

    public Unbinder unbinder;

    @BindView(R.id.edt_first_name)
    public CustomFontEditText edtFirstName;

    @BindView(R.id.edt_last_name)
    public CustomFontEditText edtLastName;

    @BindView(R.id.edt_nick_name)
    public CustomFontEditText edtNickName;

    @BindView(R.id.edt_last_email)
    public CustomFontEditText edtEmail;

    @BindView(R.id.edt_dob)
    public CustomFontEditText edtDob;

    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;

    @BindView(R.id.ll_terms_of_use)
    public CustomFontTextView llTermsOfUse;

    @BindView(R.id.img_btn_back)
    public ImageView imgBtnBack;

    public View rootView;

    /**
     * Holds the last accepted birth date and gives the picker its starting date. It starts as the
     * current date and changes only when a picked date passes the age check.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Set in onActivityCreated and used for snackbars and by the binding handlers, so those
     * handlers need that callback to have run.
     */
    public SignUpActivity activity;

    public UserDetails userDetails;
    /**
     * Birth date as yyyy-MM-dd for the request. An empty string means there is no valid date,
     * which validateInputs reports.
     */
    public String dobForApi;

    @Override
    public void onResume ()
    {
        super.onResume();
        // Building the key or opening the encrypted store can fail. The method then logs and
        // returns, which leaves the default date from onCreateView in place.
        SharedPreferences sharedPreferences = null;
        try {
            Context context = rootView.getContext();
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
            return;
        }
        // Runs after onCreateView, so a stored date replaces the sixteen-year default. After an
        // under-age pick both keys hold empty strings, so nothing is restored.
        String dob_selected = sharedPreferences.getString("dob_selected", "");
        if (dob_selected != null && dob_selected.length() > 0 ) {
            // the text view has been set before so now use those values set
            edtDob.setText(sharedPreferences.getString("dob_selected", ""));
            dobForApi = sharedPreferences.getString("dob_selected_for_api", "");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to SignUpActivity as host; any other host would throw
        // ClassCastException here.
        activity = ((SignUpActivity) getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_mannualy_one, container, false);
        // Fills the annotated view fields and wires the click handlers. The returned Unbinder must
        // be released once, in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            // Same key the continue handler uses when it passes the filled details on.
            userDetails = (UserDetails) getArguments().getParcelable("com.dralelix.wakandauser_bundle");
            edtFirstName.setText(userDetails.firstName);
            edtLastName.setText(userDetails.lastName);
            edtNickName.setText(userDetails.nickName);
            edtEmail.setText(userDetails.email);
        }

        // Default date of birth: today minus 16 years
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -16);


        // Calendar months are zero-based, hence the +1. Integer division by 10 gives 0 for 1 to 9,
        // so those values get a leading zero: 3 becomes 03 while 11 stays 11.
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        if ((c.get(Calendar.MONTH) + 1) / 10 == 0 ) {
            month = "0" + month;
        }

        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        if ((c.get(Calendar.DAY_OF_MONTH)) / 10 == 0 ) {
            day = "0" + day;
        }

        dobForApi = c.get(Calendar.YEAR) + "-" + month + "-" + day;

        // With no locale given, SimpleDateFormat uses the device default, so the abbreviated month
        // name follows the device language.
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
        String monthName = monthDate.format(c.getTime());
        // The label keeps the padded day, so March 5 shows as Mar 05 followed by the year.
        String abbreviations = monthName + " " + day  + ", " + c.get(Calendar.YEAR);
        edtDob.setText(abbreviations);

        // TYPE_NULL keeps the soft keyboard away, so the date can only come from the picker. Focus
        // changes go to DateOfBirthFocusListener.
        edtDob.setInputType(InputType.TYPE_NULL);
        edtDob.setOnFocusChangeListener(new DateOfBirthFocusListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and their listeners, so any use of those fields after this
        // point finds null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public Presenter createPresenter() {
        FragmentActivity fragmentActivity = getActivity();
        // A single presenter is shared across fragment instances through the static field. It is
        // built with whatever activity is current the first time and reused after that.
        if (SignUpFirstBasePresenter.instance == null) {
            SignUpFirstBasePresenter.instance = new SignUpFirstBasePresenter(fragmentActivity);
        }
        return SignUpFirstBasePresenter.instance;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @OnClick(R.id.edt_dob)
    public void setEtDateOfBirth() {
        if(calendar == null) {
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }

        // Turns the picked year, month and day into a timestamp for the age check.
        final Calendar c = Calendar.getInstance();

        // The picker passes a zero-based month and a display string it has already formatted,
        // which becomes the field text.
        DatePickerDialog.DateSetListener listener = (view, year, monthOfYear, dayOfMonth, date) -> {

            // set day of month , month and year value in the edit text
            edtDob.setText(date);

            String month;
            // Same zero padding as the default date, for example month index 8 gives 09.
            if ( (monthOfYear + 1) / 10 == 0) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = String.valueOf(monthOfYear + 1);
            }
            String day;
            if ( (dayOfMonth / 10) == 0) {
                day = "0" + dayOfMonth;
            } else {
                day = String.valueOf(dayOfMonth);
            }
            dobForApi = year + "-" + month + "-" + day;

            // Round-tripping through a Calendar normalises the date before its month and day are
            // compared with today.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            long selectedDate = c.getTimeInMillis();

            // this is today's date
            Calendar calendar = Calendar.getInstance();

            Calendar dateOfBirth = Calendar.getInstance();
            dateOfBirth.setTimeInMillis(selectedDate);

            // calculate difference in years
            int dobInYear = calendar.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);


            // One year less if today's month and day are before the birth month and day
            if (calendar.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
                    || (calendar.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
                dobInYear--;

            }
            // Under 16, both the field and dobForApi are cleared so validateInputs flags the date.
            // The picker calendar keeps its previous accepted value.
            if(dobInYear < 16){
                activity.showErrorSnackbar(rootView, getString(R.string.age_limit_msg));
                dobForApi = "";
                edtDob.setText("");
            } else {
                // remember the chosen date for the next time the picker opens
                this.calendar.set(Calendar.YEAR, year);
                this.calendar.set(Calendar.MONTH, monthOfYear);
                this.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            }
            // The store is opened again on every pick. If that fails, editor stays null and the
            // values live only in memory, so onResume cannot restore them.
            SharedPreferences.Editor editor = null;
            try {
                Context context = rootView.getContext();
                MasterKey masterKey = new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
                SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                        context,
                        AppConstants.WAKANDA_PREFERENCE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                editor = sharedPreferences.edit();
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            if (editor != null) {
                // Runs for both outcomes, so an under-age pick overwrites any earlier saved date
                // with empty strings.
                editor.putString("dob_selected", edtDob.getText().toString());
                editor.commit();

                editor.putString("dob_selected_for_api", dobForApi);
                editor.commit();
            }
        };

        // date picker dialog
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day  = calendar.get(Calendar.DAY_OF_MONTH);
        Context context = rootView.getContext();
        if (context == null)
            throw new IllegalArgumentException ("Context must not be null");
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.my_dialog_theme, R.style.DatePickerSpinner, listener, year,
                month, day, false);
        dialog.show();

    }


    /**
     * Checks every field and appends the lower-cased label of each failing one to a single
     * message. It shows that message in one snackbar and returns true only when nothing failed.
     */
    public final boolean validateInputs() {
        boolean hasError = false;
        String errorString = getString(R.string.please_enter_valid) + " ";

        if (Objects.requireNonNull(edtFirstName.getText()).toString().isEmpty()) {
            hasError = true;
        } else {
            String name = edtFirstName.getText().toString();
            // Names need at least 2 characters, all letters in any script or spaces, dots,
            // apostrophes and hyphens. For example, "Al" passes while "A" and "Al3" fail.
            if (name.length() >= 2)
                hasError = !name.matches("^[\\p{L} .'-]+$");
            else
                hasError = true;
        }

        if (hasError)
            errorString += getString(R.string.first_name).toLowerCase() + ", ";

        boolean hasLastNameError = false;

        if (edtLastName.getText().toString().isEmpty()) {
            hasLastNameError = true;
        } else {
            String name = edtLastName.getText().toString();
            if (name.length() >= 2)
                hasLastNameError = !name.matches("^[\\p{L} .'-]+$");
            else
                hasLastNameError = true;
        }

        if (hasLastNameError)
            errorString += getString(R.string.last_name).toLowerCase() + ", ";

        // The nickname is only checked for being empty.
        boolean hasNickNameError = edtNickName.getText().toString().isEmpty();
        if (hasNickNameError)
            errorString += getString(R.string.nick_name).toLowerCase() + ", ";

        boolean hasEmptyEmail = edtEmail.getText().toString().isEmpty();
        // Only the pattern check trims. A value of only spaces is not empty but fails the pattern,
        // so it is still reported.
        boolean hasEmailError = !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches();

        boolean hasEmptyDob = dobForApi.isEmpty();
        // The date label is appended before the email label, so the message lists the date first.
        if (hasEmptyDob)
            errorString += getString(R.string.date_of_birth).toLowerCase() + ", ";

        if (hasEmptyEmail || hasEmailError)
            errorString += getString(R.string.email_address).toLowerCase() + ", ";

        // Example: "... first name, email address, " trims to end in a comma. Cutting two
        // characters from the untrimmed length then drops just that comma.
        if (errorString.trim().endsWith(","))
            errorString= errorString.trim().substring(0, errorString.length() - 2);

        // Needs activity, so this must run after onActivityCreated.
        if (hasError || hasLastNameError || hasNickNameError || hasEmptyEmail || hasEmailError || hasEmptyDob)
            activity.showErrorSnackbar(rootView, errorString);

        return !(hasError || hasLastNameError || hasNickNameError || hasEmptyEmail || hasEmailError || hasEmptyDob);
    }
}

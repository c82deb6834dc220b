package com.misarel.pinmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.misarel.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.MisaRelApplication;
import app.call.CallLogUtils;
import app.network.ApiCalls;
import app.pin.account.ChangePinClickListener;
import app.pin.account.CloseSettingClickListener;
import app.pin.account.DeleteAccountClickListener;
import app.pin.account.DeleteAccountJob;
import app.pin.account.SetPinClickListener;
import app.ui.voice.ConfirmDialog;
import app.util2.AppUtilsKt;
import dagger.android.AndroidInjection;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * App-lock settings: turn the PIN lock and the biometric lock on or off, set or change the PIN,
 * and delete the account (logout request, then the call log is cleared; then the session ends and
 * the sign-in screen opens).
 */
public class PinSetting extends AppCompatActivity implements CoroutineScope, ConfirmDialog.Listener,
        CallLogUtils.CallLogListener {

    public ApiCalls apiService;

    public boolean deleteConfirmed;
    public ConfirmDialog confirmDialog;
    public ProgressDialog progressDialog;

    private final Job job = JobKt.Job(null);
    public final CoroutineContext launchContext = Dispatchers.getIO();

    private SwitchCompat pinSwitch;
    private SwitchCompat biometricSwitch;

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }

    public ApiCalls getApiCalls() {
        return apiService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_setting);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        pinSwitch = findViewById(R.id.switch_app_lock);
        biometricSwitch = findViewById(R.id.switch_biometric);
        findViewById(R.id.close_pin_setting).setOnClickListener(new CloseSettingClickListener(this));
        findViewById(R.id.set_pin).setOnClickListener(new SetPinClickListener(this));
        findViewById(R.id.change_pin).setOnClickListener(new ChangePinClickListener(this));
        findViewById(R.id.delete_account).setOnClickListener(new DeleteAccountClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean hasPin = !SharedPreferenceManager.instance.getStringFromPreference("my_pin").isEmpty();
        pinSwitch.setOnCheckedChangeListener(null);
        biometricSwitch.setOnCheckedChangeListener(null);
        pinSwitch.setChecked(hasPin && SharedPreferenceManager.instance.getBooleanFromPreference("show_pin"));
        biometricSwitch.setChecked(hasPin && SharedPreferenceManager.instance.getBooleanFromPreference("Biometric"));
        pinSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && SharedPreferenceManager.instance.getStringFromPreference("my_pin").isEmpty()) {
                button.setChecked(false);
                openPinScreen("SET", false);
            } else {
                SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", checked);
            }
        });
        // The biometric lock stands in for the PIN prompt, so a PIN must be set first.
        biometricSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && SharedPreferenceManager.instance.getStringFromPreference("my_pin").isEmpty()) {
                button.setChecked(false);
                SharedPreferenceManager.instance.storeBooleanInPreference("setPinBeforeBiometric", true);
                AppUtilsKt.showToast(this, "Please set a PIN first");
            } else {
                SharedPreferenceManager.instance.storeBooleanInPreference("Biometric", checked);
            }
        });
    }

    /**
     * Opens PinEntryChange with the given TYPE ("SET" or "CHANGE"). Changing needs a stored PIN.
     * With finishAfter this screen closes once the PIN screen is open.
     */
    public void openPinScreen(String type, boolean finishAfter) {
        if ("CHANGE".equals(type) && SharedPreferenceManager.instance.getStringFromPreference("my_pin").isEmpty()) {
            AppUtilsKt.showToast(this, "Please set a PIN first");
            return;
        }
        Intent intent = new Intent(this, PinEntryChange.class);
        intent.putExtra("TYPE", type);
        startActivity(intent);
        if (finishAfter) finish();
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean isSuccess) {
        if (!isSuccess) return;
        deleteConfirmed = true;
        progressDialog.show();
        BuildersKt.launch(this, launchContext, CoroutineStart.DEFAULT,
                (scope, continuation) -> new DeleteAccountJob(this).invoke(scope, continuation));
    }

    /** The account's call log is cleared after the logout: the session ends here. */
    @Override
    public void onComplete() {
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", false);
        MisaRelApplication.Companion.disconnectUserSession();
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        job.cancel(null);
        super.onDestroy();
    }
}

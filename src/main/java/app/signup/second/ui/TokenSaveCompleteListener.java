/*
 * Completion callback for the Firebase instance-ID lookup. It takes the token from the stored
 * task, keeps it in the fragment's pendingMobile, writes it to encrypted preferences under
 * firebase_token, and then opens the privacy sheet. A null result shows a connection-failure
 * message and returns before the sheet opens. Any exception thrown along the way is caught and
 * shown as a check-internet snackbar instead.
 */
package app.signup.second.ui;

import com.google.firebase.iid.InstanceIdResult;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.constants.AppConstants;
import com.talvotra.utils.LogMessage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class TokenSaveCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public final SignUpManuallyFragmentTwo fragment;
    public final Task task;

    public TokenSaveCompleteListener(SignUpManuallyFragmentTwo fragment, Task task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<InstanceIdResult> task) {
        try {
            // The result is read from the task passed to the constructor, not from the callback argument
            if (this.task.getResult() == null) {
                fragment.showConnectionError(fragment.getString(R.string.connection_failure));
                return;
            }
            // SignUpSecondClickListener later sends this value as the device token and refuses to
            // register while it is null or empty.
            fragment.pendingMobile = ((InstanceIdResult) this.task.getResult()).getToken();
            // editor stays null if the encrypted preferences cannot be opened. The token is then
            // kept only in memory, and the sheet still opens.
            SharedPreferences.Editor editor = null;
            Context context = fragment.rootView.getContext();
            try {
                MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context);
                keyGenParameterSpec.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey mainKey = keyGenParameterSpec.build();
                SharedPreferences prefs = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE, mainKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                editor = prefs.edit();
                // Applying the still-empty editor writes nothing; the token is written by the
                // synchronous commit below.
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            if (editor != null) {
                editor.putString("firebase_token", fragment.pendingMobile);
                editor.commit();
            }
            SignUpManuallyFragmentTwo.showPrivacySheet(fragment, fragment.rootView.getContext());
        } catch (Exception e) {
            e.getMessage();
            fragment.activity.showSnackbar(fragment.getString(R.string.check_internet));
        }
    }
}

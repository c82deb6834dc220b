/*
 * Reacts to the end of a tap-target tutorial sequence. With a network connection it opens the
 * invite screen and writes wakanda_new_user = false into encrypted shared preferences, which are
 * protected by an AES256-GCM master key. Offline it only shows a connectivity toast and leaves the
 * flag untouched. Cancelling or stepping through the sequence does nothing.
 */
package app.home.ui;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvotra.utils.LogMessage;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.constants.AppConstants;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class FirstLaunchCallback implements TapTargetSequence.Listener {
    public final HomeActivity activity;

    public FirstLaunchCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceFinish() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.openInviteFragment();
            SharedPreferences.Editor editor = null;
            try {
                MasterKey masterKey = new MasterKey.Builder(activity)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
                SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                        activity,
                        AppConstants.WAKANDA_PREFERENCE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
                editor = sharedPreferences.edit();
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            // editor stays null when building the master key or the encrypted preferences throws;
            // the exception is logged and the flag is not written.
            if (editor != null) {
                editor.putBoolean("wakanda_new_user", false);
                // commit writes synchronously on the calling thread and returns whether the write
                // succeeded.
                editor.commit();
            }
        } else {
            activity.showShortErrorToast(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {

    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

    }
}

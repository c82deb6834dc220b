/*
 * Shows contact options: two phone numbers, an email address and a website. Each call row records
 * which number to use in useFirstNumber and shows a yes/no dialog. A "yes" in onDialogClosed
 * checks the SIM state and the CALL_PHONE permission before placing the call. The mail row opens a
 * send intent addressed to the app email, and the link row opens the website.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;
import com.google.android.material.snackbar.Snackbar;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.ui.voice.ConfirmDialog;
import app.util2.AppUtilsKt;

/**
 * Contact us fragment to display the contact information.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener, ConfirmDialog.Listener {
    /**
     * Host activity set in onViewCreated; used for the dialog and to get the telephony service.
     */
    public Context context;

    /** Boolean value which indicates whether calling first number. */
    public boolean useFirstNumber;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_contactus, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        view.findViewById(IdRes.text_call_one).setOnClickListener(this);
        view.findViewById(IdRes.text_call_two).setOnClickListener(this);
        view.findViewById(IdRes.text_mail).setOnClickListener(this);
        view.findViewById(IdRes.text_link).setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == IdRes.text_call_one) {
            // Read later in onDialogClosed, once the user confirms.
            useFirstNumber = true;
            showCallConfirmation();
        } else if (id == IdRes.text_call_two) {
            useFirstNumber = false;
            showCallConfirmation();
        } else if (id == IdRes.text_mail) {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the send intent to apps that handle email.
            sendIntent.setType("message/rfc822");
            sendIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{getString(ResourceIds.app_email)});
            startActivity(sendIntent);
        } else if (id == IdRes.text_link) {
            final Intent showWebsiteIntent = new Intent(Intent.ACTION_VIEW);
            showWebsiteIntent.setData(Uri.parse(getString(ResourceIds.website_mirrorfly)));
            startActivity(showWebsiteIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivity settingsActivity= (SettingsActivity) getActivity();
        // Assumes the host is a SettingsActivity; the cast throws on any other host, and a null
        // host fails at setTitle.
        settingsActivity.setTitle(getResources().getString(ResourceIds.about_us));
    }

    /**
     * Shows the confirmation dialog for calling
     */
    public final void showCallConfirmation() {
        // A new dialog is built for each tap, with this fragment as listener, so the answer comes
        // back in onDialogClosed.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setListener(this);
        dialog.showDialog(getString(ResourceIds.message_call_cofirm), getString(ResourceIds.action_yes),
                    getString(ResourceIds.action_no), ConfirmDialog.DialogType.DIALOG_DUAL, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean result) {
        // true means the user pressed Yes; No does nothing.
        if (result) {
            boolean isSimExists;
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Absent, unknown and network-locked SIMs count as no SIM; any other state, for
            // example ready or PIN required, lets the call go ahead.
            switch (telephonyManager.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    isSimExists = false;
                    break;
                default:
                    isSimExists = true;
                    break;
            }
            if (isSimExists) {
                Activity activity = getActivity();
                // ACTION_CALL dials at once without the dialer, so it needs CALL_PHONE granted.
                if (AppUtilsKt.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    // useFirstNumber picks which of the two number strings goes after "tel:".
                    phoneIntent.setData(Uri.parse("tel:" + (useFirstNumber ?
                            getString(ResourceIds.title_call_no_one) :
                            getString(ResourceIds.title_call_no_two))));
                    startActivity(phoneIntent);
                } else {
                    // Request permission(s)
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.CALL_PHONE)) { // Provide an additional rationale to the user. This would happen if the user denied the
                        // request previously, but didn't check the "Don't ask again" checkbox.
                        Snackbar.make(activity.findViewById(android.R.id.content),
                                ResourceIds.permission_telephony_call_rationale, Snackbar.LENGTH_INDEFINITE).setAction(ResourceIds.ok,
                                actionView -> AppUtilsKt.requestCallPhonePermission(activity, 2, actionView))
                                .show();
                    } else { // Call permission has not been granted yet. Request it directly.
                        // Uses request code 2, the same one the rationale snackbar's action
                        // passes.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                                2);
                    }
                }
            } else {
                // Without a usable SIM the user only sees an error toast.
                AppUtilsKt.showToast(context, getString(ResourceIds.error_no_sim));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void listOptionSelected(int position) {

    }
}

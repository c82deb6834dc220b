package app.profile;

import com.misarel.contuscontact.AddContusContact;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.regex.Pattern;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

/**
 * This class performs few validations such as email validation ,
 * update profile and proceed if the all validations are succeeded
 */
public class ProfileSubmitter {

    /**
     * Must be set before saveProfile is called.
     */
    public ProfileView view;

    /**
     * Method to handle the update button pressed action, with all possible e-mail ID validaions and
     * will show toast message if in case any one the validations failed. Otherwise it will proceed
     * with the update profile.
     */

    public void saveProfile() {
        // Both flags are set before any check, so they stay true even when validation fails.
        view.setUpdateClicked(true);
        view.setProfilePending(true);
        if (!view.getUserName().isEmpty()) {

            // Checks run in order: name, then empty e-mail, then the e-mail pattern. Only the
            // first failure shows a toast.
            if (view.getEmail().isEmpty()) {
                AppUtilsKt.showToast(view.getContext(),
                        view.getContext().getString(ResourceIds.msg_enter_mail));

            } else if (!Pattern
                    .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                            +
                            "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,3})$")
                    .matcher(view.getEmail())
                    .matches()) {
                AppUtilsKt.showToast(view.getContext(),
                        view.getContext().getString(ResourceIds.msg_enter_valid_mail));
            } else {
                // Outside the start flow, an e-mail equal to the stored one counts as unchanged.
                // No update is sent, and only the contact sync may run.
                if (!view.isProfileStart() && SharedPreferenceManager.instance
                        .getStringFromPreference(
                                "email")
                        .equals(view.getEmail())) {
                    if (AddContusContact.isContusUser(view.getEmail())) {
                        view.syncContusContacts(view.getEmail());
                    }
                    AppUtilsKt.showToast(view.getContext(),
                            view.getContext().getString(ResourceIds.msg_no_update));
                } else {
                    // The update starts before the contact sync, and false shows the progress
                    // dialog.
                    view.updateProfile(false);
                    if (AddContusContact.isContusUser(view.getEmail())) {
                        view.syncContusContacts(view.getEmail());
                    }
                }
            }
        } else {
            AppUtilsKt.showToast(view.getContext(),
                    view.getContext().getString(ResourceIds.txt_enter_valid_name));
        }
    }

}

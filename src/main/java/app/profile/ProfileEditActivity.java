package app.profile;

import android.app.Activity;
import android.content.Intent;

import com.misarel.contuscontact.SyncContusContact;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.MediaMessageHelper;
import app.chat.ResourceIds;
import app.ui.voice.ProgressDialog2;
import app.util2.AppUtilsKt;

public class ProfileEditActivity extends ProfileBaseActivity implements ProfileView {
    /**
     * Returns the value of the email address entered by the user
     *
     * @return The value of email.
     */
    @Override
    public String getEmail() {
        return userEmailTextView.getText().toString();
    }

    /**
     * Returns the value of the isProfileStart flag
     *
     * @return The boolean value of isProfileStart.
     */
    @Override
    public boolean isProfileStart() {
        return profileStart;
    }

    /**
     * Method to start syncing the contus contacts for the given e-mail address
     *
     * @param email The e-mail address
     */
    @Override
    public void syncContusContacts(String email) {
        // The roster-sync preference is stored before syncing. Contacts are updated before the
        // e-mail sync call.
        SharedPreferenceManager.instance.storeBooleanInPreference("syncroster", true);
        SyncContusContact contusContact = new SyncContusContact(getContext()
        );
        contusContact.updateContact(true);
        contusContact.syncContusContact(email);
    }

    @Override
    public void setUpdateClicked(boolean updateClicked) {
        // The qualified this targets the updateClicked field inherited from ProfileStartActivity.
        ProfileEditActivity.this.updateClicked = updateClicked;
    }

    /**
     * With isImageUpdate true no progress dialog is created here. With no network only a toast is
     * shown and nothing is sent.
     */
    @Override
    public void updateProfile(boolean isImageUpdate) {
        try {
            if (!MediaMessageHelper.isNetworkConnected(this)) {
                AppUtilsKt.showToast(this, getString(ResourceIds.msg_no_internet));
            } else {
                if (!isImageUpdate) {
                    progressDialog = new ProgressDialog2(ProfileEditActivity.this);
                    progressDialog.showProgress();
                }
                // All four values must be non-empty. Otherwise no request is sent and any existing
                // dialog is dismissed.
                if (!userName.isEmpty() && !mobileNumber.isEmpty() &&
                        !userStatus.isEmpty() && !userEmailTextView.getText().toString().isEmpty()) {
                    Profile profile = new Profile();
                    profile.setMobileNumber(mobileNumber);
                    profile.setStatus(userStatus);
                    profile.setImage(userImgUrl);
                    profile.setNickName(userName);
                    // The single user name fills both the nickname and the name.
                    profile.setName(userName);
                    profile.setEmail(userEmailTextView.getText().toString());
                    // The profile reaches ChatService under the "profile" extra with this action
                    // string.
                    Intent intent = new Intent(this, ChatService.class);
                    intent.putExtra("profile", profile);
                    intent.setAction("com.contus.profile");
                    ChatOperationRequestHandler
                            .sendChatServiceRequest(this, intent);
                } else {
                    // Image updates never create a dialog here, so it may still be null.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any failure, including a null field read above, is only logged and the caller gets
            // no signal.
            LogMessage.e(e);
        }
    }

    /**
     * Sets the value of the profilePending flag.
     *
     * @param profilePending flag to decide the state of profile updation.
     */
    @Override
    public void setProfilePending(boolean profilePending) {

        this.profilePending = profilePending;

    }

    /**
     * Returns the user name entered by the user
     *
     * @return The value of name.
     */
    @Override
    public String getUserName() {
        return userNameTextView.getText().toString();
    }

    /**
     * Returns the activity context.
     */
    @Override
    public Activity getContext() {
        return this;
    }
}

package app.profile;

import android.app.Activity;

/**
 * An interface  proving an abstract definition to the {@link ProfileSubmitter} class
 */
public interface ProfileView {


    String getUserName();

    String getEmail();

    void setProfilePending(boolean profilePending);

    void updateProfile(boolean showProgress);

    Activity getContext();

    void setUpdateClicked(boolean updateClicked);

    /**
     * When false, saveProfile treats an e-mail equal to the stored one as no change.
     */
    boolean isProfileStart();

    void syncContusContacts(String email);

}

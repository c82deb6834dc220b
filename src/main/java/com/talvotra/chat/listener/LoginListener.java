package com.talvotra.chat.listener;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.Profile;

/**
 * Told about the user's own session and profile on the chat server.
 */
public interface LoginListener {

    void loginConnection();

    void onUserSessionExists();

    void onNotifyUserRegister(String from);

    void onLogOutCalled(String socketId);

    void onProfileListener(boolean isSuccess);

    void onProfileCallback(Profile profile, boolean isLiveUser);

    void onProfileUpdated(String userName, Contact contact);

    void onWebPasswordChanged(boolean isError);
}

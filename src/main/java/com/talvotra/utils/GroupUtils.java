package com.talvotra.utils;

import android.content.Context;

import app.chat.store.DataCleaner;

/**
 * Names used in group notification messages.
 */
public class GroupUtils {

    /**
     * "You" for the logged-in user, otherwise the display name of the jid.
     */
    public String getGroupOrParticipantName(String jid) {
        if (jid != null && jid.equals(SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USER_JID))) {
            return "You";
        }
        return DataCleaner.rosterRepository.getDisplayName(jid);
    }

    /**
     * Text for a participant leaving a group: "X left" when the user left by itself, otherwise
     * "Y removed X".
     */
    public String getParticipantExitInfo(Context context, String userJid, String removedBy) {
        String userName = getGroupOrParticipantName(userJid);
        if (removedBy == null || removedBy.equals(userJid)) {
            return userName + " left";
        }
        return getGroupOrParticipantName(removedBy) + " removed " + userName;
    }

    /**
     * Name of the participant who became admin, in the same form.
     */
    public String getAdminParticipantInfo(Context context, String jid) {
        return getGroupOrParticipantName(jid);
    }
}

/*
 * Turns contacts from the directory sync into roster entries, each written on its own background
 * thread. A contact is stored only when it is flagged as a chat user and its JID differs from the
 * signed-in user's JID kept in preferences; the roster repository then inserts or updates it under
 * the "chat" type. SyncContusContact uses the static domain check to decide whether a sync runs at
 * all.
 */
package com.misarel.contuscontact;

import android.content.Context;

import com.talvotra.chat.models.Contact;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.store.DataCleaner;
import app.helpers.DaoFactory;

public class AddContusContact {
    public Context context;

    public AddContusContact(Context context) {
        this.context = context;
    }

    private String getJidFromPhoneNUmber(String phoneNumber, Context context) {

        // The JID is built by appending "@" to the username and letting DaoFactory.toJid complete
        // it.
        return DaoFactory.toJid(context, phoneNumber + "@");

    }


    private void insertContusRoster(ContusContacts contactdata) {

        Contact model_ = new Contact();

        String senderuserjid = SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid");
        // The marker is set on the caller's object before it is read back, so that object carries
        // it afterwards too.
        contactdata.setActiveType("ContusContact");
        String activetype = contactdata.getActiveType();
        String email = contactdata.getEmail();
        String image = contactdata.getImage();
        String name = contactdata.getName();
        String username = contactdata.getUsername();
        String statusmsg = contactdata.getStatusMsg();
        int colourcode = contactdata.getColourCode();

        int chatuser = contactdata.getIsChatUser();

        String jid = getJidFromPhoneNUmber(username, context);
        // Only an isChatUser value of exactly 1 is stored, and the user's own entry is skipped.
        if (chatuser == 1 && !senderuserjid.equals(jid)) {
            model_.setEmail(email);
            model_.setIsActiveType(activetype);
            model_.setImage(image);
            model_.setNickName(name);
            model_.setJid(jid);
            model_.setStatus(statusmsg);
            model_.setChatUser(chatuser);
            model_.setColourCode(colourcode);


            DataCleaner.rosterRepository.insertOrUpdateRoster(model_, "chat");
            LogMessage.e("TAG", String.valueOf(contactdata.getIsChatUser()));
        }
    }


    public static boolean isContusUser(String jid) {
        // Splitting "name@host" gives index 1 "host", which is then compared with a fixed domain.
        String username[] = jid.split("@");
        return username[1].equals("corp.example");
    }

    public void createandUpdateContusContact(ContusContacts contactdata) {
        // Each call starts a separate thread, so the contacts of one batch are written
        // concurrently, in no fixed order.
        new Thread(() -> insertContusRoster(contactdata)).start();
    }

    public void deleteContusContact(ContusContacts contactdata) {

    }

}

/*
 * Turns a UserActivitiesIq reply about one fixed jid into a requestResponseCallback call. The jid
 * is given at construction, so each instance serves one contact. The reply's state is passed on as
 * the request type and also chooses the status text, which includes a display name from the roster
 * repository.
 */
package app.chat.xmpp;

import com.talvotra.model.Roster;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.Utils;

import app.chat.store.DataCleaner;
import app.chat.model.UserActivitiesIq;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * StanzaListener for the Chat request and response packet parser.
 */
public class ChatRequestListener implements StanzaListener {
    public final XmppChatManager chatHub;
    public final String jid;

    /**
     * Initialize ChatRequestListener
     *
     * @param chatHub - XmppChatManager
     * @param jid     - String
     */
    public ChatRequestListener(XmppChatManager chatHub, String jid) {
        this.chatHub = chatHub;
        this.jid = jid;
    }

    /**
     * Parse chat request response from server and send result through callback
     */
    @Override
    public void processStanza(Stanza packet) {
        // A stanza that is not a UserActivitiesIq throws ClassCastException here.
        UserActivitiesIq activitiesIq = (UserActivitiesIq)packet;

        String userNameToDisplay = null;
        Roster rosterItem = DataCleaner.rosterRepository.getRosterByJid(jid);
        // A missing roster entry, or any active type other than unknown_contact, falls back to the
        // repository display name. An unknown contact uses the vCard server user name, or the
        // formatted phone number from the jid when that is null.
        if(rosterItem != null && rosterItem.getIsActiveType() != null &&  rosterItem.getIsActiveType().equals("unknown_contact")) {
            if (rosterItem.getVcard().getServerUserName() != null) {
                userNameToDisplay = rosterItem.getVcard().getServerUserName();
            }else {
                userNameToDisplay = Utils.getFormattedPhoneNumber(ChatUtils.getUserFromJid(jid));
            }
        }else{
            userNameToDisplay = DataCleaner.rosterRepository.getDisplayName(jid);
        }
        String userStatus = "Rejected";
        // Example: state accept with display name N gives "You've accepted the N message,"
        // followed by the fixed sentence. Any other state, such as reject, gives Rejected.
        if(activitiesIq.state.equals("accept")){
            userStatus = "You've accepted the ";
            userStatus = userStatus + userNameToDisplay + " message, \n Let's start the Conversation";
        }

        String friendRequestType = activitiesIq.state;
        // requestListener must be set before this listener runs.
        chatHub.requestListener.requestResponseCallback(jid, friendRequestType, userStatus);
    }
}

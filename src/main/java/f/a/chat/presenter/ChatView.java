package f.a.chat.presenter;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

/**
 * Chat View
 * This interface has the necessary methods declarations to be used by the presenter.
 */
public interface ChatView {


    /**
     * To get the toolbar.
     *
     * @return Toolbar    value
     */
    Toolbar getToolbar();

    /**
     * To show room details screen.
     *
     * @param roster    details
     */
    void showRosterDetails(Roster roster);

    /**
     * To open chat screen for a particular conversation.
     *
     * @param room       conversation
     * @param contactName name of the contact
     */
    void openChat(Roster room, String contactName);

    /**
     * To open contact details screen.
     *
     * @param vCard for the contact.
     */
    void showContactDetails(Vcard vCard);

    /**
     * To get the activity.
     *
     * @return the activity
     */
    Activity getContext();

}

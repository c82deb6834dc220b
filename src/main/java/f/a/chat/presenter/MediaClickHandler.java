package f.a.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.misarel.activities.MediaViewActivity;
import com.talvotra.model.Roster;

import app.chat.store.DataCleaner;

/**
 * Opens the media view screen for the roster.
 */
public class MediaClickHandler implements MediaPresenter{
    public Context context;
    public ChatView view;
    public Roster roster;
    public String rosterJid;
    public boolean selected;
    public boolean blockedMe;

    public MediaClickHandler(Context context) {
        this.context = context;
    }

    /**
     * Starts the activity from the ChatView's activity, not the constructor context, so view must
     * be set before any click; rosterJid travels as "roster_jid".
     */
    public void onClick(View v){
        view.getContext().startActivity(new Intent(view.getContext(), MediaViewActivity.class).putExtra("roster_jid", rosterJid));
    }

    @Override
    public void attachView(ChatView view) {
        this.view = view;
    }

    @Override
    public void setBlocked(Intent intent) {
        blockedMe = intent.getBooleanExtra("BlockedMe", false);
    }

    /**
     * The roster and its vcard go to the view; the jid is kept for the media screen and mute.
     */
    @Override
    public void setRoster(Intent intent) {
        rosterJid = intent.getStringExtra("roster_jid");
        roster = DataCleaner.rosterRepository.getRosterByJid(rosterJid);
        view.showRosterDetails(roster);
        view.showContactDetails(roster.getVcard());
    }

    /**
     * The roster is read again so the view toggles from the stored mute state.
     */
    @Override
    public void muteOption() {
        roster = DataCleaner.rosterRepository.getRosterByJid(rosterJid);
        view.openChat(roster, rosterJid);
    }
}

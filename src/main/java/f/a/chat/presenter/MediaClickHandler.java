package f.a.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.misarel.activities.MediaViewActivity;
import com.talvotra.model.Roster;

/**
 * Opens the media view screen for the roster.
 */
public class MediaClickHandler implements MediaPresenter{
    public Context context;
    public ChatView view;
    public Roster roster;
    public String rosterJid;
    public boolean selected;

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
}

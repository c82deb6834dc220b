/*
 * Holds the context, a UserRepository built from that context, and a token slot for the
 * announcement screen. AnnouncementCallback casts its presenter to this class.
 */
package app.announcements;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class AnnouncementPresenter extends WeakViewPresenter<AnnouncementView>
        implements AnnouncementsHolder.Callback, AnnouncementPresenterContract {

    public String token;
    public Context context;
    public UserRepository prefs;
    public static AnnouncementPresenter instance;

    public AnnouncementPresenter(Context context) {

        this.context = context;
        this.prefs = new UserRepository(context);

    }
}

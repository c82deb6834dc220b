/*
 * The screen outcomes AnnouncementCallback reports: a list, unauthorized, a network error or an
 * error message.
 */
package app.announcements;

import app.announcement.Announcement;
import app.base.mvp.BaseView;

import java.util.List;

public interface AnnouncementView extends BaseView {

    void showError(String message);
    void showUnauthorized();
    void showNetworkError();
    void showAnnouncements(List<Announcement> items);

}

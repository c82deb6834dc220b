/*
 * Presenter contract for the announcement view; it adds no methods of its own.
 */
package app.announcements;

import app.base.ui.Presenter;

public interface AnnouncementPresenterContract extends Presenter<AnnouncementView> {



}

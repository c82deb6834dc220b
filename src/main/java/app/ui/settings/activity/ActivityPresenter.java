/*
 * Presenter contract for the activity-history screen: one call starts a load from a given URL.
 */
package app.ui.settings.activity;

import app.base.ui.Presenter;

public interface ActivityPresenter extends Presenter<ActivityView> {
        void fetchActivities(String eUrl);
}

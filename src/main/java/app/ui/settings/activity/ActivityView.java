/*
 * View contract for the activity-history screen: show the raw JSON result, an unauthorized state,
 * or a load failure.
 */
package app.ui.settings.activity;

import com.google.gson.JsonObject;
import app.base.mvp.BaseView;

public interface ActivityView extends BaseView {
        void showActivities(JsonObject results);
        void onUnauthorized();
        void showLoadFailure();
}

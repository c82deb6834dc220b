/*
 * Starts the activity-history request for an attached view and lets ActivityListCallback report
 * back. fetchActivities does nothing when getView() is null. Otherwise it shows loading, builds
 * the call from the shared ApiClient service and creates the shared ActivityRouterHolder on first
 * use. It then enqueues the call with itself as router, so the callback can cast it back.
 */
package app.ui.settings.activity;

import app.base.ui.WeakViewPresenter;
import app.core.main.network.client.ApiClient;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class ActivityPresenterImpl extends WeakViewPresenter<ActivityView>
        implements ActivityRouterHolder.ActivityRouter, ActivityPresenter {
    public static ActivityPresenterImpl instance;

    @Override
    public void fetchActivities(String eUrl) {
        if (getView() != null) {
            getView().showLoading();
            Call<JsonObject> postCall = ApiClient.getInstance().service.getActivities(eUrl);
            if (ActivityRouterHolder.instance == null)
                ActivityRouterHolder.instance = new ActivityRouterHolder();
            postCall.enqueue(new ActivityListCallback(ActivityRouterHolder.instance, this));

        }
    }
}

package app.ui.settings.activity;

import com.google.gson.reflect.TypeToken;
import com.dralelix.wakanda.ui.Settings.activity_settings.ActivityFragment;

import java.util.List;

import app.activity.PostActivity;

// Gson type token for a list of activity entries
public class ActivityHistoryDataSource extends TypeToken<List<PostActivity>> {
    /**
     * The fragment argument is not kept; the instance only carries the list type for Gson.
     */
    public ActivityHistoryDataSource(ActivityFragment fragment) {
    }
}

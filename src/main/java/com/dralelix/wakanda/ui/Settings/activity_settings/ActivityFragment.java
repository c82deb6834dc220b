/*
 * Shows the signed-in user's activity history, grouped by date key, in a RecyclerView on the
 * settings screen. Once the view exists, it builds a bearer token from the stored access token and
 * asks a shared presenter to fetch activities, or shows a connection error when offline. The
 * presenter answers through the ActivityView callbacks: loading and auth failures go to the host
 * SettingsActivity, and showActivities turns the JSON reply into a map from date key to
 * PostActivity list for DateGroupAdapter.
 */
package com.dralelix.wakanda.ui.Settings.activity_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.activity.PostActivity;
import app.ui.settings.activity.ActivityHistoryDataSource;
import app.ui.settings.activity.ActivityPresenter;
import app.ui.settings.activity.ActivityPresenterImpl;
import app.ui.settings.activity.ActivityView;
import app.ui.settings.activity.DateGroupAdapter;

import com.google.gson.internal.Streams;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFragment extends MvpFragment implements ActivityView {

    /**
     * Host activity captured in onCreate; the dialog, snackbar and auth-error paths all go through
     * it, so it must be set before any presenter callback arrives.
     */
    public SettingsActivity settingsActivity;
    @BindView(R.id.activity_date_recycler)
    public RecyclerView activityRecycler;
    public View rootView;
    /**
     * Created in onCreateView from the root view's context; onViewCreated reads the access token
     * from it, which relies on onCreateView having run first.
     */
    public UserRepository sharedPreferencesManager;

    public ActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_settings_fragment, container, false);
        ButterKnife.bind(this, rootView);
        sharedPreferencesManager = new UserRepository(rootView.getContext());
        rootView.getContext();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(view1 -> getActivity().onBackPressed());
        // Builds the Authorization value: the BEARER_PREFIX constant directly followed by the
        // stored token, with no separator added here.
        String token = new StringBuilder().append(AppConstants.BEARER_PREFIX).append(sharedPreferencesManager.getAccessToken()).toString();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            ((ActivityPresenter) presenter).fetchActivities(token);
        } else {
            settingsActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
        }
    }

    @Override
    public Presenter createPresenter() {
        // Lazily creates one presenter held in a static field, so every ActivityFragment instance
        // shares the same ActivityPresenterImpl.
        if (ActivityPresenterImpl.instance == null) {
            ActivityPresenterImpl.instance = new ActivityPresenterImpl();
        }
        return ActivityPresenterImpl.instance;
    }

    @Override
    public void hideLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void onUnauthorized() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showLoadFailure() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showActivities(JsonObject responseBody) {
        // The activity data sits in a member named responseBody; a missing member gives null and,
        // like an empty object, falls through to the no-activities message.
        JsonObject data = (JsonObject) responseBody.get("responseBody");
        if (data != null && data.size() > 0) {
            HashMap<String, List<PostActivity>> map = new HashMap();
            // The object is serialized back to text so it can be read again through a JsonReader
            // below.
            StringReader parser = new StringReader(data.toString());
            JsonElement jsonElement;

            // Parse the response body leniently, then require that the whole document was consumed
            try {
                JsonReader jsonReader = new JsonReader(parser);
                boolean lenient = jsonReader.isLenient();
                // Lenient mode accepts relaxed JSON; the previous flag is restored in the finally
                // block whether or not parsing succeeds.
                jsonReader.setLenient(true);
                try {
                    jsonElement = Streams.parse(jsonReader);
                } catch (StackOverflowError e) {
                    // Very deep nesting or very large input is reported as a JsonParseException
                    // that carries the original error, instead of escaping as an Error.
                    throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
                } catch (OutOfMemoryError e) {
                    throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
                } finally {
                    jsonReader.setLenient(lenient);
                }
                if (jsonElement == null) {
                    throw null;
                }

                // After a non-null element, any token left in the stream means extra content
                // followed the object, which is rejected.
                if (!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                // Checked and number-format errors are rethrown as Gson's unchecked exceptions, so
                // a bad reply propagates out of showActivities to its caller.
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }


            // Each top-level key is a date group whose value must be a JSON array, or
            // getAsJsonArray throws IllegalStateException. For example {"k1":[a,b],"k2":[c]} gives
            // a map with k1 holding two PostActivity items and k2 holding one.
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String dateKey = entry.getKey();

                Gson gson = new Gson();
                JsonArray elements = entry.getValue().getAsJsonArray();
                // ActivityHistoryDataSource supplies the generic Type that tells Gson to build a
                // List<PostActivity> from the array.
                Type typ = new ActivityHistoryDataSource(this).getType();
                List<PostActivity> programmeReader = gson.fromJson(new JsonTreeReader(elements), typ);
                map.put(dateKey, programmeReader);
                gson.toJson(map);
                // The adapter receives the map filled so far; after the last entry it holds every
                // date group.
                DateGroupAdapter dateGroupAdapter = new DateGroupAdapter(getContext(), map);
                activityRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                activityRecycler.setAdapter(dateGroupAdapter);
            }
        } else {
            this.settingsActivity.showErrorSnackbar(rootView, getResources().getString(R.string.no_activities));
        }
    }
}

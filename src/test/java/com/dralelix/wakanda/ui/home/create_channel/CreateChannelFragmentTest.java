package com.dralelix.wakanda.ui.home.create_channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.channel_list.ChannelListFragment;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.login.data.LoginResponseBody;
import app.login.signin.SigninPresenterImpl;
import app.constants.AppConstants;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import stub.rest.StubServer;

/**
 * A channel created from the profile's channels tab (name, category, description, picked and
 * cropped image), then edited and deleted from the same list, against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class CreateChannelFragmentTest {

    private StubServer server;
    private String token;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        token = session.account("owner@mail.example", "secret1");
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The profile tab (as the home screen's profile button opens it), on its channels page. */
    private ChannelListFragment openChannels() {
        ProfileMainFragment profile = (ProfileMainFragment) shown();
        StubSession.waitFor(() -> profile.profileData != null);
        // The channels page loads its list when it becomes the visible page.
        profile.postViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        profile.postViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        for (Fragment child : profile.getChildFragmentManager().getFragments()) {
            if (child instanceof ChannelListFragment) return (ChannelListFragment) child;
        }
        throw new AssertionError("no channels page");
    }

    private static void tapFirstChannel(ChannelListFragment channels) {
        RecyclerView list = channels.channelRecycler;
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_recycler_raw).performClick();
    }

    private JsonArray channels() {
        Request request = new Request.Builder().url(server.baseUrl() + "listChannels")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return body.getAsJsonObject("responseBody").getAsJsonArray("channels");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void channelIsCreatedEditedAndDeleted() throws Exception {
        activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra(AppConstants.RESET_BUNDLE, "home")).setup().get();
        openChannels().fabAddChannel.performClick();
        CreateChannelFragment form = (CreateChannelFragment) shown();

        // Category, from the category list.
        form.frameCategory.performClick();
        FilterFragment categories = (FilterFragment) shown();
        RecyclerView list = categories.getView().findViewById(R.id.filter_recycler);
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shown() == form);
        assertEquals("Sports", String.valueOf(form.catName.getText()));

        // Image: picked, then cropped (the picker answers as its screen does; the crop screen runs).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.imgChannel.performClick();
        ShadowLooper.idleMainLooper();
        File photo = new File(activity.getCacheDir(), "market.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<>(Collections.singletonList(Uri.fromFile(photo)))));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        form.etChannelName.setText("Nairobi Eats");
        form.etChannelDescription.setText("Street food reviews");
        form.shareTextView.performClick();
        StubSession.waitFor(() -> !(shown() instanceof CreateChannelFragment));
        JsonObject created = channels().get(0).getAsJsonObject();
        assertEquals("Nairobi Eats", created.get("title").getAsString());
        assertTrue(created.get("image").getAsString().endsWith(".jpg"));

        // Edit: the channel's row on the list opens the same form, filled in.
        ChannelListFragment channelList = openChannels();
        tapFirstChannel(channelList);
        CreateChannelFragment edit = (CreateChannelFragment) shown();
        assertEquals("Nairobi Eats", String.valueOf(edit.etChannelName.getText()));
        assertEquals("Sports", String.valueOf(edit.catName.getText()));
        edit.etChannelDescription.setText("Street food and markets");
        edit.shareTextView.performClick();
        StubSession.waitFor(() -> !(shown() instanceof CreateChannelFragment));
        assertEquals("Street food and markets", channels().get(0).getAsJsonObject().get("description").getAsString());

        // Delete, from the edit form.
        ChannelListFragment again = openChannels();
        tapFirstChannel(again);
        ((CreateChannelFragment) shown()).btDeleteChannel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StubSession.waitFor(() -> channels().size() == 0);
    }
}

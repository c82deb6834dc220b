package com.dralelix.wakanda.ui.home.write_post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.addLocation.AddLocationFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.network.api2.FollowApi;
import app.post.upload.PostUploadPresenter;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Write a post from the home screen's write button: the status card's text and colour go out
 * through the share dialog and land in the today feed of the REST stand-in; the post's edit option
 * opens it again as a text card and saves the change; a card posted on the writer's channel (which
 * the header keeps showing after Add location) with a typed place carries the place's coordinates
 * (found by the device's geocoder) and its name.
 */
@RunWith(AppTestRunner.class)
public class WritePostFragmentTest {

    private StubServer server;
    private StubSession session;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        FollowApi.instance = null;
        PostUploadPresenter.instance = null;
        token = session.account("card@mail.example", "secret1");
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
        FollowApi.instance = null;
        PostUploadPresenter.instance = null;
    }

    @Test
    public void statusCardIsPostedWithItsColourAndEditedAsATextCard() throws Exception {
        WritePostFragment fragment = openComposer();
        HomeActivity home = (HomeActivity) fragment.requireActivity();

        View root = fragment.getView();
        root.findViewById(R.id.re_add_status_card).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife ignores a second click until the main looper runs
        fragment.edtStatusPostText.setText("Market day in Nairobi");
        root.findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ll_confirm).performClick();

        StubSession.waitFor(() -> feed().size() == 1);
        JsonObject post = feed().get(0).getAsJsonObject();
        assertEquals("Market day in Nairobi", post.get("description").getAsString());
        assertEquals(fragment.colorLabelText, post.getAsJsonObject("fields").get("color").getAsString());
        assertEquals(1, post.get("post_type").getAsInt());

        // Edit, from the post's own options in the today feed: the form opens as the text card.
        // The write screen has closed, and the today feed has reloaded with the post.
        ShadowLooper.idleMainLooper();
        TodayFeedFragment today = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodayFeedFragment) today = (TodayFeedFragment) f;
        }
        TodayFeedFragment feedScreen = today;
        StubSession.waitFor(() -> feedScreen.posts != null && !feedScreen.posts.isEmpty());
        feedScreen.mRecyclerView.measure(0, 0);
        feedScreen.mRecyclerView.layout(0, 0, 1080, 1920);
        feedScreen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit_post).performClick();
        ShadowLooper.idleMainLooper();
        WritePostFragment edit = (WritePostFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(View.VISIBLE, edit.edtStatusPostText.getVisibility());
        assertEquals("Market day in Nairobi", edit.edtStatusPostText.getText().toString());
        edit.edtStatusPostText.setText("Market day in Mombasa");
        edit.getView().findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StubSession.waitFor(() -> "Market day in Mombasa".equals(feed().get(0).getAsJsonObject().get("description").getAsString()));
        assertEquals(fragment.colorLabelText, feed().get(0).getAsJsonObject().getAsJsonObject("fields").get("color").getAsString());
    }

    @Test
    public void channelCardWithATypedPlaceCarriesItsCoordinates() throws Exception {
        JsonObject channel = new JsonObject();
        channel.addProperty("title", "Market news");
        channel.addProperty("category", "Business");
        String slug = session.call("addChannel", token, channel).getAsJsonObject("responseBody")
                .getAsJsonArray("channels").get(0).getAsJsonObject().get("channel_slug").getAsString();
        StubSession.locate(6.5244, 3.3792, "NG");
        WritePostFragment fragment = openComposer();
        HomeActivity home = (HomeActivity) fragment.requireActivity();

        // The channel, from "Publish on channel": its header reads its title, category and subscribers.
        fragment.getView().findViewById(R.id.ll_publish_channel).performClick();
        StubSession.waitFor(() -> fragment.channelSheet != null && fragment.channelSheet.isShowing());
        RecyclerView channels = fragment.channelSheet.findViewById(R.id.channelRecycler);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1920);
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_recycler_raw).performClick();
        assertEquals("Market news Business • 0 subscribers ", header(fragment.getView()));

        // The place: a name and an address the geocoder doesn't know is refused, one it knows is taken.
        fragment.getView().findViewById(R.id.addlocationTv).performClick();
        ShadowLooper.idleMainLooper();
        AddLocationFragment place = (AddLocationFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        place.placeName.setText("Balewa Square");
        place.placeAddress.setText("Atlantis");
        place.getView().findViewById(R.id.btn_location_done).performClick();
        assertEquals(home.getString(R.string.location_not_found), String.valueOf(place.placeAddress.getError()));
        place.placeAddress.setText("Lagos, Nigeria");
        place.getView().findViewById(R.id.btn_location_done).performClick();
        ShadowLooper.idleMainLooper();
        View root = fragment.getView();
        assertEquals("is at Balewa Square", fragment.isAt.getText() + " " + fragment.locationTv.getText());
        // Back on the composer, the channel picked first is still the one shown.
        assertEquals("Market news Business • 0 subscribers ", header(root));

        root.findViewById(R.id.re_add_status_card).performClick();
        ShadowLooper.idleMainLooper();
        fragment.edtStatusPostText.setText("Fish prices are up");
        root.findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();

        StubSession.waitFor(() -> feed().toString().contains("Fish prices are up"));
        Store.Post post = server.store().posts.values().stream().filter(p -> "Fish prices are up".equals(p.description)).findFirst().get();
        assertEquals(slug, post.channelSlug);
        assertEquals("6.5244 3.3792 Balewa Square", post.latitude + " " + post.longitude + " " + post.address);
    }

    /** Publish on channel: once the channel sheet is up, the please-wait dialog is gone. */
    @Test
    public void theChannelSheetLeavesNoLoadingDialog() throws Exception {
        WritePostFragment fragment = openComposer();

        fragment.getView().findViewById(R.id.ll_publish_channel).performClick();
        StubSession.waitFor(() -> fragment.channelSheet != null && fragment.channelSheet.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** A blank status is refused with "Please enter a message."; the share button still takes a tap, and the written status goes out. */
    @Test
    public void aBlankStatusIsRefusedAndTheShareButtonStillWorks() throws Exception {
        WritePostFragment fragment = openComposer();
        HomeActivity home = (HomeActivity) fragment.requireActivity();

        View root = fragment.getView();
        root.findViewById(R.id.re_add_status_card).performClick();
        ShadowLooper.idleMainLooper();
        View share = root.findViewById(R.id.ll_share);
        fragment.edtStatusPostText.setText("   ");
        shadowOf(share).checkedPerformClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        assertEquals(home.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());

        fragment.edtStatusPostText.setText("Rain in Kisumu");
        shadowOf(share).checkedPerformClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StubSession.waitFor(() -> feed().toString().contains("Rain in Kisumu"));
    }

    /** The composer's header: the name it posts as, then the channel's category and subscribers. */
    private static String header(View root) {
        String header = "";
        for (int id : new int[] {R.id.ll_name, R.id.ll_category, R.id.ll_text, R.id.ll_subcriber_nos, R.id.ll_subscribers}) {
            header += ((TextView) root.findViewById(id)).getText() + " ";
        }
        return header;
    }

    private JsonArray feed() {
        Request request = new Request.Builder().url(server.baseUrl() + "todayStories")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return body.getAsJsonObject("responseBody").getAsJsonArray("posts");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Home's "write a post": the composer. */
    private static WritePostFragment openComposer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.re_write_post).performClick();
        ShadowLooper.idleMainLooper();
        return (WritePostFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}

package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.feed.model.MyAllPost;
import app.ui.chart.UserRepository;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment;
import com.dralelix.wakanda.ui.Settings.channel_settings.ChannelsMainFragment;
import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedFragment;
import com.dralelix.wakanda.ui.home.subscribe_pay_channel.SubscribeChannelFragment;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Channels for a reader signed in from the launcher with e-mail and password, against the REST stand-in: a
 * channel opened from its post in the today feed shows its posts and (un)subscribes; a paid
 * channel's subscribe screen quotes its price with the wallet's fee, pays nothing while the wallet
 * has no location and pays from the wallet once it has; and the profile's own-posts list asks
 * for no page beyond the last.
 */
@RunWith(AppTestRunner.class)
public class ChannelJobsTest {

    private StubServer server;
    private StubSession session;
    private Store.User owner;
    private Store.User reader;
    private String ownerToken;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        owner = server.store().addUser("254711000601", "KEN", "studio@mail.example", "secret2", "Esi", "Owusu");
        owner.mobileVerified = true;
        ownerToken = session.login("studio@mail.example", "secret2");
        reader = server.store().addUser("254711000602", "KEN", "viewer@mail.example", "secret1", "Ama", "Mensah");
        reader.mobileVerified = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the account in from the launcher through the sign-in screen. */
    private void signIn(String email, String password) throws Exception {
        session.signIn(session.login(email, password));
    }

    private String channel(boolean paid, String currency, String price) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", "Kitchen Live");
        body.addProperty("is_paid", paid ? "1" : "0");
        body.addProperty("currency", currency);
        body.addProperty("price", price);
        String slug = session.call("addChannel", ownerToken, body).getAsJsonObject("responseBody")
                .getAsJsonArray("channels").get(0).getAsJsonObject().get("channel_slug").getAsString();
        JsonObject post = new JsonObject();
        post.addProperty("title", "Jollof tonight");
        post.addProperty("description", "Live at eight");
        post.addProperty("channel_slug", slug);
        post.addProperty("type", "2"); // as the app sends a channel post
        session.call("posts", ownerToken, post);
        return slug;
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) return type.cast(child);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void channelOpensFromItsPostShowsItsPostsAndSubscribes() throws Exception {
        String slug = channel(false, "USD", "0");
        signIn("viewer@mail.example", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TodayFeedFragment feed = find(home, TodayFeedFragment.class);
        laidOut(feed.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_profile).performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ChannelsMainFragment channel = find(settings, ChannelsMainFragment.class);
        StubSession.waitFor(() -> "Kitchen Live".contentEquals(channel.channelNameTv.getText()));
        ChannelPostsFragment posts = find(settings, ChannelPostsFragment.class);
        StubSession.waitFor(() -> posts.posts != null && !posts.posts.isEmpty());
        assertEquals("Jollof tonight", posts.posts.get(0).title);

        assertEquals(settings.getString(R.string.subscribe), channel.channelSettingsTv.getText().toString());
        channel.channelSettingsTv.performClick();
        StubSession.waitFor(() -> settings.getString(R.string.unsubscribe).contentEquals(channel.channelSettingsTv.getText()));
        assertTrue(reader.subscribedChannels.contains(slug));
        ShadowLooper.idleMainLooper();
        channel.channelSettingsTv.performClick();
        StubSession.waitFor(() -> settings.getString(R.string.subscribe).contentEquals(channel.channelSettingsTv.getText()));
        assertFalse(reader.subscribedChannels.contains(slug));
    }

    /** Discover tab, then the paid channel's post: its picture opens the subscribe screen. */
    private static SubscribeChannelFragment openSubscribe(HomeActivity home) {
        home.viewPager.setCurrentItem(1);
        DiscoverFeedFragment discover = find(home, DiscoverFeedFragment.class);
        laidOut(discover.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_profile).performClick();
        return find(home, SubscribeChannelFragment.class);
    }

    /** Start, then the device lock's confirmation. */
    private static void confirm(HomeActivity home, SubscribeChannelFragment pay) {
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        pay.getView().findViewById(R.id.startBtn).performClick();
        Intent credential = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(credential, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void paidChannelIsPaidFromTheWalletOnceTheWalletKnowsWhereThePhoneIs() throws Exception {
        String slug = channel(true, "USD", "20");
        reader.balances.put("USD", new BigDecimal("50.00"));
        signIn("viewer@mail.example", "secret1");
        StubSession.locate(-1.2921, 36.8219, "KE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SubscribeChannelFragment pay = openSubscribe(home);
        assertEquals("USD", pay.currencySpinner.getSelectedItem().toString());
        // The stand-in's quote: the price plus the wallet's 1% fee.
        StubSession.waitFor(() -> pay.totalAmount.getVisibility() == View.VISIBLE);
        assertTrue(pay.totalAmount.getText().toString(), pay.totalAmount.getText().toString().endsWith("USD 20.20"));

        // The wallet has not been opened yet: nothing is paid, and the reader is sent to it.
        confirm(home, pay);
        assertEquals(home.getString(R.string.please_refresh_wallet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("50.00").compareTo(reader.balances.get("USD")));
        assertFalse(reader.subscribedChannels.contains(slug));
        WalletIntroFragment intro = find(home, WalletIntroFragment.class);
        for (int page = 0; page < 3; page++) {
            intro.getView().findViewById(R.id.button_next).performClick();
            ShadowLooper.idleMainLooper();
        }
        home.findViewById(R.id.linearWallet).performClick();
        UserRepository users = new UserRepository(RuntimeEnvironment.getApplication());
        StubSession.waitFor(() -> users.getUser().latitude != null, ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.linearHome).performClick();
        SubscribeChannelFragment again = openSubscribe(home);
        StubSession.waitFor(() -> again.totalAmount.getVisibility() == View.VISIBLE);
        confirm(home, again);
        StubSession.waitFor(() -> reader.subscribedChannels.contains(slug), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("29.80").compareTo(reader.balances.get("USD")));
        assertEquals(0, new BigDecimal("20").compareTo(owner.balances.get("USD")));
    }

    @Test
    public void twoOwnPostsMakeOnePageWithNoLoadingFooter() throws Exception {
        session.post(ownerToken, "First dish", "News");
        session.post(ownerToken, "Second dish", "News");
        signIn("studio@mail.example", "secret2");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra(AppConstants.RESET_BUNDLE, "home")).setup().get();
        ProfileMainFragment profile = find(settings, ProfileMainFragment.class);
        StubSession.waitFor(() -> profile.profileData != null);
        MyAllPostFeedFragment mine = find(settings, MyAllPostFeedFragment.class);

        StubSession.waitFor(() -> mine.adapter != null && mine.adapter.posts.size() == 2, mine.adapter == null ? null : mine.adapter.posts);
        assertTrue(mine.isLastPage);
        assertFalse(mine.adapter.showLoadingFooter);
        for (MyAllPost post : mine.adapter.posts) assertTrue(post != null);
        assertEquals(1, mine.page);
    }

    @Test
    public void aPriceQuoteAnsweredByAProxyErrorPageShowsItsStatus() throws Exception {
        channel(true, "USD", "20");
        signIn("viewer@mail.example", "secret1");
        // A proxy in front of the backend answers the price quote with its own HTML error page.
        server.answerNextWithPage("channelPrice", 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SubscribeChannelFragment pay = openSubscribe(home);

        StubSession.waitFor(() -> "Bad Gateway".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.totalAmount.getVisibility() != View.VISIBLE);
    }

    @Test
    public void subscribingWithNoWalletCurrencyAsksForOne() throws Exception {
        String slug = channel(true, "USD", "20");
        reader.balances.clear(); // the reader's wallet holds no currency
        signIn("viewer@mail.example", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SubscribeChannelFragment pay = openSubscribe(home);

        pay.getView().findViewById(R.id.startBtn).performClick();
        assertEquals(home.getString(R.string.select_currency), ShadowToast.getTextOfLatestToast());
        assertFalse(reader.subscribedChannels.contains(slug));
    }

    @Test
    public void thePostMenuOfASubscribedChannelsPostOffersUnsubscribe() throws Exception {
        String slug = channel(false, "USD", "0");
        // The reader subscribed earlier (from another phone).
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("channel_slug", slug);
        session.call("subscribeChannel", session.login("viewer@mail.example", "secret1"), subscribe);
        signIn("viewer@mail.example", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TodayFeedFragment feed = find(home, TodayFeedFragment.class);
        laidOut(feed.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sub_description).performClick();
        TodayPostDetailsFragment post = find(home, TodayPostDetailsFragment.class);

        post.imgPostOptions.performClick();
        ShadowLooper.idleMainLooper();
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.ll_follow);
        assertEquals(home.getString(R.string.unsubscribe), follow.getText().toString());
    }

    /** A free channel with 21 posts: one more than a page. */
    private String channelOf21Posts() throws Exception {
        String slug = channel(false, "USD", "0");
        for (int i = 2; i <= 21; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("title", "Dish " + i);
            post.addProperty("description", "Live at eight");
            post.addProperty("channel_slug", slug);
            post.addProperty("type", "2");
            session.call("posts", ownerToken, post);
        }
        return slug;
    }

    /** The reader signs in and opens the channel from its post on the today feed; its first page shows. */
    private ChannelPostsFragment openChannelAsReader() throws Exception {
        signIn("viewer@mail.example", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TodayFeedFragment feed = find(home, TodayFeedFragment.class);
        laidOut(feed.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_profile).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ChannelPostsFragment posts = find(settings, ChannelPostsFragment.class);
        StubSession.waitFor(() -> posts.posts != null && posts.posts.size() == 20);
        return posts;
    }

    /** Scrolls the channel's list to its first row, then to its last: the end of the list comes on screen. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        laidOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        laidOut(list);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFurtherPageAnsweredByAProxyErrorPageLoadsOnTheNextScroll() throws Exception {
        String slug = channelOf21Posts();
        ChannelPostsFragment posts = openChannelAsReader();

        // A proxy in front of the backend answers the second page with its own HTML error page.
        server.answerNextWithPage("channelPosts/" + slug, 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");
        scrollToEnd(posts.mRecyclerView);
        StubSession.waitFor(() -> "Bad Gateway".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());

        // The reader scrolls to the end again: the second page loads under the first.
        scrollToEnd(posts.mRecyclerView);
        StubSession.waitFor(() -> posts.posts.size() == 21 && posts.adapter.posts.size() == 21, posts.posts.size());
    }

    @Test
    public void aPostOfTheFirstPageHiddenOnceTheSecondShowsLeavesTheList() throws Exception {
        channelOf21Posts();
        ChannelPostsFragment posts = openChannelAsReader();
        scrollToEnd(posts.mRecyclerView);
        StubSession.waitFor(() -> posts.adapter.posts.size() == 21, posts.adapter.posts.size());

        // The reader goes back to the top and hides the first post from its options.
        posts.mRecyclerView.scrollToPosition(0);
        laidOut(posts.mRecyclerView);
        MyAllPost first = posts.adapter.posts.get(0);
        posts.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_my_post_options).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_hide_post).performClick();
        StubSession.waitFor(() -> !posts.adapter.posts.contains(first), posts.adapter.posts.size());
        assertEquals(20, posts.adapter.posts.size());
    }
}

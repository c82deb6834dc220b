package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedFragment;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Home feed jobs for a signed-in reader against the REST stand-in: the category filter and the
 * discover screen's chips narrow the discover feed, the filter's Reset shows all of it again and its location search finds a typed place, a discover row shows its category tag,
 * a today feed with a next page ends with a loading row, the post options dialog shows its rows and blocking an author takes all of
 * their posts out of the today feed, a card written from the discover-post button goes out.
 */
@RunWith(AppTestRunner.class)
public class FeedJobsTest {

    private StubServer server;
    private StubSession session;
    private Store.User author;
    private Store.User reader;
    private String readerToken;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        String other = session.account("other@mail.example", "secret3");
        session.post(other, "New album", null); // a post with no category
        author = server.store().addUser("254711000501", "KEN", "coach@mail.example", "secret2", "Kofi", "Boateng");
        author.mobileVerified = true;
        String coach = session.login("coach@mail.example", "secret2");
        session.post(coach, "Derby tonight", "Sports");
        session.post(coach, "Derby result", "Sports");
        reader = server.store().addUser("254711000502", "KEN", "reader@mail.example", "secret1", "Ama", "Mensah");
        reader.mobileVerified = true;
        readerToken = session.login("reader@mail.example", "secret1");
        session.signIn(readerToken);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Fragment> T find(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static List<String> titles(List<MyAllPost> posts) {
        List<String> titles = new ArrayList<>();
        for (MyAllPost post : posts) if (post != null) titles.add(post.title);
        return titles;
    }

    private String todayStories() {
        Request request = new Request.Builder().url(server.baseUrl() + "todayStories")
                .header("Authorization", "Bearer " + readerToken).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The discover tab, with its three posts loaded. */
    private DiscoverFeedFragment discover() {
        home.viewPager.setCurrentItem(1);
        DiscoverFeedFragment discover = find(DiscoverFeedFragment.class);
        StubSession.waitFor(() -> titles(discover.posts).size() == 3, titles(discover.posts));
        return discover;
    }

    /** Opens the filter from the discover tab's "more" entry and ticks the row at tick (none: -1). */
    private FilterFragment filter(DiscoverFeedFragment discover, int tick) {
        discover.getView().findViewById(R.id.filter_more_button1).performClick();
        FilterFragment filter = find(FilterFragment.class);
        RecyclerView rows = filter.getView().findViewById(R.id.filter_recycler);
        StubSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        if (tick >= 0) laidOut(rows).findViewHolderForAdapterPosition(tick).itemView.performClick();
        return filter;
    }

    @Test
    public void filterNarrowsTheDiscoverFeedToTheTickedCategory() {
        DiscoverFeedFragment discover = discover();
        FilterFragment filter = filter(discover, 1); // Sports
        RecyclerView rows = filter.getView().findViewById(R.id.filter_recycler);
        // The list is drawn again with the ticked row's check mark before the user taps Filter.
        ShadowLooper.idleMainLooper();
        View sports = laidOut(rows).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sports", ((TextView) sports.findViewById(R.id.text_id_filter_recyc)).getText().toString());
        assertEquals(View.VISIBLE, sports.findViewById(R.id.check_id_filter_recyc).getVisibility());
        filter.getView().findViewById(R.id.filterBtn).performClick();

        StubSession.waitFor(() -> titles(discover.posts).size() == 2, titles(discover.posts));
        assertTrue(titles(discover.posts).toString(), titles(discover.posts).containsAll(java.util.Arrays.asList("Derby tonight", "Derby result")));
    }

    @Test
    public void chooseALocationFindsTheTypedPlaceAndShowsItsName() {
        StubSession.locate(6.5244, 3.3792, "NG");
        FilterFragment filter = filter(discover(), -1);
        TextView label = filter.getView().findViewById(R.id.filter_location);
        label.performClick();
        Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();

        // A place the geocoder doesn't know is said so; one it knows is a row to pick.
        EditText box = (EditText) shown(places, null, EditText.class);
        box.setText("Atlantis");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(places, "No place found for \"Atlantis\"", TextView.class);
        box.setText("Lagos, Nigeria");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(places, "6.5244, 3.3792, NG", TextView.class).performClick();
        assertTrue(places.isFinishing());
        shadowOf(home).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        assertEquals("Lagos, Nigeria", label.getText().toString());
        assertEquals("6.5244 3.3792", filter.latitude + " " + filter.longitude);
    }

    @Test
    public void sportsChipShowsTheSportsPosts() {
        DiscoverFeedFragment discover = discover();
        discover.getView().findViewById(R.id.sports_filter).performClick();

        StubSession.waitFor(() -> titles(discover.posts).size() == 2, titles(discover.posts));
        assertTrue(titles(discover.posts).toString(), titles(discover.posts).containsAll(java.util.Arrays.asList("Derby tonight", "Derby result")));
        assertEquals(View.GONE, discover.llNoPost.getVisibility());
    }

    @Test
    public void resetShowsTheWholeDiscoverFeedEachPostOnce() {
        DiscoverFeedFragment discover = discover();
        filter(discover, 1).getView().findViewById(R.id.filterBtn).performClick();
        StubSession.waitFor(() -> titles(discover.posts).size() == 2, titles(discover.posts));

        // Reset with Sports ticked, then with nothing ticked: each time the whole feed, once.
        List<String> all = java.util.Arrays.asList("Derby result", "Derby tonight", "New album");
        filter(discover, 1).getView().findViewById(R.id.btReset).performClick();
        StubSession.waitFor(() -> titles(discover.posts).stream().sorted().collect(java.util.stream.Collectors.toList()).equals(all), titles(discover.posts));
        filter(discover, -1).getView().findViewById(R.id.btReset).performClick();
        StubSession.waitFor(() -> titles(discover.posts).stream().sorted().collect(java.util.stream.Collectors.toList()).equals(all), titles(discover.posts));
    }

    @Test
    public void discoverRowsTagTheirCategoryAndNoneForAPostWithout() {
        RecyclerView list = discover().mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000); // tall enough for every row
        java.util.Map<String, String> tags = new java.util.HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView heading = list.getChildAt(i).findViewById(R.id.ll_heading);
            if (heading != null) tags.put(heading.getText().toString(), ((TextView) list.getChildAt(i).findViewById(R.id.ll_tags)).getText().toString());
        }
        assertEquals("#Discover  ", tags.get("New album"));
        assertEquals("#Discover  #Sports", tags.get("Derby tonight"));
    }

    @Test
    public void whileTheNextPageIsToComeTheTodayFeedEndsWithALoadingRow() throws Exception {
        // More posts than a page holds (20), then the app opened again.
        String other = session.login("other@mail.example", "secret3");
        for (int i = 0; i < 18; i++) session.post(other, "Note " + i, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TodayFeedFragment feed = find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> feed.adapter.posts.size() == 21 && list.getChildCount() > 0, titles(feed.adapter.posts));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        View loading = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        List<View> views = new ArrayList<>();
        collect(loading, views);
        boolean progress = false;
        for (View view : views) {
            progress |= view instanceof ProgressBar && view.isShown();
            if (view instanceof TextView) assertEquals("", ((TextView) view).getText().toString());
        }
        assertTrue(progress);
    }

    /** The shown view of that type on the screen (with that text, unless null). */
    private static View shown(android.app.Activity screen, String text, Class<? extends View> type) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        for (View view : views) {
            if (type.isInstance(view) && view.isShown() && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + " " + text);
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void blockingAnAuthorFromThePostOptionsTakesAllTheirPostsAway() {
        TodayFeedFragment feed = find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> titles(feed.posts).size() == 3 && list.getChildCount() > 0);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();

        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.post_option_hide), ((TextView) options.findViewById(R.id.ll_hide_post)).getText().toString());
        assertEquals(home.getString(R.string.post_option_report), ((TextView) options.findViewById(R.id.ll_report)).getText().toString());
        TextView block = options.findViewById(R.id.ll_block);
        assertEquals("Block user", block.getText().toString());
        block.performClick();

        StubSession.waitFor(() -> titles(feed.posts).size() == 1, titles(feed.posts));
        assertEquals("New album", titles(feed.posts).get(0));
        assertTrue(reader.blocked.contains(author.id));
    }

    @Test
    public void cardWrittenFromTheDiscoverPostButtonIsPosted() {
        home.findViewById(R.id.create_discover).performClick();
        WritePostFragment write = find(WritePostFragment.class);
        write.getView().findViewById(R.id.re_add_status_card).performClick();
        ShadowLooper.idleMainLooper();
        write.edtStatusPostText.setText("Rain at last");
        write.getView().findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();

        StubSession.waitFor(() -> todayStories().contains("Rain at last"));
    }

    @Test
    public void afterBlockingAnAuthorTheTodayListShowsOnlyTheOtherPost() {
        TodayFeedFragment feed = find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> titles(feed.posts).size() == 3 && list.getChildCount() > 0);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_block).performClick();
        StubSession.waitFor(() -> titles(feed.posts).size() == 1, titles(feed.posts));

        // The list on the screen follows: one row, the other author's post.
        laidOut(list);
        assertEquals(1, list.getChildCount());
        List<View> views = new ArrayList<>();
        collect(list.getChildAt(0), views);
        List<String> texts = new ArrayList<>();
        for (View view : views) if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        assertTrue(texts.toString(), texts.contains("New album") && !texts.contains("Derby result") && !texts.contains("Derby tonight"));
    }

    @Test
    public void aFeedLoadAnsweredWithAnEmptyErrorPageLeavesTheDiscoverFeedToUse() {
        DiscoverFeedFragment discover = discover();
        // A proxy in front of the backend answers the Sports chip's load with a bare 502.
        server.answerNextWithPage("listDiscover", 502, "");
        discover.getView().findViewById(R.id.sports_filter).performClick();
        // The chip loads a second later; the answer comes back a moment after that.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        long moment = System.currentTimeMillis() + 2000;
        StubSession.waitFor(() -> System.currentTimeMillis() > moment);
        assertTrue(titles(discover.posts).toString(), titles(discover.posts).isEmpty());

        // The app is still there: the next tap shows the Sports posts.
        discover.getView().findViewById(R.id.sports_filter).performClick();
        StubSession.waitFor(() -> titles(discover.posts).size() == 2, titles(discover.posts));
    }

    @Test
    public void aDiscoverPageAnsweredWithAnErrorPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // More posts than a page holds (20), then the app opened again on the discover tab.
        String other = session.login("other@mail.example", "secret3");
        for (int i = 0; i < 18; i++) session.post(other, "Note " + i, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DiscoverFeedFragment discover = discover(20);
        RecyclerView list = discover.mRecyclerView;

        // A proxy in front of the backend answers the second page with a bare 502.
        server.answerNextWithPage("listDiscover", 502, "");
        scrollToEnd(list);
        long moment = System.currentTimeMillis() + 2000;
        StubSession.waitFor(() -> System.currentTimeMillis() > moment);

        // Scrolled up and down again, the feed asks for the second page once more and shows it.
        list.scrollToPosition(0);
        laidOut(list);
        scrollToEnd(list);
        StubSession.waitFor(() -> !titles(discover.feedAdapter.posts).contains(null) && titles(discover.feedAdapter.posts).size() == 21,
                titles(discover.feedAdapter.posts));
    }

    @Test
    public void hidingAPostOfTheSecondDiscoverPageKeepsTheFirstPage() throws Exception {
        String other = session.login("other@mail.example", "secret3");
        for (int i = 0; i < 18; i++) session.post(other, "Note " + i, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DiscoverFeedFragment discover = discover(20);
        RecyclerView list = discover.mRecyclerView;
        scrollToEnd(list);
        StubSession.waitFor(() -> !titles(discover.feedAdapter.posts).contains(null) && titles(discover.feedAdapter.posts).size() == 21,
                titles(discover.feedAdapter.posts));

        // The second page's post, hidden from its row's options.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000); // tall enough for every row
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView heading = list.getChildAt(i).findViewById(R.id.ll_heading);
            if (heading != null && "New album".contentEquals(heading.getText())) row = list.getChildAt(i);
        }
        row.findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_hide_post).performClick();

        StubSession.waitFor(() -> !titles(discover.feedAdapter.posts).contains("New album"), titles(discover.feedAdapter.posts));
        assertEquals(20, titles(discover.feedAdapter.posts).size());
        assertTrue(titles(discover.feedAdapter.posts).containsAll(java.util.Arrays.asList("Derby tonight", "Derby result", "Note 0")));
    }

    @Test
    public void blockingAnAuthorAfterTheSecondTodayPageTakesTheirFirstPagePostsAway() throws Exception {
        String other = session.login("other@mail.example", "secret3");
        for (int i = 0; i < 18; i++) session.post(other, "Note " + i, null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TodayFeedFragment feed = find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> feed.adapter.posts.size() == 21 && list.getChildCount() > 0, titles(feed.adapter.posts));
        scrollToEnd(list);
        StubSession.waitFor(() -> !titles(feed.adapter.posts).contains(null) && titles(feed.adapter.posts).size() == 21,
                titles(feed.adapter.posts));

        // A first-page post of the coach, whose author is blocked from its row's options.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000); // tall enough for every row
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView heading = list.getChildAt(i).findViewById(R.id.ll_heading);
            if (heading != null && "Derby tonight".contentEquals(heading.getText())) row = list.getChildAt(i);
        }
        row.findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_block).performClick();

        StubSession.waitFor(() -> !titles(feed.adapter.posts).contains("Derby tonight"), titles(feed.adapter.posts));
        assertEquals(19, titles(feed.adapter.posts).size());
        assertTrue(titles(feed.adapter.posts).containsAll(java.util.Arrays.asList("New album", "Note 0", "Note 17")));
    }

    /** The discover tab, once its first page (count posts and the loading row) is shown. */
    private DiscoverFeedFragment discover(int count) {
        home.viewPager.setCurrentItem(1);
        DiscoverFeedFragment discover = find(DiscoverFeedFragment.class);
        StubSession.waitFor(() -> titles(discover.feedAdapter.posts).size() == count + 1, titles(discover.feedAdapter.posts));
        return discover;
    }

    private static void scrollToEnd(RecyclerView list) {
        laidOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        laidOut(list);
        ShadowLooper.idleMainLooper();
    }
}

package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.announcements.AnnouncementFragment;
import com.dralelix.wakanda.ui.home.faq.FaqFragment;
import com.dralelix.wakanda.ui.home.feedback.FragmentFeedBack;
import com.dralelix.wakanda.ui.home.help.HelpFragment;
import com.dralelix.wakanda.ui.home.notifications.NotificationFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * The home screen's bell and drawer entries against the REST stand-in: notifications list and
 * clear, announcements, help request, feedback and FAQ.
 */
@RunWith(AppTestRunner.class)
public class HomeDrawerJobsTest {

    private StubServer server;
    private StubSession session;
    private String token;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        token = session.account("drawer@mail.example", "secret1");
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the drawer entry with the given text (the drawer's groups act on a tap). */
    private void tapDrawerEntry(int textId) {
        String text = home.getString(textId);
        for (int i = 0; i < home.expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
            Object group = home.expandableListView.getExpandableListAdapter().getGroup(i);
            if (text.equals(((app.data.api.TextCounter) group).text)) {
                home.expandableListView.performItemClick(null, home.expandableListView.getFlatListPosition(
                        android.widget.ExpandableListView.getPackedPositionForGroup(i)), i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void bellListsALikeOnMyPostAndClearEmptiesIt() throws Exception {
        String reader = session.account("reader@mail.example", "secret2");
        JsonObject like = new JsonObject();
        like.addProperty("post_id", session.post(token, "Liked post", "News"));
        like.addProperty("value", true);
        session.call("likeShareSave", reader, like);
        openHome();

        home.icBell.performClick();
        ShadowLooper.idleMainLooper();
        NotificationFragment notifications = shown(NotificationFragment.class);
        StubSession.waitFor(() -> count(notifications.recyclerView) == 1);
        TextView row = (TextView) notifications.recyclerView.getChildAt(0).findViewById(R.id.notification_title);
        assertTrue(String.valueOf(row.getText()), row.getText().toString().contains("liked your post"));
        TextView time = (TextView) notifications.recyclerView.getChildAt(0).findViewById(R.id.notification_date);
        assertEquals(home.getString(R.string.JUST_NOW), time.getText().toString()); // the stand-in's time, read as the app parses it

        notifications.clearBtn.performClick();
        StubSession.waitFor(() -> count(notifications.recyclerView) == 0);
        assertEquals(View.VISIBLE, notifications.no_post.getVisibility());
        assertEquals("Notifications cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerAnnouncementsListsThePublishedOnes() {
        server.store().announcements.add(new String[]{"Fees drop", "Transfers are free this week", "2026-12-01 10:00:00"});
        openHome();

        tapDrawerEntry(R.string.announcements);
        AnnouncementFragment announcements = shown(AnnouncementFragment.class);
        StubSession.waitFor(() -> count(announcements.recyclerView) == 1);
        ShadowLooper.idleMainLooper();
        View row = announcements.recyclerView.getChildAt(0);
        assertEquals("Fees drop", String.valueOf(((TextView) row.findViewById(R.id.announcement_recyc_title)).getText()));
    }

    @Test
    public void drawerHelpSendsTheRequestAndCloses() {
        openHome();
        tapDrawerEntry(R.string.get_help);
        HelpFragment help = shown(HelpFragment.class);

        help.edtSubject.setText("Wallet");
        help.edtMessage.setText("My top-up is missing");
        help.sendButton.performClick();

        StubSession.waitFor(() -> shown(HelpFragment.class) == null);
        assertEquals(home.getString(R.string.help_success_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().feedback.size());
        assertTrue(server.store().feedback.get(0).endsWith("[Wallet]: My top-up is missing"));
    }

    @Test
    public void helpSentTakesItsLoadingDialogDown() {
        openHome();
        tapDrawerEntry(R.string.get_help);
        HelpFragment help = shown(HelpFragment.class);

        help.edtSubject.setText("Wallet");
        help.edtMessage.setText("My top-up is missing");
        help.sendButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        StubSession.waitFor(() -> shown(HelpFragment.class) == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpWithoutASubjectAsksForOneAndSendsNothing() {
        openHome();
        tapDrawerEntry(R.string.get_help);
        HelpFragment help = shown(HelpFragment.class);

        help.edtMessage.setText("My top-up is missing");
        help.sendButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(home.getString(R.string.please_enter_subject), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(HelpFragment.class) != null);
        assertEquals(0, server.store().feedback.size());
    }

    @Test
    public void drawerFeedbackSendsTheMessage() {
        openHome();
        tapDrawerEntry(R.string.give_us_feedback);
        FragmentFeedBack feedback = shown(FragmentFeedBack.class);
        // Its own field and Send only, none of the chat settings' feedback form.
        assertEquals(null, feedback.getView().findViewById(R.id.txt_feedback_description));
        assertEquals(null, feedback.getView().findViewById(R.id.view_submit));

        feedback.edtMessage.setText("Nice app");
        feedback.sendButton.performClick();

        StubSession.waitFor(() -> server.store().feedback.size() == 1);
        assertTrue(server.store().feedback.get(0).endsWith(": Nice app"));
    }

    @Test
    public void drawerFaqListsTheQuestions() {
        server.store().faq.add(new String[]{"How do I top up?", "From the wallet tab."});
        openHome();
        tapDrawerEntry(R.string.faq_short);
        FaqFragment faq = shown(FaqFragment.class);

        StubSession.waitFor(() -> count(faq.faqRecycler) == 1);
    }

    @Test
    public void feedbackAnsweredWithAProxyErrorPageShowsTheError() {
        server.answerNextWithPage("feedback", 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");
        openHome();
        tapDrawerEntry(R.string.give_us_feedback);
        FragmentFeedBack feedback = shown(FragmentFeedBack.class);

        feedback.edtMessage.setText("Nice app");
        feedback.sendButton.performClick();

        StubSession.waitFor(() -> "Bad Gateway".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(FragmentFeedBack.class) != null);
        assertEquals(0, server.store().feedback.size());
    }
}

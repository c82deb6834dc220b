package com.dralelix.wakanda.ui.ralravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.ralravo.ralravo_home.RalravoHome;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.rest.StubServer;

/**
 * Contests, through the contest screen (manifest Application, a signed-in partner opening it from
 * Home's drawer): the contest home loads the video list from the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class ContestJobsTest {
    private StubServer server;
    private StubSession session;
    private String voter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        // The API client is kept process-wide; a new stand-in (new port) needs a new one.
        app.network.api2.NotificationApi.instance = null;
        session = new StubSession(server);
        voter = session.account("voter@example.test", "secret1");
        String candidate = session.account("candidate@example.test", "secret2");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", "entry.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[] {1, 2, 3}))
                .build();
        Request register = new Request.Builder().url(server.baseUrl() + "registerParticipant")
                .header("Authorization", "Bearer " + candidate).post(form).build();
        try (Response response = new OkHttpClient().newCall(register).execute()) {
            assertEquals(200, response.code());
        }
        server.store().findUser("voter@example.test").contestPartner = true;
        session.signIn(voter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contestHomeLoadsTheVideoList() {
        RalravoActivity activity = openContest();
        RalravoHome home = (RalravoHome) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertNotNull(home);
        StubSession.waitFor(() -> home.videoResponse != null);
        assertEquals(Boolean.TRUE, home.videoResponse.success);
        assertEquals(1, home.videos.size());
        assertEquals("First Last", home.videos.get(0).title);
    }

    /**
     * Contest home, vote, a participant, contribute: the device's location opens the
     * contribution screen; a contribution moves money to the participant and opens the success
     * screen; without funds it shows the server's refusal.
     */
    @Test
    public void contributionPaysTheParticipantOrShowsTheRefusal() throws Exception {
        stub.rest.Store.User giver = server.store().findUser("voter@example.test");
        giver.balances.put("USD", new java.math.BigDecimal("50"));
        StubSession.locate(-1.2921, 36.8219, "KE");

        RalravoActivity activity = openContest();
        com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment contribute = openContribution(activity);

        contribute(activity, contribute, "80");
        StubSession.waitFor(() -> "Insufficient balance".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        contribute(activity, contribute, "10");
        StubSession.waitFor(() -> "SuccessFragment".equals(current(activity).getClass().getSimpleName()));
        assertEquals(0, new java.math.BigDecimal("40").compareTo(giver.balances.get("USD")));
    }

    /** Back from a contribution's success screen until the contest closes, before its 1500 ms close: nothing throws after. */
    @Test
    public void successScreenLeftBeforeItClosesItselfThrowsNothing() {
        server.store().findUser("voter@example.test").balances.put("USD", new java.math.BigDecimal("50"));
        StubSession.locate(-1.2921, 36.8219, "KE");
        ActivityController<RalravoActivity> controller = contestController();
        RalravoActivity activity = controller.get();
        contribute(activity, openContribution(activity), "10");
        StubSession.waitFor(() -> "SuccessFragment".equals(current(activity).getClass().getSimpleName()));

        while (!activity.isFinishing()) {
            activity.onBackPressed();
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
    }

    /** The contest home's View all lists the participants and takes its loading dialog down. */
    @Test
    public void viewAllListsTheParticipantsAndDropsTheLoading() {
        RalravoActivity activity = openContest();
        RalravoHome home = (RalravoHome) current(activity);
        StubSession.waitFor(() -> home.videoResponse != null);
        activity.findViewById(R.id.register_view_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.dralelix.wakanda.ui.ralravo.all_participants.VoxAllParticipantsFragment all =
                (com.dralelix.wakanda.ui.ralravo.all_participants.VoxAllParticipantsFragment) current(activity);
        StubSession.waitFor(() -> all.participants.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    private static androidx.fragment.app.Fragment current(RalravoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Contest home, vote, the participant, Continue (with the device's location): the contribution screen. */
    private static com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment openContribution(RalravoActivity activity) {
        activity.findViewById(R.id.bt_vote).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RalravoParticipantsFragment participants = (RalravoParticipantsFragment) current(activity);
        StubSession.waitFor(() -> participants.participantsList.size() == 1 && participants.participantsRecycler.getChildCount() == 1);
        participants.participantsRecycler.getChildAt(0).findViewById(R.id.relativeJury).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_continue).performClick();
        StubSession.waitFor(() -> current(activity) instanceof com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment);
        return (com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment) current(activity);
    }

    /** Types the amount, taps contribute and passes the device's lock screen. */
    private static void contribute(RalravoActivity activity,
            com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment contribute, String amount) {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        contribute.etAmount.setText(amount);
        contribute.getView().findViewById(R.id.startBtn).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    /** Home's drawer: the partner's contest entry opens the contest. */
    private static RalravoActivity openContest() {
        return contestController().get();
    }

    private static ActivityController<RalravoActivity> contestController() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.expandableListView.performItemClick(null, home.expandableListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        return Robolectric.buildActivity(RalravoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }
}

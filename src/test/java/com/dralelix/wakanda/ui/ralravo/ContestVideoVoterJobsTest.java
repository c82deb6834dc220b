package com.dralelix.wakanda.ui.ralravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.upload.response.ResponsePresenter;
import app.upload.ui.UploadFragment;
import app.upload.ui.UploadFragmentPresenter;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.login.ExploreFragment;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;
import com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment;
import com.dralelix.wakanda.ui.ralravo.ralravo_home.RalravoHome;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;
import com.dralelix.wakanda.ui.ralravo.register.VoxRegisterFragment;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.longtailvideo.jwplayer.JWPlayerView;

import app.player.PlayerState;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Contest videos (a partner opens the contest from the drawer; a contest video ends at the player's licence
 * refusal), the jury, contributions, and voters and candidates (register as a voter; upload a candidate video) through the
 * contest screens, against the REST stand-in, which keeps the uploads and serves their bytes.
 */
@RunWith(AppTestRunner.class)
public class ContestVideoVoterJobsTest {
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4};

    private StubServer server;
    private StubSession session;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        // Shared presenters the contest screens keep in statics (first context wins).
        ResponsePresenter.instance = null;
        UploadFragmentPresenter.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A partner (the login's ralravo_enabled) reaches the contest from the drawer's partner
     * entry, which shows its word; the contest home lists an uploaded video, and playing it ends at the player's licence
     * refusal (no licence key is valid here), shown in the player with nothing loaded.
     */
    @Test
    public void partnerOpensTheContestFromTheDrawerAndTheVideoEndsAtTheLicence() throws Exception {
        upload(session.account("singer@example.test", "secret1"), "video", "song.mp4");
        String partner = session.account("partner@example.test", "secret2");
        server.store().findUser("partner@example.test").contestPartner = true;
        session.signIn(partner);

        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(homeScreen.getString(R.string.affilated_partner),
                ((app.data.api.TextCounter) homeScreen.expandableListView.getExpandableListAdapter().getGroup(0)).text);
        // The partner's contest entry shows its word beside the partner's art.
        ExpandableListView drawer = homeScreen.expandableListView;
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 2000);
        View entry = drawer.getChildAt(drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        assertEquals(homeScreen.getString(R.string.action_contest), ((TextView) ((android.view.ViewGroup) entry).getChildAt(1)).getText().toString());
        homeScreen.expandableListView.performItemClick(null, homeScreen.expandableListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent contestIntent = next(homeScreen);
        assertEquals(RalravoActivity.class.getName(), contestIntent.getComponent().getClassName());

        RalravoActivity activity = Robolectric.buildActivity(RalravoActivity.class, contestIntent).setup().get();
        RalravoHome home = (RalravoHome) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        StubSession.waitFor(() -> home.videos.size() == 1);
        assertEquals("First Last", home.videos.get(0).title);
        RecyclerView.ViewHolder row = rowOf(home.latestVideoRecycler);
        row.itemView.findViewById(R.id.video_playerThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VoxVideoPlayFragment play = (VoxVideoPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        JWPlayerView player = play.playerView;
        assertEquals(PlayerState.IDLE, player.getState());
        assertEquals(1, player.getChildCount());
        assertEquals(activity.getString(R.string.license_edition_not_valid_for_player, "INVALID"),
                ((TextView) player.getChildAt(0)).getText().toString());
    }

    /** The day's participants page shows the contest's jury under its heading. */
    @Test
    public void participantsPageShowsTheJury() throws Exception {
        upload(session.account("singer@example.test", "secret1"), "video", "song.mp4");
        stub.rest.Store.Juror juror = new stub.rest.Store.Juror();
        juror.userId = server.store().addUser("254700000031", "KEN", "judge@example.test", "secret3", "Ada", "Judge").id;
        juror.description = "Singer and producer";
        server.store().jury.add(juror);
        String partner = session.account("partner@example.test", "secret2");
        server.store().findUser("partner@example.test").contestPartner = true;
        session.signIn(partner);

        RalravoParticipantsFragment participants = openParticipantsFromTheDrawer();
        StubSession.waitFor(() -> participants.juryRecycler.getChildCount() == 1);
        assertEquals(View.VISIBLE, participants.jryHding.getVisibility());
        assertEquals("Ada", ((TextView) participants.juryRecycler.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals("Singer and producer", participants.juryList.get(0).description);
    }

    /** A contribution to a participant is counted on the participant's page: the total and its contributor. */
    @Test
    public void contributionIsCountedOnTheParticipantsPage() throws Exception {
        upload(session.account("singer@example.test", "secret1"), "video", "song.mp4");
        String partner = session.account("partner@example.test", "secret2");
        server.store().findUser("partner@example.test").contestPartner = true;
        server.store().findUser("partner@example.test").balances.put("USD", new java.math.BigDecimal("50"));
        RalravoActivity activity = openFirstParticipantInKenyaAs(partner);
        activity.findViewById(R.id.btn_continue).performClick();
        StubSession.waitFor(() -> current(activity) instanceof ContributeVoxFragment);
        ContributeVoxFragment contribute = (ContributeVoxFragment) current(activity);
        contribute.etAmount.setText("10");
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) activity.getSystemService(android.content.Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        contribute.getView().findViewById(R.id.startBtn).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        StubSession.waitFor(() -> current(activity) instanceof app.wallet.ui.SuccessFragment);

        // The contest opened again: the participant's page counts the contribution and its giver.
        VoxParticipantsVote vote = (VoxParticipantsVote) current(openFirstParticipant());
        assertEquals("10", vote.totalContributed.getText().toString());
        assertEquals("1", vote.contributersCount.getText().toString());
    }

    /** A participant's page and the contribution screen show the first and last name apart. */
    @Test
    public void participantsNameShowsFirstAndLastNameApart() throws Exception {
        upload(session.account("singer@example.test", "secret1"), "video", "song.mp4");
        String partner = session.account("partner@example.test", "secret2");
        server.store().findUser("partner@example.test").contestPartner = true;
        RalravoActivity activity = openFirstParticipantInKenyaAs(partner);
        VoxParticipantsVote vote = (VoxParticipantsVote) current(activity);
        assertEquals("First Last", vote.partName.getText().toString());
        activity.findViewById(R.id.btn_continue).performClick();
        StubSession.waitFor(() -> current(activity) instanceof ContributeVoxFragment);
        assertEquals("First Last", ((ContributeVoxFragment) current(activity)).txtProfileName.getText().toString());
    }

    /** An account that is no partner has no partner group: the drawer starts with the announcements. */
    @Test
    public void drawerOfANonPartnerHasNoContestEntry() throws Exception {
        session.signIn(session.account("plain@example.test", "secret1"));
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(homeScreen.getString(R.string.announcements),
                ((app.data.api.TextCounter) homeScreen.expandableListView.getExpandableListAdapter().getGroup(0)).text);
        assertEquals(0, homeScreen.expandableListView.getExpandableListAdapter().getChildrenCount(0));
    }

    /** In fullscreen, back only takes the player out of fullscreen; the next back leaves the video. */
    @Test
    public void backInFullscreenLeavesFullscreenFirst() throws Exception {
        upload(session.account("singer@example.test", "secret1"), "video", "clip.mp4");
        String fan = session.account("fan@example.test", "secret2");
        server.store().findUser("fan@example.test").contestPartner = true;
        session.signIn(fan);
        RalravoActivity activity = openContestFromTheDrawer();
        RalravoHome home = (RalravoHome) current(activity);
        StubSession.waitFor(() -> home.videoResponse != null && home.videos.size() == 1);
        rowOf(home.latestVideoRecycler).itemView.findViewById(R.id.video_playerThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VoxVideoPlayFragment play = (VoxVideoPlayFragment) current(activity);

        play.playerView.setFullscreen(true, true);
        assertEquals(activity.getString(R.string.tap_to_exit_fullscreen), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) == play && !play.playerView.getFullscreen() && !activity.fullscreenVideo);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof RalravoHome);
    }

    /** Sign-in's vote link, name and number on the voter form, the SMS code on the OTP screen, then the day's participants. */
    @Test
    public void voterRegistersWithTheSmsCode() throws Exception {
        upload(session.account("dancer@example.test", "secret1"), "file", "entry.jpg");

        SecurityActivity otpScreen = otpScreenFor("5550100123");
        String mobile = String.valueOf(otpScreen.getIntent().getLongExtra(AppConstants.MOBILE_KEY, 0));
        VerifyOtpFragment otp = (VerifyOtpFragment) otpScreen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        otp.otpView.setOTP(server.store().pendingOtp(mobile));
        otp.setBtnVerify();
        Intent voteIntent = next(otpScreen);
        assertEquals(RalravoActivity.class.getName(), voteIntent.getComponent().getClassName());
        assertTrue(otpScreen.isFinishing());

        RalravoActivity vote = Robolectric.buildActivity(RalravoActivity.class, voteIntent).setup().get();
        RalravoParticipantsFragment participants =
                (RalravoParticipantsFragment) vote.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        StubSession.waitFor(() -> participants.participantsList.size() == 1);
        assertEquals("First", participants.participantsList.get(0).firstName);
    }

    /** A registered voter on a participant's page goes back one screen: to the day's participants. */
    @Test
    public void voterBackFromAParticipantReturnsToTheParticipants() throws Exception {
        upload(session.account("dancer@example.test", "secret1"), "file", "entry.jpg");
        SecurityActivity otpScreen = otpScreenFor("5550100126");
        VerifyOtpFragment otp = (VerifyOtpFragment) otpScreen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        otp.otpView.setOTP(server.store().pendingOtp(String.valueOf(otpScreen.getIntent().getLongExtra(AppConstants.MOBILE_KEY, 0))));
        otp.setBtnVerify();
        RalravoActivity vote = Robolectric.buildActivity(RalravoActivity.class, next(otpScreen)).setup().get();
        RalravoParticipantsFragment participants = (RalravoParticipantsFragment) current(vote);
        StubSession.waitFor(() -> participants.participantsRecycler.getChildCount() == 1);
        participants.participantsRecycler.getChildAt(0).findViewById(R.id.relativeJury).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(vote) instanceof VoxParticipantsVote);

        vote.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(current(vote)), current(vote) instanceof RalravoParticipantsFragment && !vote.isFinishing());
    }

    /** With no answer from the server the voter form takes its loading dialog down and stays. */
    @Test
    public void voterFormWithoutAnswerDropsTheLoading() throws Exception {
        RalravoActivity contest = openVoterForm();
        VoxRegisterFragment form = (VoxRegisterFragment) current(contest);
        server.stop();
        form.edtFullName.setText("Ada");
        form.edt_mobile.setText("5550100125");
        form.btnContinue.performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        StubSession.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(contest).getNextStartedActivity());
    }

    /** A number typed with spaces and a dash on the voter form reaches the OTP screen as its digits. */
    @Test
    public void voterNumberWithSpacesAndDashReachesTheOtpScreen() throws Exception {
        otpIntentFor("555 0100-126", "5550100126");
    }

    /** The OTP screen of the voter flow refuses a wrong code with the server's message and opens nothing. */
    @Test
    public void wrongVoterCodeIsRefused() throws Exception {
        SecurityActivity otpScreen = otpScreenFor("5550100124");
        String mobile = String.valueOf(otpScreen.getIntent().getLongExtra(AppConstants.MOBILE_KEY, 0));
        String issued = server.store().pendingOtp(mobile);
        VerifyOtpFragment otp = (VerifyOtpFragment) otpScreen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        otp.otpView.setOTP(issued.equals("1234") ? "4321" : "1234");
        otp.setBtnVerify();
        StubSession.waitFor(() -> "Invalid OTP".equals(snackbarText(otp.rootView)));
        assertEquals(null, shadowOf(otpScreen).getNextStartedActivity());
        assertEquals(issued, server.store().pendingOtp(mobile));
    }

    /** The SMS retriever's message with a code that starts with a zero fills the OTP screen with the whole code. */
    @Test
    public void smsCodeWithALeadingZeroIsFilledWhole() throws Exception {
        SecurityActivity otpScreen = otpScreenFor("5550100127");
        VerifyOtpFragment otp = (VerifyOtpFragment) otpScreen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        android.os.Bundle sms = new android.os.Bundle();
        sms.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new com.google.android.gms.common.api.Status(0));
        sms.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> Your verification code is 0427 FA+9qCX9VSu");
        otpScreen.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtras(sms));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0427", otp.otpView.getOTP());
    }

    /** The register banner opens the upload form; the picked video is sent and the contest lists it. */
    @Test
    public void candidateUploadsAVideoThatTheContestLists() throws Exception {
        String actor = session.account("actor@example.test", "secret1");
        server.store().findUser("actor@example.test").contestPartner = true;
        session.signIn(actor);
        RalravoActivity activity = openContestFromTheDrawer();
        RalravoHome home = (RalravoHome) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        StubSession.waitFor(() -> home.videoResponse != null);
        assertEquals(0, home.videos.size());
        UploadFragment upload = openUploadForm(activity, home);
        upload.uploadButtonLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip("audition.mp4"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("audition.mp4", upload.fileNameText.getText().toString());
        upload.uploadButtonLayout.performClick();
        assertEquals(activity.getString(R.string.check_agreement), snackbarText(upload.rootView));
        upload.agreeCheckBox.setChecked(true);
        upload.uploadButtonLayout.performClick();

        StubSession.waitFor(() -> current(activity) instanceof RalravoHome);
        RalravoHome back = (RalravoHome) current(activity);
        StubSession.waitFor(() -> back.videos.size() == 1);
        assertTrue(back.videos.get(0).video.endsWith("audition.mp4"));
    }

    /** A second registration of the same candidate is refused with the server's message. */
    @Test
    public void secondUploadShowsTheRefusal() throws Exception {
        String token = session.account("twice@example.test", "secret1");
        upload(token, "video", "first.mp4");
        server.store().findUser("twice@example.test").contestPartner = true;
        session.signIn(token);
        RalravoActivity activity = openContestFromTheDrawer();
        UploadFragment upload = openUploadForm(activity, (RalravoHome) current(activity));
        upload.uploadButtonLayout.performClick();
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip("again.mp4"))));
        shadowOf(Looper.getMainLooper()).idle();
        upload.agreeCheckBox.setChecked(true);
        upload.uploadButtonLayout.performClick();
        StubSession.waitFor(() -> "Already registered".equals(snackbarText(upload.rootView)));
    }

    /** Home's drawer, the partner's contest entry, then the contest home's Vote: the day's participants, listed. */
    private RalravoParticipantsFragment openParticipantsFromTheDrawer() {
        RalravoActivity activity = openContestFromTheDrawer();
        activity.findViewById(R.id.bt_vote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RalravoParticipantsFragment participants = (RalravoParticipantsFragment) current(activity);
        StubSession.waitFor(() -> participants.participantsList.size() == 1 && participants.participantsRecycler.getChildCount() == 1);
        return participants;
    }

    /** Signed in as the partner, in Kenya: the day's participants from the drawer and the first one's page. */
    private RalravoActivity openFirstParticipantInKenyaAs(String partner) {
        session.signIn(partner);
        StubSession.locate(-1.2921, 36.8219, "KE");
        return openFirstParticipant();
    }

    /** The day's participants from the drawer, the first one tapped: its page, in the contest screen returned. */
    private RalravoActivity openFirstParticipant() {
        RalravoParticipantsFragment participants = openParticipantsFromTheDrawer();
        RalravoActivity activity = (RalravoActivity) participants.getActivity();
        participants.participantsRecycler.getChildAt(0).findViewById(R.id.relativeJury).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Home's drawer, the partner's contest entry: the contest home. */
    private RalravoActivity openContestFromTheDrawer() {
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        homeScreen.expandableListView.performItemClick(null, homeScreen.expandableListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        return Robolectric.buildActivity(RalravoActivity.class, next(homeScreen)).setup().get();
    }

    /** The contest home's register banner: the upload form, with the storage it reads allowed. */
    private UploadFragment openUploadForm(RalravoActivity activity, RalravoHome home) {
        home.rootView.findViewById(R.id.register_banner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return (UploadFragment) current(activity);
    }

    /** From the launcher: sign-in's language step, Start (permissions granted), then the vote link: the voter form. */
    private RalravoActivity openVoterForm() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExploreFragment explore = (ExploreFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(explore.permissions);
        login.findViewById(R.id.startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.linear_vox_vote).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, fromLogin).setup().get();
        return Robolectric.buildActivity(RalravoActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
    }

    /** The voter form with a name and this number, Continue: the OTP screen it opens for the number. */
    private SecurityActivity otpScreenFor(String number) throws Exception {
        return Robolectric.buildActivity(SecurityActivity.class, otpIntentFor(number, number)).setup().get();
    }

    /** The voter form with a name and the number as typed, Continue: the OTP screen's intent, for the number's digits. */
    private Intent otpIntentFor(String typed, String digits) throws Exception {
        RalravoActivity contest = openVoterForm();
        VoxRegisterFragment form = (VoxRegisterFragment) current(contest);
        form.edtFullName.setText("Ada");
        form.edt_mobile.setText(typed);
        form.btnContinue.performClick();
        Intent otpIntent = next(contest);
        assertEquals(SecurityActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals(Long.parseLong(form.ccpUser.getSelectedCountryCode() + digits), otpIntent.getLongExtra(AppConstants.MOBILE_KEY, 0));
        return otpIntent;
    }

    private Fragment current(RalravoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        StubSession.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static RecyclerView.ViewHolder rowOf(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        return row;
    }

    private static String snackbarText(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        View text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    private File clip(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), CLIP);
        return file;
    }

    private void upload(String token, String part, String name) throws Exception {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(part, name, RequestBody.create(MediaType.parse("video/mp4"), CLIP)).build();
        Request register = new Request.Builder().url(server.baseUrl() + "registerParticipant")
                .header("Authorization", "Bearer " + token).post(form).build();
        try (Response response = new OkHttpClient().newCall(register).execute()) {
            assertEquals(200, response.code());
        }
    }
}

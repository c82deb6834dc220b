package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.dashboard.DashboardJobsTest;
import com.dralelix.wakanda.testing.StubSession;
import com.location.googletranslation.pojo.Languages;
import com.misarel.activities.SettingsActivity;
import com.misarel.mediagallery.WallPaperPreviewActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.adapter.LanguageAdapter;
import app.chat.IdRes;
import app.chat.store.DataCleaner;
import app.imagepicker.model.Image;
import app.util2.AppUtilsKt;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Chat settings on the messenger's SettingsActivity, opened as the app opens it and driven by
 * taps on its rows, against the REST stand-in: wallpaper, clear chats, auto-download and busy
 * status, language, notification alerts, starred messages, their search and the share of a starred
 * voice note, about, feedback with an image.
 */
@RunWith(AppTestRunner.class)
public class ChatSettingsJobsTest {

    private static final String FRIEND = "254711001202";

    private StubServer server;
    private ChatStub chat;
    private Store.User me;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        chat = new ChatStub();
        StubSession session = new StubSession(server);
        String token = session.account("chat.settings@mail.example", "secret1");
        session.signIn(token);
        me = session.user(token);
        // The device is online (the chat side looks through every network it has).
        StubSession.online();
        // The chat dashboard's Settings menu item opens the chat settings.
        activity = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_settings, SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        chat.stop();
        server.stop();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.view_container);
    }

    private void tap(int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on " + shown(), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapLatestDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapSheetOption(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private File image(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Ben, the user's friend on the chat server, fetched into the app's contacts; returns his phone. */
    private XMPPTCPConnection friend() throws Exception {
        String ben = chat.account(FRIEND, "secret-2", "Ben");
        chat.befriend(me.mobile, FRIEND);
        chat.befriend(FRIEND, me.mobile);
        chat.fetchRoster(ben);
        return chat.phone(FRIEND, "secret-2");
    }

    /** Ben's phone sends the user a text; waits until the app has kept it (its chat's recent row names it). */
    private void friendSends(XMPPTCPConnection friend, String mid, String text) throws Exception {
        ChatScreenRoute.friendSends(friend, chat.server.jid(me.mobile), mid, ChatScreenRoute.detail("text", text));
        StubSession.waitFor(() -> DataCleaner.recentChatManager.getRecentByJid(chat.server.jid(FRIEND)) != null
                && mid.equals(DataCleaner.recentChatManager.getRecentByJid(chat.server.jid(FRIEND)).getMid()), mid + " not kept");
    }

    /** The ids of the messages the chat with Ben keeps. */
    private java.util.List<String> chatMessages() {
        return DataCleaner.messageStore.getChatMessages(chat.server.jid(FRIEND)).stream()
                .map(com.talvotra.model.Message::getMid).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void wallpaperIsPickedCroppedPreviewedStoredThenRemoved() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(IdRes.layout_chats);
        assertTrue(shown() instanceof ChatSettingsFragment);

        // No wallpaper yet: the sheet offers gallery and camera only.
        tap(IdRes.layout_wallpaper_settings);
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(IdRes.action_remove));
        tapSheetOption(IdRes.action_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("beach.png"))));

        // The picked image is copied to the shared photo file and handed to the crop step.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(new File(activity.getCacheDir(), "beach.png").length(), activity.tempPhotoFile.length());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The cropped image is previewed; "set" confirms it.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallPaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        WallPaperPreviewActivity previewScreen = Robolectric.buildActivity(WallPaperPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(IdRes.set).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(previewScreen).getResultCode());
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);

        // The stored wallpaper is the saved copy in the wallpaper folder, not the shared photo file
        // that a later capture overwrites.
        File wallpaper = new File(SharedPreferenceManager.instance.getStringFromPreference("WallPaper"));
        assertEquals(activity.getStoragePath(activity, "Image"), wallpaper.getParent());
        assertEquals(activity.tempPhotoFile.length(), wallpaper.length());
        assertEquals("Wallpaper is set successfully", ShadowToast.getTextOfLatestToast());

        // With a wallpaper stored the sheet offers removal, which asks first.
        tap(IdRes.layout_wallpaper_settings);
        tapSheetOption(IdRes.action_remove);
        tapLatestDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", SharedPreferenceManager.instance.getStringFromPreference("WallPaper"));
        assertEquals("Wallpaper removed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearChatsRevokesTheSentMediaThenEmptiesEveryChat() throws Exception {
        XMPPTCPConnection friend = friend();
        friendSends(friend, "clear001", "hello");
        friendSends(friend, "clear002", "see you");
        tap(IdRes.layout_chats);
        tap(IdRes.text_clear_conversation);
        tapLatestDialogButton(AlertDialog.BUTTON_POSITIVE);
        String cleared = activity.getString(app.chat.ResourceIds.clear_conversation_message);
        StubSession.waitFor(() -> cleared.equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertTrue(chatMessages().isEmpty());
    }

    @Test
    public void clearChatsOfflineKeepsEveryMessage() throws Exception {
        friendSends(friend(), "offline1", "hello");
        java.util.List<String> kept = chatMessages();
        assertTrue(kept.toString(), kept.contains("offline1"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        tap(IdRes.layout_chats);
        tap(IdRes.text_clear_conversation);
        tapLatestDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(app.chat.ResourceIds.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(kept, chatMessages());
    }

    @Test
    public void autoDownloadAndBusyStatusAreStoredFromTheChatsPage() {
        tap(IdRes.layout_chats);
        boolean autoDownload = SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download");
        tap(IdRes.layout_auto_download);
        assertEquals(!autoDownload, SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download"));

        // Busy status on: the status row shows the stored busy text and opens the status list.
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status"));
        tap(IdRes.layout_user_busy_status);
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status"));
        ChatSettingsFragment chats = (ChatSettingsFragment) shown();
        assertEquals(View.VISIBLE, chats.editBusyStatusLayout.getVisibility());
        String before = SharedPreferenceManager.instance.getStringFromPreference("user_busy_status");
        assertEquals(before, chats.busyHintTextView.getText().toString());

        tap(IdRes.layout_set_busy_status);
        BusyStatusFragment busy = (BusyStatusFragment) shown();
        int other = busy.statusList.get(0).getStatus().equals(before) ? 1 : 0;
        String chosen = busy.statusList.get(other).getStatus();
        ListView list = busy.getView().findViewById(IdRes.list_busy_status);
        list.performItemClick(null, other, 0);
        assertEquals(chosen, busy.statusTextView.getText().toString());
        tap(IdRes.text_done);

        assertEquals(chosen, SharedPreferenceManager.instance.getStringFromPreference("user_busy_status"));
        ChatSettingsFragment back = (ChatSettingsFragment) shown();
        assertEquals(chosen, back.busyHintTextView.getText().toString());
    }

    @Test
    public void translationDefaultsToEnglishAndALanguagePickedFromTheListIsStored() {
        tap(IdRes.layout_chats);
        tap(IdRes.layout_translation);
        ChatSettingsFragment chats = (ChatSettingsFragment) shown();
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("TranslateLanguageChecked"));
        assertEquals(View.VISIBLE, chats.translateLanguageLayout.getVisibility());
        assertEquals("English", chats.selectedLanguage.getText().toString());
        assertEquals("en", SharedPreferenceManager.instance.getStringFromPreference("LanguageCode"));

        // The language list names the languages in English; French is picked from it.
        tap(IdRes.layout_translate_language);
        assertTrue(shown() instanceof LanguageListFragment);
        RecyclerView list = shown().getView().findViewById(IdRes.recyclerView_Language_list);
        StubSession.waitFor(() -> list.getAdapter() != null);
        // No error line stands above a list that came.
        assertEquals(View.GONE, shown().getView().findViewById(IdRes.error_msg_text).getVisibility());
        java.util.List<Languages> languages = ((LanguageAdapter) list.getAdapter()).languages;
        int french = 0;
        while (!"French".equals(languages.get(french).getName())) french++;
        list.scrollToPosition(french);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(IdRes.language_text);
            if ("French".equals(text.getText().toString())) row = text;
        }
        row.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("fr", SharedPreferenceManager.instance.getStringFromPreference("LanguageCode"));
        assertEquals("French", ((ChatSettingsFragment) shown()).selectedLanguage.getText().toString());
    }

    @Test
    public void muteSilencesEveryAlertAndUnmuteBringsTheSoundBack() {
        tap(IdRes.layout_notifications);
        NotificationSettingsFragment notifications = (NotificationSettingsFragment) shown();
        assertEquals("Default (Chime.ogg)", notifications.toneLabel.getText().toString());
        tap(IdRes.layout_notification_alert);
        NotificationAlertsFragment alerts = (NotificationAlertsFragment) shown();
        if (!SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound")) {
            tap(IdRes.layout_notification_sound);
        }
        tap(IdRes.layout_vibration);
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.vibration"));

        tap(IdRes.layout_mute_notification);
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.mute_notification"));
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound"));
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.vibration"));
        assertEquals(View.GONE, alerts.vibrationLayout.getVisibility());
        assertFalse(alerts.soundLayout.isEnabled());

        // Unmuting turns the sound on again; vibration stays off until chosen again.
        tap(IdRes.layout_mute_notification);
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound"));
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.vibration"));
        assertEquals(View.VISIBLE, alerts.vibrationLayout.getVisibility());
        assertTrue(alerts.soundLayout.isEnabled());
    }

    @Test
    public void starredMessagesListOnlyTheStarredOnesAndTheirSearchFindsOneByItsText() throws Exception {
        Toolbar toolbar = activity.findViewById(IdRes.toolbar);
        assertNull(toolbar.getMenu().findItem(IdRes.action_search));
        // Ben sends three texts to the open chat; the user stars two of them (long press, star).
        XMPPTCPConnection friend = friend();
        ChatActivity chatScreen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        friendSends(friend, "s1", "keep this");
        friendSends(friend, "s3", "see you");
        friendSends(friend, "s2", "not starred");
        StubSession.waitFor(() -> chatScreen.findMessageIndex("s2") != -1, "the texts not shown");
        star(chatScreen, app.chat.R.id.action_favourite, "s1", "s3");
        tap(IdRes.layout_starred_messages);
        StarredMessagesFragment starred = (StarredMessagesFragment) shown();
        assertEquals(2, starred.adapter.messages.size());

        // The toolbar's search finds a starred message by its text; cleared, it lists them all.
        StubSession.waitFor(() -> toolbar.getMenu().findItem(IdRes.action_search) != null, "the search item");
        SearchView search = (SearchView) toolbar.getMenu().findItem(IdRes.action_search).getActionView();
        search.setQuery("KEEP", false);
        assertEquals(1, starred.adapter.messages.size());
        assertEquals("s1", starred.adapter.messages.get(0).getMid());
        search.setQuery("", false);
        assertEquals(2, starred.adapter.messages.size());

        // Unstarring them in the chat and opening the page again empties it.
        star(chatScreen, app.chat.R.id.action_unfavourite, "s1", "s3");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(IdRes.layout_starred_messages);
        assertTrue(((StarredMessagesFragment) shown()).adapter.messages.isEmpty());
    }

    @Test
    public void aStarredVoiceNoteCopiedFromStarredMessagesIsSharedThroughTheAppsProvider() throws Exception {
        // The user's voice note to Ben (the composer's mic, three seconds, Send), starred in the chat.
        friend();
        ChatActivity chatScreen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        chatScreen.findViewById(app.chat.R.id.image_record).performClick();
        AlertDialog recording = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        recording.findViewById(app.chat.R.id.text_record_status).performClick();
        String voice = chatScreen.messageList.get(chatScreen.messageList.size() - 1).getMid();
        star(chatScreen, app.chat.R.id.action_favourite, voice);

        // Starred messages: a long press on it, then Copy shares its file.
        tap(IdRes.layout_starred_messages);
        StarredMessagesFragment starred = (StarredMessagesFragment) shown();
        starred.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        starred.recyclerView.layout(0, 0, 1080, 4000);
        starred.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertNotNull("no selection started", starred.actionMode);
        // Passes over the screens started on the way here.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        starred.actionMode.getMenu().performIdentifierAction(IdRes.action_copy, 0);
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getString(app.base.StringResourceIds.app_provider), stream.getAuthority());
    }

    /** Stars or unstars (the action) each message in the chat: a long press, then the action; waits until it is stored. */
    private static void star(ChatActivity screen, int action, String... mids) {
        boolean starred = action == app.chat.R.id.action_favourite;
        for (String mid : mids) {
            ChatScreenRoute.longPress(screen, mid);
            ChatScreenRoute.action(screen, action);
            StubSession.waitFor(() -> Boolean.valueOf(starred).equals(DataCleaner.messageStore.findMessage(mid).getFavourite()), mid);
        }
    }

    @Test
    public void aboutOpensContactAndTerms() {
        tap(IdRes.layout_about_help);
        assertTrue(shown() instanceof AboutHelpFragment);
        tap(IdRes.layout_about_us);
        assertTrue(shown() instanceof ContactUsFragment);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(IdRes.layout_terms_privacy_policy);
        assertTrue(shown() instanceof TermsFragment);
    }

    @Test
    public void feedbackWithAnImageIsUploadedThenSent() throws Exception {
        tap(IdRes.layout_feedback);
        FeedbackFragment feedback = (FeedbackFragment) shown();
        // Its own form only, none of the home menu's feedback field and Send.
        assertEquals(null, feedback.getView().findViewById(com.dralelix.wakanda.R.id.edt_message));
        assertEquals(null, feedback.getView().findViewById(com.dralelix.wakanda.R.id.btn_continue));

        // An empty description is refused before anything is sent.
        tap(IdRes.view_submit);
        assertEquals(activity.getString(app.chat.ResourceIds.error_empty_feedback), ShadowToast.getTextOfLatestToast());

        tap(IdRes.img_feedback);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = image("screen.png");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_images", new Image(photo.getAbsolutePath())));
        assertEquals(photo.getAbsolutePath(), feedback.selectedImagePath);
        assertEquals(View.GONE, feedback.selectedImageView.getVisibility());

        feedback.descriptionEditText.setText("The call button hides behind the keyboard");
        tap(IdRes.view_submit);
        StubSession.waitFor(activity::isFinishing, ShadowToast.getTextOfLatestToast());
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackTextStopsAtAThousandCharacters() {
        tap(IdRes.layout_feedback);
        FeedbackFragment feedback = (FeedbackFragment) shown();
        String text = new String(new char[990]).replace('\0', 'a');
        feedback.descriptionEditText.setText(text);
        assertEquals("Remaining: 10", feedback.characterCountView.getText().toString());
        // An edit that would pass the limit is undone as a whole.
        feedback.descriptionEditText.append(new String(new char[20]).replace('\0', 'b'));
        assertEquals(text, feedback.descriptionEditText.getText().toString());
        assertEquals("Remaining: 10", feedback.characterCountView.getText().toString());
    }

    @Test
    public void myProfileShowsTheSignedInUserAndANewEmailGoesToTheChatServer() {
        tap(IdRes.layout_my_profile);
        MyProfileFragment profile = activity.getProfileFragment();
        assertEquals("First Last", profile.profileNameText.getText().toString());
        assertEquals("chat.settings@mail.example", profile.editEmail.getText().toString());

        // A malformed address is refused on the screen.
        profile.editEmail.setText("me at mail");
        tap(app.R.id.profile_save);
        assertEquals(activity.getString(com.dralelix.wakanda.R.string.msg_enter_valid_mail), ShadowToast.getTextOfLatestToast());

        profile.editEmail.setText("settings.new@example.org");
        tap(app.R.id.profile_save);
        String updated = activity.getString(app.chat.ResourceIds.msg_profile_updated);
        chat.waitFor(() -> updated.equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> vcard = chat.server.account(me.mobile).vcard;
        assertTrue(vcard.toString(), vcard.containsValue("settings.new@example.org"));

        // The server's vCard-update presence has the app fetch the profile again: the screen, and
        // My profile opened again, show the new e-mail.
        chat.waitFor(() -> "settings.new@example.org".equals(profile.editEmail.getText().toString()), profile.editEmail.getText());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(IdRes.layout_my_profile);
        assertEquals("settings.new@example.org", activity.getProfileFragment().editEmail.getText().toString());
    }

    @Test
    public void myProfileSendsANewNameWithTheSameEmailToTheChatServer() {
        tap(IdRes.layout_my_profile);
        MyProfileFragment profile = activity.getProfileFragment();
        // A first save stores an e-mail that the screen takes (a two- or three-letter domain end),
        // and the screen shows it once the stored profile comes back (the save's answer may redraw
        // it from the profile stored before).
        profile.editEmail.setText("settings.new@example.org");
        tap(app.R.id.profile_save);
        chat.waitFor(() -> profile.profileSave.isEnabled()
                && "settings.new@example.org".equals(SharedPreferenceManager.instance.getStringFromPreference("email"))
                && "settings.new@example.org".equals(profile.editEmail.getText().toString()),
                ShadowToast.getTextOfLatestToast());

        // Then only the name changes; the e-mail stays as stored.
        profile.profileNameText.setText("First Other");
        tap(app.R.id.profile_save);
        chat.waitFor(() -> chat.server.account(me.mobile).vcard.containsValue("First Other"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAfterTheLogExportWasDeclinedLogsOut() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user opens the log export, says No, then logs out.
        tap(IdRes.write_log_layout);
        tapLatestDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"));
        tap(IdRes.layout_logout_account);
        tapLatestDialogButton(AlertDialog.BUTTON_POSITIVE);
        StubSession.waitFor(() -> !SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"), ShadowToast.getTextOfLatestToast());
    }
}

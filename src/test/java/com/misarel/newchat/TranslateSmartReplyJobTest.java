package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.location.googletranslation.GoogleTranslation;
import com.misarel.activities.SettingsActivity;
import com.misarel.dashboard.DashboardJobsTest;
import com.talvotra.model.Message;
import com.talvotra.utils.SharedPreferenceManager;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chat.IdRes;
import app.chat.R;
import app.chat.holder.ReceivedPlainTextHolder;
import app.chat.store.DataCleaner;

/**
 * Translate and smart reply: a received text, not one the user sends, feeds the smart-reply
 * engine (no model here: no suggestion shows); a double tap on it translates only once
 * translation is on in the chat settings, and the translation service, not served here, answers
 * that it is not available.
 */
@RunWith(AppTestRunner.class)
public class TranslateSmartReplyJobTest {

    private static final String ME = "254711000901";
    private static final String FRIEND = "254711000902";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private static void doubleTap(ChatActivity screen, String mid) {
        ReceivedPlainTextHolder row = (ReceivedPlainTextHolder) ChatScreenRoute.row(screen, mid);
        row.textMessage.performClick();
        row.textMessage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The smart-reply detections logged (one for each message the engine is asked about). */
    private static long detections() {
        return ShadowLog.getLogs().stream().filter(item -> item.msg != null && item.msg.contains("ON_DEVICE_SMART_REPLY_DETECT")).count();
    }

    @Test
    public void doubleTapTranslatesOnlyWithTranslationOnAndSmartReplyGetsTheText() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        // A text the user sends does not ask the smart-reply engine; only the friend's does.
        ShadowLog.clear();
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("See you at noon?");
        screen.findViewById(R.id.image_send).performClick();
        String sent = screen.messageList.get(screen.messageList.size() - 1).getMid();
        chat.waitFor(() -> "A".equals(DataCleaner.messageStore.findMessage(sent).getStatus()), "not sent");
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "habari01", ChatScreenRoute.detail("text", "Habari yako"));
        StubSession.waitFor(() -> screen.findMessageIndex("habari01") != -1, "not received");

        // Smart reply is handed the received text; with no model no suggestion shows.
        StubSession.waitFor(() -> {
            List<Message> fed = screen.getSmartReplyViewModel().messagesLiveData.getValue();
            return fed != null && !fed.isEmpty() && "habari01".equals(fed.get(fed.size() - 1).getMid());
        }, "smart reply not fed");
        StubSession.waitFor(() -> detections() > 0, "the detection");
        assertEquals(1, detections());
        assertTrue(screen.getSmartReplyViewModel().suggestions.getValue().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.view_suggestions).getVisibility());

        // Translation off: a double tap does nothing.
        doubleTap(screen, "habari01");
        assertNull(ShadowToast.getLatestToast());

        // On in the chat settings, the chat drawn again: the translation is asked for.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_settings, SettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(IdRes.layout_chats).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(IdRes.layout_translation).performClick();
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("TranslateLanguageChecked"));
        screen.getChatAdapter().notifyDataSetChanged();
        doubleTap(screen, "habari01");
        assertEquals(GoogleTranslation.SERVICE_UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "habari01")).translatedLayout.getVisibility());
    }
}

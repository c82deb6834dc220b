package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.userprofile.UserProfileActivity;
import com.talvotra.model.Message;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.chat.R;
import app.chat.store.DataCleaner;
import stub.xmpp.ChatMessageModule;

/**
 * Clear a chat and email it from the chat screen's toolbar menu; the open chat follows a
 * block made on the contact's profile, opened from the chat's title.
 */
@RunWith(AppTestRunner.class)
public class ChatHistoryMenuJobTest {

    private static final String ME = "254711000611";
    private static final String FRIEND = "254711000612";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private String me;
    private String friendJid;
    private ActivityController<ChatActivity> opened;
    private ChatActivity screen;

    /** The user and the friend each write one text in the open chat; returns the user's message id. */
    private String exchange(String mine, String theirs) throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        me = chat.server.jid(ME);
        friendJid = chat.server.jid(FRIEND);
        opened = ChatScreenRoute.start(friendJid);
        screen = opened.get();
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText(mine);
        screen.findViewById(R.id.image_send).performClick();
        String mid = screen.messageList.get(screen.messageList.size() - 1).getMid();
        ChatScreenRoute.friendSends(friend, me, "theirs01", ChatScreenRoute.detail("text", theirs));
        chat.waitFor(() -> screen.findMessageIndex("theirs01") != -1, "the friend's text not shown");
        return mid;
    }

    /** Taps an item of the chat's toolbar menu, which shows it with its word. */
    private void tapMenu(int itemId, String word) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(word, String.valueOf(toolbar.getMenu().findItem(itemId).getTitle()));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clear dialog, which asks first and offers to keep the starred messages. */
    private AlertDialog clearDialog() {
        tapMenu(R.id.action_clear_chat, "Clear chat history");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to clear this chat?", String.valueOf(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        assertEquals("Except starred messages", String.valueOf(dialog.getListView().getAdapter().getItem(0)));
        return dialog;
    }

    /** The chats page as the user opens it again: the chat's row and the text it shows. */
    private String chatsPageRow() {
        opened.pause().stop();
        DashboardActivity dashboard = ChatStub.openChats().get();
        chat.waitFor(() -> ChatScreenRoute.firstChat(dashboard) != null, "the chat on the chats page");
        return ((TextView) ChatScreenRoute.firstChat(dashboard).findViewById(com.misarel.R.id.text_chat_message)).getText().toString();
    }

    private String clearedOnServer() {
        java.util.Map<String, String> cleared = chat.server.module(ChatMessageModule.class).cleared.get(me);
        return cleared == null ? null : cleared.get(friendJid);
    }

    @Test
    public void clearingExceptStarredLeavesTheStarredMessageInTheChatAndOnTheChatsPage() throws Exception {
        String starred = exchange("Keep this address", "Drop this one");
        ChatScreenRoute.longPress(screen, starred);
        ChatScreenRoute.action(screen, R.id.action_favourite);
        chat.waitFor(() -> DataCleaner.messageStore.findMessage(starred).getFavourite(), "the message not starred");

        AlertDialog dialog = clearDialog();
        ListView choice = dialog.getListView();
        choice.performItemClick(choice.getAdapter().getView(0, null, choice), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        chat.waitFor(() -> screen.messageList.size() == 1 && "Chat history cleared".equals(ShadowToast.getTextOfLatestToast()),
                "the chat not cleared");
        assertEquals(starred, screen.messageList.get(0).getMid());
        chat.waitFor(() -> "1".equals(clearedOnServer()), "the server not told");
        assertEquals("Keep this address", chatsPageRow());
    }

    @Test
    public void cancelKeepsEveryMessageAndClearEmptiesTheChat() throws Exception {
        exchange("First words", "Second words");

        clearDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.messageList.size());

        clearDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chat.waitFor(() -> screen.messageList.isEmpty() && "Chat history cleared".equals(ShadowToast.getTextOfLatestToast()),
                "the chat not cleared");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_empty_view).getVisibility());
        chat.waitFor(() -> "0".equals(clearedOnServer()), "the server not told");
        assertEquals("", chatsPageRow());
    }

    @Test
    public void emailChatOffersTheConversationWithItsMediaToAMailApp() throws Exception {
        exchange("Here is the plan", "Sounds good");
        // The user's voice note: the composer's mic, three seconds, Send.
        screen.findViewById(R.id.image_record).performClick();
        AlertDialog recording = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((TextView) recording.findViewById(R.id.text_record_status)).performClick();
        Message voice = screen.messageList.get(screen.messageList.size() - 1);
        String voicePath = voice.getMsgBody().getMedia().getLocalPath();

        tapMenu(R.id.action_email_chat, "Email chat");
        Intent[] chooser = {null};
        chat.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null;
        }, "no mail app offered");
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("Wakanda conversation with Ben", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Here is the plan") && text.contains("Ben: Sounds good")
                && text.contains(new File(voicePath).getName() + " (Media)"));
        // The voice note goes as a file the mail app may read.
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        assertEquals("content", files.get(0).getScheme());
        assertEquals("com.dralelix.wakanda.provider", files.get(0).getAuthority());
        assertTrue(files.get(0).getPath(), files.get(0).getPath().endsWith("/" + new File(voicePath).getName()));
    }

    @Test
    public void aBlockMadeOnTheProfileOpenedFromTheChatsTitleShowsInTheChat() throws Exception {
        exchange("Hello", "Hi there");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_chat).getVisibility());

        // The chat's title opens the contact's profile, whose menu blocks the contact.
        screen.findViewById(R.id.text_toolbar).performClick();
        Intent toProfile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        opened.pause();
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class, toProfile).setup().visible();
        opened.stop();
        Toolbar toolbar = profile.get().findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        chat.waitFor(() -> "Unblock".equals(String.valueOf(toolbar.getMenu().findItem(R.id.action_block).getTitle())), "not blocked");

        // Back in the chat: it shows the block (no composer) without being opened again.
        profile.pause();
        opened.restart().resume();
        profile.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isBlocked);
        assertEquals(View.GONE, screen.findViewById(R.id.view_chat).getVisibility());
    }
}

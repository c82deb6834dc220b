package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.model.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.chat.R;
import app.chat.holder.SentTextHolder;
import stub.xmpp.ChatRequestModule;

/**
 * Chat requests from the chat screen: text typed to a contact who is not a friend yet goes out as a chat
 * request (shown in the chat as sent), which the chat server keeps pending for the contact.
 */
@RunWith(AppTestRunner.class)
public class ChatRequestFromChatJobTest {

    private static final String ME = "254711001101";
    private static final String STRANGER = "254711001102";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    @Test
    public void textToANonFriendIsSentAsAChatRequest() throws Exception {
        chat.account(ME, "secret-1", "Ann");
        String strangerJid = chat.account(STRANGER, "secret-2", "Cleo");
        chat.server.addContact(ME, STRANGER);
        chat.signIn(ME, "secret-1");
        chat.fetchRoster(strangerJid);
        chat.phone(STRANGER, "secret-2");
        ChatRequestModule requests = chat.server.module(ChatRequestModule.class);

        ChatActivity screen = ChatScreenRoute.open(strangerJid);
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("Hi Cleo, we met at the fair");
        screen.findViewById(R.id.image_send).performClick();
        Message sent = screen.messageList.get(screen.messageList.size() - 1);
        assertEquals("chat_request", sent.getMsgType());
        assertEquals("Hi Cleo, we met at the fair",
                ((SentTextHolder) ChatScreenRoute.row(screen, sent.getMid())).messageText.getText().toString());
        chat.runChatService();
        StubSession.waitFor(() -> requests.pending(ME, STRANGER) != null, "no pending request");
        assertNotNull(requests.pending(ME, STRANGER).messageContent);
        assertTrue(requests.pending(ME, STRANGER).type.equals("chat_request"));
    }
}

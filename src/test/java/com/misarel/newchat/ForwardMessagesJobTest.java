package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.activities.ForwardMessageActivity;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.MisaRelApplication;

/**
 * M10 forward messages: from the forward picker the user picks a recent chat and confirms; the
 * chat screen opens on that chat and sends a copy of the picked message there.
 */
@RunWith(AppTestRunner.class)
public class ForwardMessagesJobTest {

    private static final String FROM = "anna@chat.example";
    private static final String TO = "bob@chat.example";

    static void roster(String jid) {
        Roster roster = new Roster();
        roster.setJid(jid);
        roster.setRosterType("chat");
        roster.setIsActiveType("live_contact");
        roster.setIsFriend(true);
        roster.setIsBlock(false);
        roster.setIsBlockedMe(false);
        MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(roster);
        // Its profile, as the roster sync keeps it with each contact.
        com.talvotra.model.Vcard vcard = new com.talvotra.model.Vcard();
        vcard.setJid(jid);
        vcard.setNickName(jid.substring(0, jid.indexOf('@')));
        MisaRelApplication.getDaoSession().vcardDao.insertOrReplace(vcard);
    }

    static Message saveText(String mid, String chatUser, String text, boolean sent, long time) {
        MessageDetail detail = new MessageDetail();
        detail.setMid(mid);
        detail.setMessageType("text");
        detail.setMessage(text);
        MisaRelApplication.getDaoSession().messageDetailDao.insertOrReplace(detail);
        Message message = new Message(mid);
        message.setChatUser(chatUser);
        message.setChatType("chat");
        message.setMsgType("text");
        message.setIsSender(sent);
        message.setIsDeleted(false);
        message.setFavourite(false);
        message.setRecall(false);
        message.setStatus("A");
        message.setMsgTime(String.valueOf(time));
        MisaRelApplication.getDaoSession().messageDao.insertOrReplace(message);
        return message;
    }

    @Test
    public void pickedMessageIsForwardedToTheChosenChat() {
        roster(FROM);
        roster(TO);
        saveText("m1", FROM, "Meet at six", false, 1000L);
        Recent recent = new Recent();
        recent.setJid(TO);
        recent.setMid("none");
        recent.setMsgTime("2000");
        MisaRelApplication.getDaoSession().recentDao.insert(recent);

        ForwardMessageActivity picker = Robolectric.buildActivity(ForwardMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardMessageActivity.class)
                        .putStringArrayListExtra("chatmessage", new ArrayList<>(Arrays.asList("m1"))))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chats = picker.chatsFragment.recyclerView;
        chats.measure(0, 0);
        chats.layout(0, 0, 1000, 2000);
        assertEquals(1, chats.getAdapter().getItemCount());
        chats.getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(TO, open.getStringExtra("jid"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        Message forwarded = chat.messageList.get(chat.messageList.size() - 1);
        assertEquals(TO, forwarded.getChatUser());
        assertEquals("Meet at six", forwarded.getMsgBody().getMessage());
        assertEquals(chat.messageList.size(), chat.getChatAdapter().getItemCount());
    }
}

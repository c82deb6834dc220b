package com.misarel.newchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvotra.utils.Utils;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import app.chat.R;
import app.util2.AppUtilsKt;

/**
 * The chat screen as a user drives it in the chat job tests: opened for a contact, its rows laid
 * out, a row long-pressed, an action of the selection's menu tapped; and the friend's phone sending
 * a message of any kind, as the app sends one (detail encrypted with the message id), or a receipt,
 * and reading what it got.
 */
final class ChatScreenRoute {

    private ChatScreenRoute() {
    }

    static ChatActivity open(String jid) {
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                        .putExtra("jid", jid).putExtra("chat_type", "chat")).setup().get();
    }

    /** The row of the message, the list laid out tall enough to hold every row. */
    static RecyclerView.ViewHolder row(ChatActivity screen, String mid) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.view_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(screen.findMessageIndex(mid));
    }

    static void longPress(ChatActivity screen, String mid) {
        row(screen, mid).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the selection's action mode; it must be shown. */
    static void action(ChatActivity screen, int itemId) {
        MenuItem item = screen.actionMode.getMenu().findItem(itemId);
        assertTrue(item.getTitle() + " not offered", item.isVisible());
        screen.actionMode.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The friend's phone sends a chat message with this detail. */
    static void friendSends(XMPPTCPConnection friend, String to, String id, JsonObject detail) throws Exception {
        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(JidCreate.from(to));
        message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        message.setStanzaId(id);
        message.setBody(AppUtilsKt.encryptAes(URLEncoder.encode(detail.toString(), "UTF-8").replace("+", "%20"), id));
        message.addExtension(StandardExtensionElement.builder("chatcontent", "urn:xmpp:content")
                .addAttribute("message_type", "chat").addAttribute("broadcast_id", "").addAttribute("broadcast_msgid", "").build());
        friend.sendStanza(message);
    }

    /** The friend's phone sends a chat message that carries only this element (a chat state, a receipt). */
    static void friendSends(XMPPTCPConnection friend, String to, ExtensionElement element) throws Exception {
        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(JidCreate.from(to));
        message.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        message.addExtension(element);
        friend.sendStanza(message);
    }

    /** The friend's phone sends a receipt of this kind (delivered, seen, recall) for the message. */
    static void friendSendsReceipt(XMPPTCPConnection friend, String to, String kind, String mid) throws Exception {
        friendSends(friend, to, StandardExtensionElement.builder(kind, "urn:xmpp:receipts").addAttribute("id", mid).build());
    }

    /** The detail of the message with this id that the friend's phone got, decrypted as the app reads it; null before it comes. */
    static JsonObject detailGot(List<org.jivesoftware.smack.packet.Message> got, String mid) {
        synchronized (got) {
            for (org.jivesoftware.smack.packet.Message message : got) {
                if (mid.equals(message.getStanzaId())) {
                    return new JsonParser().parse(Utils.getUtfDecodedText(
                            AppUtilsKt.decryptAes(message.getBody(), message.getStanzaId()))).getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject detail(String type, String text) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message_type", type);
        detail.addProperty("message", text);
        return detail;
    }
}

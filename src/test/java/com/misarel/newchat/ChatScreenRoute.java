package com.misarel.newchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.utils.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.R;
import app.contacts.ui.ContactsFragment;
import app.dashboard.chats.RecentMsgFragment;
import app.util2.AppUtilsKt;
import stub.rest.StubServer;

/**
 * The chat screen as a user drives it in the chat job tests: opened from the contact's row on the
 * dashboard, its rows laid out, a row long-pressed, an action of the selection's menu tapped; and
 * the friend's phone sending a message of any kind, as the app sends one (detail encrypted with the
 * message id), or a receipt, and reading what it got.
 */
public final class ChatScreenRoute {

    private ChatScreenRoute() {
    }

    public static ChatActivity open(String jid) {
        return start(jid).get();
    }

    /**
     * The contact's chat as the user opens it: Home's chat button, the dashboard's Contacts tab,
     * the contact's row; the screen the app started shows, the dashboard paused and stopped behind it.
     */
    public static ActivityController<ChatActivity> start(String jid) {
        ActivityController<DashboardActivity> dashboard = ChatStub.openChats();
        showContact(dashboard.get(), jid).itemView.findViewById(R.id.contact_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(dashboard.get()).getNextStartedActivity();
        while (opened != null && !ChatActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(dashboard.get()).getNextStartedActivity();
        }
        assertTrue("the chat not opened", opened != null);
        dashboard.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        dashboard.stop();
        return chat;
    }

    /** The dashboard's Contacts tab, as the user taps it, until the contact's row shows; returns the row. */
    public static RecyclerView.ViewHolder showContact(DashboardActivity dashboard, String jid) {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView.ViewHolder[] row = {null};
        waitFor(() -> (row[0] = contactRow(dashboard, jid)) != null, "the contact's row");
        return row[0];
    }

    /** The contacts page's row of the contact (its list's ids are the contacts' jids), laid out; null while it has none. */
    private static RecyclerView.ViewHolder contactRow(DashboardActivity dashboard, String jid) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.view_list_contacts);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 20000);
                return list.findViewHolderForItemId(jid.hashCode());
            }
        }
        return null;
    }

    /** The chats page's first row, laid out (null while it has none). */
    public static View firstChat(DashboardActivity dashboard) {
        RecyclerView list = ((RecentMsgFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof RecentMsgFragment).findFirst().get()).listRecent;
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    /** Hands the app's start requests on to the chat service, as the system does, until done. */
    private static void waitFor(BooleanSupplier done, String shown) {
        try {
            StubSession.chat().waitFor(done, shown);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the message, the list laid out tall enough to hold every row. */
    public static RecyclerView.ViewHolder row(ChatActivity screen, String mid) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.view_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(screen.findMessageIndex(mid));
    }

    public static void longPress(ChatActivity screen, String mid) {
        row(screen, mid).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the selection's action mode; it must be shown. */
    public static void action(ChatActivity screen, int itemId) {
        MenuItem item = screen.actionMode.getMenu().findItem(itemId);
        assertTrue(item.getTitle() + " not offered", item.isVisible());
        screen.actionMode.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The friend's phone sends a chat message with this detail. */
    public static void friendSends(XMPPTCPConnection friend, String to, String id, JsonObject detail) throws Exception {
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

    public static JsonObject detail(String type, String text) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message_type", type);
        detail.addProperty("message", text);
        return detail;
    }

    /** A friend's media message naming the file {@code fileUrl} on the chat backend. */
    public static JsonObject media(String type, String fileName, String fileUrl, String caption) {
        JsonObject detail = detail(type, "");
        JsonObject media = new JsonObject();
        media.addProperty("file_url", fileUrl);
        media.addProperty("fileName", fileName);
        media.addProperty("file_size", "2048");
        media.addProperty("duration", "00:07");
        media.addProperty("caption", caption);
        media.addProperty("thumb_image", "");
        detail.add("media", media);
        return detail;
    }

    /** A small picture, as a phone's camera would save it. */
    public static byte[] jpeg() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** The friend (an account made on {@code rest}) uploads a picture to the chat backend; returns the file's id. */
    public static String friendUploadsPicture(StubServer rest, String email, String fileName, byte[] jpeg) throws Exception {
        String friendToken = new StubSession(rest).account(email, "secret-2");
        Request upload = new Request.Builder().url(rest.baseUrl() + "media").header("Authorization", "Bearer " + friendToken)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg)).build()).build();
        try (Response uploaded = new OkHttpClient().newCall(upload).execute()) {
            String fileToken = new JsonParser().parse(uploaded.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("fileToken").getAsString();
            return fileToken.substring(fileToken.lastIndexOf('/') + 1);
        }
    }

    /** The attach control, then the attach panel's camera; returns the request the camera got. */
    public static Intent openCamera(ChatActivity open) {
        open.findViewById(R.id.image_attachment).performClick();
        RecyclerView panel = open.findViewById(R.id.recycler_chat_attachment);
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 400);
        panel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_attachment_two).performClick();
        return shadowOf(open).getNextStartedActivityForResult().intent;
    }
}

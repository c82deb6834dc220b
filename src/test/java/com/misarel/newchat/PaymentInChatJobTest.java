package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.talvotra.model.Message;
import android.view.View;


import com.misarel.dashboard.DashboardActivity;

import app.chat.holder.RequestReceivedHolder;
import stub.rest.Store;
import stub.rest.StubServer;
import java.math.BigDecimal;
import com.dralelix.wakanda.utils.MyMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;

/**
 * Money in a chat: a friend's payment request arrives through the chat server and shows with
 * its amount, Pay and Reject; Pay (also after the chats page has read its chats again) moves the
 * money in the wallet and answers in the same message (the request's id), which the friend's phone
 * receives and the stored request then shows as paid; Reject answers the same way; money asked for
 * goes out in the wallet's currency, and the friend's answer (over the chat, or with the push while
 * the user is away) shows the request paid; the amount field shows its form, and a blank amount is
 * not sent but said.
 */
@RunWith(AppTestRunner.class)
public class PaymentInChatJobTest {

    private static final String ME = "254711000501";
    private static final String FRIEND = "254711000502";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private XMPPTCPConnection friend;
    private final List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());

    private StubServer rest;
    private Store.User ann;
    private Store.User ben;

    @Before
    public void setUp() throws Exception {
        // The wallet: Ann has 1000 USD, Ben (the same phone numbers as on the chat server) none;
        // Ann signs in with this account (ChatStub.signIn).
        rest = StubServer.startForApp();
        ann = rest.store().addUser(ME, "KEN", "ann5@mail.example", "secret-1", "Ann", "A");
        ann.balances.put("USD", new BigDecimal("1000"));
        ben = rest.store().addUser(FRIEND, "", "ben5@mail.example", "secret-2", "Ben", "B");
    }

    @After
    public void tearDown() {
        rest.stop();
    }

    /** The friend's phone asks for 250 USD in a payment request with this id. */
    private void friendAsks(String me, String requestId) throws Exception {
        friendSends(me, requestId, "250", "payment_requested");
    }

    /**
     * The friend's phone sends a payment request's message with this id and status: the request
     * itself, or its answer (paid, rejected), which carries the request's id.
     */
    private void friendSends(String me, String requestId, String amount, String status) throws Exception {
        ChatScreenRoute.friendSends(friend, me, requestId, payment(requestId, amount, status));
    }

    /** A payment request's message detail as the app sends it. */
    private static JsonObject payment(String requestId, String amount, String status) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("mid", requestId);
        transaction.addProperty("amount", amount);
        transaction.addProperty("currency", "USD");
        transaction.addProperty("transactionId", "payment_success".equals(status) ? "tx" + requestId : "");
        transaction.addProperty("timeofTransaction", "");
        transaction.addProperty("status", status);
        // As the app sends them: a request names no request, an answer the one it answers.
        transaction.addProperty("requestedMsgId", "payment_requested".equals(status) ? "" : requestId);
        JsonObject request = ChatScreenRoute.detail("payment_request", "");
        request.add("transactionDetail", transaction);
        return request;
    }

    /** The payment detail the friend's phone got in the message with this id, or null. */
    private JsonObject friendGot(String mid) {
        JsonObject got = ChatScreenRoute.detailGot(friendGot, mid);
        return got == null ? null : got.getAsJsonObject("transactionDetail");
    }

    @Test
    public void requestedMoneyIsPaidInTheSameMessage() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String me = chat.server.jid(ME);

        // The friend asks for 250 USD while the chats page is open; the user opens the chat from its row.
        DashboardActivity dashboard = ChatStub.openChats().get();
        String requestId = "payreq0001";
        friendAsks(me, requestId);
        chat.waitFor(() -> ChatScreenRoute.firstChat(dashboard) != null, "the chat on the chats page");
        ChatScreenRoute.firstChat(dashboard).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        StubSession.waitFor(() -> screen.findMessageIndex(requestId) != -1, "request not shown");

        // It shows with its amount, Pay and Reject.
        RequestReceivedHolder row = (RequestReceivedHolder) ChatScreenRoute.row(screen, requestId);
        assertEquals("250", row.paymentAmount.getText().toString());
        assertTrue(row.payButton.isShown() && row.rejectButton.isShown());

        // The friend writes on: the chats page behind reads its chats again (which empties the
        // store's cache of loaded rows, the shown request's too).
        ChatScreenRoute.friendSends(friend, me, "thanks0001", ChatScreenRoute.detail("text", "Thanks"));
        chat.waitFor(() -> "Thanks".equals(((android.widget.TextView) ChatScreenRoute.firstChat(dashboard)
                .findViewById(com.misarel.R.id.text_chat_message)).getText().toString()), "the text on the chats page");

        // Pay: the wallet moves the money; its transaction becomes the answer in the request's own
        // message, which the friend's phone gets and the stored request then shows as paid.
        ((RequestReceivedHolder) ChatScreenRoute.row(screen, requestId)).payButton.performClick();
        chat.waitFor(() -> friendGot(requestId) != null, "the friend got no answer");
        JsonObject detail = friendGot(requestId);
        assertEquals("payment_success", detail.get("status").getAsString());
        assertEquals("250", detail.get("amount").getAsString());
        assertEquals("USD", detail.get("currency").getAsString());
        assertEquals("payment_success", DataCleaner.messageStore.findMessage(requestId).getMsgBody().getTransactionDetail().getStatus());
        assertEquals(0, new BigDecimal("750").compareTo(ann.balances.get("USD")));
        assertEquals(0, new BigDecimal("250").compareTo(ben.balances.get("USD")));
        StubSession.waitFor(() -> screen.getString(app.chat.R.string.payment_success).equals(((android.widget.TextView)
                ChatScreenRoute.row(screen, requestId).itemView.findViewById(app.chat.R.id.request_header)).getText().toString()), "not shown paid");
        assertEquals(View.GONE, ChatScreenRoute.row(screen, requestId).itemView.findViewById(app.chat.R.id.button_layout).getVisibility());
    }

    @Test
    public void aRejectedRequestIsSeenRejectedByTheFriend() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);
        ChatActivity screen = ChatScreenRoute.open(friendJid);
        String requestId = "payreq0002";
        friendAsks(me, requestId);
        StubSession.waitFor(() -> screen.findMessageIndex(requestId) != -1, "request not shown");

        ((RequestReceivedHolder) ChatScreenRoute.row(screen, requestId)).rejectButton.performClick();
        chat.waitFor(() -> friendGot(requestId) != null, "the friend got no answer");
        assertEquals("payment_request_rejected", friendGot(requestId).get("status").getAsString());
        assertEquals("payment_request_rejected",
                DataCleaner.messageStore.findMessage(requestId).getMsgBody().getTransactionDetail().getStatus());
        assertEquals(View.GONE, ChatScreenRoute.row(screen, requestId).itemView.findViewById(app.chat.R.id.button_layout).getVisibility());
        assertEquals(0, new BigDecimal("1000").compareTo(ann.balances.get("USD")));
    }

    @Test
    public void moneyIsAskedInTheWalletsCurrencyAndShownPaidWhenTheFriendPays() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);
        ChatActivity screen = ChatScreenRoute.open(friendJid);

        Message asked = ask(screen, "40");
        // One's own request offers Cancel only.
        View own = ChatScreenRoute.row(screen, asked.getMid()).itemView;
        assertTrue(own.findViewById(app.chat.R.id.cancel_btn).isShown());
        assertFalse(own.findViewById(app.chat.R.id.pay).isShown() || own.findViewById(app.chat.R.id.reject).isShown());

        chat.waitFor(() -> friendGot(asked.getMid()) != null, "the friend got no request");
        JsonObject detail = friendGot(asked.getMid());
        assertEquals("payment_requested", detail.get("status").getAsString());
        assertEquals("40", detail.get("amount").getAsString());
        assertEquals("USD", detail.get("currency").getAsString());

        // The friend pays: the answer, in the request's own message, shows the request as paid.
        StubSession.waitFor(() -> stored(asked.getMid()), "the request not stored");
        friendSends(me, asked.getMid(), "40", "payment_success");
        // The row is drawn again once the stored answer's broadcast reaches the screen.
        StubSession.waitFor(() -> "payment_success".equals(
                DataCleaner.messageStore.findMessage(asked.getMid()).getMsgBody().getTransactionDetail().getStatus())
                && screen.getString(app.chat.R.string.payment_success).equals(((android.widget.TextView)
                ChatScreenRoute.row(screen, asked.getMid()).itemView.findViewById(app.chat.R.id.request_header)).getText().toString()), "not shown paid");
    }

    /**
     * The friend pays while the user is away (the chat closed, the app's process ended): the answer
     * comes with the app's push, and the request is stored and shown paid.
     */
    @Test
    public void aRequestPaidWhileAwayIsStoredPaidFromItsPush() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String friendJid = chat.server.jid(FRIEND);
        ActivityController<ChatActivity> opened = ChatScreenRoute.start(friendJid);
        String requestId = ask(opened.get(), "40").getMid();
        chat.waitFor(() -> friendGot(requestId) != null && stored(requestId), "the friend got no request");
        // The user leaves; the phone ends the app's process, and a new one starts on the push: it
        // holds nothing of the store yet.
        opened.pause().stop().destroy();
        MisaRelApplication.getDaoSession().clear();

        JsonObject answer = payment(requestId, "40", "payment_success");
        answer.getAsJsonObject("transactionDetail").addProperty("timeofTransaction", "1700000000");
        Map<String, String> push = new HashMap<>();
        push.put("type", "payment_request");
        push.put("title", "Ben");
        push.put("message_id", requestId);
        push.put("message_content", AppUtilsKt.encryptAes(URLEncoder.encode(answer.toString(), "UTF-8").replace("+", "%20"), requestId));
        push.put("sent_from", friendJid);
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(push, null));

        com.talvotra.models.TransactionDetail stored = DataCleaner.messageStore.findMessage(requestId).getMsgBody().getTransactionDetail();
        assertEquals("payment_success", stored.getStatus());
        assertEquals("tx" + requestId, stored.getTransactionId());
        // Back in the chat, the request shows paid.
        ChatActivity again = ChatScreenRoute.open(friendJid);
        assertEquals(again.getString(app.chat.R.string.payment_success), ((android.widget.TextView)
                ChatScreenRoute.row(again, requestId).itemView.findViewById(app.chat.R.id.request_header)).getText().toString());
    }

    /** The request's rows are in the store, its detail and transaction too (the store writes them in the background). */
    private static boolean stored(String mid) {
        return DataCleaner.messageStore.findMessage(mid) != null
                && DataCleaner.messageDetailDatabaseManager.getMessageDetail(mid) != null
                && MisaRelApplication.getDaoSession().transactionDetailDao.queryBuilder()
                        .where(com.talvotra.dao.TransactionDetailDao.Properties.Mid.eq(mid)).count() == 1;
    }

    /**
     * The amount field shows its form (an amount, and a currency when not the wallet's); a blank
     * amount is not sent, and the user is told to enter one.
     */
    @Test
    public void theAmountFieldShowsItsFormAndABlankAmountSaysSo() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        androidx.appcompat.app.AlertDialog ask = amountDialog(screen);
        assertEquals("Amount, e.g. 250 or 250 KES", String.valueOf(findEdit(ask.getWindow().getDecorView()).getHint()));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(app.chat.R.string.enter_amount_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.messageList.isEmpty());
    }

    /** The attach control's second page: Request money, the amount, then Request money; the request sent. */
    private static Message ask(ChatActivity screen, String amount) {
        androidx.appcompat.app.AlertDialog ask = amountDialog(screen);
        findEdit(ask.getWindow().getDecorView()).setText(amount);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return screen.messageList.get(screen.messageList.size() - 1);
    }

    /** The attach control's second page, Request money: the amount's dialog. */
    private static androidx.appcompat.app.AlertDialog amountDialog(ChatActivity screen) {
        screen.findViewById(app.chat.R.id.image_attachment).performClick();
        androidx.recyclerview.widget.RecyclerView panel = screen.findViewById(app.chat.R.id.recycler_chat_attachment);
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 400);
        panel.scrollToPosition(1);
        panel.layout(0, 0, 1080, 400);
        panel.findViewHolderForAdapterPosition(1).itemView.findViewById(app.chat.R.id.text_attachment_four).performClick();
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

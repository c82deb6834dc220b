package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.dashboard.DashboardJobsTest;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.model.WebLogin;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.MisaRelApplication;
import app.chat.IdRes;
import stub.xmpp.WebChatModule;

/**
 * Web chat from its screen (QrResultActivity): the browsers paired with the account are listed,
 * "log out all" ends every web session on the chat server and renews the web password, then the
 * dashboard opens; the add button starts a new QR scan. What a scan sends to pair a browser is not in
 * the app, so each test pairs its browsers as the server and the app keep them after a scan.
 */
@RunWith(AppTestRunner.class)
public class WebSessionsScreenJobTest {

    private static final String ME = "254733000001";
    private static final String PASSWORD = "secret";

    private ChatStub chat;

    @After
    public void stop() {
        if (chat != null) chat.stop();
    }

    private void signIn() throws Exception {
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Mary");
        chat.signIn(ME, PASSWORD);
    }

    /** A browser signed in on the server with the QR token, and the pairing the phone keeps. */
    private void pairedBrowser(String token, String browser, String os) {
        chat.server.module(WebChatModule.class).signIn(ME, token, browser, os);
        WebLogin login = new WebLogin();
        login.setQrUniqeToken(token);
        login.setWebBrowserName(browser);
        login.setOsName(os);
        login.setOsVersion("1");
        MisaRelApplication.getDaoSession().webLoginDao.insert(login);
    }

    private QrResultActivity open() {
        // The dashboard's web chat menu item opens the screen.
        QrResultActivity screen = Robolectric.buildActivity(QrResultActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_web_settings, QrResultActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.dralelix.wakanda.R.id.text_browser_name))
                .getText().toString();
    }

    @Test
    public void logOutAllEndsTheListedWebSessionsAndOpensTheDashboard() throws Exception {
        signIn();
        StubSession.online();
        pairedBrowser("qr-token-1", "Firefox", "Linux");
        pairedBrowser("qr-token-2", "Chrome", "Windows");
        WebChatModule web = chat.server.module(WebChatModule.class);
        QrResultActivity screen = open();
        RecyclerView list = screen.findViewById(IdRes.recyclerView_web_chat_login);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Firefox", row(list, 0));
        assertEquals("Chrome", row(list, 1));

        screen.findViewById(IdRes.btn_logout_all_webchat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        chat.waitFor(() -> web.sessions(ME).isEmpty()
                && (next[0] = shadowOf(screen).getNextStartedActivity()) != null, web.sessions(ME).size() + " web sessions");

        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        String renewed = SharedPreferenceManager.instance.getStringFromPreference("web_password");
        assertEquals(renewed, web.passwords.get(chat.server.jid(ME)));
        assertTrue(MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addStartsANewScanWithoutTheOldPairings() throws Exception {
        signIn();
        pairedBrowser("qr-token-1", "Firefox", "Linux");
        QrResultActivity screen = open();

        screen.findViewById(IdRes.button_add).performClick();

        assertEquals(QrCodeScannerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutPairedBrowsersTheScreenClosesAtOnce() throws Exception {
        signIn();
        assertTrue(open().isFinishing());
    }

    @Test
    public void offlineLogOutAllForgetsThePairingsAndRenewsThePasswordButSendsNoLogout() throws Exception {
        signIn();
        pairedBrowser("qr-token-1", "Firefox", "Linux");
        WebChatModule web = chat.server.module(WebChatModule.class);
        QrResultActivity screen = open();
        // The network is up but not validated: the app takes it as no internet.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        screen.findViewById(IdRes.btn_logout_all_webchat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(com.dralelix.wakanda.R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list().isEmpty());
        List<String> requests = new ArrayList<>();
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            requests.add(request.getAction());
            chat.deliver(request);
        }
        assertEquals(Collections.singletonList("com.contus.change_web_chat_key"), requests);
        Intent[] next = new Intent[1];
        chat.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, "the web password");

        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(SharedPreferenceManager.instance.getStringFromPreference("web_password"), web.passwords.get(chat.server.jid(ME)));
        assertEquals(1, web.sessions(ME).size());
    }
}

package com.talvotra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.model.WebLogin;
import com.talvotra.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import app.base.MisaRelApplication;
import stub.xmpp.WebChatModule;

/**
 * M19 web chat, as the web sessions screen drives it ("log out all"): the web password is renewed
 * through UpDateWebPassword and one user_logout per paired browser goes to ChatService; the server
 * keeps the new password and ends each web session, and its logout receipts make the app drop the
 * paired browsers it kept and tell the screen to reload ("Update_webPage"). The screen itself
 * (QrResultActivity) stays out of the build: the QR scanner it opens is absent from the tree.
 */
@RunWith(AppTestRunner.class)
public class WebChatJobTest {

    private static final String ME = "254722000001";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private String me;

    @Before
    public void signIn() throws Exception {
        chat = new ChatStub();
        me = chat.account(ME, PASSWORD, "Mary");
        chat.signIn(ME, PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @After
    public void stop() {
        chat.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done, Object shown) {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.waitFor(() -> {
            Intent sent;
            while ((sent = shadowOf(app).getNextStartedService()) != null) {
                if (ChatService.class.getName().equals(sent.getComponent().getClassName())) chat.deliver(sent);
            }
            return done.getAsBoolean();
        }, shown);
    }

    /** A browser signed in with a QR token the phone scanned; the phone keeps the pairing. */
    private void pairedBrowser(String token, String browser, String os) {
        chat.server.module(WebChatModule.class).signIn(ME, token, browser, os);
        WebLogin login = new WebLogin();
        login.setQrUniqeToken(token);
        login.setWebBrowserName(browser);
        login.setOsName(os);
        login.setOsVersion("1");
        MisaRelApplication.getDaoSession().webLoginDao.insert(login);
    }

    @Test
    public void logOutAllEndsEveryWebSessionAndRenewsTheWebPassword() {
        pairedBrowser("qr-token-1", "Firefox", "Linux");
        pairedBrowser("qr-token-2", "Chrome", "Windows");
        WebChatModule web = chat.server.module(WebChatModule.class);
        Application app = RuntimeEnvironment.getApplication();
        List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction() + (intent.hasExtra("error") ? ":" + intent.getBooleanExtra("error", true) : ""));
            }
        }, new IntentFilter("com.contus.change_web_chat_key.callback"));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("Update_webPage"));

        List<WebLogin> paired = MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list();
        String password = new UpDateWebPassword(app).upDatePassword();
        for (WebLogin login : paired) {
            Intent logout = new Intent(app, ChatService.class).putExtra("web_user_token", login.getQrUniqeToken()).setAction("user_logout");
            ChatOperationRequestHandler.sendChatServiceRequest(app, logout);
        }
        waitFor(() -> web.sessions(ME).isEmpty() && told.contains("com.contus.change_web_chat_key.callback:false")
                && told.contains("Update_webPage"), told);

        assertEquals(password, web.passwords.get(me));
        assertFalse(password.isEmpty());
        assertTrue(MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list().isEmpty());
    }
}

package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Contribute money to a post from its screen (contribute -> intro -> amount -> device lock
 * confirmation), paid from the reader's wallet on the REST stand-in; a feed row's contribute opens
 * the same flow for its post.
 */
@RunWith(AppTestRunner.class)
public class ContributeJobTest {

    private StubServer server;
    private Store.User author;
    private Store.User reader;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        author = server.store().addUser("254711000301", "KEN", "artist@mail.example", "secret2", "Kofi", "Mensah");
        author.mobileVerified = true;
        session.post(session.login("artist@mail.example", "secret2"), "New mural", "Music");
        reader = server.store().addUser("254711000302", "KEN", "fan@mail.example", "secret1", "Ama", "Owusu");
        reader.mobileVerified = true;
        reader.balances.put("USD", new BigDecimal("50.00"));
        session.signIn(session.login("fan@mail.example", "secret1"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Opens the first feed post, taps contribute and passes the intro, as the reader does. */
    private EnterMoneyFragment openAmountScreen() {
        TodayFeedFragment feed = (TodayFeedFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodayFeedFragment).findFirst().get();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll_sub_description).performClick();
        TodayPostDetailsFragment post = (TodayPostDetailsFragment) shown();

        // Contribute asks for the location first: the phone is in Nairobi.
        StubSession.locate(-1.2921, 36.8219, "KE");
        post.btnContribute.performClick();
        StubSession.waitFor(() -> shown() instanceof ContributeIntroFragment, shown());
        ContributeIntroFragment intro = (ContributeIntroFragment) shown();
        intro.getView().findViewById(R.id.text_continue).performClick();
        EnterMoneyFragment amount = (EnterMoneyFragment) shown();
        return amount;
    }

    @Test
    public void contributionMovesMoneyFromReaderToAuthor() {
        EnterMoneyFragment amount = openAmountScreen();
        ((EditText) amount.getView().findViewById(R.id.txt_amount)).setText("5");
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        amount.getView().findViewById(R.id.startBtn).performClick();
        Intent credential = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(credential, Activity.RESULT_OK, null);

        assertEquals(home.getString(R.string.pin_verify_success), ShadowToast.getTextOfLatestToast());
        // The server takes the money from the reader, then gives it to the author.
        StubSession.waitFor(() -> new BigDecimal("45.00").compareTo(reader.balances.get("USD")) == 0
                && new BigDecimal("5.00").compareTo(author.balances.get("USD")) == 0, ShadowToast.getTextOfLatestToast());
        // The reader is told, in the server's words, and the amount form closes.
        StubSession.waitFor(() -> "Contribution sent".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(shown()), !(shown() instanceof EnterMoneyFragment));
    }

    /** The "please wait" dialog is up while the contribution is sent and gone once the server answers. */
    @Test
    public void theWaitDialogClosesOnceTheContributionIsAnswered() {
        EnterMoneyFragment amount = openAmountScreen();
        ((EditText) amount.getView().findViewById(R.id.txt_amount)).setText("5");
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        amount.getView().findViewById(R.id.startBtn).performClick();
        Intent credential = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(credential, Activity.RESULT_OK, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(wait), wait instanceof ProgressDialog && wait.isShowing());

        StubSession.waitFor(() -> "Contribution sent".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isShowing());
    }

    @Test
    public void contributeOnAFeedRowOpensTheContributionForThatPost() {
        TodayFeedFragment feed = (TodayFeedFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodayFeedFragment).findFirst().get();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getChildCount() > 0);
        StubSession.locate(-1.2921, 36.8219, "KE");
        list.getChildAt(0).findViewById(R.id.btn_contribute).performClick();

        StubSession.waitFor(() -> shown() instanceof ContributeIntroFragment, shown());
        MyAllPost post = shown().getArguments().getParcelable("com.dralelix.wakanda.ui.home.today_post");
        assertEquals("New mural", post.title);
        shown().getView().findViewById(R.id.text_continue).performClick();
        assertTrue(String.valueOf(shown()), shown() instanceof EnterMoneyFragment);
    }

    @Test
    public void amountBelowOneIsRefusedBeforeAnyConfirmation() {
        EnterMoneyFragment amount = openAmountScreen();
        ((EditText) amount.getView().findViewById(R.id.txt_amount)).setText("0.5");
        amount.getView().findViewById(R.id.startBtn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(home.getString(R.string.enter_minimum_amount)));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(0, new BigDecimal("50.00").compareTo(reader.balances.get("USD")));
    }
}

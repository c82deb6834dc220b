package com.dralelix.wakanda.ui.home.post_filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import app.model.misc.CategoryHolder;
import app.session.TokenPresenter;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * F2 / C3: the category filter screen loads the stand-in's categories; opened for channel creation,
 * tapping a category hands it to the channel form (CategoryHolder) and closes the screen.
 */
@RunWith(AppTestRunner.class)
public class FilterFragmentTest {

    private StubServer server;
    private CategoryHolder chosen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        TokenPresenter.instance = null;
        signInNamed(session.account("filter@mail.example", "secret1"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        TokenPresenter.instance = null;
    }

    @Subscribe
    public void onCategory(CategoryHolder holder) {
        chosen = holder;
    }

    @Test
    public void categoryTappedForANewChannelIsHandedToTheForm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putBoolean("CREATE_CHANNEL", true);
        home.openFragment(fragment, args);
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.getView().findViewById(R.id.filter_recycler);
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(chosen);
        assertEquals("Sports", chosen.category.category);
    }

    /** Signs the token's account in through the sign-in screen (StubSession.signIn), with the names the home screen shows. */
    static void signInNamed(String token) {
        StubSession session = new StubSession(StubServer.forApp());
        Store.User user = session.user(token);
        user.firstName = "Ama";
        user.lastName = "Mensah";
        user.nickName = "ama";
        session.signIn(token);
    }
}

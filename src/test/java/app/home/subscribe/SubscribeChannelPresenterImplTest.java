package app.home.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.data.api.GenericResponse;
import app.data.api.channel.rate.ChannelRateResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Subscribing to a paid channel through SubscribeChannelPresenterImpl.subscribeChannel and
 * ChannelListCallback against the REST stand-in: a wallet short of the price is refused with the
 * server's message and pays nothing (ChannelJobsTest pays one through the screens).
 */
@RunWith(AppTestRunner.class)
public class SubscribeChannelPresenterImplTest {

    private StubServer server;
    private StubSession session;
    private Store.User reader;
    private String authorToken;
    private final RecordingView view = new RecordingView();
    private SubscribeChannelPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        PaymentHelper.instance = null;
        authorToken = session.account("author@mail.example", "secret2");
        reader = server.store().addUser("254700000031", "KEN", "reader@mail.example", "secret1", "Rea", "Der");
        reader.balances.put("USD", new BigDecimal("50.00"));
        JsonObject login = new JsonObject();
        login.addProperty("email", "reader@mail.example");
        login.addProperty("password", "secret1");
        session.signIn(session.call("login", null, login)
                .getAsJsonObject("responseBody").get("token").getAsString());

        presenter = new SubscribeChannelPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        PaymentHelper.instance = null;
    }

    private String paidChannel(String price) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", "Premium");
        body.addProperty("is_paid", "1");
        body.addProperty("currency", "USD");
        body.addProperty("price", price);
        return session.call("addChannel", authorToken, body).getAsJsonObject("responseBody")
                .getAsJsonArray("channels").get(0).getAsJsonObject().get("channel_slug").getAsString();
    }

    private JsonObject subscription(String slug) {
        JsonObject params = new JsonObject();
        params.addProperty("channel_slug", slug);
        params.addProperty("action", "subscribe");
        params.addProperty("latitude", "-1.29");
        params.addProperty("longitude", "36.82");
        params.addProperty("country_code", "KEN");
        params.addProperty("currency", "USD");
        return params;
    }

    @Test
    public void aWalletShortOfThePriceIsRefused() throws Exception {
        String slug = paidChannel("80");

        presenter.subscribeChannel(subscription(slug));
        StubSession.waitFor(() -> view.result != null || view.error != null);

        assertEquals("Insufficient balance", view.error);
        assertEquals(0, new BigDecimal("50.00").compareTo(reader.balances.get("USD")));
        assertTrue(reader.subscribedChannels.isEmpty());
    }

    static class RecordingView implements SubscribeChannelView {
        GenericResponse result;
        String error;

        @Override public void showChannels(GenericResponse response) { result = response; }
        @Override public void showChannelError(String message) { error = message; }
        @Override public void showLoginRequired() { error = "login required"; }
        @Override public void onUnauthorized() { error = "unauthorized"; }
        @Override public void showPayResult(ChannelRateResponse response) { }
        @Override public void showPayError(String message) { }
        @Override public void showPayFailure() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { error = "offline"; }
    }
}

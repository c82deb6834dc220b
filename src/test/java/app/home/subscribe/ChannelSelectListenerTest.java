package app.home.subscribe;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.data.api.GenericResponse;
import app.data.api.channel.rate.ChannelRateResponse;
import app.feed.model.MyAllPost;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.subscribe_pay_channel.SubscribeChannelFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * The price step of a paid channel: picking a currency other than the channel's on the subscribe screen asks the
 * REST stand-in for the channel's price in it (ChannelSelectListener -> getChannelRate ->
 * ChannelPayCallback): the price converted by the wallet's rates, its fee and the total.
 */
@RunWith(AppTestRunner.class)
public class ChannelSelectListenerTest {

    private StubServer server;
    private StubSession session;
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        PaymentHelper.instance = null;
        session.signIn(session.account("reader@mail.example", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
        PaymentHelper.instance = null;
    }

    @Test
    public void pickingAnotherCurrencyShowsThePriceConvertedWithItsFee() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", "Premium");
        body.addProperty("is_paid", "1");
        body.addProperty("currency", "USD");
        body.addProperty("price", "20");
        String slug = session.call("addChannel", session.account("author@mail.example", "secret2"), body)
                .getAsJsonObject("responseBody").getAsJsonArray("channels").get(0).getAsJsonObject()
                .get("channel_slug").getAsString();

        Application app = RuntimeEnvironment.getApplication();
        SubscribeChannelPresenterImpl presenter = new SubscribeChannelPresenterImpl(app);
        presenter.attachView(view);
        SubscribeChannelFragment fragment = new SubscribeChannelFragment();
        fragment.presenter = presenter;
        fragment.discoverPost = new MyAllPost();
        fragment.discoverPost.channelSlug = slug;
        Spinner currencies = new Spinner(app);
        currencies.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_spinner_item, new String[]{"EUR"}));

        new ChannelSelectListener(fragment).onItemSelected(currencies, null, 0, 0);
        StubSession.waitFor(() -> view.rate != null || view.error != null, view.error);

        assertEquals("EUR", view.rate.responseBody.currency);
        assertEquals("18.18", view.rate.responseBody.amount); // 20 USD at 1.10 USD a euro
        assertEquals("0.18", view.rate.responseBody.fee);
        assertEquals("18.36", view.rate.responseBody.totalAmount);
    }

    static class RecordingView implements SubscribeChannelView {
        ChannelRateResponse rate;
        String error;

        @Override public void showPayResult(ChannelRateResponse response) { rate = response; }
        @Override public void showPayError(String message) { error = message; }
        @Override public void showPayFailure() { error = "failure"; }
        @Override public void showLoginRequired() { error = "login required"; }
        @Override public void onUnauthorized() { error = "unauthorized"; }
        @Override public void showChannels(GenericResponse response) { }
        @Override public void showChannelError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { error = "offline"; }
    }
}

package app.settings.blockedaccounts;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.activity.ActivityResponse;
import app.activity.EmptyBodyResponse;

import com.dralelix.wakanda.testing.AppTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Blocked accounts and unblock: what the list and unblock callbacks hand the screen for the
 * server's answers; errors other than 401 and transport failures show nothing.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class BlockedAccountsCallbacksTest {

    static class Recorder implements BlockedAccountsView {
        final List<String> shown = new ArrayList<>();
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showBlockedAccounts(ActivityResponse activityResponse) { shown.add("list"); }
        @Override public void showUnblockResult(EmptyBodyResponse emptyBodyResponse) { shown.add("unblocked"); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
    }

    private static ResponseBody errorBody() {
        return ResponseBody.create(MediaType.parse("application/json"), "{\"responseMessage\":\"failed\"}");
    }

    private final Recorder view = new Recorder();

    private BlockedAccountsPresenterImpl presenter() {
        BlockedAccountsPresenterImpl presenter = new BlockedAccountsPresenterImpl();
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void listAndUnblockResultsReachTheScreen() {
        BlockedAccountsPresenterImpl presenter = presenter();
        new BlockedAccountsCallback(new PresenterFactory(), presenter).onResponse(null, Response.success(new ActivityResponse()));
        new UnblockCallback(new PresenterFactory(), presenter).onResponse(null, Response.success(new EmptyBodyResponse()));
        assertEquals("[loading, list, loading, unblocked]", view.shown.toString());
    }

    @Test
    public void onlyUnauthorizedErrorsAreShown() {
        BlockedAccountsPresenterImpl presenter = presenter();
        UnblockCallback unblock = new UnblockCallback(new PresenterFactory(), presenter);
        unblock.onResponse(null, Response.<EmptyBodyResponse>error(500, errorBody()));
        unblock.onFailure(null, new IOException());
        new BlockedAccountsCallback(new PresenterFactory(), presenter)
                .onResponse(null, Response.<ActivityResponse>error(401, errorBody()));
        assertEquals("[unauthorized]", view.shown.toString());
    }
}

package discover.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The discover feed's post actions: each option row reaches the feed screen's
 * action for it (report with its reason, delete on the delete confirmation, block on the block
 * row), and the contribute/subscribe buttons of a paid post ask for a subscription first.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class DiscoverPostActionsTest {

    private final List<String> calls = new ArrayList<>();
    private final DiscoverFeedAdapter adapter = new DiscoverFeedAdapter(
            RuntimeEnvironment.getApplication(), new ArrayList<>(), new Recorder());

    private static MyAllPost post(boolean paid, int subscribed) {
        MyAllPost post = new MyAllPost();
        post.id = 7;
        post.isPaid = paid;
        post.isSubscribed = subscribed;
        post.myPost = 0;
        return post;
    }

    @Test
    public void optionRowsReachTheirActions() {
        MyAllPost post = post(false, 0);
        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        dialog.show();
        new ReportSpamListener(adapter, post, dialog).onClick(null);
        new ReportIpViolationListener(adapter, post, dialog).onClick(null);
        new HidePostListener(adapter, post, dialog).onClick(null);
        new DeletePostListener(adapter, post, dialog).onClick(null);

        assertEquals("[report spam, report IP violation rights, delete, block]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPaidPostAsksForASubscriptionUntilSubscribed() {
        new PaidPostClickListener(adapter, post(true, 0)).onClick(null);
        new PaidPostClickListener(adapter, post(true, 1)).onClick(null);
        new PaidPostClickListener(adapter, post(false, 0)).onClick(null);
        new SubscribeListener(adapter, post(true, 0), null).onClick(null);
        new SubscribeListener(adapter, post(true, 1), null).onClick(null);

        assertEquals("[subscribe screen, contribute, contribute, subscribe screen, unsubscribe 1]",
                calls.toString());
    }

    private class Recorder implements DiscoverFeedAdapter.PostActionListener {
        @Override public void exportPost(MyAllPost post, String reason) { calls.add("report " + reason); }
        @Override public void deletePost(MyAllPost post) { calls.add("delete"); }
        @Override public void openComments(MyAllPost post) { calls.add("block"); }
        @Override public void openPostDetail(MyAllPost post) { calls.add("subscribe screen"); }
        @Override public void openPost(MyAllPost post) { calls.add("contribute"); }
        @Override public void changeVisibility(MyAllPost post, int status) { calls.add("unsubscribe " + status); }
        @Override public void updateStatus(MyAllPost post, int status) { calls.add("subscribe " + status); }
        @Override public void reportPost(MyAllPost post) { calls.add("open"); }
        @Override public void setLiked(MyAllPost post, boolean like) { }
        @Override public void editPost(MyAllPost post) { }
        @Override public void hidePost(MyAllPost post) { calls.add("hide"); }
        @Override public void follow(MyAllPost post, int type) { }
        @Override public void openProfile(MyAllPost post) { }
        @Override public void shareToApps(MyAllPost post, String path) { }
        @Override public void sendToChat(MyAllPost post, String path) { }
        @Override public void showShareFallback() { }
    }
}

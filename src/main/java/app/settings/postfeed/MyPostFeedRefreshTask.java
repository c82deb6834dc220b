/*
 * Runnable that calls addReply on the fragment's presenter, cast to PostActionsController, with
 * the fragment's userSlug and page. Both are read when it runs, not when it is created.
 */
package app.settings.postfeed;

import com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment;

import app.settings.postactions.PostActionsController;

public class MyPostFeedRefreshTask implements Runnable {

    public final MyAllPostFeedFragment fragment;

    public MyPostFeedRefreshTask(MyAllPostFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PostActionsController presenter = (PostActionsController) MyAllPostFeedFragment.getPresenter(fragment);
        presenter.addReply(fragment.userSlug, fragment.page);
    }
}

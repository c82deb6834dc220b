/*
 * Paging boundary callback that asks the Refreshable view to refresh when a load returns zero
 * items; other boundary events keep the library's empty defaults.
 */
package app.settings.postactions;

import app.feed.model.MyAllPost;

import androidx.paging.PagedList;

public class RefreshPostsTask extends PagedList.BoundaryCallback<MyAllPost> {

    public final Refreshable view;

    public RefreshPostsTask(
            PostListViewModel viewModel,
            Refreshable view) {
        this.view = view;
    }

    @Override
    public void onZeroItemsLoaded() {
        view.refresh();
    }
}

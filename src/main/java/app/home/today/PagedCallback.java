package app.home.today;

import app.feed.model.MyAllPost;

import androidx.paging.PagedList;

/**
 * Refreshes the given Refreshable each time onZeroItemsLoaded() runs. The view model is not stored.
 */
public class PagedCallback extends PagedList.BoundaryCallback<MyAllPost> {
    public final Refreshable refreshable;

    public PagedCallback(PagedPostViewModel viewModel, Refreshable pagedList) {
        this.refreshable = pagedList;
    }

    @Override
    public void onZeroItemsLoaded() {
        this.refreshable.refresh();
    }
}

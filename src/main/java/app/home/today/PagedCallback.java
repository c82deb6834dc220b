package app.home.today;

import app.feed.model.MyAllPost;

import r.v.i;

/**
 * Refreshes the given Refreshable each time a() runs. The view model is not stored.
 */
public class PagedCallback extends i.c<MyAllPost> {
    public final Refreshable refreshable;

    public PagedCallback(PagedPostViewModel viewModel, Refreshable pagedList) {
        this.refreshable = pagedList;
    }

    @Override
    public void a() {
        this.refreshable.refresh();
    }
}

/*
 * Builds a LiveData of paged posts for one token and query, loaded in pages of five through
 * PostPagingSourceFactory on the IO executor. When the first load yields no items, the boundary
 * callback asks the given Refreshable to refresh.
 */
package app.settings.postactions;

import androidx.lifecycle.LiveData;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class PostListViewModel extends ViewModel {


    public PagedList.Config pagedConfig;
    public PostPagingSourceFactory sourceFactory;
    public LiveData<PagedList<MyAllPost>> pagedList;

    public PostListViewModel(String token, String query, Refreshable refreshable) {
        // With a page size of 5, the first load asks for 5 * 3 = 15 items, three pages' worth.
        int initialLoadSize = 5 * 3;
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Placeholders are off, so further loading depends on the prefetch distance: a new page is
        // requested once the list is read to within 5 items of its end.
        pagedConfig = new PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(initialLoadSize).build();
        PostPagingSourceFactory factory = sourceFactory = new PostPagingSourceFactory(query, token);
        PagedList.Config config = pagedConfig;
        Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        // onZeroItemsLoaded fires when the initial load delivers an empty list; the other boundary
        // events keep their default empty behaviour.
        PagedList.BoundaryCallback<MyAllPost> boundaryCallback = new PagedList.BoundaryCallback<MyAllPost>() {
            @Override
            public void onZeroItemsLoaded() {
                refreshable.refresh();
            }
        };
        pagedList = new LivePagedListBuilder<>(factory, config).setFetchExecutor(fetchExecutor)
                .setBoundaryCallback(boundaryCallback).build();
    }

}

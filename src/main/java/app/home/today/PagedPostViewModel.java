/*
 * Builds the LiveData of paged posts for one category. A TodayDataSourceFactory is created from
 * categoryId and the application, and LivePagedListBuilder combines it with the page config into
 * pagedList, which observers read. Page loads run on the architecture components' IO executor.
 */
package app.home.today;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class PagedPostViewModel extends AndroidViewModel {
    public PagedList.Config config;
    public Application application;
    public TodayDataSourceFactory dataSource;
    public LiveData<PagedList<MyAllPost>> pagedList;

    public PagedPostViewModel(Application application, String categoryId) {
        super(application);
        // The first load asks for 15 items, three pages of 5.
        int initialLoadSize = 5 * 3;
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Pages of 5 with a prefetch distance of 5 and no placeholders, so more data loads when
        // fewer than 5 unread items remain.
        config = new PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(initialLoadSize).build();
        new MutableLiveData<>();
        new PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(10)
                .setEnablePlaceholders(true).setInitialLoadSizeHint(5).build();
        this.application = application;
        TodayDataSourceFactory factory = new TodayDataSourceFactory(categoryId, application);
        this.dataSource = factory;
        TodayPageDataSource todayDataSource = new TodayPageDataSource(factory.channel, factory.application);
        // postValue sets the factory's LiveData asynchronously on the main thread.
        factory.sourceLiveData.postValue(todayDataSource);
        TodayDataSourceFactory sourceFactory = dataSource;
        PagedList.Config pagedConfig = config;
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        if (pagedConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (sourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();
        // The built LiveData creates its PagedList from the factory and fetches pages on
        // ioExecutor.
        this.pagedList = new LivePagedListBuilder<>(sourceFactory, pagedConfig).setFetchExecutor(ioExecutor).build();
    }
}

package app.home.today;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executor;

import r.v.f_2;
import r.v.i;

/**
 * Exposes one category's posts as paged LiveData built from a TodayDataSourceFactory.
 */
public class PagedPostViewModel extends r.r.a {
    public i.e config;
    public Application application;
    public TodayDataSourceFactory dataSource;
    public LiveData<i<MyAllPost>> pagedList;

    public PagedPostViewModel(Application application, String categoryId) {
        super(application);
        // The initial load covers three pages: 5 × 3 = 15 items.
        int initialLoadSize = 5 * 3;
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        config = new i.e(5, 5, false, initialLoadSize, null);
        new r.r.u_2<>();
        new i.e(5, 10, true, 5, null);
        this.application = application;
        TodayDataSourceFactory factory = new TodayDataSourceFactory(categoryId, application);
        this.dataSource = factory;
        TodayDataSource todayDataSource = new TodayDataSource(factory.categoryId, factory.application);
        factory.sourceLiveData.a(todayDataSource);
        TodayDataSourceFactory sourceFactory = dataSource;
        i.e pagedConfig = config;
        Executor ioExecutor = r.c.a.a.a.e;
        // Both checks run before the list is built, so a missing config or factory fails in the
        // constructor.
        if (pagedConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (sourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        Executor mainExecutor = r.c.a.a.a.d;
        // The same IO executor is passed in two positions.
        this.pagedList = new f_2(ioExecutor, null, sourceFactory, pagedConfig, mainExecutor, ioExecutor, null).b;
    }
}

package app.home.today;

import android.app.Application;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executors;

import androidx.paging.PageKeyedDataSource;

public class TodayPageDataSource extends PageKeyedDataSource<Integer, MyAllPost> {

    /**
     * TodayDataSourceFactory builds this with its channel value passed as the token parameter.
     */
    public TodayPageDataSource(String token, Application application) {
        Executors.newCachedThreadPool();
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, MyAllPost> callback) {
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, MyAllPost> callback) {
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, MyAllPost> callback) {
    }

}

package app.home.today;

import android.app.Application;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executors;

import r.v.g;

public class TodayPageDataSource extends g<Integer, MyAllPost> {

    /**
     * TodayDataSourceFactory builds this with its channel value passed as the token parameter.
     */
    public TodayPageDataSource(String token, Application application) {
        Executors.newCachedThreadPool();
    }

    @Override
    public void a(f_2<Integer> params, a<Integer, MyAllPost> callback) {
    }

    @Override
    public void b(f_2<Integer> params, a<Integer, MyAllPost> callback) {
    }

    @Override
    public void a(e<Integer> params, c<Integer, MyAllPost> callback) {
    }

}

package app.home.today;

import android.app.Application;

import app.feed.model.MyAllPost;

import r.r.u_2;
import r.v.e;

public class TodayDataSourceFactory extends e.a<Integer, MyAllPost> {

    public u_2<TodayPageDataSource> sourceLiveData = new u_2<>();
    public String channel;
    public Application application;

    public TodayDataSourceFactory(String channel, Application application) {
        this.channel = channel;
        this.application = application;
    }

    @Override
    public e<Integer, MyAllPost> a() {
        // A new source is built on every call, with the channel passed as its token argument.
        TodayPageDataSource postDataSource = new TodayPageDataSource(channel, application);
        // Each new source goes to sourceLiveData before it is returned.
        sourceLiveData.a(postDataSource);
        return postDataSource;
    }

}

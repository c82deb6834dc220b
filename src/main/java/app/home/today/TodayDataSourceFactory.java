/*
 * Paging factory that builds a fresh TodayPageDataSource for its channel each time create runs,
 * and publishes it through sourceLiveData so observers can reach the current source.
 */
package app.home.today;

import android.app.Application;

import app.feed.model.MyAllPost;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class TodayDataSourceFactory extends DataSource.Factory<Integer, MyAllPost> {

    public MutableLiveData<TodayPageDataSource> sourceLiveData = new MutableLiveData<>();
    public String channel;
    public Application application;

    public TodayDataSourceFactory(String channel, Application application) {
        this.channel = channel;
        this.application = application;
    }

    @Override
    public DataSource<Integer, MyAllPost> create() {
        TodayPageDataSource postDataSource = new TodayPageDataSource(channel, application);
        // postValue works from any thread; when two posts land before delivery, observers receive
        // only the last.
        sourceLiveData.postValue(postDataSource);
        return postDataSource;
    }

}

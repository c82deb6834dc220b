/*
 * Creates a fresh PostPagingSource with the stored query and token each time the paging library
 * asks for one, and publishes the newest source through sourceLiveData.
 */
package app.settings.postactions;

import app.feed.model.MyAllPost;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class PostPagingSourceFactory extends DataSource.Factory<Integer, MyAllPost> {

    public String query;
    public String token;

    public MutableLiveData<PageKeyedDataSource<Integer, MyAllPost>> sourceLiveData =
            new MutableLiveData<>();

    public PostPagingSourceFactory(String query, String token) {
        this.query = query;
        this.token = token;
    }

    @Override
    public DataSource<Integer, MyAllPost> create() {
        PostPagingSource movieKeyedDataSource = new PostPagingSource(query, token);
        // postValue delivers on the main thread, so this works whichever thread calls create;
        // observers see only the latest source.
        sourceLiveData.postValue(movieKeyedDataSource);
        return movieKeyedDataSource;
    }
}

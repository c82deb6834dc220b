package app.settings.postactions;

import app.feed.model.MyAllPost;

import r.v.e;
import r.v.g;

/**
 * Builds a new PostPagingSource with the same query and token on every call and hands each one to
 * sourceLiveData.
 */
public class PostPagingSourceFactory extends e.a<Integer, MyAllPost> {

    public String query;
    public String token;

    public r.r.u_2<g<Integer, MyAllPost>> sourceLiveData =
            new r.r.u_2<>();

    public PostPagingSourceFactory(String query, String token) {
        this.query = query;
        this.token = token;
    }

    @Override
    public e<Integer, MyAllPost> a() {
        PostPagingSource movieKeyedDataSource = new PostPagingSource(query, token);
        sourceLiveData.a(movieKeyedDataSource);
        return movieKeyedDataSource;
    }
}

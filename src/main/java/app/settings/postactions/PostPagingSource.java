/*
 * Page-keyed source that fetches a user's posts for a query from getUserPosts, one page per
 * request, getting a client from NetworkUtils for each load. loadInitial fetches page 1 and
 * returns key 1 as the next key. Each loadAfter asks for the page after its key, and stops paging
 * when the key equals the count in the reply. loadBefore is empty because the initial load returns
 * no previous key, so the list only grows forward.
 */
package app.settings.postactions;

import app.feed.model.MyAllPost;
import app.feed.model.PostListResponse;
import app.network.api.ApiService;
import app.util.NetworkUtils;
import com.talvotra.utils.LogMessage;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostPagingSource extends PageKeyedDataSource<Integer, MyAllPost> {

    public String query;
    public String token;

    public PostPagingSource(String query, String token) {
        this.query = query;
        this.token = token;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, MyAllPost> callback) {
        ApiService apiService = NetworkUtils.getClient("https://api.chatservice.example/api/")
                .create(ApiService.class);
        Call<PostListResponse> call = apiService.getUserPosts("Bearer ".concat(token), query, 1);
        call.enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call,
                                   Response<PostListResponse> response) {
                if (response.body() != null) {
                    LogMessage.v("PostPagingSource", String.valueOf(response.body().responseBody.posts));
                    // A null previous key tells the paging library there is nothing before page 1;
                    // the key 1 is passed to the first loadAfter.
                    callback.onResult(response.body().responseBody.posts,
                            null, 1);
                }
            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, MyAllPost> callback) {
        ApiService apiService = NetworkUtils.getClient("https://api.chatservice.example/api/")
                .create(ApiService.class);
        // Later loads ask getUserPosts for the query with the next page.
        Call<PostListResponse> call = apiService.getUserPosts("Bearer ".concat(token), query, params.key + 1);
        call.enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call,
                                   Response<PostListResponse> response) {
                if (response.body() != null) {
                    LogMessage.v("PostPagingSource", String.valueOf(response.body().responseBody));
                    // Worked example: loadAfter with key 1 fetches page 2 and returns key 2, so
                    // the next call fetches page 3. If the reply's count equals the current key,
                    // null ends paging and loadAfter is not called again.
                    Integer key = (params.key == response.body().responseBody.count)
                            ? null
                            : params.key + 1;
                    callback.onResult(response.body().responseBody.posts, key);
                }
            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, MyAllPost> callback) {

    }
}

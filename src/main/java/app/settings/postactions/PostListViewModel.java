package app.settings.postactions;

import androidx.lifecycle.LiveData;

import app.feed.model.MyAllPost;

import java.util.concurrent.Executor;

import r.v.f_2;
import r.v.i;

public class PostListViewModel extends r.r.d0_2 {


    public r.v.i.e pagedConfig;
    public PostPagingSourceFactory sourceFactory;
    public LiveData<i<MyAllPost>> pagedList;

    public PostListViewModel(String token, String query, Refreshable refreshable) {
        // Three times 5, giving 15.
        int initialLoadSize = 5 * 3;
        if (5 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        pagedConfig = new i.e(5, 5, false, initialLoadSize, null);
        // Token and query are captured here and passed to every source the factory builds.
        PostPagingSourceFactory factory = sourceFactory = new PostPagingSourceFactory(query, token);
        i.e config = pagedConfig;
        Executor fetchExecutor = r.c.a.a.a.e;
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        // Its only action is refreshable.refresh(), so the refreshable is held for the view
        // model's lifetime.
        i.c<MyAllPost> boundaryCallback = new i.c<MyAllPost>() {
            @Override
            public void a() {
                refreshable.refresh();
            }
        };
        Executor notifyExecutor = r.c.a.a.a.d;
        // fetchExecutor is passed twice in this constructor call.
        pagedList = new f_2(fetchExecutor, null, factory, config, notifyExecutor, fetchExecutor, boundaryCallback).b;
    }

}

/*
 * Shared object that PostListPresenter creates lazily, plus the empty marker interface that
 * presenter implements.
 */
package app.ui.postlist;

public class PostListHolder {

    public static PostListHolder _instance;


    public interface Callback {

    }
}

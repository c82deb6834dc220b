/*
 * Single-method hook that PostListViewModel calls when the first page load returns no posts.
 */
package app.settings.postactions;

public interface Refreshable {

    void refresh();

}

package app.search;

import app.base.ui.Presenter;

/**
 * Presenter contract for the search screen; its view type is SearchView2.
 */
public interface SearchContract extends Presenter<SearchView2> {
}

package app.search;

import app.base.ui.Presenter;

/**
 * Presenter contract for the search screen; its view type is HomeSearchView.
 */
public interface SearchContract extends Presenter<HomeSearchView> {
}

package app.places.presenter;

import app.base.ui.Presenter;

/**
 * Presenter interface for the Places feed.
 */
public interface PlacesPresenter extends Presenter<PlacesView> { }

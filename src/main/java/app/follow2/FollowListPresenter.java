package app.follow2;

import app.base.ui.Presenter;

/**
 *
 Handles follow list requests
 */
public interface FollowListPresenter extends Presenter<FollowListView> {

}

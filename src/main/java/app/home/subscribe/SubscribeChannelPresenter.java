/*
 * Marker presenter contract that binds the subscribe screen's presenter to SubscribeChannelView.
 */
package app.home.subscribe;

import app.base.ui.Presenter;

public interface SubscribeChannelPresenter extends Presenter<SubscribeChannelView> {

}

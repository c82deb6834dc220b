/*
 * Marker view type that adds nothing to MvpView; CreateChannelView and ContactsView build on it.
 */
package app.base.mvp;

import app.base.ui.MvpView;

public interface BaseView extends MvpView {
}

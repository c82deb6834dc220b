/*
 * Marker presenter contract that ties the Today screen's presenter to TodayView.
 */
package app.home.today;

import app.base.ui.Presenter;

public interface TodayPresenter extends Presenter<TodayView> {

}

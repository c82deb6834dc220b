/*
 * Binds the SMS presenter's Presenter type to SmsView, adding no methods.
 */
package app.presenter.sms;

import app.base.ui.Presenter;

public interface SmsPresenterContract extends Presenter<SmsView> {
}

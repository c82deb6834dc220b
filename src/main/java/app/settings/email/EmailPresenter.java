package app.settings.email;

import app.base.ui.Presenter;

/**
 *
 * Presenter to handle email requests
 */
public interface EmailPresenter extends Presenter<EmailView> {

}

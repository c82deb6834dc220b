package app.upload.response;

import app.base.ui.Presenter;

/**
 * Provide response presenter.
 */
public interface ResponseHolder extends Presenter<ResponseView> {
}

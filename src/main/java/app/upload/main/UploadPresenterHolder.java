package app.upload.main;

import app.base.ui.Presenter;

/**
 * Provide upload presenter.
 */
public interface UploadPresenterHolder extends Presenter<UploadView> {
}

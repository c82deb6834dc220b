package app.upload.ui;

import app.base.ui.Presenter;

/**
 * Provide upload presenter.
 */
public interface UploadFragmentHolder extends Presenter<UploadFragmentView> {
}

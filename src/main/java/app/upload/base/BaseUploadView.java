package app.upload.base;

import app.base.ui.MvpView;

/**
 * A base view interface for the upload screens.
 */
public interface BaseUploadView extends MvpView {
}

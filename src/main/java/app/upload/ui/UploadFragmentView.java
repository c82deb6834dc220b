package app.upload.ui;

import app.data.api.GenericResponse;
import app.upload.base.BaseUploadView;

/**
 * An MVP view interface for the presenter's callbacks.
 */
public interface UploadFragmentView extends BaseUploadView {
	void showError();
	void showError(String error);
	void onUnauthorized();
	/**
	 * Called with the parsed body when the upload succeeds.
	 */
	void onUploadSuccess(GenericResponse response);
}

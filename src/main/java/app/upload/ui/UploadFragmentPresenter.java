/*
 * Presenter shared by every UploadFragment through its static instance; it keeps the context
 * weakly, plus the token and repository the fragment uses to send an upload.
 */
package app.upload.ui;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

import java.lang.ref.WeakReference;

public class UploadFragmentPresenter extends WeakViewPresenter<UploadFragmentView> implements UploadModelRegistry.UploadModelListener, UploadFragmentHolder {
	public WeakReference<Context> contextRef;
	public String authToken;
	public UserRepository networkManager;

	public static UploadFragmentPresenter instance;

	public UploadFragmentPresenter(Context context) {
		contextRef = new WeakReference<>(context);
		networkManager = new UserRepository(contextRef.get());
	}

	/**
	 * The response callback uses this for non-401 errors and failed calls: it closes the dialog
	 * through the view's showLoading, then shows the message, and does nothing without a view.
	 */
	public void reportError(String error) {
		if (getView() != null) {
			getView().showLoading();
			getView().showError(error);
		}
	}
}

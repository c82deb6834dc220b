/*
 * Presenter for the video upload view; it keeps the context, an auth token field and a
 * UserRepository built from that context when it is constructed.
 */
package app.upload.main;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class VideoUploadPresenter extends WeakViewPresenter<UploadView> implements UploadRegistry.UploadListener, UploadPresenterHolder {
	public static VideoUploadPresenter instance;
	public Context context;
	public String authToken;

	public UserRepository networkManager;
	public VideoUploadPresenter(Context ctx) {
		context = ctx;
		networkManager = new UserRepository(ctx);
	}
}

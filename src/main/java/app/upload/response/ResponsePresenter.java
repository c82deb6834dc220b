/*
 * Presenter for the response view; it holds its context only weakly, so the context can be
 * collected while the presenter lives, and it calls AppDatabase.getInstance with that context once
 * at construction.
 */
package app.upload.response;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

import com.dravevia.roomdbhelper.AppDatabase;

import java.lang.ref.WeakReference;

public class ResponsePresenter extends WeakViewPresenter<ResponseView> implements ResponseRegistry.ResponseListener, ResponseHolder {
	public WeakReference<Context> contextRef;
	public static ResponsePresenter instance;
	public ResponsePresenter(Context ctx) {
		contextRef = new WeakReference<>(ctx);
		AppDatabase.getInstance(contextRef.get());
	}
}

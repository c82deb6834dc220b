/*
 * Screen where the user picks a video, agrees to the terms and uploads it. The upload button's
 * label holds the state: until it reads "Submit", a click asks for storage permission and then
 * opens the picker. The picked video comes back in onActivityResult and is packed into a multipart
 * body kept in requestBody. A click in the "Submit" state sends that body with a bearer token, and
 * UploadResponseCallback reports the result back through the shared UploadFragmentPresenter.
 */
package app.upload.ui;

import retrofit2.Call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.network.api2.NotificationApi;
import app.util.NetworkUtils;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFragment extends MvpFragment implements UploadFragmentView {

	public RalravoActivity activity;
	/**
	 * Null until a picked video has been packed; the remove icon and a successful upload clear it
	 * again, and while it is null a Submit click does nothing.
	 */
	public RequestBody requestBody;
	public View rootView;
	public ConstraintLayout uploadButtonLayout;
	public CardView fileCard;
	public ImageView removeFileIcon, performanceIcon, closeButton;
	public LinearLayout agreeLayout;
	public CheckBox agreeCheckBox;
	public CustomFontTextView uploadLabel;
	public CustomFontTextView fileNameText;
	public MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a RalravoActivity, or this cast throws; snackbars and dialogs all go
		// through it.
		this.activity = (RalravoActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vox_next_season_frag, container, false);
		uploadButtonLayout = rootView.findViewById(R.id.uploadBtn);
		uploadLabel = rootView.findViewById(R.id.uploadTxt);
		fileCard = rootView.findViewById(R.id.filename_uploadedVideo);
		removeFileIcon = rootView.findViewById(R.id.remove_file);
		performanceIcon = rootView.findViewById(R.id.performanceIcon);
		agreeLayout = rootView.findViewById(R.id.agreeLayout);
		agreeCheckBox = rootView.findViewById(R.id.agreeCheck);
		closeButton = rootView.findViewById(R.id.img_close);
		fileNameText = rootView.findViewById(R.id.filename_tv);

		uploadButtonLayout.setOnClickListener(v -> {
			// The label becomes "Submit" only after a video has been packed, so this literal
			// comparison decides between sending and picking.
			if (uploadLabel.getText().toString().equals("Submit")) {
				if (agreeCheckBox.isChecked()) {
					if (requestBody != null) {
						UploadFragmentPresenter uploadPresenter = (UploadFragmentPresenter) presenter;
						if (uploadPresenter.getView() != null) {
							if (NetworkUtils.isNetworkAvailable(uploadPresenter.contextRef.get())) {
								// In this fragment hideLoading shows the loading dialog, so the
								// dialog appears here before the request is made.
								uploadPresenter.getView().hideLoading();

								// The token is read fresh and stored on the presenter in the same
								// step; an empty token dismisses the dialog and shows the generic
								// error instead of sending.
								if (!(uploadPresenter.authToken = uploadPresenter.networkManager.getAccessToken()).isEmpty()) {
									// A stored token "abc" is sent as "Bearer abc".
									final String bearerToken = "Bearer ".concat(uploadPresenter.authToken);

									Call<GenericResponse> service = NotificationApi.getInstance().service.uploadCandidateResponse(bearerToken, requestBody);

									// The registry is created on the first upload and reused by
									// every later one.
									if (UploadModelRegistry.instance == null) {
										UploadModelRegistry.instance = new UploadModelRegistry();
									}

									UploadModelRegistry requestUploadModel = UploadModelRegistry.instance;
									// The request runs asynchronously, and its result reaches the
									// screen only through the presenter passed here, so a view
									// detached by then sees nothing.
									service.enqueue(new UploadResponseCallback(requestUploadModel, uploadPresenter));
								} else {
									uploadPresenter.getView().showLoading();
									uploadPresenter.getView().showError();
								}

							} else {
								// Without a network only the generic error is shown; no dialog was
								// opened on this path.
								Objects.requireNonNull(uploadPresenter.getView()).showError();
							}
						}
					}

				} else {
					activity.showErrorSnackbar(rootView, getString(R.string.check_agreement));
				}

			} else {
				// Without a packed file the click asks for READ_EXTERNAL_STORAGE. A grant opens
				// the picker, a denial shows a dialog that points to the settings, and a Dexter
				// error shows a toast.
				Dexter.withActivity(getActivity())
						.withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
						.withListener(new UploadPermissionListener(this))
						.withErrorListener(error -> Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show())
						.onSameThread()
						.check();
			}
		});

		closeButton.setOnClickListener(e -> getFragmentManager().popBackStack());
        // Returns the screen to its pick state, so the next click on the button asks for a file
        // again.
        removeFileIcon.setOnClickListener(e -> {
	        requestBody = null;
	        uploadLabel.setText(getString(R.string.upload_video));
	        fileCard.setVisibility(View.GONE);
	        performanceIcon.setVisibility(View.VISIBLE);
	        agreeLayout.setVisibility(View.GONE);
        });
        return rootView;
	}

	public final void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), 100);
    }

	/**
	 * Cancels the dialog and opens the system details page for this app, where the user can grant
	 * the permission by hand.
	 */
	public void onOpenSettingsClick(DialogInterface dialog, int which){
    	dialog.cancel();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
		startActivity(intent);
	}

	public static void dismissDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 100 && data.getData() != null){
				Uri videoUri = data.getData();
				if(NetworkUtils.isNetworkAvailable(getContext())) {
					// The displayed name is the last segment of the URI path; for example, a path
					// of "/media/42" shows "42".
					String videoPath = videoUri.getPath();
					File file = new File(videoPath);
					fileNameText.setText(file.getName());
					// A new builder replaces the old one so that parts from an earlier pick are
					// not carried into this body.
					try {
						//Process file
						multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
						// The MIME type comes from the content resolver and stays null when the
						// resolver has none; the content returned by NetworkUtils.readBytes
						// becomes the part's body.
						multipartBuilder.addFormDataPart("video", file.getName(),
								RequestBody.create(getContext().getContentResolver().getType(videoUri) != null ? MediaType.parse(getContext().getContentResolver().getType(videoUri)) : null, NetworkUtils.readBytes(getContext(), videoUri)));
						requestBody = multipartBuilder.build();
						uploadLabel.setText("Submit");
						fileCard.setVisibility(View.VISIBLE);
						performanceIcon.setVisibility(View.INVISIBLE);
						agreeLayout.setVisibility(View.VISIBLE);
					}catch (Exception ex){
						activity.showErrorSnackbar(getView(), getString(R.string.unsupported_file_type));
					}
				}
				else {
					activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openFilePicker();
				} else {
					activity.showErrorSnackbar(getView(), getString(R.string.permission_denied));
				}
				break;
		}
	}

	/**
	 * Here showLoading dismisses the loading dialog; the response callbacks call it to close the
	 * dialog once a result arrives.
	 */
	@Override
	public void showLoading() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void showError(String error) {
		activity.showErrorSnackbar(rootView, error);
	}

	@Override
	public void hideLoading() {
		activity.showLoadingDialog(activity);
	}

	@Override
	public void showError() {
		activity.showError();
	}

	@Override
	public void onUnauthorized() {
		activity.handleAuthError(activity);
	}

	@Override
	public Presenter createPresenter() {
		Context context = getContext();
		if (UploadFragmentPresenter.instance == null) {
			UploadFragmentPresenter.instance = new UploadFragmentPresenter(context);
		}
		return UploadFragmentPresenter.instance;
	}

	/**
	 * After the server's message is shown and the back stack is popped, the widgets switch to the
	 * file-selected look while requestBody is cleared, so a Submit click then sends nothing.
	 */
	@Override
	public void onUploadSuccess(GenericResponse response) {
		String successMsg = response.responseMessage;
		activity.showInfoSnackbar(rootView, successMsg);
		getFragmentManager().popBackStack();
		uploadLabel.setText(getString(R.string.submit));
		fileCard.setVisibility(View.VISIBLE);
		performanceIcon.setVisibility(View.INVISIBLE);
		agreeLayout.setVisibility(View.VISIBLE);
		requestBody = null;
	}
}

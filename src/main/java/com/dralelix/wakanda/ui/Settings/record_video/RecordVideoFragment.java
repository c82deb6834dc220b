/*
 * Fragment that opens VideoRecordActivity when the upload area is tapped, takes the recorded
 * video's path from the result, copies that file into a WakandaVideos folder on external storage
 * under an unused name, and sends the copy as a multipart form to the shared VideoPresenter
 * together with the stored access token. The presenter's callbacks then show snackbars and move on
 * to ProofAddressBlackFragment after a successful upload, or when the server reports that the
 * video is already uploaded. onActivityResult relies on progressDialog, which is only created in
 * onViewCreated.
 */
package com.dralelix.wakanda.ui.Settings.record_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.address_black.ProofAddressBlackFragment;

import app.data.api.GenericResponse;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import f.a0.a.g.a.video.VideoMvpView;
import f.a0.a.g.a.video.VideoPresenter;
import f.a0.a.g.a.video.VideoUploadView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The record video fragment
 */
public class RecordVideoFragment extends MvpFragment implements VideoMvpView {
    /**
     * The Activity that is attached to the fragment
     */
    public SettingsActivity activity;

    /**
     * The root view.
     */
    public View rootView;

    /**
     * Used to get the stored shared preferences data.
     */
    public UserRepository progressDialog;

    /**
     * The area that opens the video recorder.
     */
    @BindView(R.id.upload_relative)
    public RelativeLayout uploadRel;

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {

    }

    /**
     * An unsuccessful response does nothing here, so the user stays on this screen.
     */
    @Override
    public void onVideoUploaded(GenericResponse response) {
        if (response.success) {
            activity.showInfoSnackbar(getView(), response.responseMessage);
            activity.addFragment(new ProofAddressBlackFragment(), true, null);
        }
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showMessage(String message) {
        // The message is matched against the string resource ignoring case; on a match the next
        // fragment is added, and the error snackbar is still shown afterwards.
        if (message.equalsIgnoreCase(getString(R.string.video_is_already_uploaded))) {
            activity.addFragment(new ProofAddressBlackFragment(), true, null);
        }
        activity.showErrorSnackbar(getView(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 232 is the request code used when the recorder is started from the upload area, so
        // results for other requests are ignored.
        if (requestCode == 232 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // With no path in the result, nothing below runs: there is no upload and no
                // message.
                String videoPath = data.getStringExtra("VIDEO_PATH");
                String token = progressDialog.getAccessToken();
                // Offline, the token is read but no file is copied and only a connection failure
                // snackbar is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    try {
                        if (videoPath != null) {
                            String videoDir = Environment.getExternalStorageDirectory() +
                                    "/" + "" + "WakandaVideos/";
                            File dir = new File(videoDir);
                            if (!dir.exists()) {
                                // If the folder cannot be created, the copy below fails with an
                                // IOException and the catch block handles it.
                                dir.mkdirs();
                            }
                            String fileName = videoDir + "" + "kyc_video.mp4";
                            File file = new File(fileName);
                            int index = 0;
                            // Pick a numbered file name that does not exist yet.
                            while (file.exists()) {
                                // Example: if kyc_video.mp4 and kyc_video1.mp4 both exist, the
                                // loop tries index 1, then index 2, and stops at kyc_video2.mp4.
                                index++;
                                file = new File(dir, "kyc_video" + index + ".mp4");
                            }
                            // The upload uses this copy rather than the file at the returned path.
                            copyFile(new File(videoPath), file);
                            // The form has a single part named "file" whose file name is the
                            // copy's name, for example kyc_video2.mp4, sent with type video/mp4.
                            builder.addFormDataPart("file",
                                    file.getName(),
                                    RequestBody.create(MediaType.parse("video/mp4"), file));
                            // The presenter is cast to VideoUploadView; the upload result comes
                            // back through onVideoUploaded, showMessage or onUnauthorized.
                            MultipartBody requestBody = builder.build();
                            ((VideoUploadView) presenter).uploadVideo(token, requestBody);
                        }
                    } catch (IOException e) {
                        // Any IOException from copying stops the upload and shows a generic error
                        // instead.
                        e.printStackTrace();
                        activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.something_went_wrong));
                    }
                } else {
                    activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws a ClassCastException if the host is not a SettingsActivity; every
        // presenter callback goes through this field.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_video, container, false);
        // Binding fills uploadRel and sets up the terms link; it has to run before onViewCreated
        // attaches the click listener to uploadRel.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        // requireNonNull throws if the fragment is no longer attached when the navigation icon is
        // tapped.
        toolbar.setNavigationOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        /**
         * Setup UserRepository to get stored shared preferences data.
         */
        progressDialog = new UserRepository(rootView.getContext());
        uploadRel.setOnClickListener(v -> startActivityForResult(new Intent(rootView.getContext(), VideoRecordActivity.class), 232));
    }

    /**
     * Lazily creates the shared presenter.
     */
    @Override
    public Presenter createPresenter() {
        // The presenter is held in a static field, so every instance of this fragment gets the
        // same object once it exists.
        if (VideoPresenter.instance == null) {
            VideoPresenter.instance = new VideoPresenter();
        }
        return VideoPresenter.instance;
    }

    /**
     * Copies the source file to the destination file.
     *
     * @param src The source file.
     * @param dst The destination file.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The nested try-with-resources blocks close both streams even if a read or write throws;
        // the output stream closes first, and the destination is created or overwritten.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                // Example: a 2500-byte file is written in chunks of 1024, 1024 and 452 bytes; read
                // returns -1 at the end, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
}

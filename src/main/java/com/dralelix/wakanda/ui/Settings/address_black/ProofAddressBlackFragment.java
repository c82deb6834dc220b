/*
 * Collects a postal address and an image file as proof of address, then uploads them as one
 * multipart form through a shared presenter. The continue button checks connectivity, then the
 * five address fields, then that a file has been picked, and shows a snackbar at the first
 * failure; the remove icon drops the picked file. Tapping the upload area requests storage and
 * camera permissions through Dexter, with AddressPermissionListener handling the outcome, and
 * onActivityResult marks the file as picked. Presenter callbacks send loading, errors and auth
 * failures to the host SettingsActivity, and a successful upload opens UpgradePendingFragment.
 */
package com.dralelix.wakanda.ui.Settings.address_black;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.ui.proof.AddressPermissionListener;
import app.ui.proof.ProofPresenter;
import app.ui.proof.ProofUploadContract;
import app.ui.proof.ProofView;
import app.ui.settings.upgrade2.UpgradePendingFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProofAddressBlackFragment extends MvpFragment implements ProofView {

    public View rootView;
    public String tag = ProofAddressBlackFragment.class.getSimpleName();
    public SettingsActivity settingsActivity;
    @BindView(R.id.btn_continue)
    public ConstraintLayout btn_continue;
    @BindView(R.id.upload_relative)
    public RelativeLayout uploadRelative;
    @BindView(R.id.streetAddress_id)
    public CustomFontEditText streeTAddress;
    @BindView(R.id.cityAddress_id)
    public CustomFontEditText cityAddress;
    @BindView(R.id.stateAddress_id)
    public CustomFontEditText stateAddress;
    @BindView(R.id.countryAddress_id)
    public CustomFontEditText countryAddress;
    @BindView(R.id.zipCodeAddress_id)
    public CustomFontEditText zipCodeAddres;
    @BindView(R.id.file_remove)
    public ImageView fileRemove;
    @BindView(R.id.fileNameImage_tv)
    public CustomFontTextView fileNmae;


    /**
     * Set only in onActivityResult; the upload needs both this flag and a non-null selectedFile.
     */
    public boolean fileSelected = false;
    /**
     * Removing the file nulls this while fileSelected stays true, so the null check alone blocks
     * the upload until another file is picked.
     */
    public File selectedFile;

    /**
     * Built from the host activity in onCreate; supplies the access token sent with the upload.
     */
    public UserRepository session;

    public ProofAddressBlackFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast and the session setup run before super.onCreate, so a host that is not a
        // SettingsActivity throws ClassCastException here.
        settingsActivity = (SettingsActivity) getActivity();
        session = new UserRepository(settingsActivity);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_proof_of_address_black, container, false);
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(v -> Objects.requireNonNull(getActivity())
                .onBackPressed());

        // Remove Image
        fileRemove.setOnClickListener(v -> {
            // Does nothing when no file is held, so a second tap on the icon changes nothing.
            if (selectedFile != null) {
                fileNmae.setText("");
                fileRemove.setVisibility(View.GONE);
                selectedFile = null;
            }
        });

        btn_continue.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // A field counts as filled only when its text is not empty.
                if (streeTAddress.getText().length() > 0) {
                    if (cityAddress.getText().length() > 0) {
                        if (stateAddress.getText().length() > 0) {
                            if (countryAddress.getText().length() > 0) {
                                if (zipCodeAddres.getText().length() > 0) {
                                    // When all text fields pass but no file is picked, a separate
                                    // message asks for both the form and the proof.
                                    if (selectedFile != null && fileSelected) {
                                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                        builder.addFormDataPart("street_address", streeTAddress.getText().toString())
                                                .addFormDataPart("city", cityAddress.getText().toString())
                                                .addFormDataPart("state", stateAddress.getText().toString())
                                                .addFormDataPart("country", countryAddress.getText().toString())
                                                .addFormDataPart("zip", zipCodeAddres.getText().toString());

                                        // The file part is labelled image/png whatever the file's
                                        // actual contents or extension.
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), selectedFile);
                                        // The part's filename is the local file's name, sent after
                                        // the five text parts added above.
                                        builder.addFormDataPart("file", selectedFile.getName(), requestBody);

                                        MultipartBody requestBodya = builder.build();

                                        ((ProofUploadContract) presenter).uploadProof(session.getAccessToken(), requestBodya);
                                    } else {
                                        settingsActivity.showErrorSnackbar(getView(), getString(R.string.please_fill_the_forms_and_uploaad_your_address_proof_for_the_verification));
                                    }
                                } else {
                                    settingsActivity.showErrorSnackbar(getView(), getString(R.string.fill_all_fields));
                                }

                            } else {
                                settingsActivity.showErrorSnackbar(getView(), getString(R.string.fill_all_fields));
                            }
                        } else {
                            settingsActivity.showErrorSnackbar(getView(), getString(R.string.fill_all_fields));
                        }
                    } else {
                        settingsActivity.showErrorSnackbar(getView(), getString(R.string.fill_all_fields));
                    }
                } else {
                    settingsActivity.showErrorSnackbar(getView(), getString(R.string.fill_all_fields));
                }
            } else {
                // Offline taps stop here, before any field is checked.
                settingsActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
            }


        });

        uploadRelative.setOnClickListener(v -> {
            // Requests both storage permissions and the camera in one call;
            // AddressPermissionListener, given this fragment, receives the result, and a Dexter
            // error shows a short error_occured toast. onSameThread delivers the callbacks on the
            // thread that calls check, here the click's thread.
            Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA).withListener(new AddressPermissionListener(this))
                    .withErrorListener(error -> Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show())
                    .onSameThread()
                    .check();
        });
    }

    @Override
    public Presenter createPresenter() {
        // One ProofPresenter is kept in a static field and reused by every fragment instance that
        // asks for a presenter.
        if (ProofPresenter._instance == null) {
            ProofPresenter._instance = new ProofPresenter();
        }
        return ProofPresenter._instance;
    }

    @Override
    public void showLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void onUnauthorized() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    /**
     * Network failures and generic errors show the same host error; only the String overload shows
     * a specific message, as a short toast.
     */
    @Override
    public void onNetworkFailure() {
        settingsActivity.showError();
    }

    @Override
    public void showError() {
        settingsActivity.showError();
    }

    @Override
    public void showError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // A response with success false leaves the screen unchanged and shows no message.
        if (response.success) {
            settingsActivity.addFragment(new UpgradePendingFragment(), true, null);
        }
    }

    /*
     * Open App Setting to enable permission
     */
    public void openAppSettings(DialogInterface dialog, int which) {
        // The (DialogInterface, int) signature matches DialogInterface.OnClickListener, so this
        // can serve as a dialog button handler. It closes the dialog first, then opens this app's
        // system details page through a package: URI.
        dialog.cancel();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Has the same OnClickListener shape as openAppSettings, for a button that only closes the
     * dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss stamp plus an underscore; createTempFile then
     * adds unique digits and .jpg inside the app-specific external Pictures folder. If
     * getExternalFilesDir returns null, createTempFile falls back to the default temporary
     * directory, and a failure to create the file surfaces as IOException.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = rootView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        String mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK updates the UI; selectedFile must already be assigned
        // when the result arrives, and its absolute path becomes the label.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            fileNmae.setText(selectedFile.getAbsolutePath());
            fileRemove.setVisibility(View.VISIBLE);
            // This lets the continue button's file check pass.
            fileSelected = true;

        }
    }
}

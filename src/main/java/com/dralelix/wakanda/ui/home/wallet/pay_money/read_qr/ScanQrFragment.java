/*
 * Shows the account behind a scanned code and holds it for the payment step. Once its activity
 * exists, the fragment asks for camera permission and passes the outcome to a
 * CameraPermissionListener built around itself. It also acts as the view for a presenter that
 * every instance shares. showContact stores the resolved contact and fills the result, name and
 * picture views, and the proceed button later reads that contact. showContact and the error
 * methods reset the busy flag, and loading and error display go to the hosting HomeActivity
 * captured in onCreate.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.wallet.qrscan.CameraPermissionListener;
import app.wallet.qrscan.ScanQrPresenterImpl;
import app.wallet.qrscan.ScanQrView;
import app.contacts.sync.AvatarHelper;
import app.ui.chart.model.SyncedContact;
import app.helpers.DaoFactory;

public class ScanQrFragment extends MvpFragment implements ScanQrView {

    @BindView(R.id.camera_preview)
    public SurfaceView cameraPreview;
    @BindView(R.id.txt_result)
    public CustomFontTextView txtResult;
    @BindView(R.id.txt_ac_name)
    public CustomFontTextView txtAccountName;
    @BindView(R.id.img_profile)
    public CircleImageView imageProfile;
    @BindView(R.id.ic_back)
    public ImageView imgBack;
    /**
     * Assigned only in showContact; the start button's handler checks it for null before opening
     * payment entry.
     */
    public SyncedContact contact;
    public HomeActivity activity;
    public View rootView;
    public CameraSource cameraSource;
    public BarcodeDetector barcodeDetector;
    /**
     * Reset to false by showContact, showConnectionError, showErrorMessage and onUnauthorized.
     */
    public boolean busy = false;

    @Override
    public void hideLoading() {
        // activity is assigned in onCreate, so these delegating methods need onCreate to have run
        // first.
        activity.dismissLoadingDialog();
    }

    @Override
    public void showConnectionError() {
        activity.showError();
        busy = false;
    }

    @Override
    public void showErrorMessage(String message) {
        busy = false;
    }

    @Override
    public void onUnauthorized() {
        busy = false;
        // The activity receives itself as the argument of its own auth-error handler.
        activity.handleAuthError(activity);
    }

    @Override
    public void showContact(SyncedContact contact) {
        this.contact = contact;
        txtResult.setText(contact.accountNumber);

        // The picture and name views become visible only once a contact has been resolved.
        imageProfile.setVisibility(View.VISIBLE);
        txtAccountName.setVisibility(View.VISIBLE);

        // Starts the display name with the first name and a space, and hands the last name and
        // target view to the helper.
        DaoFactory.appendAndSetText(new StringBuilder().append(contact.firstName).append(" "), contact.lastName, txtAccountName);
        String imgUrl = "https://media.example/profile_pictures/thumbnail/" + contact.profileImage;
        // A remote thumbnail is loaded only for a non-null, non-empty profileImage; otherwise a
        // drawable is built from the first name. The URL string is built before this check, so
        // with a null profileImage it is assembled but never used.
        if (contact.profileImage != null && contact.profileImage.length() > 0) {
            final RequestCreator requestBuilder = Picasso.get().load(imgUrl);
            // R.drawable.avatar is the placeholder passed to the helper while Picasso loads into
            // the circular view.
            DaoFactory.withPlaceholder(contact.firstName, requestBuilder, R.drawable.avatar).into(imageProfile);
        } else {
            Drawable avatar = AvatarHelper.createAvatar(contact.firstName);
            imageProfile.setImageDrawable(avatar);
        }
        busy = false;
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The permission check waits until the activity is created; CameraPermissionListener
        // receives this fragment and handles the grant or denial.
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CAMERA).withListener(new CameraPermissionListener(this)).check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the fragment is hosted by a HomeActivity.
        this.activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_read_qr, container, false);
        // Fills the @BindView fields from rootView; none of them may be used before this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this must run after onCreateView.
        Context context = rootView.getContext();
        // Presenter is shared as a single instance
        if (ScanQrPresenterImpl.instance == null) {
            // The application context is passed in, so later fragments can reuse that presenter
            // and its context safely.
            ScanQrPresenterImpl.instance = new ScanQrPresenterImpl(context.getApplicationContext());
        }
        return ScanQrPresenterImpl.instance;
    }


}

/*
 * Sets up QR scanning once the camera permission is granted. It builds a detector limited to QR
 * codes and a camera source that feeds it, with a requested 640x480 preview and autofocus, then
 * registers the surface callback that starts and stops that source. The fragment's barcodeDetector
 * and cameraSource fields are written here and read later by CameraSurfaceCallback and
 * BarcodeProcessor. A denied permission leaves them unset and does nothing else.
 */
package app.wallet.qrscan;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr.ScanQrFragment;

public class CameraPermissionListener implements PermissionListener {

    public final ScanQrFragment fragment;

    public CameraPermissionListener(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        fragment.barcodeDetector =
                new BarcodeDetector.Builder(fragment.rootView.getContext())
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        fragment.cameraSource = new CameraSource
                .Builder(fragment.rootView.getContext(), fragment.barcodeDetector)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .build();

        fragment.cameraPreview.getHolder().addCallback(new CameraSurfaceCallback(fragment));


        // Detections from this detector now go to BarcodeProcessor, which reads the same fragment.
        fragment.barcodeDetector.setProcessor(new BarcodeProcessor(fragment));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues straight to the system permission dialog without showing a rationale first.
        token.continuePermissionRequest();
    }
}

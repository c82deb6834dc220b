/*
 * Ties the camera source to the preview surface: it starts the fragment's cameraSource drawing
 * into the preview when the surface is created and stops it when the surface is destroyed. An
 * IOException on start is printed and leaves the camera not running.
 */
package app.wallet.qrscan;

import android.view.SurfaceHolder;

import com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr.ScanQrFragment;

import java.io.IOException;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {

    public final ScanQrFragment fragment;

    public CameraSurfaceCallback(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            fragment.cameraSource.start(fragment.cameraPreview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        fragment.cameraSource.stop();
    }
}

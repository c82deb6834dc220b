/*
 * Maps each lens direction to the Camera2 LENS_FACING value that CameraThread.open compares
 * against every camera.
 */
package app.camera.preview;

import android.hardware.camera2.CameraCharacteristics;

public enum CameraFacing {
    FRONT(CameraCharacteristics.LENS_FACING_FRONT),
    BACK(CameraCharacteristics.LENS_FACING_BACK);
    public int code;

    CameraFacing(int code) {
        this.code = code;
    }
}

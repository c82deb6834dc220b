/*
 * Runs on the GL view's UI thread after the camera opens. It sets the renderer's rotation, aspect
 * ratio and transform matrix from the sensor orientation, the camera preview size and the view's
 * measured size. It does nothing while the recorder has no renderer.
 */
package app.camera.preview;

import android.opengl.Matrix;

import app.camera.preview.render.PreviewRenderer;

public class PreviewScaleTask implements Runnable {
    public final float previewWidth, previewHeight;
    public final RecorderCallback owner;

    public PreviewScaleTask(RecorderCallback owner, float previewWidth, float previewHeight) {
        this.owner = owner;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    @Override
    public void run() {
        PreviewRenderer r = owner.videoRecorder.renderer;
        if (r != null) {
            r.rotation = owner.videoRecorder.sensorOrientation;
            // At 90 or 270 degrees the ratio is frame width over height, otherwise height over
            // width; a 1920x1080 frame at 90 gives 1.778.
            if (owner.videoRecorder.sensorOrientation == 90 || owner.videoRecorder.sensorOrientation == 270) {
                r.aspectRatio = (float) r.frameSize.width / (float) r.frameSize.height;
            } else {
                r.aspectRatio = (float) r.frameSize.height / (float) r.frameSize.width;
            }
            PreviewRenderer re = owner.videoRecorder.renderer;
            float previewWidth = PreviewScaleTask.this.previewWidth;
            float previewHeight = PreviewScaleTask.this.previewHeight;
            boolean mirrored = owner.videoRecorder.mirrored;
            float scale;
            Matrix.setIdentityM(re.matrix, 0);// 把矩阵设置为单位矩阵
            // Rotates by minus the sensor orientation about the z axis.
            Matrix.rotateM(re.matrix, 0, -re.rotation, 0, 0, 1);
            if (mirrored) {
                // A square view scales by the larger of the preview's two ratios, so 1920x1080
                // gives 1.778. Otherwise the scale is the larger of view height over preview width
                // and view width over preview height.
                if (re.glView.getMeasuredWidth() == re.glView.getMeasuredHeight()) {
                    scale = Math.max(previewWidth / previewHeight, previewHeight / previewWidth);
                    Matrix.scaleM(re.matrix, 0, scale * 1, scale * 1, 1);
                } else {
                    scale = Math.max((float) re.glView.getMeasuredHeight() / previewWidth, (float) re.glView.getMeasuredWidth() / previewHeight);
                    Matrix.scaleM(re.matrix, 0, scale * 1, scale * 1, 1);
                }
            } else {
                // Scales only when the view's height-to-width ratio is below the preview's
                // width-to-height ratio. A 1080x1440 view (1.333) with a 1920x1080 preview (1.778)
                // scales by 1.333, and a 1080x2160 view (2.0) keeps 1.
                float surfaceAspectRatio = (float) re.glView.getMeasuredHeight() / (float) re.glView.getMeasuredWidth();
                float previewAspectRatio = previewWidth / previewHeight;
                if (surfaceAspectRatio >= previewAspectRatio) {
                    Matrix.scaleM(re.matrix, 0, 1, 1, 1);
                } else {
                    scale = previewAspectRatio / surfaceAspectRatio;
                    Matrix.scaleM(re.matrix, 0, scale * 1, scale * 1, 1);
                }
            }
        }
    }

}

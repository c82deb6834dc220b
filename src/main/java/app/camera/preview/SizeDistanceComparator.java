/*
 * Orders sizes by how far they are from a target size, for the Collections.min call in
 * CameraThread.open.
 */
package app.camera.preview;

import android.util.Size;

import androidx.annotation.NonNull;

import java.util.Comparator;

/**
 * Orders sizes by their distance to a target size
 */
public final class SizeDistanceComparator implements Comparator {
    public final int targetWidth;
    public final int targetHeight;

    public SizeDistanceComparator(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public final int distanceTo(@NonNull Size size) {
        // Sum of the absolute width and height gaps: a 1280x720 target and a 1920x1080 size give
        // 640+360=1000.
        return Math.abs(targetWidth - size.getWidth()) + Math.abs(targetHeight - size.getHeight());
    }

    @Override
    public int compare(Object first, Object second) {
        Size size1 = (Size) first;
        Size size2 = (Size) second;
        // Negative when first is closer, and zero for equal distances.
        return distanceTo(size1) - distanceTo(size2);
    }
}

package com.talvotra.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * The helper class for compressing Bitmaps in thread.
 * </p>
 */
public class AsynTaskImageCompression {

    /**
     * Default compression quality.
     */
    public static final int DEFAULT_COMPRESSION_QUALITY = 95;

    /**
     * The user of asyntask compression implements this interface and passes it to
     * {@link #compress(String, String, ImageCompressionListener)}.
     * Once the compression done with task, we will call the corresponding methods in this interface.
     */
    public interface ImageCompressionListener {

        /**
         * Called by {@link CompressTask} once the compression done successfully.
         *
         * @param taskId asynctask id once new instance created of type(@link CompressTask)
         * @param toPath The compressed image file path
         */
        void onCompressed(int taskId, String toPath);

        /**
         * Called by {@link CompressTask} when any error occurred in compression.
         *
         * @param taskId asynctask id once new instance created of type(@link CompressTask)
         */
        void onCompressionFailed(int taskId);

    }

    /**
     * Compression quality used for the JPEG output.
     */
    public static volatile int compressionQuality = DEFAULT_COMPRESSION_QUALITY;

    /**
     * Total queued asynctask compression taskid
     */
    public static AtomicInteger totalQueuedTasks = new AtomicInteger(0);

    /**
     * Total completed asynctask compression taskid
     */
    public static AtomicInteger totalCompletedTasks = new AtomicInteger(0);

    /**
     * This method will compress the actual bitmap file and save it as compressed file in the destination path and returns taskid.
     *
     * @param fromPath              The actual image file path which is to be compressed.
     * @param toPath                The compressed image file storage path.
     * @param listener              {@link ImageCompressionListener}
     * @return taskId Its returns the asynctask TaskId
     */
    public static int compress(String fromPath, String toPath, ImageCompressionListener listener){
        // Returns the id right after starting. The result arrives later through the listener under
        // the same id.
        final CompressTask task = new CompressTask(fromPath, toPath, listener);
        task.startCompressing();
        return task.getTaskID();
    }

    /**
     * Compress the bitmap and save it.
     *
     * @param srcBitmap   The source bitmap to be compressed.
     * @param path        Path in which compressed bitmap needs to be saved.
     * @return boolean    compression status.
     */
    public static boolean compressAndSave(Bitmap srcBitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Uses the quality current at call time. A value outside 0–100 makes Bitmap.compress
            // throw, and the method returns false.
            return srcBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, out);
        } catch (Exception e) {
            LogMessage.e(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch(IOException e) {
                    LogMessage.e(e);
                }
            }
        }
    }

    /**
     * This method will return bitmap based on orientation.
     *
     * @param srcBitmap       Bitmap image match with file
     * @param photoPath       The media file path.
     * @return Bitmap         The rotated bitmap, or the source bitmap if the orientation can't be read.
     */
    public static Bitmap getRotatedBitmap(Bitmap srcBitmap, String photoPath) {
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            // Standard EXIF orientation codes: 6 means rotate 90°, 3 means 180° and 8 means 270°.
            // Missing (0), normal or mirrored values leave the matrix unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            return Bitmap.createBitmap(srcBitmap, 0, 0,
                    srcBitmap.getWidth(), srcBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            LogMessage.e(e);
            return srcBitmap;
        }
    }

    /**
     * Getter method for compression quality.
     *
     * @return int                       compression quality.
     */
    public static int getCompressionQuality() {
        return compressionQuality;
    }

    /**
     * Setter method for compression quality.
     *
     * @param quality       The compression quality.
     */
    public static void setCompressionQuality(int quality) {
        // No range check here. Values outside 0–100 show up later as failed compressions.
        compressionQuality = quality;
    }

    /**
     * Tell the number of compression tasks pending.
     *
     * @return The pendings compression tasks count.
     */
    public static int getPendingTasks() {
        // Example: 5 queued and 3 completed gives 2 pending.
        return totalQueuedTasks.get() - totalCompletedTasks.get();
    }

}

package com.talvotra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * One AsynTaskImageCompression job: decodes the image at fromPath, turns it upright from its EXIF
 * orientation, saves it as JPEG at toPath and tells the listener (on the main thread) under its
 * task id.
 */
public class CompressTask extends AsyncTask<Void, Void, Boolean> {

    private final String fromPath;
    private final String toPath;
    private final AsynTaskImageCompression.ImageCompressionListener listener;
    private final int taskId;

    public CompressTask(String fromPath, String toPath, AsynTaskImageCompression.ImageCompressionListener listener) {
        this.fromPath = fromPath;
        this.toPath = toPath;
        this.listener = listener;
        this.taskId = AsynTaskImageCompression.totalQueuedTasks.incrementAndGet();
    }

    public int getTaskID() {
        return taskId;
    }

    public void startCompressing() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(fromPath);
            return bitmap != null && AsynTaskImageCompression.compressAndSave(
                    AsynTaskImageCompression.getRotatedBitmap(bitmap, fromPath), toPath);
        } catch (OutOfMemoryError e) {
            LogMessage.e(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean compressed) {
        AsynTaskImageCompression.totalCompletedTasks.incrementAndGet();
        if (listener == null) {
            return;
        }
        if (compressed) {
            listener.onCompressed(taskId, toPath);
        } else {
            listener.onCompressionFailed(taskId);
        }
    }
}

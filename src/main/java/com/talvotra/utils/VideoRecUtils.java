package com.talvotra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Video Recording and video preview utils
 * </p>
 */
public class VideoRecUtils {

    /**
     * This method used to capture the video.
     *
     * @param activity the activity starting the capture
     * @param rootDir  folder name under the app directory
     * @return the file the video is recorded to
     */
    public File dispatchTakeVideoIntent(Activity activity, String rootDir) {
        File rootFile;
        // The name has only one-second resolution, so two captures in the same second write to the
        // same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
                .getDefault()).format(new Date());
        rootFile = new File(getSentParentPath(activity, rootDir), timeStamp + ".mp4");
        // The folders must exist before the camera app writes to the output URI.
        rootFile.getParentFile().mkdirs();
        // The authority comes from a string resource and must match a declared FileProvider. The
        // file must lie under that provider's paths, or this call throws IllegalArgumentException.
        Uri capturedFileUri = FileProvider.getUriForFile(activity, activity.getResources().getString(app.base.R.string
                .video_file_provider), rootFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);
        // A quality of 1 requests high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The limit is in seconds. A missing or non-numeric preference throws here, before the
        // camera starts.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(SharedPreferenceManager.
                instance.getStringFromPreference("videoLimit")));
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Request code 3 must match the one the calling activity checks in its result handling.
        activity.startActivityForResult(intent, 3);
        // The caller keeps this file, because the video is written to it through the output URI.
        return rootFile;
    }

    /**
     * Method is used to get path for stored files.
     *
     * @param context instance od current context
     * @param rootDir type of file like images/videos
     * @return path where the files get stored
     */
    public String getSentParentPath(Context context, String rootDir) {
        StringBuilder mediaStorageDir = new StringBuilder();
        mediaStorageDir.append(Environment.getExternalStorageDirectory());
        // The app name has its spaces removed, so "My App" gives a folder path like
        // "<storage>/MyApp/<rootDir>/Sent".
        mediaStorageDir.append(File.separator).append(context.getResources().getString(app.base.R.string
                .title_app_name).replace(" ", ""));
        mediaStorageDir.append(File.separator).append(rootDir);
        return mediaStorageDir.append(File.separator).append("Sent").toString();
    }

    /**
     * This method used to get the path of video.
     *
     * @param context instance od current context
     * @param key     name of the entry under the app directory
     * @return the file path
     */
    public String getPath(Context context, String key) {
        StringBuilder mediaStorageDir = new StringBuilder();
        mediaStorageDir.append(Environment.getExternalStorageDirectory());
        // This builds the same base path as getSentParentPath, without the "Sent" folder.
        mediaStorageDir.append(File.separator).append(context.getResources().getString(app.base.R.string.title_app_name).replace(" ", ""));
        return mediaStorageDir.append(File.separator).append(key).toString();
    }
}

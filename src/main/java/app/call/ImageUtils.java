/*
 * Loads images into views with Glide and launches the camera app with an output location.
 * openCamera either hands off to setCameraOutput, or uses prepareCameraOutput to make a
 * timestamped JPEG path under a given folder. That path is exposed through a FileProvider URI, and
 * camera apps are granted access before the launch with request code 1. Both launch paths set the
 * "start_activity_for_result" preference.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.StringResourceIds;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Image utility .
 */

public class ImageUtils {

    public static void loadImageWithGlide(Context activity, String urlOrUri, ImageView imageView, int idImageRes) {
        LogMessage.d("ImageUtils", "loadMapWithGlide#URL/URI :" + urlOrUri);
        // A null or empty source shows the resource directly without a Glide request. Otherwise
        // the same resource is the placeholder and error image, all data is disk-cached and a 10%
        // thumbnail loads first.
        if (urlOrUri != null && !urlOrUri.isEmpty()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(idImageRes)
                    .error(idImageRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(activity)
                    .load(urlOrUri)
                    .thumbnail(0.1f)
                    .apply(options)
                    .into(imageView);
            LogMessage.d("ImageUtils", "loadMapWithGlide#URL/URI : if --" + urlOrUri);
        } else {
            imageView.setImageResource(idImageRes);
            LogMessage.d("ImageUtils", "loadMapWithGlide#URL/URI : else --" + urlOrUri);
        }
    }

    /**
     * Camera process .
     *
     * @param takePictureIntent intent to open camera
     * @param activity          instance
     * @param fileDirName       name in string format
     */
    public static String prepareCameraOutput(Intent takePictureIntent, Activity activity, String fileDirName) {
        // Create an image file name
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR is on a 12-hour clock, and no parts are zero-padded, so minute 7 appears
        // as "7".
        String hour = String.valueOf(cal.get(Calendar.HOUR));
        String min = String.valueOf(cal.get(Calendar.MINUTE));
        String sec = String.valueOf(cal.get(Calendar.SECOND));
        String msec = String.valueOf(cal.get(Calendar.MILLISECOND));
        // One is added to the month because Calendar months start at 0.
        String timeStamp = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR) + "-" + hour + "-" + min + "-" + sec + "-" + msec;
        File folder = new File(fileDirName);

        if (!folder.exists()) {
            // Creates any missing parent folders; the result is not checked.
            folder.mkdirs();
        }
        File imageFile;

        imageFile = new File(fileDirName, String.format("%s.jpg", timeStamp));

        String mCurrentPhotoPath = imageFile.getAbsolutePath();
        Uri photoURI;
        // The authority comes from a string resource and must match the provider the app declares.
        photoURI = FileProvider.getUriForFile(activity, activity.getResources().getString(StringResourceIds.app_provider),
                imageFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                photoURI);

        // Grants read and write on the URI to every activity that can handle the capture intent,
        // so the camera app can write the file.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The absolute path is returned so the caller can find the photo once the camera returns.
        return mCurrentPhotoPath;
    }

    /**
     * Will open camera app to take a image ..
     *
     * @param activity    instance
     * @param fileDirName will used to save image
     * @return file path
     */
    public static String openCamera(Activity activity, String fileDirName, boolean isIntentResultNeeded) {
        String filePath = null;
        try {

            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            takePictureIntent.putExtra("exit", "false");
            takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // When true, setCameraOutput launches the camera and filePath stays null. When false,
            // the "imagefromcamera" flag is set and the file path is prepared before the launch.
            // Any exception is logged and null is returned.
            if (isIntentResultNeeded) {
                setCameraOutput(takePictureIntent, activity);
            } else {
                SharedPreferenceManager.instance.storeBooleanInPreference("imagefromcamera", true);
                filePath = prepareCameraOutput(takePictureIntent, activity, fileDirName);
                activity.startActivityForResult(takePictureIntent, 1);
                SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
            }
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            LogMessage.e(e);
        }
        return filePath;
    }

    public static void setCameraOutput(Intent takePictureIntent, Activity activity) {
        Uri photoURI;
        // With external storage mounted, the output is a provider URI for "temp_photo" at the
        // storage root; otherwise Constants.CONTENT_URI is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            final File dir = new File(Environment.getExternalStorageDirectory(), "temp_photo");
            photoURI = FileProvider.getUriForFile(activity, activity.getResources().getString(StringResourceIds.app_provider), dir);
        } else {
            photoURI = Constants.CONTENT_URI;
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Select camera intent
        activity.startActivityForResult(takePictureIntent,
                1);
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

/*
 * Static helpers for the app's media files: building storage paths, loading images and video
 * frames into ImageViews with Glide, and opening a file in another app. The loaders share one
 * pattern. A null or empty path sets the fallback image directly without calling Glide. Otherwise
 * they request a tenth-size thumbnail first and use a high priority. loadImageWithGlideSecure
 * builds its URL from MediaUploadHelper.UPLOAD_ENDPOINT, so it depends on that class's base URL.
 * openMediaFile hands the file to a viewer through a FileProvider Uri and shows a toast when no
 * app can open it.
 */
package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.base.StringResourceIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    /**
     * Gets the file.
     *
     * @param targetUploadPath The path to store the file.
     * @param fileName         The file name to be stored.
     * @return File The file object.
     */
    public static File getFile(String targetUploadPath, String fileName) {
        // Only the folder is created; the returned File itself is not created on disk.
        File tempImage = new File(targetUploadPath);
        if (!tempImage.exists()) {
            tempImage.mkdirs();
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String strDate = sdf.format(date);
        // The timestamp in yyyyMMdd_HHmmss form comes directly before fileName, with no separator.
        String outputFileName = strDate + fileName;
        return (new File(targetUploadPath, outputFileName));
    }

    /**
     * Gets the path of stored files.
     *
     * @param context     Context, in which the path needs to be retrieved.
     * @param contentType The ContentType
     * @return The path
     */
    public static String getSentPath(final Context context, String contentType) {
        // Spaces are removed from the app name; for example, "My App" with contentType "Images"
        // ends in "MyApp/Images/Sent".
        String path = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(context.getResources().getString(StringResourceIds.title_app_name).replace(" ", ""))
                .append(File.separator).append(contentType).toString();
        path = path + File.separator + "Sent";
        return path;
    }

    public static void loadImageWithGlide(final Context context, final String imagePath, ImageView imageView,
                                            int placeholderResId) {
        // An empty path shows the placeholder without calling Glide, so no request is made.
        if (imagePath == null || imagePath.isEmpty()) {
            imageView.setImageResource(placeholderResId);
            return;
        }

        // dontTransform keeps the image's own scaling, and dontAnimate skips the cross-fade when
        // it appears.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(imagePath)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    /**
     * Unlike the other loaders, this one has no null check and crops the image to fill the view.
     */
    public static void loadImageWithGlide(Context context, File imageFile, ImageView imageView,
                                            int placeholderResId) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(imageFile)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithGlide(final Context context, String imagePath, ImageView imageView,
                                            Drawable drawable) {
        if (imagePath == null || imagePath.isEmpty()) {
            imageView.setImageDrawable(drawable);
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(imagePath)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    /**
     * Expects a path whose last segment names a file stored on the server.
     */
    public static void loadImageWithGlideSecure(final Context context, String imagePath, ImageView imageView,
                                                  final Drawable drawable) {

        RequestOptions options = new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The options built above go unused when the path is empty.
        if (imagePath == null || imagePath.isEmpty()) {
            imageView.setImageDrawable(drawable);
            return;
        }

        // Example: "files/abc.jpg" becomes UPLOAD_ENDPOINT plus "abc.jpg"; any other segments are
        // dropped.
        Uri.Builder builder = Uri.parse(MediaUploadHelper.UPLOAD_ENDPOINT).buildUpon();
        String url = Uri.parse(imagePath).getLastPathSegment();
        imagePath = builder.appendPath(url).build().toString();

        Glide.with(context)
                .load(imagePath)
                .thumbnail(0.1f)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so the error drawable
                        // is not set for a missing file.
                        if (exception != null && exception.getMessage().contains("FileNotFoundException")) {
                            LogMessage.e("MediaUtils", "Token refresh error");
                            return true;
                        }

                        // false lets Glide show the error drawable as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Sets no error image, so a failed load leaves the placeholder in place.
     */
    public static void loadVideoThumbnail(final Context context, final String videoPath, ImageView imageView,
                                            int placeholderResId) {
        if (videoPath == null || videoPath.isEmpty()) {
            imageView.setImageResource(placeholderResId);
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderResId)
                .priority(Priority.HIGH);

        // asBitmap with a file Uri makes Glide decode a single frame of the video.
        Glide.with(context)
                .asBitmap()
                .load(Uri.fromFile(new File(videoPath)))
                .apply(options)
                .into(imageView);
    }

    public static void openMediaFile(Context context, String path) {

        File fileToPlay = new File(path);
        // Uses the text after the last dot as the extension; MimeTypeMap returns null for an
        // unknown one.
        String extension = fileToPlay.getAbsolutePath().substring(fileToPlay.getAbsolutePath().lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the chosen app read the content Uri without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file must lie under a path the provider declares; the lookup happens before the try.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.dralelix.wakanda.fileprovider", fileToPlay), mimeType);
        try {
            // A toast is shown when no installed app handles the type, or when starting the
            // activity throws.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, StringResourceIds.file_viewing_message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            Toast.makeText(context, StringResourceIds.file_viewing_message, Toast.LENGTH_LONG).show();
        }
    }
}

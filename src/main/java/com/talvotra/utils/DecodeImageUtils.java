package com.talvotra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image or video message's picture: the local file when it is there (for a video, a frame
 * of it), else the Base64 thumbnail the message carries, else the placeholder.
 */
public class DecodeImageUtils {
    private static final String TAG = "DecodeImageUtils";

    public void loadImageInView(ImageView imageView, String localPath, String thumbImage, String type,
                                Context context, int placeholder) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                bitmap = "video".equals(type)
                        ? ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Images.Thumbnails.MINI_KIND)
                        : BitmapFactory.decodeFile(localPath);
            }
            if (bitmap == null && !TextUtils.isEmpty(thumbImage)) {
                byte[] bytes = Base64.decode(thumbImage, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            LogMessage.e(TAG, e);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * The picture behind a content Uri (file names the same picture for the log), or null when it
     * can't be read.
     */
    public Bitmap decodeStream(File file, Uri uri, Context context) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException | SecurityException e) {
            LogMessage.e(TAG, "decodeStream failed for " + file.getPath() + ": " + e);
            return null;
        }
    }
}

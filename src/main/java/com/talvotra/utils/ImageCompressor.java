package com.talvotra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes an image file scaled down to fit a maximum size (MediaOperations' thumbnails).
 */
public class ImageCompressor {

    private ImageCompressor() {
    }

    /**
     * The image at imagePath scaled, keeping its aspect ratio, to fit maxHeight x maxWidth pixels
     * (never enlarged); when saveToFile is set it is also written as JPEG to destinationPath.
     */
    public static Bitmap compressImageWithSize(String imagePath, float maxHeight, float maxWidth,
                                               String destinationPath, boolean saveToFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (options.outHeight / (sampleSize * 2) >= maxHeight && options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        float ratio = Math.min(1f, Math.min(maxHeight / bitmap.getHeight(), maxWidth / bitmap.getWidth()));
        if (ratio < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        if (saveToFile && !destinationPath.isEmpty()) {
            try (FileOutputStream out = new FileOutputStream(destinationPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                LogMessage.e(e);
            }
        }
        return bitmap;
    }
}

package com.talvotra.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Copies content referenced by a Uri into external storage.
 * </p>
 */

public class FileUploadUtils extends ExternalStoragePathUtils {

    /**
     * <p>
     * Copies the content of the given uri into a file in external storage.
     * </p>
     *
     * @param uri       file uri to copy
     * @param context   context from the UI
     * @param extension name of the file to create in external storage.
     * @return String as local file path to the copied file, or an empty string on failure.
     */

    public static String fileUpload(Uri uri, Context context, String extension) {

        // The path stays empty unless the whole copy finishes; callers receive "" on any
        // IOException.
        String path = "";
        InputStream inputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // The "extension" argument is used as the full file name relative to the external
            // storage root, and an existing file with that name is overwritten.
            File newFile = new File(Environment.getExternalStorageDirectory(), extension);

            OutputStream outputStream = new FileOutputStream(newFile);
            // The inner finally closes the output stream even when a read or write fails, before
            // the outer catch logs the error.
            try {
                byte buffer[] = new byte[4 * 1024];
                int read;

                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            path = newFile.getAbsolutePath();
        } catch (java.io.IOException e) {
            LogMessage.e(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogMessage.e(e);
            }
        }
        return path;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether Uri Authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The constant is the receiver of equals, so a Uri with a null authority gives false
        // instead of throwing.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


}

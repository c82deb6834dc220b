/*
 * A default upload progress handler that only logs the uploaded byte count against the file length
 * and does not use the callback it is given.
 */
package app.email;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;

public final class UploadProgressDefaults {

    public static void onUploadProgressChanged(final MediaUploadHelper.OnUploadCompleted onUploadCompleted,
                                               final long uploaded,
                                               final long length) {
        LogMessage.i(MediaUploadHelper.TAG, "File Length : " + length + ";Uploaded:" + uploaded);
    }
}

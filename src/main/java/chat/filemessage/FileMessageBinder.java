/*
 * Fills the views of a chat row that shows a file message, in either a sent or a received holder,
 * from the message body's media detail. Both bind methods follow the same path: they write the
 * time, the file name with its icon, and the size when one exists. The sent path then asks the
 * listener to set the status image, shows upload progress and the favourite flag. The received
 * path shows download progress only. The listener and the icon loader are fixed at construction
 * and shared by every bind call, so one binder can serve many holders.
 */
package chat.filemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.Utils;

import app.call.FileIconUtils;
import app.chat.holder.ReceivedFileHolder;
import app.chat.holder.SentFileHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * FileMessageBinder binds file information to respective views
 */
public final class FileMessageBinder {

    /**
     * Receives each sent message together with its status image, so the status display is decided
     * outside this binder.
     */
    public final MessageItemListener messageItemListener;
    /**
     * One icon loader is created per binder and reused for every row it binds, choosing the icon
     * from the file name alone.
     */
    public final FileIconUtils fileIconLoader;

    /**
     * Constructs FileMessageBinder object with MessageItemListener object
     *
     * @param messageItemListener message actions.
     */
    public FileMessageBinder(MessageItemListener messageItemListener) {
        // Fails at once with an exception naming the parameter if it is null, so the field below
        // is never null.
        Intrinsics.checkNotNullParameter(messageItemListener, "messageItemListener");

        this.messageItemListener = messageItemListener;
        fileIconLoader = new FileIconUtils();
    }

    /**
     * Method to bind file for sent message.
     *
     * @param fileViewHolder sent file view holder.
     * @param messageTime    file message sent time.
     * @param item           File message item.
     */
    public final void bindSentFile(SentFileHolder fileViewHolder, String messageTime,
                                   Message item) {
        // Both arguments must be non-null, but messageTime may be null and is passed to setText as
        // it is.
        Intrinsics.checkNotNullParameter(fileViewHolder, "fileViewHolder");
        Intrinsics.checkNotNullParameter(item, "item");

        // The body is fetched once and reused, but its media is fetched again before each use and
        // checked for null every time, so a null body or media stops binding with an exception at
        // its first use.
        MessageDetail messageDetail = item.getMsgBody();

        // Set message sent time
        TextView fileSentTimeText = fileViewHolder.timeText;
        Intrinsics.checkNotNullExpressionValue(fileSentTimeText, "fileSentTimeText");
        fileSentTimeText.setText(messageTime);

        // File name of the file
        Intrinsics.checkNotNullExpressionValue(messageDetail, "messageDetail");
        MediaDetail fileMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(fileMedia, "messageDetail.media");
        String fileName = fileMedia.getFileName();
        TextView fileNameText = fileViewHolder.nameText;
        Intrinsics.checkNotNullExpressionValue(fileNameText, "fileNameText");
        fileNameText.setText(fileName);

        // Set file size information
        MediaDetail sizeMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(sizeMedia, "messageDetail.media");
        String fileSize = sizeMedia.getFileSize();
        // A null or empty size leaves sizeText untouched, so the view keeps any text it already
        // had.
        if (fileSize != null && fileSize.length() != 0) {
            TextView fileSizeText = fileViewHolder.sizeText;
            Intrinsics.checkNotNullExpressionValue(fileSizeText, "fileSizeText");
            fileSizeText.setText(Utils.getFileSizeText(fileSize));
        }

        // Set message status
        messageItemListener.setTimeText(item, fileViewHolder.statusImage);

        // Status of upload
        MediaDetail statusMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(statusMedia, "messageDetail.media");
        // The upload flag is turned into text so that it can be parsed below; the flag must read
        // as an integer, because otherwise parseInt throws NumberFormatException.
        String isUploading = Utils.returnEmptyStringIfNull(String.valueOf(statusMedia.getIsUploading()));

        // Display file icon
        fileIconLoader.setFileIcon(fileViewHolder.pictureImage, fileName);

        // Only a flag equal to 1 touches the progress bar; any other value leaves the bar as it
        // already was.
        Intrinsics.checkNotNullExpressionValue(isUploading, "fileStatus");
        // Status of the uploading file. Value 1 indicates that file is uploading
        if (Integer.parseInt(isUploading) == 1) {

            // Upload progress
            MediaDetail progressMedia = messageDetail.getMedia();
            Intrinsics.checkNotNullExpressionValue(progressMedia, "messageDetail.media");
            CharSequence returnEmptyStringIfNull = Utils.returnEmptyStringIfNull
                                                            (progressMedia.getProgressStatus());
            Intrinsics.checkNotNullExpressionValue(returnEmptyStringIfNull, "Utils.returnEmptyStringI\u2026ail.media.progressStatus)");
            // An empty progress string skips the bar entirely, so a null progress from the media
            // is treated the same as no progress.
            if (returnEmptyStringIfNull.length() != 0) {

                // Set upload progress values
                ProgressBar fileUploadProgress = fileViewHolder.uploadProgress;
                Intrinsics.checkNotNullExpressionValue(fileUploadProgress, "fileUploadProgress");

                // With a maximum of 100 the progress string is read as a percentage: a progress of
                // "45" fills 45 of the 100 steps.
                fileUploadProgress.setMax(100);
                ProgressBar fileUploadProgress2 = fileViewHolder.uploadProgress;
                Intrinsics.checkNotNullExpressionValue(fileUploadProgress2, "fileUploadProgress");
                MediaDetail progressValueMedia = messageDetail.getMedia();
                Intrinsics.checkNotNullExpressionValue(progressValueMedia, "messageDetail.media");
                String progressStatus = Utils.returnEmptyStringIfNull
                        (progressValueMedia.getProgressStatus());
                Intrinsics.checkNotNullExpressionValue(progressStatus, "Utils.returnEmptyStringI\u2026ail.media.progressStatus)");
                // The progress must be integer text; a value such as "45.5" makes parseInt throw
                // NumberFormatException.
                fileUploadProgress2.setProgress(Integer.parseInt(progressStatus));
            }

        }

        // Check whether message is set as favorite item and display favorite icon
        ImageView fileFavoriteImage = fileViewHolder.favoriteImage;
        Intrinsics.checkNotNullExpressionValue(fileFavoriteImage, "fileFavoriteImage");
        // A null favourite flag counts as false, so the star is hidden unless the flag is
        // explicitly true.
        fileFavoriteImage.setVisibility(item.getFavourite() != null && item.getFavourite() ? View.VISIBLE : View.GONE);
    }

    /**
     * Method to bind file to the received message.
     *
     * @param fileViewHolder received file view holder.
     * @param messageTime    Received file message sent time.
     * @param item           File message item.
     */
    public final void bindReceivedFile(ReceivedFileHolder fileViewHolder, String messageTime,
                                       Message item) {
        // Same null rules as the sent path; a received row has no status image and no favourite
        // star to set.
        Intrinsics.checkNotNullParameter(fileViewHolder, "fileViewHolder");
        Intrinsics.checkNotNullParameter(item, "item");

        // Each media access below is again null-checked and throws if the body or its media is
        // missing.
        MessageDetail messageDetail = item.getMsgBody();

        // Set message sent time
        TextView fileReceivedTimeText = fileViewHolder.timeText;
        Intrinsics.checkNotNullExpressionValue(fileReceivedTimeText, "fileReceivedTimeText");
        fileReceivedTimeText.setText(messageTime);

        // File name of the file
        Intrinsics.checkNotNullExpressionValue(messageDetail, "messageDetail");
        MediaDetail fileMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(fileMedia, "messageDetail.media");
        String fileName = fileMedia.getFileName();
        TextView fileNameText = fileViewHolder.nameText;
        Intrinsics.checkNotNullExpressionValue(fileNameText, "fileNameText");
        fileNameText.setText(fileName);

        // Display file icon
        fileIconLoader.setFileIcon(fileViewHolder.pictureImage, fileName);

        // Set file size information
        MediaDetail sizeMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(sizeMedia, "messageDetail.media");
        String fileSize = sizeMedia.getFileSize();
        // Like the sent path, an absent size leaves the size text as it was.
        if (fileSize != null && fileSize.length() != 0) {
            TextView fileSizeText = fileViewHolder.sizeText;
            Intrinsics.checkNotNullExpressionValue(fileSizeText, "fileSizeText");
            fileSizeText.setText(Utils.getFileSizeText(fileSize));
        }

        // Status of the received file
        MediaDetail statusMedia = messageDetail.getMedia();
        Intrinsics.checkNotNullExpressionValue(statusMedia, "messageDetail.media");
        // The download state must parse as an integer, or the following parseInt throws
        // NumberFormatException.
        String isDownloaded = Utils.returnEmptyStringIfNull(String.valueOf(statusMedia.getIsDownloaded()));
        Intrinsics.checkNotNullExpressionValue(isDownloaded, "fileStatus");
        // status 3 indicates that download in progress
        if (Integer.parseInt(isDownloaded) == 3) {

            // Returns download progress
            MediaDetail progressMedia = messageDetail.getMedia();
            Intrinsics.checkNotNullExpressionValue(progressMedia, "messageDetail.media");
            CharSequence returnEmptyStringIfNull = Utils.returnEmptyStringIfNull
                                                            (progressMedia.getProgressStatus());
            Intrinsics.checkNotNullExpressionValue(returnEmptyStringIfNull, "Utils.returnEmptyStringI\u2026ail.media.progressStatus)");
            // An empty or missing progress string leaves the download bar as it was, even while
            // the state says a download is running.
            if (returnEmptyStringIfNull.length() != 0) {

                // Set download progress values
                ProgressBar fileDownloadProgress = fileViewHolder.downloadProgress;
                Intrinsics.checkNotNullExpressionValue(fileDownloadProgress, "fileDownloadProgress");

                // Progress is a percentage out of 100: a progress of "70" shows the bar 70 percent
                // full.
                fileDownloadProgress.setMax(100);
                ProgressBar fileDownloadProgress2 = fileViewHolder.downloadProgress;
                Intrinsics.checkNotNullExpressionValue(fileDownloadProgress2, "fileDownloadProgress");

                MediaDetail progressValueMedia = messageDetail.getMedia();
                Intrinsics.checkNotNullExpressionValue(progressValueMedia, "messageDetail.media");
                String progressStatus = Utils.returnEmptyStringIfNull
                                                (progressValueMedia.getProgressStatus());
                Intrinsics.checkNotNullExpressionValue(progressStatus, "Utils.returnEmptyStringI\u2026ail.media.progressStatus)");

                // The same integer rule as the upload bar applies here; non-numeric progress text
                // throws NumberFormatException.
                fileDownloadProgress2.setProgress(Integer.parseInt(progressStatus));
            }
        }
    }

}

package com.talvotra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.renderscript.RenderScript;
import android.util.Base64;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.media.callback.DownloadTask;
import app.media.callback.MediaTransferListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Class that performs the reusable media upload and download operations.
 *
 */
public class MediaOperations implements MediaUploadHelper.OnUploadCompleted, DownloadTask {

    /**Instance to access Upload Helper*/
    public MediaUploadHelper mediaUploadHelper;

    /**Instance of message*/
    public Message message;

    /**Instance of Context*/
    public Context context;

    /**Instance of MediaTransferListener*/
    public MediaTransferListener mediaListener;

    /**Instance of Download Task*/
    public FileDownloadTask downloadTask;

    /** Flag having the boolean value to check the current cancelled task */
    public boolean isTaskCanceled = false;

    /** value to hold the transferred bytes used to compute the upload progress. */
    public long progressValue = 0;

    /**
     * MediaOperations constructor.
     *
     */
    public MediaOperations() {
        // Nothing to do
    }

    /**
     * MediaOperations constructor.
     *
     * @param context  current context instance.
     * @param fileMessage current Object.
     * @param fileTransferListener transferListener.
     *
     */
    public MediaOperations(Context context, Message fileMessage,
                           MediaTransferListener fileTransferListener) {
        // Register this instance as the helper's completion listener, so upload results and
        // progress come back through onApiResponse and onUploadProgressChanged.
        this.context = context;
        this.message = fileMessage;
        this.mediaListener = fileTransferListener;
        mediaUploadHelper = new MediaUploadHelper();
        mediaUploadHelper.setUploadTaskCompletedListener(this);
    }

    /**
     * Setting the multipart type based on the chat type.
     *
     * @param type        chat type of the message
     * @param uploadPdo   upload helper to configure
     */
    private void setMediaMultipartType(String type, MediaUploadHelper uploadPdo) {
        // A null type throws NullPointerException from the String switch, which the calling upload
        // method catches and logs. Any value other than "groupchat" or "broadcast" falls back to
        // CHAT.
        switch (type) {
            case "groupchat":
                uploadPdo.setMultiPartType(MediaUploadHelper.MultiPartType.GROUPCHAT);
                break;
            case "broadcast":
                uploadPdo.setMultiPartType(MediaUploadHelper.MultiPartType.BROADCAST);
                break;
            default:
                uploadPdo.setMultiPartType(MediaUploadHelper.MultiPartType.CHAT);
                break;
        }
    }

    /**
     * Check for Quick Share and return the user jid.
     *
     * @param mediaDetail MediaDetail
     * @return  Return the user jid
     */
    private String checkForQuickShareAndReturnJID(MediaDetail mediaDetail) {
        // A multiple share targets the JIDs stored on the media detail. Otherwise the recipient is
        // the chat user of the message given to the constructor.
        if (mediaDetail.isMultipleShare()) {
            return mediaDetail.getUsersJIDForShare();
        } else {
            return message.getChatUser();
        }
    }

    /**
     * Returns the blurred thumb image as a Base64 string.
     * @param imagePath path which the image is picked.
     * @return return the thumb image
     */
    public String getThumbImage(String imagePath) {
        // A null path becomes empty, and an empty path returns "" without decoding anything.
        imagePath = Utils.returnEmptyStringIfNull(imagePath);
        Bitmap bitmap;
        String thumbImage = "";
        if (!imagePath.isEmpty()) {
            File file = new File(imagePath);
            // This branch decodes from the parsed Uri and scales to a fixed 20x20 pixels, ignoring
            // the aspect ratio.
            if (imagePath.startsWith("content")) {
                Uri uri = Uri.parse(imagePath);
                bitmap = new DecodeImageUtils().decodeStream(file, uri, context);
                bitmap = Bitmap.createScaledBitmap(bitmap, 20, 20, true);
            } else {
                // Every other path is decoded and shrunk by ImageCompressor to the given target
                // size.
                bitmap = ImageCompressor.compressImageWithSize(imagePath, 81.6F, 61.2F,
                        "", false);
            }
            // Blur runs before JPEG encoding, so the Base64 string holds the blurred thumbnail.
            bitmap = getBlurOverlaidImage(bitmap);
            ByteArrayOutputStream outputStreams = new ByteArrayOutputStream();
            // Quality 50 keeps the payload small. Base64.DEFAULT also wraps the output with line
            // breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStreams);
            byte[] byteArray = outputStreams.toByteArray();
            // toByteArray already returned a copy, so clearing the buffer does not affect
            // byteArray.
            outputStreams.reset();
            thumbImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return thumbImage;
    }

    /**
     * Method for returning the Blur overlaid image.
     * @param thumbPath the bitmap to blur
     * @return the blur overlaid bitmap
     */
    private Bitmap getBlurOverlaidImage(Bitmap thumbPath) {
        // When blur is not supported, the bitmap is returned unblurred.
        if (RSBlurProcessor.IS_BLUR_SUPPORTED) {
            // A new RenderScript context is created on every call, using the application context.
            final RenderScript rs = RenderScript.create(MisaRelApplication.getAppContext());
            return RSBlurProcessor.blur(thumbPath, rs, 0.1F, 5);
        }
        return thumbPath;
    }

    /**
     * Uploads the image file.
     *
     * @param messageDetail the message detail holding the media to upload.
     */
    public void uploadImage(MessageDetail messageDetail) {
        // An empty local path uploads nothing and notifies no one. An exception is logged and
        // reported to the listener as status 0.
        try {
            MediaDetail mediaDetail = messageDetail.getMedia();
            String imagePath = Utils.returnEmptyStringIfNull(mediaDetail.getLocalPath());
            if (!imagePath.isEmpty()) {
                File file = new File(imagePath);
                String thumbImage = getThumbImage(imagePath);
                mediaUploadHelper.setFileToBeUploaded(file);
                mediaUploadHelper.setMessageId(message.getMid());
                mediaUploadHelper.setFileName(mediaUploadHelper.getFileName(MediaUploadHelper.MediaFormat.IMAGE));
                mediaUploadHelper.setType(messageDetail.getMessageType());
                setMediaMultipartType(message.getChatType(), mediaUploadHelper);
                mediaUploadHelper.setToUser(checkForQuickShareAndReturnJID(mediaDetail));
                // setMediaType is static, so it sets a class-wide value rather than one on this
                // helper instance.
                MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.IMAGE);
                mediaUploadHelper.setEnCodedImage(thumbImage);
                // Start the upload only after every field is set, because the helper reads them
                // when it starts.
                mediaUploadHelper.uploadMeadia();
            }
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
            mediaListener.onMediaOperationCompleted(message, messageDetail, 0);
        }
    }

    /**
     * Uploads the video file.
     *
     * @param message the message being uploaded.
     * @param messageDetail the message detail holding the media to upload.
     */
    public void uploadVideo(Message message, MessageDetail messageDetail) {
        try {
            MediaDetail mediaDetail = messageDetail.getMedia();
            File file = new File(mediaDetail.getLocalPath());
            // Persist the message before uploading. The id and chat type come from this argument,
            // but a non-multiple-share recipient comes from the message given to the constructor.
            DataCleaner.messageStore.updateMessage(message);
            mediaUploadHelper.setFileToBeUploaded(file);
            mediaUploadHelper.setMessageId(message.getMid());
            mediaUploadHelper.setType("video");
            mediaUploadHelper.setToUser(checkForQuickShareAndReturnJID(mediaDetail));
            mediaUploadHelper.setFileName(mediaUploadHelper.getFileName(MediaUploadHelper.MediaFormat.VIDEO));
            setMediaMultipartType(message.getChatType(), mediaUploadHelper);
            MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.VIDEO);
            // Video reuses the thumbnail already stored on the media detail instead of generating
            // one.
            mediaUploadHelper.setEnCodedImage(messageDetail.getMedia().getThumbImage());
            mediaUploadHelper.uploadMeadia();
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
            mediaListener.onMediaOperationCompleted(message, messageDetail, 0);
        }
    }

    /**
     * Uploads the audio file.
     *
     * @param messageDetail the message detail holding the media to upload.
     */
    public void uploadAudio(MessageDetail messageDetail) {
        try {
            MediaDetail mediaDetail = messageDetail.getMedia();
            File file = new File(mediaDetail.getLocalPath());
            mediaUploadHelper.setFileToBeUploaded(file);
            mediaUploadHelper.setType("audio/*");
            setMediaMultipartType(message.getChatType(), mediaUploadHelper);
            mediaUploadHelper.setMessageId(message.getMid());
            mediaUploadHelper.setToUser(checkForQuickShareAndReturnJID(mediaDetail));
            MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.AUDIO);
            mediaUploadHelper.setFileName(mediaUploadHelper.getFileName(MediaUploadHelper.MediaFormat.AUDIO));
            // Audio carries no thumbnail, so an empty encoded image is sent.
            mediaUploadHelper.setEnCodedImage("");
            mediaUploadHelper.uploadMeadia();
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
            mediaListener.onMediaOperationCompleted(message, messageDetail, 0);
        }
    }


    /**
     * Uploads the document file.
     *
     * @param messageDetail the message detail holding the media to upload.
     */
    public void uploadFile(MessageDetail messageDetail) {
        try {
            MediaDetail mediaDetail = messageDetail.getMedia();
            File file = new File(mediaDetail.getLocalPath());
            mediaUploadHelper.setFileToBeUploaded(file);
            mediaUploadHelper.setType("file");
            mediaUploadHelper.setMessageId(message.getMid());
            setMediaMultipartType(message.getChatType(), mediaUploadHelper);
            MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.TEXTFILE);
            mediaUploadHelper.setFileName(mediaUploadHelper.getFileName(MediaUploadHelper.MediaFormat.TEXTFILE));
            mediaUploadHelper.setToUser(checkForQuickShareAndReturnJID(mediaDetail));
            mediaUploadHelper.setEnCodedImage("");
            mediaUploadHelper.uploadMeadia();
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
            mediaListener.onMediaOperationCompleted(message, messageDetail, 0);
        }
    }

    /**
     * Downloads the file from the server.
     *
     * @param fileMessage from the instance of the message.
     */
    public void downloadFileFromServer(Message fileMessage) {
        // Attach the DAO session before reading the body, which is loaded through that session.
        fileMessage.__setDaoSession(MisaRelApplication.getDaoSession());
        MessageDetail messageDetail = fileMessage.getMsgBody();
        MediaDetail mediaDetail = messageDetail.getMedia();
        // appendPath encodes its argument as a single segment. For example, a file URL of
        // "a/b.jpg" is appended as "a%2Fb.jpg".
        Uri.Builder builder = Uri.parse(MediaUploadHelper.UPLOAD_ENDPOINT).buildUpon();
        String endPoint =
                builder.appendPath(mediaDetail.getFileUrl()).build().toString();
        downloadTask = new FileDownloadTask(messageDetail, this);
        // The thread pool executor lets downloads run in parallel instead of queuing on
        // AsyncTask's serial default.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, endPoint);
    }

    /**
     * To cancel the current upload or download task.
     */
    public void cancelUpload() {
        // An active upload takes priority. A download is cancelled only when no upload is running,
        // and with neither running nothing happens.
        if (mediaUploadHelper.isUploading()) {
            mediaUploadHelper.cancelUpload();
        } else if (downloadTask != null) {
            // Set the flag before cancelling so the task sees the cancellation through
            // isTaskCancelled().
            isTaskCanceled = true;
            downloadTask.cancel(true);
        }
    }

    /**
     * @param filePath    current message filePath
     * @param fileSize    current message fileSize
     * @param encodedBase encodedBase string
     */
    @Override
    public void onApiResponse(String filePath, String fileSize, String encodedBase) {
        // A null filePath throws here and is only logged, so the listener is not called.
        try {
            MessageDetail messageDetail = message.getMsgBody();
            MediaDetail mediaDetail = messageDetail.getMedia();
            // An empty path means the upload failed and is reported as status 0. On success the
            // media is marked 2 and status 2 is reported.
            if (!filePath.isEmpty()) {
                LogMessage.v("chat service::::", "Task Completed::::true");
                mediaDetail.setFileUrl(filePath);
                mediaDetail.setFileSize(String.valueOf(fileSize));
                mediaDetail.setThumbImage(encodedBase);
                mediaDetail.setIsUploading(2);
                mediaListener.onMediaOperationCompleted(message, messageDetail,
                        2);
            } else {
                mediaListener.onMediaOperationCompleted(message, messageDetail,
                        0);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * currentSize is added to a running total. For example, with totalSize 1000 and callbacks of
     * 250 and 250, progress goes 25 then 50. The result is truncated to an int.
     */
    @Override
    public void onUploadProgressChanged(long currentSize, long totalSize) {
        try {
            progressValue = progressValue + currentSize;
            int progress = 0;
            // A zero total reports 0 instead of dividing by zero.
            if (progressValue != 0 && totalSize != 0) {
                progress = (int) (progressValue * 100.0 / totalSize);
            }
            mediaListener.onMediaUploadProgressChanged(message, progress);
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * Returns the flag set by cancelUpload.
     */
    @Override
    public boolean isTaskCancelled() {
        return isTaskCanceled;
    }

    /**
     * Clearing the reference makes a later cancelUpload skip a download task that has finished.
     */
    @Override
    public void setDownloadTask() {
        downloadTask = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public MediaTransferListener getMediaCompletionListener() {
        return mediaListener;
    }

    @Override
    public Message getMessage() {
        return message;
    }
}

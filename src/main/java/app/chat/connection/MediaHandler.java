/*
 * Runs media jobs on the given looper, each job arriving as an Intent in Message.obj. A cancel
 * action cancels the upload stored for a message id, drops that entry from the operations map
 * shared through MediaService, and asks the callback to stop the service. Upload and download
 * actions rebuild a chat message from its JSON extra, start a MediaOperations job with the
 * callback's MediaService, and store the job under the message id so a later cancel can find it.
 */
package app.chat.connection;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvotra.model.MessageDetail;
import com.talvotra.service.MediaService;
import com.talvotra.utils.MediaOperations;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;

/**
 * <p>
 * Handles the other functionality from {@link MediaService}
 * </p>
 */
public class MediaHandler extends Handler {

  /**
   * Supplies the MediaService that each MediaOperations job is built with, and receives the stop
   * request after a cancel.
   */
  public MediaServiceCallback callback;

  /**
   * Constructor to initialize the looper and callback handler
   *
   * @param looper The instance of {@link Looper}
   * @param mediaServiceCallback The object of {@link MediaServiceCallback}
   */
  public MediaHandler(Looper looper,
      MediaServiceCallback mediaServiceCallback) {
    super(looper);
    callback = mediaServiceCallback;
  }

  /**
   * Used to receive message handler job.
   *
   * @param message The instance of {@link Message}
   */
  @Override
  public void handleMessage(Message message) {
    // The obj is cast to Intent unchecked; a message whose obj is null does nothing.
    Intent intent = (Intent) message.obj;
    if (intent != null) {
      String mediaAction = intent.getAction();

      if ("com.misarel.service.action.CANCEL_MEDIA".equals(mediaAction)) {
        String messageId = intent.getStringExtra("messageId");
        // The lookup is null when no job was stored for this id; the entry is still removed and
        // the service still stopped.
        MediaOperations mediaOperations = MediaService.getMediaOperations().get(messageId);
        if (mediaOperations != null) {
          mediaOperations.cancelUpload();
        }
        MediaService.getMediaOperations().remove(messageId);
        callback.stopMediaService();
      } else {
        // Every action other than cancel parses the "message" extra as a chat message; an
        // unmatched action parses it and then does nothing.
        String jsonString = intent.getStringExtra("message");
        com.talvotra.model.Message userMessage =
            Utils.getGSONInstance().fromJson(jsonString, com.talvotra.model.Message.class);

        if ("com.misarel.service.action.UPLOAD_MEDIA".equals(mediaAction)) {

          // Attaches the Gson-built message to the DAO session so its DAO-backed getters, such as
          // getMsgBody, can resolve through it.
          userMessage.__setDaoSession(MisaRelApplication.getDaoSession());
          MessageDetail messageBody = userMessage.getMsgBody();

          MediaOperations operations =
              new MediaOperations(callback.getMediaService(), userMessage,
                  callback.getMediaService());
          // Type matching ignores case, so "Image" counts as image; any type other than image,
          // video or audio goes to uploadFile.
          if (messageBody.getMessageType()
              .equalsIgnoreCase("image")) {
            operations.uploadImage(messageBody);

          } else if (messageBody.getMessageType()
              .equalsIgnoreCase("video")) {
            operations.uploadVideo(userMessage, messageBody);

          } else if (messageBody.getMessageType()
              .equalsIgnoreCase("audio")) {
            operations.uploadAudio(messageBody);

          } else {
            operations.uploadFile(messageBody);
          }
          // Stored by mid after the upload starts, which is the key a cancel intent's "messageId"
          // must match.
          MediaService.getMediaOperations().put(userMessage.getMid(), operations);

        } else if ("com.misarel.service.action.ACTION_DOWNLOAD_MEDIA".equals(mediaAction)) {
          MediaOperations operations =
              new MediaOperations(callback.getMediaService(), userMessage,
                  callback.getMediaService());
          operations.downloadFileFromServer(userMessage);
          MediaService.getMediaOperations().put(userMessage.getMid(), operations);
        }
      }
    }
  }
}

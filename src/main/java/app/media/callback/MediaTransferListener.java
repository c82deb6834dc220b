package app.media.callback;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

/**
 * Interface which listens to the progress and completion
 * operation of media.
 */
public interface MediaTransferListener{

    /**
     * This would be called when the media upload/download success/failure
     *
     * @param message the media message
     * @param messageObject details of the message
     * @param status upload status
     */
     void onMediaOperationCompleted(Message message, MessageDetail messageObject, int status);


        /**
         * This would be called when the media download progress changes.
         * @param message the media message
         * @param totalBytes total length of the file
         * @param bytesTransferred bytes transferred
         */
      void onMediaDownloadProgressChanged(Message message,  int totalBytes, int bytesTransferred);

      /**
       * This would be called when the media upload progress changes.
       * @param message the media message
       * @param bytesTransferred bytes transferred
       */
      void onMediaUploadProgressChanged(Message message,  int bytesTransferred);
}

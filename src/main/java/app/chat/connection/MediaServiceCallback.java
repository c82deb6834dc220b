package app.chat.connection;

import com.talvotra.service.MediaService;

/**
 * <p>
 * Handles the callbacks from {@link MediaService}
 * </p>
 */
public interface MediaServiceCallback {

  /**
   * Get the media service instance
   *
   * @return The instance of {@link MediaService}
   */
  MediaService getMediaService();

  /**
   * Stop the media service instance
   *
   */
  void stopMediaService();

}

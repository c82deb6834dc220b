/*
 * Holds a lazily created shared session and the callback contract for video list results.
 */
package app.vote.video;

import app.contest.VideoListResponse;

public class VideoSession {
  public static VideoSession instance;

  public interface SessionOwner {
    void onSuccess(VideoListResponse videoListResponse);
    void onErrorMessage(String message);
    void onFailureCall(Throwable throwable);
  }

}

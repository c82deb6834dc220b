/*
 * View contract for the video list screen: error displays, unauthorized handling, and showing
 * fetched videos.
 */
package app.vote.video;

import app.contest.VideoListResponse;
import app.upload.base.BaseUploadView;

public interface VideoListView extends BaseUploadView {
  void showError();

  void showErrorMessage(String errorMessage);

  void showFailureError();

  void onUnauthorized();

  void showVideos(VideoListResponse responseMessage);
}

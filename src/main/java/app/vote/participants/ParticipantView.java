/*
 * View contract for the participant screen: error displays, unauthorized handling, and showing the
 * fetched contest response.
 */
package app.vote.participants;

import app.contest.ContestResponse;
import app.upload.base.BaseUploadView;

public interface ParticipantView extends BaseUploadView {

  void showError();

  void showErrorMessage(String errorMessage);
  void showFailureError();
  void onUnauthorized();
  void showParticipants(ContestResponse responseMessage);
}

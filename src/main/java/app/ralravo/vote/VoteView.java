/*
 * Callbacks a vote screen implements to receive vote results, error messages, unauthorized replies
 * and connection failures.
 */
package app.ralravo.vote;

import app.contest.ParticipantVotesResponse;
import app.upload.base.BaseUploadView;

public interface VoteView extends BaseUploadView {
    void showErrorMessage(String message);

    void onUnauthorized();

    void showVoteResult(ParticipantVotesResponse response);

    void showConnectionError();
}

/*
 * Callbacks a participants screen implements so ParticipantsCallback can report results, errors,
 * unauthorized replies and connection failures.
 */
package app.ralravo.participants;

import app.contest.ParticipantsResponse;
import app.upload.base.BaseUploadView;

public interface ParticipantsListView extends BaseUploadView {
    void showErrorMessage(String message);

    void onUnauthorized();

    void showParticipants(ParticipantsResponse response);

    void showConnectionError();
}

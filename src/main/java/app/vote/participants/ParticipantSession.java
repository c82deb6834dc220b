/*
 * Holds a lazily created shared session and the callback contract for participant request results.
 */
package app.vote.participants;

import app.contest.ContestResponse;

public class ParticipantSession {
  public static ParticipantSession instance;

  public interface SessionOwner {
    void onSuccess(ContestResponse videoListResponse);
    void onErrorMessage(String message);
    void onFailureCall(Throwable throwable);
  }
}

/*
 * Presenter contract for the participant list, bound to a ParticipantView.
 */
package app.vote.participants;

import app.base.ui.Presenter;

public interface ParticipantPresenter extends Presenter<ParticipantView> {
}

/*
 * Presenter contract typed to ParticipantsListView, adding no members of its own.
 */
package app.ralravo.participants;

import app.base.ui.Presenter;

public interface ParticipantsView extends Presenter<ParticipantsListView> {
}

/*
 * Presenter contract typed to VoteView, adding no members of its own.
 */
package app.ralravo.vote;

import app.base.ui.Presenter;

public interface VoteContract extends Presenter<VoteView> {
}

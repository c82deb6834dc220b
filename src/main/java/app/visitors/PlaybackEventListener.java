/*
 * Visitor subtype whose single method receives a PlaylistBinding.
 */
package app.visitors;

import app.model.PlaylistBinding;

public interface PlaybackEventListener extends Visitor {

    void visit(PlaylistBinding binding);
}

package app.visitors;

import app.model.Factory;

/**
 * Named for playlists, but its callback receives a Factory.
 */
public interface PlaylistListener2 extends Visitor {

    void visit(Factory factory);
}

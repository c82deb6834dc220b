package app.visitors;

import app.model.Selection2;

/**
 * Despite the listener name, it visits a Selection2 and is typed as a Visitor.
 */
public interface PlaylistListener extends Visitor {

    void visit(Selection2 subscription);
}

package app.visitors;

import app.model.Selection;

/**
 * Despite the listener name, it visits a Selection and is typed as a Visitor.
 */
public interface PlaylistListener extends Visitor {

    void visit(Selection subscription);
}

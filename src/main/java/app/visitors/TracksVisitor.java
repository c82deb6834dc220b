/*
 * Visitor subtype whose single method receives a Tracks value.
 */
package app.visitors;

import app.model.Tracks;

public interface TracksVisitor extends Visitor {

    void visit(Tracks tracks);
}

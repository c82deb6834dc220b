/*
 * Visitor subtype whose single method receives a TrackInfo.
 */
package app.visitors;

import app.model.TrackInfo;

public interface TrackInfoVisitor extends Visitor {

    void visit(TrackInfo event);
}

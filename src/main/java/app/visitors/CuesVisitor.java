/*
 * Visitor subtype whose single method receives a Cues value.
 */
package app.visitors;

import app.model.Cues;

public interface CuesVisitor extends Visitor {

    void visit(Cues cues);
}

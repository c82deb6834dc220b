/*
 * Visitor subtype whose single method receives a Rendition.
 */
package app.visitors;

import app.model.Rendition;

public interface RenditionVisitor extends Visitor {

    void visit(Rendition rendition);
}

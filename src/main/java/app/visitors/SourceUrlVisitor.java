/*
 * Visitor subtype whose single method receives a SourceUrl.
 */
package app.visitors;

import app.model.SourceUrl;

public interface SourceUrlVisitor extends Visitor {

    void visit(SourceUrl url);
}

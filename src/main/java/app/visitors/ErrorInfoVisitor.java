/*
 * Visitor subtype whose single method receives an ErrorInfo.
 */
package app.visitors;

import app.model.ErrorInfo;

public interface ErrorInfoVisitor extends Visitor {

    void visit(ErrorInfo event);
}

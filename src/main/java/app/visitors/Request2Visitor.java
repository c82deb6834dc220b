package app.visitors;

import app.model.Request;

/**
 * Visits a Request through one method and is typed as a Visitor.
 */
public interface Request2Visitor extends Visitor {

    void visit(Request event);
}

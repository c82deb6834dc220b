package app.visitors;

import app.model.Request2;

/**
 * Visits a Request2 through one method and is typed as a Visitor.
 */
public interface Request2Visitor extends Visitor {

    void visit(Request2 event);
}

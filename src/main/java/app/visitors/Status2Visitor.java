package app.visitors;

import app.model.Status2;

/**
 * Receives a Status2 through one method, so a lambda can implement it.
 */
public interface Status2Visitor extends Visitor {

    void visit(Status2 event);
}

package app.visitors;

import app.model.Status;

/**
 * Receives a Status through one method, so a lambda can implement it.
 */
public interface Status2Visitor extends Visitor {

    void visit(Status event);
}

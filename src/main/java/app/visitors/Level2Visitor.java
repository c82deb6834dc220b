package app.visitors;

import app.model.Level2;

/**
 * Single visit method taking a Level2, so it can be implemented as a lambda.
 */
public interface Level2Visitor extends Visitor {

    void visit(Level2 description);
}

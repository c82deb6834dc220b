package app.visitors;

import app.model.Level;

/**
 * Single visit method taking a Level, so it can be implemented as a lambda.
 */
public interface Level2Visitor extends Visitor {

    void visit(Level description);
}

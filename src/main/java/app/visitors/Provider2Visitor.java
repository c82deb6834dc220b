package app.visitors;

import app.model.Provider2;

/**
 * Visits a Provider2 through one abstract method, so lambdas fit.
 */
public interface Provider2Visitor extends Visitor {

    void visit(Provider2 provider);
}

package app.visitors;

import app.model.Provider;

/**
 * Visits a Provider through one abstract method, so lambdas fit.
 */
public interface Provider2Visitor extends Visitor {

    void visit(Provider provider);
}

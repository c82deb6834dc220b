/*
 * Visitor subtype whose single method receives a Credentials value.
 */
package app.visitors;

import app.model.Credentials;

public interface CredentialsVisitor extends Visitor {

    void visit(Credentials credentials);
}

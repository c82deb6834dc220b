/*
 * Visitor subtype whose single method receives a SessionInfo.
 */
package app.visitors;

import app.model.SessionInfo;

public interface SessionInfoVisitor extends Visitor {

    void visit(SessionInfo sessionInfo);
}

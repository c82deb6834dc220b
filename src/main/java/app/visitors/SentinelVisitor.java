/*
 * Visitor subtype whose single method receives a Sentinel.
 */
package app.visitors;

import app.model.Sentinel;

public interface SentinelVisitor extends Visitor {

    void visit(Sentinel sentinel);
}

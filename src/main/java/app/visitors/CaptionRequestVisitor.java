/*
 * Visitor subtype whose single method receives a CaptionRequest.
 */
package app.visitors;

import app.model.CaptionRequest;

public interface CaptionRequestVisitor extends Visitor {

    void visit(CaptionRequest event);
}

/*
 * Visitor subtype whose single method receives a ResumeRequest.
 */
package app.visitors;

import app.model.ResumeRequest;

public interface ResumeRequestVisitor extends Visitor {

    void visit(ResumeRequest data);
}

/*
 * Visitor subtype whose single method receives an AdDescriptor.
 */
package app.visitors;

import app.model.AdDescriptor;

public interface AdDescriptorVisitor extends Visitor {

    void visit(AdDescriptor descriptor);
}

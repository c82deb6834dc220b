/*
 * Visitor subtype whose single method receives an IndexedOption.
 */
package app.visitors;

import app.model.IndexedOption;

public interface IndexedOptionVisitor extends Visitor {

    void visit(IndexedOption option);
}

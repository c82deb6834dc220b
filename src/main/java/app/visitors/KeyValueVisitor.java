/*
 * Visitor subtype whose single method receives a KeyValue.
 */
package app.visitors;

import app.model.KeyValue;

public interface KeyValueVisitor extends Visitor {

    void visit(KeyValue toggle);
}

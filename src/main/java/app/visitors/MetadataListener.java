/*
 * Single-method callback taking a Holder; it does not extend Visitor.
 */
package app.visitors;

import app.model.Holder;

public interface MetadataListener {

    void visit(Holder event);
}

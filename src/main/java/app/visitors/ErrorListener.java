/*
 * Visitor subtype whose single method receives a Name value.
 */
package app.visitors;

import app.model.Name;

public interface ErrorListener extends Visitor {

    void visit(Name action);
}

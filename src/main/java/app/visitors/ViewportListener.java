/*
 * Visitor subtype whose single method receives a FlagState value.
 */
package app.visitors;

import app.model.FlagState;

public interface ViewportListener extends Visitor {

    void visit(FlagState event);
}

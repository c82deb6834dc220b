/*
 * Visitor subtype whose single method receives a Muted value.
 */
package app.visitors;

import app.model.Muted;

public interface FullscreenListener extends Visitor {

    void visit(Muted event);
}

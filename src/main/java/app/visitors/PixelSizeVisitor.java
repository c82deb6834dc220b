/*
 * Visitor subtype whose single method receives a PixelSize.
 */
package app.visitors;

import app.model.PixelSize;

public interface PixelSizeVisitor extends Visitor {

    void visit(PixelSize pixelSize);
}

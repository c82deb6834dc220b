/*
 * Visitor subtype whose single method receives a Volume value.
 */
package app.visitors;

import app.model.Volume;

public interface VolumeVisitor extends Visitor {

    void visit(Volume volume);
}

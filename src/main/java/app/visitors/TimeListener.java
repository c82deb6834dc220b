/*
 * Visitor subtype whose single method receives a Bitrate value.
 */
package app.visitors;

import app.model.Bitrate;

public interface TimeListener extends Visitor {

    void visit(Bitrate bitrate);
}

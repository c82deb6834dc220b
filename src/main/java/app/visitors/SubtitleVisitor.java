/*
 * Visitor subtype whose single method receives a Subtitle.
 */
package app.visitors;

import app.model.Subtitle;

public interface SubtitleVisitor extends Visitor {

    void visit(Subtitle subtitle);
}

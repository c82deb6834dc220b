/*
 * Visitor subtype whose single method receives a TagGroup.
 */
package app.visitors;

import app.model.TagGroup;

public interface TagGroupVisitor extends Visitor {

    void visit(TagGroup tags);
}

/*
 * Visitor subtype whose single method receives a ChapterList.
 */
package app.visitors;

import app.model.ChapterList;

public interface ChapterListVisitor extends Visitor {

    void visit(ChapterList chapters);
}

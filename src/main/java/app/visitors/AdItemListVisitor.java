/*
 * Visitor subtype whose single method receives an AdItemList.
 */
package app.visitors;

import app.model.AdItemList;

public interface AdItemListVisitor extends Visitor {

    void visit(AdItemList adItemList);
}

/*
 * Visitor subtype whose single method receives an AdScheduleParser.
 */
package app.visitors;

import app.model.AdScheduleParser;

public interface AdScheduleParserVisitor extends Visitor {

    void visit(AdScheduleParser parser);
}

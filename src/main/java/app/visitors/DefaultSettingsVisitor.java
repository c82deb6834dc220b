/*
 * Visitor subtype whose single method receives a DefaultSettings value.
 */
package app.visitors;

import app.model.DefaultSettings;

public interface DefaultSettingsVisitor extends Visitor {

    void visit(DefaultSettings settings);
}

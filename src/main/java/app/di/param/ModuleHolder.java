/*
 * Empty type with no members, which AppModule takes in its constructor and stores.
 */
package app.di.param;

public final class ModuleHolder {
}

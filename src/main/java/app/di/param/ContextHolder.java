/*
 * Empty type with no members, passed by AppModule to the AppUtilsKt helpers.
 */
package app.di.param;

public final class ContextHolder {
}

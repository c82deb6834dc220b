/*
 * An empty class with no members; the reply-row binder extends it.
 */
package app.call;

public class BaseMessageBinder {}

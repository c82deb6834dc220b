/*
 * Supplies one ValueCallback2 over Object whenever an implementer is asked for it.
 */
package util.callback;

public interface CallbackProvider {

  ValueCallback2<Object> provideCallback();
}

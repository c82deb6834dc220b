/*
 * A one-method value consumer, with a nested factory that builds one from a value.
 */
package util.callback;

public interface ValueCallback2<T> {
  void accept(T t);

  interface CallbackFactory<T> {
    ValueCallback2<T> create(T t);
  }
}

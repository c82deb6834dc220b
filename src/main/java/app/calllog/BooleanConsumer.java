/*
 * Observer that casts each emitted value to Boolean and otherwise does nothing with it.
 */
package app.calllog;

import androidx.lifecycle.Observer;

public final class BooleanConsumer<T> implements Observer {
  public static final BooleanConsumer INSTANCE = new BooleanConsumer<>();

  @Override
  public void onChanged(Object object) {
    Boolean value = (Boolean) object;
  }
}

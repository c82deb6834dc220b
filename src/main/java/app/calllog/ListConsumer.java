/*
 * Observer that casts each emitted value to List and otherwise ignores it.
 */
package app.calllog;

import java.util.List;

import androidx.lifecycle.Observer;

public final class ListConsumer<T> implements Observer {
  public static final ListConsumer INSTANCE = new ListConsumer<>();

  @Override
  public void onChanged(Object value) {
    List list = (List) value;
  }
}

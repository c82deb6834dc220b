/*
 * Observer that casts each emitted value to List and takes no other action.
 */
package app.contacts.ui;

import java.util.List;

import androidx.lifecycle.Observer;

public final class ListNoOpObserver<T> implements Observer {
  public static final ListNoOpObserver INSTANCE = new ListNoOpObserver<>();

  @Override
  public void onChanged(Object value) {
    List list = (List) value;
  }
}

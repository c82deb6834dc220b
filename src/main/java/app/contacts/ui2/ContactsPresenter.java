/*
 * Presenter for the contacts screen. It holds the context only through a weak reference, and calls
 * AppDatabase.getInstance once at construction without keeping the result.
 */
package app.contacts.ui2;

import android.content.Context;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

import com.dravevia.roomdbhelper.AppDatabase;

import java.lang.ref.WeakReference;

public class ContactsPresenter extends WeakViewPresenter<ContactsView> implements Presenter<ContactsView> {
    public WeakReference<Context> contextRef;
    public static ContactsPresenter instance;

    public ContactsPresenter(Context context) {
        contextRef = new WeakReference<>(context);
        // Only the side effect of the call is needed here.
        AppDatabase.getInstance(contextRef.get());
    }

}

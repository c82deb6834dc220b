/*
 * Presenter for contact selection that holds its view through WeakViewPresenter and keeps a
 * UserRepository built from the given context. ContactLookupCallback casts to this class to reach
 * that view.
 */
package app.wallet.ui.airtime;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class ContactPresenter extends WeakViewPresenter<ContactSelectionView>
        implements ContactSelectionHolder.ContactSelectionListener, ContactSelectionPresenter {
    public static ContactPresenter instance;

    public Context context;
    public String accessToken;

    public UserRepository session;

    public ContactPresenter(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }
}

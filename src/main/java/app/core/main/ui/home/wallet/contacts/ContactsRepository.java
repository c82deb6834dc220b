/*
 * Holds no data. ContactsPresenter creates one shared instance lazily in the static field and
 * passes it to the profile callback.
 */
package app.core.main.ui.home.wallet.contacts;

/**
 * Repository class (model for Contacts).
 */
public class ContactsRepository {

    public final String TAG = ContactsRepository.class.getSimpleName();
    public static ContactsRepository instance;

    public ContactsRepository() { }

    public interface RepositoryListener {
    }
}

/*
 * Runnable tied to a ContactSearchFragment; run only checks that the fragment is set and throws
 * NullPointerException when it is null.
 */
package app.contact.sync;

public final class ContactSearchRunnable implements Runnable {
    public final ContactSearchFragment fragment;

    public ContactSearchRunnable(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void run() {
        if (this.fragment == null) {
            throw new NullPointerException();
        }
    }
}

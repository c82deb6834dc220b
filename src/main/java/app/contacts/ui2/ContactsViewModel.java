package app.contacts.ui2;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.data.api.contact.ParticipantRecord;

import java.util.concurrent.Executor;

import r.v.i;

public class ContactsViewModel extends r.r.a {
    public LiveData<r.v.i<ParticipantRecord>> contacts;
    
    public ContactsViewModel(Application application) {
        super(application);

        // Application context, so the factory and its sources never hold an activity.
        ContactsDataSourceFactory dataSourceFactory = new ContactsDataSourceFactory(application.getApplicationContext());

        // Matches the per_page of 5 hard-coded in ContactsDataSource; change both together.
        int PAGE_SIZE = 5;
        int THRESHOLD = 3;
        // The initial load asks for 5 * 3 = 15 records.
        int initialLoadSize = PAGE_SIZE * THRESHOLD;

        // prefetch distance must be positive while placeholders are off
        if (PAGE_SIZE == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        i.e config = new i.e(PAGE_SIZE, PAGE_SIZE, false, initialLoadSize, null);

        Executor _executor = r.c.a.a.a.e;
        Executor _executor1 = r.c.a.a.a.d;

        LiveData<r.v.i<ParticipantRecord>> trackedContacts_ = new r.v.f_2(
                _executor,
                null,
                dataSourceFactory,
                config,
                _executor1,
                _executor, null).b;

        contacts = trackedContacts_;
    }

}

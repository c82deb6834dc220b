/*
 * Builds the LiveData of paged contacts for the contacts screen from a ContactsDataSourceFactory.
 * Page fetches run on the architecture components' IO executor, and the resulting PagedList is
 * exposed as contacts.
 */
package app.contacts.ui2;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.data.api.contact.ParticipantRecord;

import java.util.concurrent.Executor;

public class ContactsViewModel extends AndroidViewModel {
    public LiveData<PagedList<ParticipantRecord>> contacts;
    
    public ContactsViewModel(Application application) {
        super(application);

        ContactsDataSourceFactory dataSourceFactory = new ContactsDataSourceFactory(application.getApplicationContext());

        int PAGE_SIZE = 5;
        int THRESHOLD = 3;
        // 5 * 3 = 15 records are hinted for the first load, but ContactsDataSource.loadInitial
        // always requests five.
        int initialLoadSize = PAGE_SIZE * THRESHOLD;

        // prefetch distance must be positive while placeholders are off
        if (PAGE_SIZE == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // The prefetch distance equals the page size, so the next page is requested once the user
        // is within five items of the loaded end. With placeholders off, only loaded items are
        // counted.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setPrefetchDistance(PAGE_SIZE)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(initialLoadSize).build();

        Executor _executor = ArchTaskExecutor.getIOThreadExecutor();

        LiveData<PagedList<ParticipantRecord>> trackedContacts_ = new LivePagedListBuilder<>(dataSourceFactory, config)
                .setFetchExecutor(_executor).build();

        // Each new data source from the factory produces a new PagedList in this LiveData.
        contacts = trackedContacts_;
    }

}

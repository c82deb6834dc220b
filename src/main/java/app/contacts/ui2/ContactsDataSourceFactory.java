/*
 * Paging factory that creates a fresh ContactsDataSource each time Paging asks for one, and
 * publishes it through sourceLiveData so observers can reach the current source. postValue is used
 * because create may run off the main thread.
 */
package app.contacts.ui2;

import android.content.Context;

import app.data.api.contact.ParticipantRecord;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class ContactsDataSourceFactory extends DataSource.Factory<Integer, ParticipantRecord> {
    public Context context;

    public MutableLiveData<ContactsDataSource>
            sourceLiveData = new MutableLiveData<>();

    public ContactsDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public DataSource<Integer, ParticipantRecord> create() {
        ContactsDataSource dataSource = new ContactsDataSource(context);
        sourceLiveData.postValue(dataSource);
        return dataSource;
    }
}

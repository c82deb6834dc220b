package app.contacts.ui2;

import android.content.Context;

import app.data.api.contact.ParticipantRecord;

import r.r.u_2;

public class ContactsDataSourceFactory extends r.v.e.a {
    public Context context;

    public u_2<r.v.g<Integer, ParticipantRecord>>
            sourceLiveData = new u_2<>();

    public ContactsDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public r.v.e<Integer, ParticipantRecord> a() {
        ContactsDataSource dataSource = new ContactsDataSource(context);
        sourceLiveData.a(dataSource);
        return dataSource;
    }
}

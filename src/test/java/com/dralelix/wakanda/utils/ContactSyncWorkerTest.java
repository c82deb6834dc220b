package com.dralelix.wakanda.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import stub.rest.StubServer;

/**
 * Match phone contacts: the phone-book syncs (ContactSyncWorker, and the coroutine
 * SyncContactWorker) send the device's numbers, cleaned, to the
 * stand-in's contactSync and store the members it matched, and the numbers to invite, as the
 * user's contacts.
 */
@RunWith(AppTestRunner.class)
public class ContactSyncWorkerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        server.store().addUser("254700111222", "KEN", "baraka@mail.example", "secret1", "Baraka", "Otieno");
        session.signIn(session.account("me@mail.example", "secret1"));
        // The device address book: one member's number written the local way, a service code, a stranger.
        PhoneBook.install(new String[]{"Baraka", "+254 700-111 222"}, new String[]{"Airtime", "*144#"}, new String[]{"Someone", "0711 000 999"});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneBookNumbersAreMatchedAndTheMembersStored() {
        Application app = RuntimeEnvironment.getApplication();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new ContactSyncWorker(app, params).doWork();
        assertEquals(ListenableWorker.Result.success(), result);

        UserRepository users = new UserRepository(app);
        // The member, and the stranger's number to invite (the service code is dropped).
        StubSession.waitFor(() -> users.getContacts().size() == 2);
        List<SyncedContact> contacts = users.getContacts();
        assertEquals(1, contacts.stream().filter(c -> "Baraka".equals(c.firstName)).count());
    }

    @Test
    public void backgroundSyncWorkerMatchesTheSamePhoneBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new SyncContactWorker(app, params).startWork().get();
        assertEquals(ListenableWorker.Result.success(), result);

        UserRepository users = new UserRepository(app);
        StubSession.waitFor(() -> users.getContacts().size() == 2);
        assertEquals(1, users.getContacts().stream().filter(c -> "Baraka".equals(c.firstName)).count());
    }
}

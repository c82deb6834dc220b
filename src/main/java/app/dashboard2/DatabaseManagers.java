package app.dashboard2;

import app.chat.store.GroupUserManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;

public final class DatabaseManagers {
    public final GroupUserManager groupUserDatabaseManager;
    public final RosterRepository rosterDatabaseManager;
    public final VcardRepository vcardDatabaseManager;

    public DatabaseManagers(GroupUserManager groupUserManager, VcardRepository vcardRepository, RosterRepository rosterRepository) {
        this.groupUserDatabaseManager = groupUserManager;
        this.vcardDatabaseManager = vcardRepository;
        this.rosterDatabaseManager = rosterRepository;
    }
}

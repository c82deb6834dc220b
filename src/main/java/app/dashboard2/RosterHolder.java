package app.dashboard2;

import app.chat.store.RosterRepository;

public final class RosterHolder {
    public final RosterRepository rosterDatabaseManager;

    public RosterHolder(RosterRepository rosterRepository) {
        this.rosterDatabaseManager = rosterRepository;
    }
}

/*
 * Callbacks carrying a Roster with its list position, plus a refresh signal that carries no data.
 */
package app.files;

import com.talvotra.model.Roster;

public interface RosterListener {
    void onRosterItem(int position, Roster roster);

    void onRosterRefresh();


}

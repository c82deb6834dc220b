/*
 * Holds the three change lists of a sync reply. SyncContusContact handles each list only when it
 * is non-null. Created entries get rotating colours and are then stored, deleted entries are
 * passed to deleteContusContact, and updated entries are stored as parsed.
 */
package com.misarel.contuscontact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contuscontactlist {

    public List<ContusContacts> getCreated() {
        return created;
    }

    public void setCreated(List<ContusContacts> created) {
        this.created = created;
    }

    public List<ContusContacts> getUpdated() {
        return updated;
    }

    public void setUpdated(List<ContusContacts> updated) {
        this.updated = updated;
    }

    public List<ContusContacts> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<ContusContacts> deleted) {
        this.deleted = deleted;
    }

    @SerializedName("created")
    public List<ContusContacts> created;
    @SerializedName("updated")
    public List<ContusContacts> updated;
    @SerializedName("deleted")
    public List<ContusContacts> deleted;

    public Contuscontactlist() {
    }

}

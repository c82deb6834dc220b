/*
 * Request body for the contact sync, sent as "syncTime"; Gson omits it when null.
 */
package com.misarel.contuscontact;

public class ContusContactSyncTime {
    public String syncTime;

    public String getTimestamp() {
        return syncTime;
    }

    public void setTimestamp(final String syncTime) {
        this.syncTime = syncTime;
    }
}

package com.talvotra.network.model.calllog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * This Class holds the CallDetail for Sync the CallDetails with server
 *
 */

public class CallLogsPostRequest
{

    /**
     * Holds the call entries sent to the server for sync. The field is public, so callers can read
     * or replace it without using the accessors.
     */
    @SerializedName("callLogs")
    public List<CallLogDataItem> callLogs;

    /**
     * <p>
     * Get CallDetail
     *
     * @return the CallDataItem List
     */
    public List<CallLogDataItem> getCallLogs()
    {
        return callLogs;
    }

    /**
     * <p>
     * Set CallDetail
     *
     * @param callLogs the Call DataItem List
     */
    public void setCallLogs(final List<CallLogDataItem> callLogs)
    {
        this.callLogs = callLogs;
    }
}

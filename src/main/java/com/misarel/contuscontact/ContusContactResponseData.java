/*
 * Gson target for the contact sync reply: counts of created, updated and deleted records, the
 * lists themselves under "data", and error, message and status fields. SyncContusContact reads
 * only data and status. It applies data when it is present, and shows a "No new Records" toast
 * when status is the text "204".
 */
package com.misarel.contuscontact;

import com.google.gson.annotations.SerializedName;

public class ContusContactResponseData {

    public int getCreatedCount() {
        return createdCount;
    }

    public void setCreatedCount(int createdCount) {
        this.createdCount = createdCount;
    }

    public int getUpdatedCount() {
        return updatedCount;
    }

    public void setUpdatedCount(int updatedCount) {
        this.updatedCount = updatedCount;
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    public void setDeletedCount(int deletedCount) {
        this.deletedCount = deletedCount;
    }

    public Contuscontactlist getData() {
        return data;
    }

    public void setData(Contuscontactlist data) {
        this.data = data;
    }

    /**
     * The counts are plain ints, so a key missing from the JSON leaves them at 0 rather than null.
     */
    @SerializedName("createdCount")
    public int createdCount;

    public ContusContactResponseData() {
    }

    @SerializedName("updatedCount")
    public int updatedCount;
    @SerializedName("deletedCount")
    public int deletedCount;

    @SerializedName("data")
    public Contuscontactlist data;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("error")
    public boolean error;

    @SerializedName("message")
    public String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("status")
    public String status;
}

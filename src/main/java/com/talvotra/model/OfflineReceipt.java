/*
 * Plain record of a receipt tied to a message by mid and addressed to toJid, with two nullable
 * flags for whether its received and seen receipts have been acknowledged. Unlike the other
 * entities here, it has no session, relations or delete and update helpers, so it only holds data.
 */
package com.talvotra.model;

/**
 * The persistent class for offline receipts.
 */
public class OfflineReceipt {
    public Long id;
    public String mid;
    public String type;
    /**
     * Boxed, so null is distinct from false; a receipt built by the no-arg or id constructor has
     * neither flag set.
     */
    public Boolean doesReceivedReceiptAcknowledged;
    public Boolean doesSeenReceiptAcknowledged;
    public String toJid;

    public OfflineReceipt() {
    }

    public OfflineReceipt(Long id) {
        this.id = id;
    }

    /**
     * type is not a parameter, so objects built here keep a null type until setType is called.
     */
    public OfflineReceipt(Long id, String mid, Boolean doesReceivedReceiptAcknowledged,
            Boolean doesSeenReceiptAcknowledged, String toJid) {
        this.id = id;
        this.mid = mid;
        this.doesReceivedReceiptAcknowledged = doesReceivedReceiptAcknowledged;
        this.doesSeenReceiptAcknowledged = doesSeenReceiptAcknowledged;
        this.toJid = toJid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getDoesReceivedReceiptAcknowledged() {
        return this.doesReceivedReceiptAcknowledged;
    }

    public void setDoesReceivedReceiptAcknowledged(Boolean doesReceivedReceiptAcknowledged) {
        this.doesReceivedReceiptAcknowledged = doesReceivedReceiptAcknowledged;
    }

    public Boolean getDoesSeenReceiptAcknowledged() {
        return this.doesSeenReceiptAcknowledged;
    }

    public void setDoesSeenReceiptAcknowledged(Boolean doesSeenReceiptAcknowledged) {
        this.doesSeenReceiptAcknowledged = doesSeenReceiptAcknowledged;
    }

    public String getToJid() {
        return this.toJid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }
}

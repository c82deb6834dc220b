/*
 * Holds a payment transaction's id, currency, amount, time, status and the id of the message that
 * requested it, plus mid as its storage key. Three constructors build an empty object, a full set
 * of transaction values without a key, or a key-only object to be filled through setters. Because
 * it is Serializable, every field, mid included, goes into Java serialization.
 */
package com.talvotra.models;

import java.io.Serializable;

/**
 *
 * model class for Transaction Detail
 *
 */

public class TransactionDetail implements Serializable {

    /**
     * All values, including amount and time, are plain strings, so no parsing, rounding or format
     * check happens in this class.
     */
    public String transactionId;
    public String currency;
    public String amount;
    public String timeofTransaction;
    public String status;
    public String requestedMsgId;

    /**
     * Java drops its implicit no-argument constructor once any other constructor is declared, so
     * this one must be written out.
     */
    public TransactionDetail() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public String getRequestedMsgId() {
        return requestedMsgId;
    }

    public void setRequestedMsgId(final String requestedMsgId) {
        this.requestedMsgId = requestedMsgId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getTimeofTransaction() {
        return timeofTransaction;
    }

    public void setTimeofTransaction(final String timeofTransaction) {
        this.timeofTransaction = timeofTransaction;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * To set Values to Transaction detail.
     *
     * @param transactionId transaction
     * @param currencyType currency
     * @param amount amount
     * @param timeofTransaction transaction time
     * @param status status
     * @param requestedMsgId request msg
     *
     */
    public TransactionDetail(final String transactionId, final String currencyType, final String amount, final String timeofTransaction,
                             final String status, final String requestedMsgId) {
        // This only runs Object's constructor, which would run anyway.
        super();
        this.transactionId = transactionId;
        // The parameter currencyType fills the field currency; only the names differ.
        this.currency = currencyType;
        this.amount = amount;
        this.timeofTransaction = timeofTransaction;
        this.status = status;
        // mid is not set by this constructor and stays null.
        this.requestedMsgId = requestedMsgId;
    }

    /**
     * Key-only form: every transaction field stays null until set.
     */
    public TransactionDetail(final String mid) {
        this.mid = mid;
    }

    /** The message id this row belongs to; the greenDAO key. */
    public String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(final String mid) {
        this.mid = mid;
    }
}

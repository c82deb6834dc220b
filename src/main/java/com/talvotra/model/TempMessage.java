package com.talvotra.model;

/**
 * A message id kept while its offline packet waits for the server acknowledgement.
 */
public class TempMessage {
    public String mid;

    public TempMessage() {
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


}

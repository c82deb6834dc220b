package com.talvotra.model;

/**
 * Contact details and the "about" status of a user, keyed by jid.
 */
public class UserInfo {
    public String jid;
    public String email;
    public String mobileNo;
    public String status;

    public UserInfo() {
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}

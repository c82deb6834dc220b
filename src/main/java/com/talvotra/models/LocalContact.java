package com.talvotra.models;

/**
 * Local contact with name, mobile number and jid.
 */
public class LocalContact {
    /**
     * name  to the model
     */
    public String name;
    /**
     * mobile Number to the model
     */
    public String mobileNumber;
    /**
     * jid to the model
     */
    public String jid;

    /**
     * Stores the values as given, without trimming, unlike the two-argument constructor and the
     * name and number setters.
     */
    public LocalContact(String jid, String name, String mobileNumber) {
        this.jid = jid;
        this.name = name;
        this.mobileNumber = mobileNumber;
    }

    /**
     * @param name  - To set contact names.
     * @param mobileNumber - To set non dynamic contact number
     */
    public LocalContact(final String name, final String mobileNumber) {
        // Both arguments must be non-null, or trim() throws. jid stays null until setJid is
        // called.
        this.name = name.trim();
        this.mobileNumber = mobileNumber.trim();
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     *1.To get the contact name from the list
     *
     * @return name  - Contact name
     */
    public String getname() {
        return name;
    }

    /**
     * 1.To set the contact name to the list
     *
     * @param name - Contact name
     */
    public void setname(String name) {
        this.name = name.trim();
    }

    /**
     * To get the mobile  number from the list
     *
     * @return mobileNumber - get contactnumber
     */
    public String getMobileNumber() {
        // Trims on every read, so a number stored untrimmed by the three-argument constructor
        // still comes back trimmed. A null number throws here.
        return mobileNumber.trim();
    }

    /**
     * To set the mobile  number to the list
     *
     * @param mobileNumber - Mobile number from Addressbook
     */
    public void setmobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber.trim();
    }


}

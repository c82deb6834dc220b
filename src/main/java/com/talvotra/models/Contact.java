package com.talvotra.models;

/**
 * A phone contact offered for a contact card: its name, a number and whether it is picked
 * (1 picked, 0 not).
 */
public class Contact {
    public String contactName;
    public String contactNos;
    public int selected;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNos() {
        return contactNos;
    }

    public void setContactNos(String contactNos) {
        this.contactNos = contactNos;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

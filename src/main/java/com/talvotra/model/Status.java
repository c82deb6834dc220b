package com.talvotra.model;

/**
 * A saved "about" status text; isSelected marks the one in use.
 */
public class Status {
    public Long id;
    public String status;
    public String statusTime;
    public String type;
    public String userGroupJid;
    public Boolean isSelected;

    public Status() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserGroupJid() {
        return userGroupJid;
    }

    public void setUserGroupJid(String userGroupJid) {
        this.userGroupJid = userGroupJid;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }


}

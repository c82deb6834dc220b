/*
 * Plain holder for a group's id, name, image and creation time, all kept as strings.
 */
package com.talvotra.chat.models;

/**
 * It implements no Parcelable and has no serialization code, so unlike the other models it cannot
 * go into an Intent as a parcelable; the setters store values with no checks.
 */
public class GroupModel {
    public String groupId;
    public String groupName;
    public String groupImage;
    public String groupCreatedTime;

    public String getGroupCreatedTime() {
        return groupCreatedTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupCreatedTime(String groupCreatedTime) {
        this.groupCreatedTime = groupCreatedTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}

package com.talvotra.model;

/**
 * One call in the call log: room, parties, type, mode, times, state and whether it was synced to the server.
 */
public class CallLogs {
    public Long id;
    public String roomId;
    public String fromUser;
    public String toUser;
    public String userList;
    public String callType;
    public String callMode;
    public String callerDevice;
    public String sessionStatus;
    public Long startTime;
    public Long endTime;
    public Long callTime;
    public int callState;
    public Boolean isSynced;
    public String inviteUserList;

    public CallLogs() {
    }

    public CallLogs(Long id, String roomId, String fromUser, String toUser, String userList, String callType, String callMode,
                    String callerDevice, String sessionStatus, Long startTime, Long endTime, Long callTime, int callState,
                    Boolean isSynced) {
        this.id = id;
        this.roomId = roomId;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.userList = userList;
        this.callType = callType;
        this.callMode = callMode;
        this.callerDevice = callerDevice;
        this.sessionStatus = sessionStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callTime = callTime;
        this.callState = callState;
        this.isSynced = isSynced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallMode() {
        return callMode;
    }

    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public String getCallerDevice() {
        return callerDevice;
    }

    public void setCallerDevice(String callerDevice) {
        this.callerDevice = callerDevice;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCallTime() {
        return callTime;
    }

    public void setCallTime(Long callTime) {
        this.callTime = callTime;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public Boolean getIsSynced() {
        return isSynced;
    }

    public void setSynced(Boolean isSynced) {
        this.isSynced = isSynced;
    }



    public String getInviteUserList() {
        return inviteUserList;
    }

    public void setInviteUserList(String inviteUserList) {
        this.inviteUserList = inviteUserList;
    }
}

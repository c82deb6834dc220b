package com.talvotra.chat.listener;

/**
 * Told about call signalling messages.
 */
public interface CallListener {

    void call(String callerId, String socketId, String callId, String callType, String callStatus,
            String callerDevice, boolean isCarbon);
}

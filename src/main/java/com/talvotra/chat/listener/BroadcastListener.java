package com.talvotra.chat.listener;

import com.talvotra.chat.models.Broadcast;

import java.util.List;

/**
 * Told about the results of broadcast-list requests.
 */
public interface BroadcastListener {

    void onCreateBroadcastResponse(boolean error, String from, String message);

    void onBroadcastUpdateResponse(boolean error, String from, String message);

    void onBroadcastDeleteResponse(boolean error, String from, String message);

    void onBroadcastUsersAddResponse(boolean error, String from, String message);

    void onBroadcastUsersRemoveResponse(boolean error, String from, String message);

    void onGetBroadcastResponse(boolean isError, List<Broadcast> broadcasts);
}

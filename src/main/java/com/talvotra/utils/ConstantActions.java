package com.talvotra.utils;

/**
 * <p>
 * Constant Actions used to work with intent services and broadcast receivers.
 * </p>
 */
@SuppressWarnings("RedundantFieldInitialization")
public class ConstantActions {

    /**
     * Every value here is matched by exact string equality when intents are filtered, so a sender
     * and its receiver must use the same constant. Editing a value silently disconnects any
     * receiver registered with the old text. No two constants may share a value, or a single
     * receiver would pick up both actions.
     */
    public static final String CHAT_CONNECTION_ERROR_RESPONSE = "com.contus.chat.connection.error.response";
    public static final String RECONNECT = "com.contus.reconnect";
    public static final String LOGIN_REQ = "com.contus.login";
    public static final String LOGIN_CALLBACK = "com.contus.login.callback";
    public static final String GET_PROFILE = "com.contus.getprofile";
    /**
     * This value differs from BLOCK_CONTACT_LIST_CALLBACK ("blocking" versus "block"), so the two
     * actions reach different receivers.
     */
    public static final String ACTION_USER_BLOCKED_BY_SOMEONE = "com.contus.blocking.contact.list.callback";
    public static final String CHANGE_WEB_CHAT_SECRET_KEY = "com.contus.change_web_chat_key";
    public static final String GET_PROFILE_RESULT = "com.contus.getprofile.callback";
    public static final String GET_ROSTER = "com.contus.getroster";
    /**
     * Callback names are not derived from their requests: GET_ROSTER is "com.contus.getroster" but
     * this is "com.contus.roster.callback". Always use the paired constant instead of appending a
     * suffix.
     */
    public static final String GET_ROSTER_CALLBACK = "com.contus.roster.callback";
    public static final String SYNC_MOBILE_NUMBERS = "com.contus.contact.sync";
    public static final String GET_UNKNOWN_PROFILE = "com.contus.getunknownprofile";
    public static final String SET_FAVOURITE = "com.contus.favourite.messages";
    public static final String UNSET_FAVOURITE = "com.contus.unfavourite.messages";
    public static final String UPDATE_PROFILE = "com.contus.profile";
    public static final String UPDATE_PRESENCE = "com.contus.presence";
    public static final String FRIEND_REQUEST = "com.contus.request.friendrequest";
    public static final String BLOCK_USER = "com.contus.blockuser";
    public static final String GROUP_PROFILE_UPDATED_CALLBACK = "com.contus.group.profile.updated";
    public static final String GET_GROUPS = "com.contus.get.groups";
    public static final String COMPOSE = "com.contus.compose";
    public static final String SEND_SEEN = "com.contus.sendseen";
    public static final String UNBLOCK_USER = "com.contus.unblockuser";
    public static final String LAST_ACTIVITY = "com.contus.lastactivity";
    /**
     * The next three actions share the "com.contus.connection.failed." stem but are separate
     * actions. Because matching is exact, a filter on one never receives the others.
     */
    public static final String CONNECTION_FAILED = "com.contus.connection.failed.called";
    public static final String CONNECTION_RECONNECTING = "com.contus.connection.failed.reconnecting";
    public static final String CONNECTION_RECONNECTION_SUCCESS = "com.contus.connection.failed.reconnectionsuccess";
    public static final String CONNECTION_NOT_AUTHORIZED = "com.contus.connection.not_authorized.called";
    public static final String UPDATE_PROFILE_CALLBACK = "com.contus.updateprofile.callback";
    public static final String LOGOUT_REQ = "com.contus.logout";
    public static final String GET_UNKNOWN_VCARD = "com.contus.unknown_vcard";
    /**
     * CONTANT ACTION and DATA USED FOR SYNC CONTACTS and GETTING STATUS AND
     * BLOCKED LIST
     */
    public static final String BLOCK_LIST = "com.contus.blocklist";
    public static final String SYNC_CALLBACK = "com.contus.sync.callback";
    /**
     * Unlike most actions, this one uses the "com.talvotra." prefix. Receivers compare the
     * full string, so the prefix cannot be normalised on one side only.
     */
    public static final String INTENT_ACTION_FORCIBLE_UPDATE = "com.talvotra.forcible_update";
    public static final String INTENT_ACTION_USER_BLOCKED_OR_UNBLOCKED = "com.contus.user.blocked.or.unblocked";
    public static final String CHANGE_WEB_CHAT_SECRET_KEY_CALLBACK = "com.contus.change_web_chat_key.callback";
    /**
     * CONTANT ACTION and DATA USED RECEIPT AND MESSAGE RECEIVER
     */
    public static final String SEND_CHAT = "com.contus.sendchat";
    public static final String SEND_MEETING = "com.contus.sendmeeting";
    public static final String SEND_MEETING_STATUS = "com.contus.sendmeetingstatus";
    /**
     * This is distinct from CALL_RECEIVED ("com.contus.received"), and the two must not be
     * swapped.
     */
    public static final String SEND_RECEIVED = "com.contus.sendreceived";
    public static final String SEND_GROUP_RECALL = "com.contus.grouprecall";
    public static final String SEND_RECALL = "com.contus.sendrecall";
    /* group actions */
    public static final String CREATE_GROUP = "com.contus.create.group";
    public static final String GROUP_ADD_PARTICIPANT = "com.contus.group.add.participants";
    public static final String MEETING_ADD_PARTICIPANT = "com.contus.meeting.add.participants";
    public static final String MEETING_ATTEND_STATUS = "com.contus.meeting.attend.status";
    //Broadcast actions
    public static final String QUICK_SHARE_UPLOAD_RESPONSE = "com.contus.quickshare.reponse";
    /**
     * Broadcast action used to upload/download the media file.
     */
    public static final String MEDIA_UPLOAD_DOWNLOAD = "com.contus.media.load";
    /**
     * Broadcast action used to get the media download status.
     */
    public static final String MEDIA_STATUS =
            "com.misarel.service.action.mediadownloadcallback";
    /**
     * Request delete Message from database .
     */
    public static final String DELETE_MESSAGES =
            "com.contus.delete.messages";
    /**
     * Response delete Message from database .
     */
    public static final String DELETE_MESSAGES_CALLBACK =
            "com.contus.delete.messages.callback";
    /**
     * Compose result action.
     */
    public static final String COMPOSE_RESULT = "com.contus.compose.result";

    /**
     * Compose gone action.
     */
    public static final String COMPOSE_GONE = "com.contus.compose.gone";

    /**
     * Media upstream flag.
     */
    public static final String UPSTREAM = "upStream";

    /**
     * Media upstream callback flag.
     */
    public static final String UPSTREAM_CALLBACK = "com.contus.upstream";

    /**
     * Source Upload/Downloading progress size.
     */
    public static final String SOURCE_SIZE = "sourceSize";

    /**
     * Remaining Upload/Downloading progress size.
     */
    public static final String REMAINING_SIZE = "remainingSize";
    public static final String GET_GROUP_PROFILE = "com.contus.get.group.profile";
    /**
     * Response to adding group participant(s).
     */
    public static final String GROUP_ADD_PARTICIPANT_CALLBACK =
            "com.contus.add.participant.callback";

    /**
     * Request to remove user from broadcast.
     */
    public static final String BROADCAST_REMOVE_USERS = "com.contus.broadcast.remove.users";

    /**
     * Response to remove user from broadcast.
     */
    public static final String BROADCAST_REMOVE_USERS_CALLBACK =
            "com.contus.remove.users.callback";
    /**
     * Request to add user to broadcast.
     */
    public static final String BROADCAST_ADD_USERS = "com.contus.broadcast.add.users";

    /**
     * Response to add user to broadcast.
     */
    public static final String BROADCAST_ADD_USERS_CALLBACK = "com.contus.add.users.callback";

    /**
     * Request to update broadcast name.
     */
    public static final String UPDATE_BROADCAST_NAME =
            "com.contus.update.broadcast.name";

    /**
     * Response to update broadcast name.
     */
    public static final String UPDATE_BROADCAST_NAME_CALLBACK =
            "com.contus.update.broadcast.name.callback";
    /**
     * Group action used to add users while update/add member to group .
     */
    public static final String GROUP_NEW_USER_CALLBACK =
            "com.contus.new.users.add.callback";
    /**
     * Group action used to remove users while update/remove member to group .
     */
    public static final String GROUP_REMOVE_USER_CALLBACK =
            "com.contus.remove.user.removed.callback";
    /**
     * Group created callback.
     */
    public static final String GROUP_CREATED_CALLBACK =
            "com.contus.create.group.callback";
    /**
     * Group updated callback.
     */
    public static final String GROUP_UPDATED_CALLBACK =
            "com.contus.update.group.callback";
    /**
     * Admin info changed callback for grp roster.
     */
    public static final String GROUP_ADMIN_CHANGED_CALLBACK =
            "com.contus.group.admin.changed";

    /**
     * Used for broadcast creation.
     */
    public static final String BROADCAST_CREATED_CALLBACK =
            "com.contus.create.broadcast.callback";

    /**
     * Group action used to get the roster of groups.
     */
    public static final String GET_GROUPS_ROSTER = "com.contus.group.get.roster";

    /**
     * Group action used to get an array of users in a Group.
     */
    public static final String GROUP_GET_PARTICIPANT = "com.contus.group.get.participants";

    /**
     * Group callbacks mostly drop the "group." segment. For example, GROUP_GET_PARTICIPANT is
     * "com.contus.group.get.participants" but its callback is
     * "com.contus.get.participants.callback".
     */
    public static final String GROUP_GET_PARTICIPANTS_CALLBACK = "com.contus.get.participants.callback";

    public static final String GROUP_INFO_UPDATE = "com.contus.group.info.update";

    public static final String GROUP_REMOVE_PARTICIPANT = "com.contus.group.remove.participant";

    /**
     * GROUP_REMOVE_PARTICIPANT_CALLBACK, BROADCAST_REMOVE_USERS_CALLBACK and
     * GROUP_REMOVE_USER_CALLBACK differ by only a few characters. A one-letter slip in any of them
     * routes a callback to the wrong receiver.
     */
    public static final String GROUP_REMOVE_PARTICIPANT_CALLBACK = "com.contus.remove.participant.callback";


    public static final String GROUP_MAKE_ADMIN = "com.contus.group.make.admin";
    public static final String GROUP_MAKE_ADMIN_CALLBACK = "com.contus.make.admin.callback";

    public static final String GROUP_REMOVE_ADMIN = "com.contus.group.remove.admin";
    public static final String GROUP_REMOVE_ADMIN_CALLBACK = "com.contus.remove.admin.callback";

    public static final String GROUP_EXIT_PARTICIPANT = "com.contus.group.exit.participant";
    public static final String GROUP_EXIT_PARTICIPANT_CALLBACK = "com.contus.exit.participant.callback";

    /**
     * Request for register confirmation.
     */
    public static final String REGISTER_CONFIRMATION =
            "com.contus.register.confirmation";

    /**
     * Connection callback.
     */
    public static final String CONNECTION_CALLBACK = "com.contus.connection.callback";

    /**
     * Network State/type change call back
     */
    public static final String NETWORK_STATE_CHANGE = "com.contus.connection.network_change";

    /**
     * Message status callback.
     **/
    public static final String MESSAGE_STATUS_CALLBACK = "com.contus.msgstatus";

    /**
     * Blocked contact list callback.
     */
    public static final String BLOCK_CONTACT_LIST_CALLBACK =
            "com.contus.block.contact.list.callback";

    /**
     * Last seen mode.
     */
    public static final String LAST_SEEN_MODE = "com.contus.lastseen";

    /**
     * Payment request action.
     **/
    public static final String PAYMENT_REQUEST_ACTION = "com.contus.payment.requestaction";

    /**
     * Message callback.
     */
    public static final String MESSAGE_CALLBACK = "com.contus.msgcallback";

    /**
     * profile update message callback.
     */
    public static final String PROFILE_CALLBACK = "com.contus.profile.callback";

    /**
     * friend request message callback.
     */
    public static final String FRIEND_REQUEST_CALLBACK =
            "com.contus.request.friendrequestcallback";

    /**
     * Received callback.
     */
    public static final String CALL_RECEIVED = "com.contus.received";

    /**
     * Get the Xmpp Server Time.
     */
    public static final String GET_SERVER_TIME = "com.contus.server.time";

    /**
     * Get the Xmpp Server Time Callback.
     */
    public static final String GET_SERVER_TIME_CALLBACK = "com.contus.server.time.callback";

    /**
     * Get Broadcast list Action.
     */
    public static final String GET_BROADCASTS = "com.contus.get.broadcasts";

    /**
     * CONTANT ACTION and DATA USED FOR CREATE GROUP AND BROADCAST
     */
    public static final String CREATE_BROADCAST = "com.contus.create.broadcast";
    public static final String DELETE_BROADCAST = "com.contus.delete.broadcast";
    public static final String DELETE_BROADCAST_CALLBACK = "com.contus.delete.broadcast.callback";
    public static final String DELETE_GROUP = "com.contus.delete.group";
    //clear all messages action
    public static final String CLEAR_MESSAGES = "com.contus.clear.messages";
    /**
     * Clear and clear-all are separate actions with separate callbacks. A receiver interested in
     * both has to register for both, since "com.contus.clear.messages" matching does not extend to
     * longer strings.
     */
    public static final String CLEAR_ALL_MESSAGES = "com.contus.clear.all.messages";
    //clear all messages callback action
    public static final String CLEAR_MESSAGES_CALLBACK = "com.contus.clear.messages.callback";
    public static final String CLEAR_ALL_MESSAGES_CALLBACK = "com.contus.clear.all.messages.callback";

}

package com.talvotra.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Chat constants: the chat REST base URL and the XMPP domain, host and port. Each address is
 * read from a setting (a Java system property, see /work/scratch/SETTINGS.txt) so that a machine
 * can point the app at its own servers; without the setting the app's own default is used.
 */
public class Constants {
    /** Log tag of the audio/video call messages. */
    public static final String AVCALLS = "AVCALLS";
    /** Preference key of the longest voice note in seconds (stored at login) and the chat-type extra. */
    public static final String AUDIO_LIMIT = "audioLimit";
    public static final String CHAT_TYPE = "chat_type";

    /** Colour of a group's avatar before the group has a picture. */
    public static final int COLOUR_CODE = 0xFF607D8B;

    /** Where a camera photo goes when there is no external storage. */
    public static final Uri CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    /** Prefix of group jids: "g1" becomes "g1@mix." plus the domain. */
    private static final String GROUP_HOST_PREFIX = "@mix.";

    private static final String DEFAULT_CHAT_BASE_URL = "https://api.chatapp.example/api/";
    private static final String DEFAULT_XMPP_DOMAIN = "chat.example";
    private static final String DEFAULT_XMPP_PORT = "5222";

    private Constants() {
    }

    /** Base URL of the chat REST API, ending in '/'. */
    public static String getBaseUrl(Context context) {
        return System.getProperty("wakanda.chatBaseUrl", DEFAULT_CHAT_BASE_URL);
    }

    /** XMPP domain: the part after '@' in a user's jid. */
    public static String getDomain(Context context) {
        return System.getProperty("wakanda.xmpp.domain", DEFAULT_XMPP_DOMAIN);
    }

    /** Host name of the XMPP server to connect to; the domain when no host is set. */
    public static String getChatDomain(Context context) {
        return System.getProperty("wakanda.xmpp.host", getDomain(context));
    }

    /** Port of the XMPP server, as text. */
    public static String getChatPort(Context context) {
        return System.getProperty("wakanda.xmpp.port", DEFAULT_XMPP_PORT);
    }

    /** "@mix." plus the domain: appended to a group id to make the group's jid. */
    public static String getGroupHost() {
        return GROUP_HOST_PREFIX + getDomain(null);
    }

    /** The group's jid: an id that already holds a host is returned as it is. */
    public static String getGroupJid(String groupId) {
        if (groupId == null || groupId.contains("@")) {
            return groupId;
        }
        return groupId + getGroupHost();
    }
}

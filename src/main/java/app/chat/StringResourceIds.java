/*
 * Integer identifiers for two string resources, with consecutive values.
 */
package app.chat;

public final class StringResourceIds {
    public static final int msg_starred = 2131755013;
    public static final int msg_un_starred = 2131755014;
}

package app.dashboard.chatlist;

/**
 * What the recent-chats page lists: the recent chats, or the results of a search.
 */
public enum ChatListMode {
    RECENT,
    SEARCH
}

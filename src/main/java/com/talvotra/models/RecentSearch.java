package com.talvotra.models;

import java.util.List;

/**
 * Recent search entry with its jid, message id, search type and chat type.
 *
 */
public class RecentSearch {

    public Boolean isSearch;
    public String jid;
    public String mid;
    public String chatType;
    public String searchType;
    public List<RecentSearch> recentSearchList;

    /**
     * Constructor to set the getters and setter values
     *
     * @param jid        the jid of the user
     * @param mid        the message id
     * @param searchType the search type
     * @param chatType   the chat type
     * @param isSearch   whether it is a search
     */
    public RecentSearch(String jid, String mid, String searchType, String chatType, Boolean isSearch) {
        // Parameter order puts searchType before chatType. Both are Strings, so swapping them
        // compiles. recentSearchList is not set here and stays null until setRecentSearchList.
        this.jid = jid;
        this.mid = mid;
        this.searchType = searchType;
        this.chatType = chatType;
        this.isSearch = isSearch;
    }

    /**
     * To get the Recent Search List
     *
     * @return List<RecentSearch>
     */
    public List<RecentSearch> getRecentSearchList() {
        return recentSearchList;
    }

    /**
     * To set the Recent Search List
     *
     * @param recentSearchList Avaliable Recent Search LIst
     */
    public void setRecentSearchList(List<RecentSearch> recentSearchList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // here.
        this.recentSearchList = recentSearchList;
    }

    /**
     * To set the search Type
     *
     * @param searchType the search to be done
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * To get the Search Type
     *
     * @return String Search Type
     */
    public String getSearchType() {
        return searchType;
    }

    /**
     * To get the Jid of Message/ Contact
     *
     * @return Jid of User
     */
    public String getJid() {
        return jid;
    }

    /**
     * To set the Jid of User Who sent message
     *
     * @param jid the jid of user who sent the message
     */
    public void setJid(final String jid) {
        this.jid = jid;
    }

    /**
     * To get the Message id
     *
     * @return Message's id as a string
     */
    public String getMid() {
        return mid;
    }

    /**
     * To set the message id
     *
     * @param mid the id of message
     */
    public void setMid(final String mid) {
        this.mid = mid;
    }

    /**
     * To get the chat type
     *
     * @return Chat Type String
     */
    public String getChatType() {
        return chatType;
    }

    /**
     * To set the chat type
     *
     * @param chatType indicate whether its Single Chat or Group Chat
     */
    public void setChatType(final String chatType) {
        this.chatType = chatType;
    }

    /**
     * To get whether the Recent Search is Search or not
     *
     * @return boolean
     */
    public Boolean getSearch() {
        // Returns a boxed Boolean that is null when constructed with null. Unboxing it in a
        // condition then throws NullPointerException.
        return isSearch;
    }

    /**
     * To set whether Recnet Search is search or not
     *
     * @param search boolean condition
     */
    public void setSearch(final Boolean search) {
        isSearch = search;
    }
}

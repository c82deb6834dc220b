package com.talvotra.chat.models;

/**
 * Values the XMPP connection is built from: server domain, host and port, the user's
 * credentials and the resource of this device.
 */
public class ConnectionSettings {

    public String xmppDomain;

    public String xmppHost;

    public int xmppPort;

    public String userName;

    public String password;

    public String xmppResource;
}

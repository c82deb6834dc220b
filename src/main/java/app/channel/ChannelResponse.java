package app.channel;

import f.t.f.d0.b;

/**
 * Wraps a ChannelList; the channels come from responseBody.channels, which may be null.
 */
public class ChannelResponse {

    @b("responseBody")
    public ChannelList responseBody;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseMessage;
}

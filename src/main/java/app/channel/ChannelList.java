package app.channel;

import f.t.f.d0.b;

import java.util.List;

public class ChannelList {
    /**
     * Starts null, not empty, so callers must check before iterating.
     */
    @b("channels")
    public List<Channel> channels;

}

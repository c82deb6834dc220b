/*
 * Wraps a list of Channel objects; the list starts as null.
 */
package app.model.misc;

import app.channel.Channel;

import java.util.List;

public class ChannelListHolder {
    public List<Channel> channels;
}

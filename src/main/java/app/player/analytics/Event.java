/*
 * A named event with a map of string parameters that starts empty, which TimedEvent extends with
 * timing.
 */
package app.player.analytics;

import java.util.HashMap;
import java.util.Map;

public class Event
{
    public Map<String, String> params;

    public String name;


    public Event( String name )
    {
        this.name = name;
        this.params = new HashMap<>();
    }
}

/*
 * Supplies a JavaScript snippet as a string, built on demand by each implementer.
 */
package ads.player.events;

public interface EventScriptSource {
    String buildScript();
}

/*
 * Sends JavaScript to the web player through a ScriptRunner, prefixing each statement with
 * playerInstance.
 */
package app.player;

public class PlayerScriptSender implements PlayerCallbacks {

    public final ScriptRunner jsInterface;

    public PlayerScriptSender(ScriptRunner jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * Arguments are inserted raw, so they must already be JavaScript expressions:
     * callTrigger("'ready'", "{}") runs playerInstance.trigger('ready', {});
     */
    public final void callTrigger(String eventExpression, String dataExpression) {
        execute(String.format("trigger(%s, %s);", eventExpression, dataExpression));
    }

    public final void execute(final String script) {
        jsInterface.executeScript(String.format("playerInstance.%s", script));
    }
}

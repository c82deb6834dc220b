/*
 * Builds JavaScript snippets that change the page's control bar, fullscreen icon and preview
 * image, or call jwTriggerEvent, and hands each one to the ScriptRunner through executeScript.
 * Each method fills a fixed template with String.format, so every argument goes into the script
 * exactly as given.
 */
package app.player;

public final class JsCommandSender implements JsBridge {

    public final ScriptRunner scriptRunner;

    public final PlayerCallbacks callbacks;

    public JsCommandSender(ScriptRunner scriptRunner, PlayerCallbacks callbacks) {
        this.scriptRunner = scriptRunner;
        this.callbacks = callbacks;
    }

    /**
     * An empty display value clears the inline style so the stylesheet's default applies again;
     * none hides the icon.
     */
    public void setFullscreenIconVisible(boolean visible) {
        String visibility = visible ? "" : "none";
        String jsSetIconVisibility = "document.querySelector('.jw-controlbar .jw-icon-fullscreen').style.display = '%s';";
        scriptRunner.executeScript(String.format(jsSetIconVisibility, visibility));
    }

    /**
     * With useVideoAssets true the style attribute becomes empty, otherwise display: table; either
     * way it replaces the element's whole inline style.
     */
    public void setControlbarStyle(boolean useVideoAssets) {
        String style = useVideoAssets ? "" : "display: table";
        String jsSetControlbarStyle = "document.querySelector('.jw-controlbar').setAttribute('style', '%s');";
        scriptRunner.executeScript(String.format(jsSetControlbarStyle, style));
    }

    public void setPreviewVisible(boolean visible) {
        String value = visible ? "" : "none";
        String jsSetImageHidden = "document.querySelector('.jw-preview').style.display = '%s';";
        scriptRunner.executeScript(String.format(jsSetImageHidden, value));
    }

    /**
     * Arguments are inserted unquoted, so callers pass ready-made JavaScript literals, as
     * JsEventSender does through quote.
     */
    public void triggerEvent(String method, String key) {
        String jsTriggerEvent = "jwTriggerEvent(%s, %s);";
        scriptRunner.executeScript(String.format(jsTriggerEvent, method, key));
    }

    public void triggerEvent(String method, String key, String params) {
        String jsTriggerEvent = "jwTriggerEvent(%s, %s, %s);";
        scriptRunner.executeScript(String.format(jsTriggerEvent, method, key, params));
    }

    public void triggerEvent(String method, String key, String params, String id) {
        String jsTriggerEvent = "jwTriggerEvent(%s, %s, %s, %s);";
        scriptRunner.executeScript(String.format(jsTriggerEvent, method, key, params, id));
    }

}

/*
 * Base for script runners; executeScript forwards the script with both flags true and no feature
 * flags.
 */
package app.player;

import app.license.edition.Feature;

public abstract class ScriptRunner {

    public void executeScript(String script) {
        execute(script, true, true);
    }

    public abstract void execute(String script, boolean isJsCall, boolean forceCheck, Feature... flags);

}

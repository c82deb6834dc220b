/*
 * Runs JavaScript in a WebView on the main thread, deferring scripts that arrive early and
 * checking each one against the licensed edition. A call with forceCheck set while ready is false
 * is stored in the CallQueue as a PendingCall and not run. Otherwise each feature flag is checked
 * against the edition, and a single disallowed flag drops the script. Scripts that pass are posted
 * to a main-looper Handler, which calls evaluateJavascript.
 */
package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.license.License;
import app.license.edition.Edition;
import app.license.edition.Feature;
import app.license.edition.LicenseChecker;
import f.b0.a.resources.StringResources;

public final class WebViewScriptRunner extends ScriptRunner {

    public final Handler handler;

    public final WebView webView;

    public final Context context;

    public final CallQueue queue;

    public boolean ready;

    public License edition;

    public WebViewScriptRunner(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // Bound to the main looper because WebView methods have to be called on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.queue = new CallQueue(this);
    }

    @Override
    public void execute(final String script, boolean isJsCall, boolean forceCheck, Feature... flags) {
        if (!ready && forceCheck) {
            queue.items.add(new PendingCall(script, isJsCall, flags));
            return;
        }
        Edition edition = this.edition.edition;
        if (edition != Edition.INVALID) {
            for (Feature flag : flags) {
                boolean allowed = LicenseChecker.isEditionAllowed(flag, edition);
                if (!allowed) {
                    context.getString(StringResources.invalid_key_edition, edition);
                }
                if (!allowed) {
                    return;
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }


}

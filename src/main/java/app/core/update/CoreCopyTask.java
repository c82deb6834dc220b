/*
 * Installs the bundled web player core from app assets into local storage on a background thread,
 * then hands off to the manifest check. doInBackground sweeps leftover jw_tmp_ folders. When a
 * copy is needed, it copies both asset trees into a fresh temporary folder and moves that folder
 * into place as jw_core. onPostExecute runs on the main thread: on success it starts a
 * ManifestTask for the installed core, and on failure it reports through the CoreManager passed as
 * callback.
 */
package app.core.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.player.analytics.Constants2;
import app.player.analytics.ResourceIds;
import ads.player.events.ErrorEventBridge;
import app.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class CoreCopyTask extends AsyncTask {
    /**
     * Bit flags passed on to ManifestTask; bit 1 is set here when the assets are recopied.
     */
    public byte manifestUpdateCode = 0;
    public final Context context;
    public final String coreDir;
    public final String version;
    public final CopyCallback copyCallback;

    public CoreCopyTask(Context context, String coreDir, String version, CopyCallback copyCallback) {
        this.context = context;
        this.coreDir = coreDir;
        this.version = version;
        this.copyCallback = copyCallback;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        File file = new File(this.coreDir);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            for (File file2 : listFiles) {
                // Removes temporary folders left by interrupted attempts; ManifestTask builds its
                // temporary folders in this same directory, so they are swept here too.
                if (file2.isDirectory() && file2.getName().startsWith("jw_tmp_")) {
                    NetworkUtils.deleteRecursive(file2);
                }
            }
        }
        String corePath = this.coreDir + "/jw_core";
        String string = this.context.getSharedPreferences("jw-prefs", 0).getString("version", "");
        File file3 = new File(corePath);
        // The assets are recopied when debugging, when jw_core is missing, or when the stored
        // version differs from this.version.
        if (Constants2.debug || !file3.exists() || !TextUtils.equals(this.version, string)) {
            this.manifestUpdateCode |= 1;
            // The timestamp suffix gives each attempt its own folder and matches the jw_tmp_
            // prefix swept above.
            String str = this.coreDir + "/jw_tmp_" + System.currentTimeMillis();
            File file4 = new File(str);
            if (!file4.mkdirs()) {
                // Result codes used here: 3 when the folder cannot be created, 5 when an asset
                // copy fails, 4 when the move fails, and -1 on success.
                return new TaskResult(3, this.context.getString(ResourceIds.first_run_file_copy_error));
            }
            for (String copyAssets : new String[]{"com/longtailvideo/android", "com/longtailvideo/player"}) {
                boolean z;
                try {
                    NetworkUtils.copyAssets(this.context, copyAssets, "", str);
                    z = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    z = false;
                }
                // Any asset failure discards the partial copy and returns, leaving the existing
                // jw_core untouched.
                if (!z) {
                    NetworkUtils.deleteRecursive(file4);
                    return new TaskResult(5, this.context.getString(ResourceIds.first_run_file_copy_error));
                }
            }
            if (!NetworkUtils.moveDir(str, corePath)) {
                NetworkUtils.deleteRecursive(file4);
                return new TaskResult(4, this.context.getString(ResourceIds.first_run_file_copy_error));
            }
            // The version is stored only after the move succeeds, so a failed copy is retried on
            // the next run.
            this.context.getSharedPreferences("jw-prefs", 0).edit().putString("version", this.version).apply();
        }
        return new TaskResult(-1, "");
    }

    @Override
    public final void onPostExecute(Object obj) {
        TaskResult taskResult = (TaskResult) obj;
        // A cancelled task does nothing, and copyTask is left set.
        if (!isCancelled()) {
            if (taskResult.code == -1) {
                byte b = this.manifestUpdateCode;
                CoreManager coreManager = (CoreManager) this.copyCallback;
                // The manifest URL is built from the manager's version. The manifest step receives
                // the accumulated update code and uses the jw_core path as its core directory.
                String manifestUrl = "https://ssl.p.jwpcdn.com/android/#SDK_VERSION#/manifest".replace("#SDK_VERSION#", coreManager.version);
                String corePath = coreManager.coreDir + "/jw_core";
                (coreManager.manifestTask = new ManifestTask(coreManager.context, manifestUrl, corePath, coreManager, b)).execute(new Void[0]);
                return;
            }
            // The callback must be a CoreManager. The message goes to each still-live error
            // bridge, then to update listeners, and copyTask is cleared.
            CoreManager coreManager = (CoreManager) this.copyCallback;
            for (WeakReference<ErrorEventBridge> reference : coreManager.playerListeners) {
                ErrorEventBridge errorEventBridge = reference.get();
                if (errorEventBridge != null) {
                    errorEventBridge.reportError(taskResult.message);
                }
            }
            coreManager.onUpdateResult(taskResult);
            coreManager.copyTask = null;
        }
    }

    public interface CopyCallback {
    }
}

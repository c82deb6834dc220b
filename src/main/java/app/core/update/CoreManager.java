/*
 * Keeps one process-wide coordinator for the local player core. It holds the running copy and
 * manifest tasks, the folder they work in, and weakly referenced players and listeners that the
 * tasks notify when they finish. CoreCopyTask and ManifestTask read its fields and call back into
 * it on the main thread, and onPageLoaded tells ready listeners that a page has loaded. Weak
 * references let players and listeners be collected without being unregistered, and unregister
 * removes one set of them together.
 */
package app.core.update;

import android.content.Context;
import android.webkit.WebView;

import app.player.AdPlaybackController;
import app.player.page.PageState;
import ads.player.events.ErrorEventBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreManager implements ManifestTask.ManifestCallback, CoreCopyTask.CopyCallback, PageState.PageListener {
    public static CoreManager instance;
    public CoreCopyTask copyTask;
    public ManifestTask manifestTask;
    public final Context context;
    public final String version;
    /**
     * Copy-on-write, so the loop in onPageLoaded iterates a snapshot even if a listener
     * unregisters during onReady.
     */
    public final List<WeakReference<ReadyListener>> pageListeners;
    public final List<WeakReference<AdPlaybackController>> players;
    public final List<WeakReference<ErrorEventBridge>> playerListeners;
    public final List<WeakReference<UpdateListener>> updateListeners;
    public final String coreDir;

    public CoreManager(Context context, String str) {
        this.context = context;
        this.version = str;
        this.pageListeners = new CopyOnWriteArrayList<>();
        this.players = new ArrayList<>();
        this.playerListeners = new ArrayList<>();
        this.updateListeners = new ArrayList<>();
        // Every core path the tasks use hangs off this folder, e.g. filesDir/jwplayer/jw_core.
        this.coreDir = this.context.getFilesDir() + "/jwplayer";
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The application context
     * avoids holding a caller's Activity, and str from later calls is ignored once the instance
     * exists.
     */
    public static synchronized CoreManager getInstance(Context context, String str) {
        if (instance == null) {
            instance = new CoreManager(context.getApplicationContext(), str);
        }
        return instance;
    }

    @Override
    public final void onPageLoaded(WebView view) {
        for (WeakReference<ReadyListener> weakReference : this.pageListeners) {
            ReadyListener readyListener = weakReference.get();
            if (readyListener != null) {
                readyListener.onReady();
            }
        }
        this.copyTask = null;
    }

    /**
     * Despite its name it only forwards failures: both tasks call it with their error result, and
     * each live UpdateListener gets onUpdateError.
     */
    public final void onUpdateResult(TaskResult taskResult) {
        for (WeakReference<UpdateListener> weakReference : this.updateListeners) {
            UpdateListener updateListener = weakReference.get();
            if (updateListener != null) {
                updateListener.onUpdateError(taskResult);
            }
        }
    }

    /**
     * Each list is matched by identity on the referent. When several references match, only the
     * last one found is removed, and at most one per list.
     */
    public final void unregister(AdPlaybackController adPlaybackController, ErrorEventBridge errorEventBridge, ReadyListener readyListener, UpdateListener updateListener) {
        adPlaybackController.pageState.managers.remove(this);
        WeakReference<AdPlaybackController> playerReference = null;
        for (WeakReference<AdPlaybackController> weakReference : this.players) {
            if (weakReference.get() == adPlaybackController) {
                playerReference = weakReference;
            }
        }
        this.players.remove(playerReference);
        WeakReference<ErrorEventBridge> errorReference = null;
        for (WeakReference<ErrorEventBridge> weakReference : this.playerListeners) {
            if (weakReference.get() == errorEventBridge) {
                errorReference = weakReference;
            }
        }
        this.playerListeners.remove(errorReference);
        WeakReference<ReadyListener> readyReference = null;
        for (WeakReference<ReadyListener> weakReference : this.pageListeners) {
            if (weakReference.get() == readyListener) {
                readyReference = weakReference;
            }
        }
        this.pageListeners.remove(readyReference);
        WeakReference<UpdateListener> updateReference = null;
        for (WeakReference<UpdateListener> weakReference : this.updateListeners) {
            if (weakReference.get() == updateListener) {
                updateReference = weakReference;
            }
        }
        this.updateListeners.remove(updateReference);
    }

    public interface UpdateListener {
        void onCoreReady(byte updateCode);

        void onUpdateError(TaskResult result);
    }

    public interface ReadyListener {
        void onReady();
    }
}

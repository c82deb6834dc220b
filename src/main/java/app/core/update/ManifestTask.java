/*
 * Brings the local core in line with a remote manifest, then builds each player's page from the
 * resulting file list. At most once a day, doInBackground downloads the manifest into a temporary
 * folder, copies the files it already lists from the current core, downloads the rest, and moves
 * the folder over the core directory. Otherwise it reuses the stored manifest. onPostExecute
 * reports any error. Whenever a file list is present, it loads an HTML container with script,
 * stylesheet, key and analytics tags into every live player's WebView and tells update listeners
 * the core is ready.
 */
package app.core.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.ads.FileDownloadTask;
import app.player.AdPlaybackController;
import app.player.analytics.Constants2;
import app.player.analytics.ResourceIds;
import app.player.page.PageState;
import ads.player.events.ErrorEventBridge;
import app.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ManifestTask extends AsyncTask {
    public Context context;
    public String manifestURL;
    public String coreDir;
    public ManifestCallback manifestCallback;
    /**
     * Bit flags from CoreCopyTask. This task adds 2 when the manifest is fetched and 4 when new
     * files are downloaded, so a first run that needs everything ends with 1|2|4 = 7.
     */
    public byte manifestUpdateCode;

    public ManifestTask(Context context, String manifestURL, String coreDir, ManifestCallback manifestCallback, byte manifestUpdateCode) {
        this.context = context;
        this.manifestURL = manifestURL;
        this.coreDir = coreDir;
        this.manifestCallback = manifestCallback;
        this.manifestUpdateCode = manifestUpdateCode;
    }

    /**
     * Reduces manifest lines, which may be full URLs, to bare file names, keeping their order and
     * duplicates.
     */
    public static List<String> toFileNames(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String fileName : list) {
            arrayList.add(getFileName(fileName));
        }
        return arrayList;
    }

    /**
     * Drops blank lines and lines starting with #; a line of only spaces, or an indented #, is
     * kept.
     */
    public static List<String> removeComments(List<String> lines) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                arrayList.add(line);
            }
        }
        return arrayList;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        long currentTimeMillis = System.currentTimeMillis();
        // Defaults to 0, so a device that never saved a fetch time always fetches.
        long lastFetch = this.context.getSharedPreferences("jw-prefs", 0).getLong("lastManifestFetch", 0L);
        String fileName = getFileName(this.manifestURL);
        // The stored manifest sits in the core directory under the URL's last segment. Its entries
        // are the baseline for comparison and the fallback file list on every failure path.
        List<String> currentFiles = removeComments(NetworkUtils.getLinesFromFile(new File(this.coreDir + "/" + fileName)));
        // The manifest is fetched again once a day at most
        if (currentTimeMillis - lastFetch > 86400000L) {
            this.manifestUpdateCode |= 2;
            // The parent of the core directory is CoreManager.coreDir, where CoreCopyTask sweeps
            // jw_tmp_ folders, so an abandoned attempt is removed on a later run.
            String tmpPath = new File(this.coreDir).getParentFile().getAbsolutePath() + "/jw_tmp_" + System.currentTimeMillis();
            File file = new File(tmpPath);
            File cssDir = new File(tmpPath + "/css");
            // css is created up front because stylesheets are stored under css/ while all other
            // files sit at the top level. If either folder cannot be made, the result carries code
            // 3.
            if (file.mkdirs() && cssDir.mkdirs()) {
                String manifestPath = tmpPath + "/" + fileName;
                TaskResult downloadResult = new FileDownloadTask(this.manifestURL, manifestPath, this.context).downloadFile();
                // Any failure returns the old file list along with the error, so the page can
                // still be built from the existing core.
                if (downloadResult.code != -1) {
                    NetworkUtils.deleteRecursive(file);
                    return new ManifestResult(toFileNames(currentFiles), downloadResult);
                }
                // The downloaded manifest is read back from disk and filtered the same way as the
                // stored one.
                List<String> manifestFiles = removeComments(NetworkUtils.getLinesFromFile(new File(manifestPath)));
                List<String> unchangedFiles = new ArrayList<>();
                List<String> newFiles = new ArrayList<>();
                // Entries are compared as whole lines, so an entry whose URL changed counts as new
                // even when its file name is the same.
                for (String line : manifestFiles) {
                    if (currentFiles.contains(line)) {
                        unchangedFiles.add(line);
                    } else {
                        newFiles.add(line);
                    }
                }
                // Files that are already present are copied from the current core
                for (String path : unchangedFiles) {
                    String name = getFileName(path);
                    // E.g. a/b/site.css maps to css/site.css and a/b/app.js maps to app.js, for
                    // both source and target.
                    String relativePath = name.endsWith(".css") ? "css/" + name : name;
                    String source = this.coreDir + "/" + relativePath;
                    String target = tmpPath + "/" + relativePath;
                    BufferedInputStream bufferedInputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(source)));
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(target)));
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = bufferedInputStream.read(buffer);
                            // read returns -1 at end of stream and returns 0 only for an empty
                            // buffer, so stopping at <= 0 ends after the last chunk.
                            if (read <= 0) {
                                break;
                            }
                            bufferedOutputStream.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkUtils.deleteRecursive(file);
                        // Both streams are closed in finally on every path, including this early
                        // return.
                        return new ManifestResult(toFileNames(currentFiles), new TaskResult(5, this.context.getString(ResourceIds.core_update_fs_error)));
                    } finally {
                        NetworkUtils.closeAll(new Closeable[]{bufferedInputStream, bufferedOutputStream});
                    }
                }
                if (newFiles.size() > 0) {
                    this.manifestUpdateCode |= 4;
                }
                // Each entry is used directly as the download URL. The first failure abandons the
                // whole update and returns that result.
                for (String url : newFiles) {
                    String name = getFileName(url);
                    String target = tmpPath + "/" + (name.endsWith(".css") ? "css/" + name : name);
                    TaskResult fileResult = new FileDownloadTask(url, target, this.context).downloadFile();
                    if (fileResult.code != -1) {
                        NetworkUtils.deleteRecursive(file);
                        return new ManifestResult(toFileNames(currentFiles), fileResult);
                    }
                }
                List<String> fileNames = toFileNames(manifestFiles);
                // The new core replaces coreDir only as a whole folder; if the move fails, the
                // temporary copy is discarded and code 4 is returned.
                if (!NetworkUtils.moveDir(tmpPath, this.coreDir)) {
                    NetworkUtils.deleteRecursive(file);
                    return new ManifestResult(toFileNames(currentFiles), new TaskResult(4, this.context.getString(ResourceIds.core_update_fs_error)));
                }
                // The fetch time is saved only on full success, so any failure is retried on the
                // next run rather than a day later.
                this.context.getSharedPreferences("jw-prefs", 0).edit().putLong("lastManifestFetch", currentTimeMillis).apply();
                return new ManifestResult(fileNames);
            }
            return new ManifestResult(toFileNames(currentFiles), new TaskResult(3, this.context.getString(ResourceIds.core_update_fs_error)));
        }
        // Within a day of the last fetch nothing is downloaded, and the stored manifest drives the
        // page.
        return new ManifestResult(toFileNames(currentFiles));
    }

    @Override
    public final void onPostExecute(Object result) {
        ManifestResult manifestResult = (ManifestResult) result;
        if (!isCancelled()) {
            TaskResult error = manifestResult.error;
            // An error result still carries the previous file list, so after the error is reported
            // the page is still built below. The callback must be a CoreManager.
            if (error != null) {
                CoreManager coreManager = (CoreManager) this.manifestCallback;
                for (WeakReference<ErrorEventBridge> reference : coreManager.playerListeners) {
                    ErrorEventBridge errorEventBridge = reference.get();
                    if (errorEventBridge != null) {
                        errorEventBridge.reportError(error.message);
                    }
                }
                coreManager.onUpdateResult(error);
                coreManager.copyTask = null;
            }
            List<String> files = manifestResult.files;
            if (files != null) {
                byte updateCode = this.manifestUpdateCode;
                CoreManager coreManager = (CoreManager) this.manifestCallback;
                // Each live player gets its own page; players that have been collected are
                // skipped.
                for (WeakReference<AdPlaybackController> reference : coreManager.players) {
                    AdPlaybackController player = reference.get();
                    if (player != null) {
                        String corePath = player.context.getFilesDir().getAbsolutePath() + "/jwplayer/jw_core";
                        String baseUrl = "https://intercept.jw/" + corePath + "/";
                        Context playerContext = player.context;
                        String license;
                        try {
                            // Flag 128 is GET_META_DATA. The manifest meta-data JW_LICENSE_KEY
                            // wins, then the jw-license preference, and a missing value becomes an
                            // empty string.
                            Bundle metaData = playerContext.getPackageManager().getApplicationInfo(playerContext.getPackageName(), 128).metaData;
                            if (metaData != null) {
                                license = metaData.getString("JW_LICENSE_KEY");
                            } else {
                                license = "";
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.getMessage();
                            license = "";
                        }
                        if (TextUtils.isEmpty(license)) {
                            license = playerContext.getSharedPreferences("jw-prefs", 0).getString("jw-license", "");
                        }
                        if (TextUtils.isEmpty(license)) {
                            license = "";
                        }
                        String container;
                        // The release container is read only when release is set and debug is not;
                        // otherwise the debug container is read.
                        if (!Constants2.debug && Constants2.release) {
                            container = NetworkUtils.readFile(new File(corePath + "/jwplayer_container.html"));
                        } else {
                            container = NetworkUtils.readFile(new File(corePath + "/jwplayer_container_debug.html"));
                        }
                        ArrayList<String> scripts = new ArrayList<>();
                        scripts.add("mobile_workarounds.js");
                        scripts.add("jwplayer.js");
                        scripts.add("jwplayer.compatibility.js");
                        scripts.add("controlbar.js");
                        scripts.add("html5_provider_mobile.js");
                        scripts.add("native-intersection-observer.js");
                        scripts.add("native-playlistItem-callback.js");
                        // Each insertion goes just before </head>, so tags appear in manifest
                        // order. Only the listed scripts and .css files get tags, but every file's
                        // local path, with css/ for stylesheets, is added to localFiles.
                        for (String file : files) {
                            if (scripts.contains(file)) {
                                container = container.replace("</head>",
                                        "<script type=\"text/javascript\" src=\"" + file + "\"></script></head>");
                            } else if (file.endsWith(".css")) {
                                container = container.replace("</head>",
                                        "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/" + file + "\" /></head>");
                            }
                            PageState pageState = player.pageState;
                            String localPath = corePath + "/" + (file.endsWith(".css") ? "css/" + file : file);
                            pageState.localFiles.add(localPath);
                        }
                        StringBuilder keyScript = new StringBuilder("<script>jwplayer.key='");
                        String decodedKey;
                        try {
                            byte[] decrypted = NetworkUtils.decrypt(Base64.decode(license, 2), "");
                            if (decrypted != null) {
                                decodedKey = new String(decrypted, "UTF-8").replaceAll("", "");
                            } else {
                                decodedKey = null;
                            }
                        } catch (UnsupportedEncodingException e) {
                            decodedKey = null;
                        }
                        // XXTEA encryption of the license key for the web player
                        byte[] bytes;
                        try {
                            bytes = decodedKey.getBytes("UTF-8");
                            byte[] keyBytes = "".getBytes("UTF-8");
                            if (bytes.length != 0) {
                                // Bytes are packed into ints, and a single int is padded to two.
                                // The round count shrinks as length grows, e.g. 4 ints give 52/4+6
                                // = 19 rounds, each updating every int in place.
                                int[] data = NetworkUtils.toIntArray(bytes);
                                int[] key = NetworkUtils.toIntArray(NetworkUtils.fixKey(keyBytes));
                                if (data.length != 0) {
                                    int sum = 0;
                                    if (data.length <= 1) {
                                        int[] padded = new int[2];
                                        padded[0] = data[0];
                                        padded[1] = 0;
                                        data = padded;
                                    }
                                    int n = data.length;
                                    int z = data[n - 1];
                                    int rounds = 52 / n + 6;
                                    while (rounds-- > 0) {
                                        sum -= 1640531527;
                                        int e = sum >>> 2 & 3;
                                        for (int p = 0; p < n; p++) {
                                            int y = data[(p + 1) % n];
                                            z = data[p] + NetworkUtils.mx(sum, y, z, p, e, key);
                                            data[p] = z;
                                        }
                                    }
                                }
                                // The result is later Base64 encoded without line breaks (flag 2)
                                // and placed inside jwplayer.key.
                                bytes = NetworkUtils.toByteArray(data);
                            }
                        } catch (UnsupportedEncodingException e) {
                            bytes = null;
                        }
                        // The key, analytics values, ping script and style are each inserted in
                        // turn before </head>, so they follow the file tags in that order.
                        String html = container.replace("</head>",
                                keyScript.append(bytes == null ? null : Base64.encodeToString(bytes, 2))
                                .append("';</script></head>").toString())
                                .replace("</head>",
                                "<script>analyticsValues=" + player.analytics.getValues().toString() + ";</script></head>")
                                .replace("</head>",
                                "<script type=\"text/javascript\" src=\"jw_pings.js\"></script></head>")
                                .replace("</head>",
                                "<style> .force-controls-off {display: none !important;} </style></head>");
                        // Loading with the intercept base URL lets the page's relative references
                        // use that base; about:blank is given as the history URL.
                        player.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", "about:blank");
                    }
                }
                // Listeners get the accumulated update code only after every player page has been
                // loaded; then copyTask is cleared.
                for (WeakReference<CoreManager.UpdateListener> reference : coreManager.updateListeners) {
                    CoreManager.UpdateListener updateListener = reference.get();
                    if (updateListener != null) {
                        updateListener.onCoreReady(updateCode);
                    }
                }
                coreManager.copyTask = null;
            }
        }
    }

    /**
     * Returns the text after the last slash, e.g. a/b/c.js gives c.js. With no slash, lastIndexOf
     * is -1, so the whole string is returned.
     */
    public static String getFileName(String str) {
        return str.substring(str.lastIndexOf("/") + 1);
    }

    /**
     * files is set on every result the task returns; error is set only when the update failed.
     */
    public final class ManifestResult {
        public List<String> files;
        public TaskResult error;

        public ManifestResult(List<String> list) {
            this.files = list;
        }

        public ManifestResult(List<String> list, TaskResult taskResult) {
            this.files = list;
            this.error = taskResult;
        }
    }

    public interface ManifestCallback {
    }
}

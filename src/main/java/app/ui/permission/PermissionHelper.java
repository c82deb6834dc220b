/*
 * Works through a queue of permission codes one at a time. Each code is looked up in permissions.
 * A permission that is already granted is counted and skipped. Any other permission gets an
 * optional rationale dialog and then a system request that uses the code as its request code.
 * Callers must set permissions, fill pendingRequests and call checkPermission with the first code.
 * processNext removes a finished code and moves on, and it reports to callback once the queue is
 * empty.
 */
package app.ui.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.StringResourceIds;
import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Handles permissions in the application.
 */

public class PermissionHelper {

    /**
     * Both counters start at zero and rise together in the already-granted branch. processNext
     * compares them to choose the callback method.
     */
    public int grantedCount = 0;
    public int requestCount = 0;

    public LinkedHashMap<Integer, PermissionInfo> permissions;

    public PermissionCallback callback;
    public ArrayList<Integer> pendingRequests = new ArrayList<>();
    public Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static class PermissionInfo {
        public String permission;
        public String negativeLabel;
        public String positiveLabel;
        public String title;
        public String message;

        public PermissionInfo(String permission, String title, String message) {
            this.permission = permission;
            this.title = title;
            this.message = message;
            // The button labels are read from string resources once, when the info is built.
            positiveLabel = AppUtilsKt.getString(StringResourceIds.string_okay);
            negativeLabel = AppUtilsKt.getString(StringResourceIds.string_cancel);
        }
    }

    /**
     * Throws NullPointerException if permissions is unset or has no entry for code.
     */
    public final void checkPermission(int code) {
        String permission = permissions.get(code).permission;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            requestCount++;
            grantedCount++;
            processNext(code);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    requestPermission(code);
                } else {
                    processNext(code);
                }
                dialog.dismiss();
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(permissions.get(code).title);
            builder.setMessage(permissions.get(code).message);
            builder.setPositiveButton(permissions.get(code).positiveLabel, listener);
            builder.setNegativeButton(permissions.get(code).negativeLabel, listener);
            AlertDialog alertDialog = builder.create();
            // Not cancelable, so back presses and outside taps cannot close it, and the listener
            // decides what happens next.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            requestPermission(code);
        }
    }

    /**
     * The map key becomes the request code, so the result can be matched to its PermissionInfo. If
     * the permission string is null, nothing is requested.
     */
    public final void requestPermission(int requestCode) {
        String permission = permissions.get(requestCode).permission;
        if (permission != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public final void processNext(int currentCode) {
        // Removes every copy of currentCode through the iterator, which avoids
        // ConcurrentModificationException.
        for (Iterator<Integer> requestIterator = pendingRequests.iterator(); requestIterator.hasNext(); ) {
            if (requestIterator.next().equals(currentCode)) {
                requestIterator.remove();
            }
        }
        // For granted permissions this runs synchronously. With pendingRequests [1, 2] and both
        // granted, checkPermission(1) counts 1/1 and drops 1, then checks 2, counts 2/2 and drops
        // 2. The empty queue then leads to onPermissionsGranted.
        if (!pendingRequests.isEmpty()) {
            checkPermission(pendingRequests.get(0));
        } else if (callback != null) {
            if (grantedCount == requestCount) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
        }
    }

    public interface PermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }
}

/* Stand-in for React Native's PermissionListener (com.facebook.react.modules.core), which the Jitsi Meet SDK's activity interface uses. */
package com.facebook.react.modules.core;

/** Told the result of a permission request. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

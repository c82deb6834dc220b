/* Stand-in for React Native's PermissionAwareActivity (com.facebook.react.modules.core), which the Jitsi Meet SDK's activity interface extends. */
package com.facebook.react.modules.core;

/** An activity that asks for permissions and reports the result to a listener. */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}

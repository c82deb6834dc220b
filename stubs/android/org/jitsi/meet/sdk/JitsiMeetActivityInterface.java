/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

import androidx.core.app.ActivityCompat;

import com.facebook.react.modules.core.PermissionAwareActivity;

/** What an activity that hosts a conference offers the SDK. */
public interface JitsiMeetActivityInterface extends ActivityCompat.OnRequestPermissionsResultCallback, PermissionAwareActivity {
}

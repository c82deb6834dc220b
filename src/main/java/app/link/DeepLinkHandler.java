/*
 * Opens the meeting screen from a web link. handleIntent reads the intent's data URI. When the
 * link is http or https on the meeting host and has a last path segment, it starts MeetingActivity
 * through the stored context, passing a join action and that segment as the meeting id.
 */
package app.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.misarel.meeting.MeetingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkHandler {

    public final Context context;

    public DeepLinkHandler(Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        context = mContext;
    }

    public final void handleIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");

        Uri uri = intent.getData();

        if (uri != null) {
            String scheme = uri.getScheme();
            String lowerHost = null;
            // Lowercasing the scheme and host makes the match below case-insensitive, so HTTPS and
            // Meeting.Example are accepted as well.
            String lowerScheme = scheme != null ? scheme.toLowerCase() : null;

            String host = uri.getHost();
            if (host != null) {
                lowerHost = host.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lowerHost, "(this as java.lang.String).toLowerCase()");
            }

            // Any other scheme or host, or a link with no meeting id, leaves the intent null, so
            // nothing is started.
            if ((Intrinsics.areEqual("http", lowerScheme) || Intrinsics.areEqual("https", lowerScheme)) && Intrinsics.areEqual("meeting.example", lowerHost)
                    && uri.getLastPathSegment() != null) {
                String lastPathSegment = uri.getLastPathSegment();

                // The parameter is reused to hold the launch intent; a path ending in /room/42
                // gives a meeting_id extra of 42.
                intent = new Intent(context, MeetingActivity.class);
                intent.putExtra("meeting_action", "action_join_meeting");
                intent.putExtra("meeting_id", lastPathSegment);

            } else {
                intent = null;
            }
            if (intent != null) {
                context.startActivity(intent);
            }

        } else {
            // Only a missing data URI throws; a link that fails to match is dropped without error.
            throw new IllegalArgumentException("Uri cannot be null".toString());
        }

    }
}

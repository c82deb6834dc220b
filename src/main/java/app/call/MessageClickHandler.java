/*
 * Opens a tapped chat message. openMessage is the entry point. It routes location messages to
 * openLocation, but only when the network is connected, and sends every other message to
 * openMedia. Locations open a map screen if the maps app is installed and enabled. Ready media
 * opens in a slide viewer for images or in the platform file opener otherwise. Any exception on
 * either path is logged, and the tap then has no further effect.
 */
package app.call;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.misarel.activities.MapViewActivity;
import com.misarel.activities.MediaSlideActivity;
import com.talvotra.model.LocationMessage;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.MediaUtils;

import app.base.MediaMessageHelper;
import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

public class MessageClickHandler {
    /**
     * A missing maps package throws NameNotFoundException. That exception is logged and leaves
     * isMapEnabled false, so the user sees a toast instead of the map screen. An installed but
     * disabled package gives the same result.
     */
    public final void openLocation(MessageDetail msg,Context context) {
        Context mContext=context;
        boolean isMapEnabled = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo("com.google.android.apps.maps", 0);
            isMapEnabled = ai.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            LogMessage.e("Acme Chat",  e);
        }
        if (isMapEnabled) {
            String lat, lng;
            LocationMessage body = msg.getLocation();
            lat = String.valueOf(body.getLatitude());
            lng = String.valueOf(body.getLongitude());
            // The map screen receives the coordinates as double extras under "latitude" and
            // "longitude".
            Intent locationIntent = new Intent(mContext, MapViewActivity.class).putExtra("latitude", Double.parseDouble(lat)).putExtra("longitude", Double.parseDouble(lng));
            mContext.startActivity(locationIntent);
        } else {
            AppUtilsKt.showToast(context, context.getString(ResourceIds.error_google_map_not_installed));
        }
    }
    public void openMessage(Message messageItem,Context context) {
        // Open the clicked message
        MessageDetail msg = messageItem.getMsgBody();
        try {
            if (msg.getMessageType().equals("location")) {
                if (MediaMessageHelper.isNetworkConnected(context)) {
                    openLocation(msg,context);
                } else {
                    AppUtilsKt.showToast(context, context.getString(ResourceIds.msg_no_internet));
                }
            } else {
                openMedia(messageItem,context);
            }
        } catch (Exception e) {
            LogMessage.e("Acme Chat", e);
        }
    }

    /**
     * All three conditions must hold: the type is a media type, the media is available, and either
     * isDownloaded is 4 or isUploading is 2. Forwarded copies meet the last condition because
     * forwardMessage sets isUploading to 2. Images open MediaSlideActivity with the message id and
     * the chat user jid as extras. Other media opens its local file through
     * MediaUtils.openMediaFile.
     */
    public final void openMedia(Message messageItem,Context context) {
        Context mContext =context;
        MessageDetail msg = messageItem.getMsgBody();
        MediaAvailability mediaAvailability = new MediaAvailability();
        if (mediaAvailability.isMediaType(msg.getMessageType()) && mediaAvailability.isMediaAvailable(messageItem)
                && (msg.getMedia().getIsDownloaded() == 4 || msg.getMedia().getIsUploading() == 2)) {
            if ("image".equals(msg.getMessageType())) {
                LogMessage.d("getchatuser", messageItem.getChatUser());
                mContext.startActivity(new Intent(mContext, MediaSlideActivity.class)
                        .putExtra("messageId", messageItem.getMid())
                        .putExtra("roster_jid", messageItem.getChatUser()));

            } else if (msg.getMedia().getIsDownloaded() == 4 ||
                    msg.getMedia().getIsUploading() == 2) {
                MediaUtils.openMediaFile(mContext, msg.getMedia().getLocalPath());

            }
        }
    }
}

/*
 * Builds share intents that hand locally stored media to other apps through the system chooser.
 * Files are exposed as content URIs from the FileProvider whose authority comes from a string
 * resource, and the receiving app is granted read access to them. Both methods catch every
 * exception and only log it, so a failed share shows nothing to the user.
 */
package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Media share class is for sharing media with external apps.
 */
public class MediaShareUtils {


    /**
     * Method for sharing the media of the given messages externally.
     *
     * @param messageIds message ids
     * @param context    current context instance
     */
    public void shareMediaExternal(final List<String> messageIds, Context context) {
        // If any lookup or URI conversion throws, the whole share is dropped and no chooser opens,
        // even if earlier messages converted.
        try {
            ArrayList<Uri> attachment = new ArrayList<>();
            // One URI per id, in list order; an empty list still opens the chooser, with no
            // attachments.
            for (String messageId : messageIds) {
                Message message = DataCleaner.messageStore.findMessage(messageId);
                MediaDetail mediaDetail = message.getMsgBody().getMedia();
                String filePath = mediaDetail.getLocalPath();
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths.
                Uri uri = FileProvider.getUriForFile(context,
                        context.getResources().getString(StringResourceIds.app_provider), new File(filePath));
                attachment.add(uri);
            }
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A wildcard type, since the messages' media kinds are not checked and may be mixed.
            whatsAppIntent.setType("*/*");
            whatsAppIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachment);
            whatsAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(whatsAppIntent, "Share Media");
            // The chooser needs NEW_TASK because the context may not be an Activity, and
            // startActivity from a non-Activity context requires that flag.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
        }
    }

    /**
     * Method for sharing an image externally.
     *
     * @param context      current context instance
     * @param filePath     the file path for image
     */
    public void shareMediaExternal(Context context, String filePath) {
        try {
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);
            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context,  context.getResources().getString(StringResourceIds.app_provider), new File(filePath)));
            whatsAppIntent.setType("image/*");
            whatsAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(whatsAppIntent, "Share image");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            LogMessage.e("Nimbus Chat", e);
        }
    }
}

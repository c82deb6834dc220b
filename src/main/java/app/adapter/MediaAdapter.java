/*
 * Shows the media messages of a chat as a grid of thumbnails. For each Message it reads the body's
 * media local path and loads a thumbnail with a placeholder that depends on the message type. A
 * play icon appears on video and audio items. Any failure while binding, such as a missing body or
 * media, is caught and logged under "ChatApp". The messages list must be assigned before use
 * because the constructor leaves it null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;

import java.util.List;

/**
 * Represents the adapter class for the media messages available in the UI.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public final Context context;
    /**
     * Null until assigned; getItemCount calls size() on it.
     */
    public List<Message> messages;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new MediaViewHolder(layoutInflater.inflate(LayoutRes.row_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Any exception here is only logged, so a failed row keeps whatever the recycled holder
        // showed before.
        try {
            Message message = messages.get(position);
            MessageDetail messageDetail = message.getMsgBody();
            String messageType = messageDetail.getMessageType();

            String mediaDownloadStatus = Utils.
                    returnEmptyStringIfNull(String.valueOf(messageDetail.getMedia().getIsDownloaded()));
            if (!mediaDownloadStatus.isEmpty()) {
                // The placeholder depends on the type, ignoring case: "audio" gives the audio
                // icon, "video" the video icon, and anything else the image placeholder.
                int drawableRes = DrawableIds.ic_image_placeholder;
                if (messageDetail.getMessageType().equalsIgnoreCase("audio"))
                    drawableRes = DrawableIds.ic_audio_place;
                else if (messageDetail.getMessageType().equalsIgnoreCase("video"))
                    drawableRes = DrawableIds.ic_video_placeholder;


                MediaUtils.loadVideoThumbnail(context, messageDetail.getMedia().getLocalPath(), holder.thumbnail, drawableRes);
                // This check is case-sensitive, unlike the placeholder choice above; for example
                // "Video" gets the video placeholder but no play icon.
                if (messageType.equals("video") || messageType.equals("audio"))
                    holder.playIcon.setVisibility(View.VISIBLE);
                else  {
                    // Hidden explicitly so that a holder recycled from a video or audio row does
                    // not keep its play icon.
                    holder.playIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogMessage.e("ChatApp", e);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Class representing the views for the adapter.
     * This class can be used to initialize the views and their values.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout mediaView;
        public final ImageView playIcon;
        public final ImageView thumbnail;

        MediaViewHolder(View itemView) {
            super(itemView);
            mediaView = (RelativeLayout) itemView.findViewById(IdRes.media_view_item);
            thumbnail = (ImageView) itemView.findViewById(IdRes.row_img_item);
            playIcon = (ImageView) itemView.findViewById(IdRes.img_play);
        }
    }
}

/*
 * Shows a preview of one message's media. The local file is loaded into an image view with a
 * placeholder chosen by message type, and a play button is shown for video and audio. Tapping play
 * hands video or audio messages to MessageClickHandler to open. The options menu's share item
 * sends the message id to MediaShareUtils to share outside the app. The public message field is
 * the only state, and every callback reads it without a null check, so it must be assigned before
 * the view is created.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaShareUtils;
import com.talvotra.utils.MediaUtils;

import app.call.MessageClickHandler;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import java.util.ArrayList;

public class MediaPreviewFragment extends Fragment implements View.OnClickListener {

    /**
     * The message being previewed, read in onViewCreated, onClick and onOptionsItemSelected.
     */
    public Message message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called and the share item appears.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutRes.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MessageDetail msgBody = message.getMsgBody();
        String mediaType = msgBody.getMessageType();
        ImageView img = (ImageView) view.findViewById(IdRes.img);
        ImageView play = (ImageView) view.findViewById(IdRes.play);
        play.setOnClickListener(this);

        // The type match ignores case, so "Video" and "VIDEO" take the same branch. Any other type
        // leaves the image and play button as the layout defines them.
        if (mediaType.equalsIgnoreCase("image")) {
            MediaUtils.loadImageWithGlide(getContext(), msgBody.getMedia().getLocalPath(), img,
                    DrawableIds.ic_image_placeholder);
            play.setVisibility(View.GONE);

        } else if (mediaType.equalsIgnoreCase("video")) {
            MediaUtils.loadImageWithGlide(getContext(), msgBody.getMedia().getLocalPath(), img,
                    DrawableIds.ic_video_placeholder);
            play.setVisibility(View.VISIBLE);

        } else if (mediaType.equalsIgnoreCase("audio")) {
            MediaUtils.loadImageWithGlide(getContext(), msgBody.getMedia().getLocalPath(), img,
                    DrawableIds.ic_audio_place);
            play.setVisibility(View.VISIBLE);


        }


    }

    @Override
    public void onClick(View view) {
        String mediaType = message.getMsgBody().getMessageType();
        // An empty type shows the not-available toast, and image messages fall through so the tap
        // does nothing.
        if (mediaType.isEmpty()) {
            AppUtilsKt.showToast(getContext(), getString(ResourceIds.text_media_not_available));
        } else {
            if (mediaType.equalsIgnoreCase("video")
                    || mediaType.equalsIgnoreCase("audio")) {
                new MessageClickHandler().openMessage(message, getContext());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(MenuResourceIds.menu_share, menu);
            // A failure inflating the menu or finding the share item is logged, not thrown, and
            // the superclass call below still runs.
            menu.findItem(IdRes.action_share_image).setVisible(true);
        } catch (Exception e) {
            LogMessage.e(e);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == IdRes.action_share_image) {
                // The share helper takes a list of ids; here it holds only this message's id.
                ArrayList<String> messageIds = new ArrayList<>();
                messageIds.add(message.getMid());
                new MediaShareUtils().shareMediaExternal(messageIds, getContext());
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }

        // The superclass result is returned even after sharing, so this method does not itself
        // report the item as consumed.
        return super.onOptionsItemSelected(item);
    }

}

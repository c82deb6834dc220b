/*
 * Sets the visibility of call or media message views according to an integer state. States 1 and 3
 * are handed to a media progress helper; states 0, 2, 4 and 5 hide the progress bar and player and
 * then show or hide particular image views. Any other value changes nothing.
 */
package app.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.chat.adapter2.ImageClickHandler;

public class CallViewStateUpdater {

    /**
     * The progress bar and player are checked for null before use, but img, imgRes, start and
     * videoStatus are not, so they must be non-null for the states that touch them.
     */
    public void updateViewState(
            ImageView img,
            ImageView imgRes,
            ProgressBar res,
            int isMessageSentByMe,
            ImageView start,
            ImageView player,
            String end,
            ImageView videoStatus) {
        switch (isMessageSentByMe) {
            // Shows imgRes and hides the start icon.
            case 0:
                if (res != null) {
                    res.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setVisibility(View.GONE);
                }
                if (player != null) {
                    // Removes the click listener, so a player view reused from another row cannot
                    // fire its old handler.
                    player.setOnClickListener(null);
                }
                imgRes.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
                // States 1 and 3 go to the media progress helper, which also receives the state value.
                new ImageClickHandler(null).updateMediaProgress(img, imgRes, res, isMessageSentByMe, player, end);
                break;
            // Shows the start icon and the video status and hides imgRes.
            case 2:
                if (res != null) {
                    res.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setOnClickListener(null);
                }
                start.setVisibility(View.VISIBLE);
                imgRes.setVisibility(View.GONE);
                videoStatus.setVisibility(View.VISIBLE);
                break;
            // Same as state 2 except that it hides img instead of imgRes.
            case 4:
                if (res != null) {
                    res.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setOnClickListener(null);
                }
                start.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                videoStatus.setVisibility(View.VISIBLE);
                break;
            // Shows img and hides the start icon; the video status is left as it was.
            case 5:
                if (res != null) {
                    res.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.setOnClickListener(null);
                }
                img.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}

package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for received location in chat screen.
 *
 */
public class ReceivedLocationHolder extends FavouriteMessageHolder {

    /**
     * Location row view in received location.
     */
    public View locationRowView;

    /**
     * Time of received location message.
     */
    public TextView timeText;

    /**
     * Layout in received location.
     */
    public RelativeLayout rowLayout;

    /**
     * Location image in chat screen.
     */
    public ImageView locationImage;

    /**
     * Space in received location view.
     */
    public View spaceView;

    /**
     * Star image in received location view.
     */
    public ImageView starImage;


    /**
     * forward image in received location view.
     */
    public ImageView forwardImage;

    /**
     * Constructor of the received location holder.
     *
     * @param itemView view.
     */
    public ReceivedLocationHolder(View itemView) {
        // Star uses ic_star_rv, shared with ReceivedImageHolder, and forward uses
        // send_img_forward, as the sent holders do. Missing ids leave fields null.
        super(itemView);
        locationRowView = itemView.findViewById(R.id.view_chat_rev_loc);
        timeText = itemView.findViewById(R.id.text_loc_rev_time);
        rowLayout = itemView.findViewById(R.id.row_chat_location);
        locationImage = itemView.findViewById(R.id.image_loc_rev);
        spaceView = itemView.findViewById(R.id.space_view);
        starImage = itemView.findViewById(R.id.ic_star_rv);
        forwardImage = itemView.findViewById(R.id.send_img_forward);
    }
}

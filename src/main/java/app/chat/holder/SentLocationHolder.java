package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for sent location in chat screen.
 *
 */
public class SentLocationHolder extends FavouriteMessageHolder {

    /**
     * Row layout for the sent location in greater chat.
     */
    public View locationRowView;

    /**
     * Time of the sent location message.
     */
    public TextView timeText;

    /**
     * Status of the sent location.
     */
    public ImageView statusImage;

    /**
     * Row layout of the sent location.
     */
    public RelativeLayout rowLayout;

    /**
     * Image of the sent location.
     */
    public ImageView locationImage;

    /**
     * Space of the sent location message.
     */
    public View spaceView;

    /**
     * Star option of the sent location message.
     */
    public ImageView starImage;


    /**
     * Forward option of the sent location message.
     */
    public ImageView forwardImage;




    /**
     * Constructor of the sent location holder.
     *
     * @param itemView view.
     */
    public SentLocationHolder(View itemView) {
        // Status, time and image ids belong to the sent location layout only. The star uses
        // ic_star, as the sent text and image holders do. Missing ids leave fields null.
        super(itemView);
        locationRowView = itemView.findViewById(R.id.view_chat_send_loc);
        timeText = itemView.findViewById(R.id.text_send_loc_time);
        statusImage = itemView.findViewById(R.id.image_loc_send_status);
        rowLayout = itemView.findViewById(R.id.row_chat_location);
        locationImage = itemView.findViewById(R.id.image_location_send);
        spaceView = itemView.findViewById(R.id.space_view);
        starImage = itemView.findViewById(R.id.ic_star);
        forwardImage = itemView.findViewById(R.id.send_img_forward);

    }
}

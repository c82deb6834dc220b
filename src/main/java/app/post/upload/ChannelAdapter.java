/*
 * Binds a list of channels to rows of a RecyclerView and reports a tapped row's channel to the
 * listener. Each row shows the title, an image or a generated avatar, a category and a subscriber
 * count. onCreateViewHolder inflates one row layout into a ChannelViewHolder, which looks up the
 * row's views once. onBindViewHolder then fills those views for each position from the shared
 * list.
 */
package app.post.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import app.channel.Channel;
import app.contacts.sync.AvatarHelper;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read on every count and bind, so it must be non-null, and
     * changes to it need a RecyclerView notify call before they show.
     */
    public List<Channel> channels;
    public OnChannelClickListener listener;


    public ChannelAdapter(List<Channel> channels, OnChannelClickListener onChannelClickListener) {
        this.channels = channels;
        this.listener = onChannelClickListener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ChannelViewHolder, there
        // being a single view type.
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;

        final Channel channel = channels.get(position);
        if(channel.paidChannel){
            // No space is inserted, so a title "News" shows as "News(PAID)".
            channelViewHolder.titleView.setText(channel.title.concat("(PAID)"));
        }else{
            channelViewHolder.titleView.setText(channel.title);
        }

        // A null or empty image shows a generated avatar.
        if(channel.image == null) {
            channelViewHolder.iconView.setImageDrawable(AvatarHelper
                    .createAvatar(channel.title));
        }else {
            // A non-empty image name is appended to the channel_images base URL, for example
            // "a.png" gives ".../channel_images/a.png". If that load fails, Picasso shows the
            // title avatar instead.
            if(channel.image.length() != 0 ){
                Picasso.get().load("https://cdn.example/channel_images/"
                        .concat(channel.image))
                        .error(AvatarHelper.createAvatar(channel.title))
                        .into(channelViewHolder.iconView);
            }else {
                // Cancelling first stops a load still pending for this recycled holder's earlier
                // row from later replacing the avatar.
                Picasso.get().cancelRequest(channelViewHolder.iconView);
                channelViewHolder.iconView.setImageDrawable(AvatarHelper
                        .createAvatar(channel.title));
            }
        }
        // A null category here, or a zero count below, shows empty text.
        if(channel.category != null){
            channelViewHolder.categoryView.setText(channel.category);
        }else{
            channelViewHolder.categoryView.setText("");
        }
        if(channel.subscribersCount != 0){
            // A non-zero count is shown as plain digits with no grouping, for example 1500 becomes
            // "1500".
            channelViewHolder.subscribersView.setText(new StringBuilder("")
                    .append(channel.subscribersCount).toString());
        }else{
            channelViewHolder.subscribersView.setText("");
        }

        // The lambda captures this position's channel, and each bind replaces it, so a recycled
        // row reports the channel it now shows.
        channelViewHolder.rowLayout.setOnClickListener(v -> listener.onChannelClicked(channel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_select_row, parent, false);
        return new ChannelViewHolder(view);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iconView;

        public CustomFontTextView titleView;
        public CustomFontTextView categoryView;
        public CustomFontTextView subscribersView;
        public ImageView checkView;

        public RelativeLayout rowLayout;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_id_channel_recyc);
            titleView = itemView.findViewById(R.id.text_id_channel_recyc);
            rowLayout = itemView.findViewById(R.id.filter_recycler_raw);
            checkView = itemView.findViewById(R.id.check_id_filter_recyc);
            categoryView = itemView.findViewById(R.id.txt_category);
            subscribersView = itemView.findViewById(R.id.txt_subscribers_nos);
        }
    }


    public interface OnChannelClickListener {
        void onChannelClicked(Channel channel);
    }

}

/*
 * RecyclerView adapter that shows notifications with their message, a relative time and an avatar.
 * Each bind parses the UTC creation time and formats it as a time-ago string through NetworkUtils.
 * It then picks the avatar from the sender's or the channel's fields: a remote image loaded with
 * Picasso, a generated letter avatar, or the bundled logo.
 */
package app.notifications;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.contacts.sync.AvatarHelper;
import app.notification.model.NotificationItem;
import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationsAdapter extends RecyclerView.Adapter {
    /**
     * The adapter reads this list directly, so changes to it appear only after the owner notifies
     * the adapter.
     */
    public List<NotificationItem> notifications;
    public Context context;
    public NotificationItemListener listener;

    public interface NotificationItemListener {

    }

    public NotificationsAdapter(Context context, List<NotificationItem> notifications,
                                NotificationItemListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_raw, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder _holder = (NotificationViewHolder) holder;

        NotificationItem item = notifications.get(position);

        _holder.title.setText(item.message);

        String notificationDateString;
        // Creation times arrive as yyyy-MM-dd HH:mm:ss in UTC, so the formatter is pinned to
        // Locale.US and the UTC zone. Without setTimeZone the text would be read as device-local
        // time, and the relative time would be off by the device's UTC offset.
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A null createdAt leaves the date view untouched.
            if(item.createdAt != null) {
                Date date = apiFormat.parse(item.createdAt);
                long l = date.getTime();
                notificationDateString = NetworkUtils.formatTimeAgo(context, l, R.string.JUST_NOW,
                        R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO, R.string.YESTERDAY);
                // Every colon in the formatted text is replaced, not only the first: "A:B" becomes
                // "A at B", and a text with two colons gets " at " twice.
                _holder.date.setText(notificationDateString.replace(":", " at "));
            }
        } catch (ParseException e) {
            // An unparseable createdAt is only logged, and the date view keeps its previous text.
            e.printStackTrace();
        }
        // With no channelTitle the avatar comes from the profile fields; with one, it comes from
        // the channel fields.
        if (item.channelTitle == null) {
            // The first choice is a non-empty profile_image path appended to the profile picture
            // base address, then a letter avatar from firstName, then the bundled logo. A failed
            // remote load falls back to the generic avatar drawable, not the logo.
            if (item.profile_image != null && !item.profile_image.isEmpty()) {
                String image_url = "https://cdn.example/profile_pictures/original/"
                        + item.profile_image;
                Picasso.get().load(image_url).error(R.drawable.avatar).into(_holder.avatar);
            } else if (item.firstName != null) {
                _holder.avatar.setImageDrawable(AvatarHelper.createAvatar(item.firstName));
            } else {
                Picasso.get().load(R.drawable.wak_logo_drawable).error(R.drawable.wak_logo_drawable).into(_holder.avatar);
            }
        } else {
            // Channels follow the same order: a non-empty channelImage loaded from the channel
            // image base address, otherwise a letter avatar from channelTitle.
            if (item.channelImage != null && !item.channelImage.isEmpty()) {
                String image_url = "https://cdn.example/channel_images/"
                        + item.channelImage;
                Picasso.get().load(image_url).error(R.drawable.avatar).into(_holder.avatar);
            } else if (item.channelTitle != null) {
                _holder.avatar.setImageDrawable(AvatarHelper.createAvatar(item.channelTitle));
            } else {
                Picasso.get().load(R.drawable.wak_logo_drawable).error(R.drawable.wak_logo_drawable).into(_holder.avatar);
            }
        }

        _holder.parentLayout.setOnClickListener(view -> {
            // a click on a notification triggers no action
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Holder that finds the row's views once, so each bind reuses them instead of searching the
     * layout again.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView title, description, date;
        public RelativeLayout parentLayout;
        public CircleImageView avatar;

        public NotificationViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.notification_title);
            description = v.findViewById(R.id.notification_description);
            date = v.findViewById(R.id.notification_date);
            parentLayout = v.findViewById(R.id.parent_relative);
            avatar = v.findViewById(R.id.avatar);
        }
    }
}

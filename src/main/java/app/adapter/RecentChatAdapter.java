package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.R;
import app.ui.voice.AvatarFactory;
import app.call.ChatMessageHelper;
import app.call.ChatTimeFormatter;
import app.chat.store.DataCleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds one row per Recent: title, avatar, last message or typing text, time, unread badge, mute,
 * pin and selection highlight. blockedMe, messageType and lastMessageText are adapter fields, so
 * each bind overwrites the values left by the previous row.
 */
public class RecentChatAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Recent> recents, allRecents;
    /**
     * Rows found here by Recent equality get the highlighted background; all other rows get a
     * transparent one.
     */
    public List<Recent> selectedRecents = new ArrayList<>();
    public boolean blockedMe = false;
    public ChatTimeFormatter timeFormatter = new ChatTimeFormatter();
    public OnRecentClickListener itemClickListener;
    public ChatMessageHelper statusIconSetter;
    public String messageType;
    public String lastMessageText;
    /**
     * Keyed by a recent's jid. A non-empty value is looked up with archiveHelper.getVcard to name
     * who is typing. An empty value shows the bare typing text.
     */
    public Map<String, String> typingUsers;

    /**
     * Initialize the adapter.
     *
     * @param context the context using this view
     */
    public RecentChatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the mute icon from the roster flag and copies the same flag into rosterHelper. A
     * recent without a roster leaves the icon as the recycled holder had it.
     */
    public final void bindMute(Recent recentList, @NonNull RecentChatAdapter.RecentViewHolder holder) {
        Roster userRoster = recentList.getRoster();
        if (userRoster != null) {
            if (userRoster.getIsMute()) {
                holder.muteIcon.setVisibility(View.VISIBLE);
                DataCleaner.rosterRepository.setMuteStatus(userRoster.getJid(), true);
            } else {
                holder.muteIcon.setVisibility(View.GONE);
                DataCleaner.rosterRepository.setMuteStatus(userRoster.getJid(), false);
            }

        }
    }

    /**
     * Sets the row title and avatar. An unknown_contact other than the adminUser is titled with
     * the formatted phone number from its jid; other rosters use the vcard nickname. A recent
     * without a roster uses the jid part before '@'.
     */
    public final void bindRoster(Recent recent, @NonNull RecentViewHolder holder, int position) {
        Roster roster = recent.getRoster();
        if (roster != null) {
            if (roster.getVcard() != null) {
                final Vcard vcard = roster.getVcard();
                vcard.refresh();
                final AvatarFactory avatarTextDrawableFactory = new AvatarFactory(context, roster);
                Drawable initialLetterDrawable = avatarTextDrawableFactory.
                        createAvatar(vcard.getNickName());
                // blockedMe is only updated for "chat" rosters, so other types keep the value set
                // by an earlier row.
                if (roster.getRosterType().equals("chat")) {
                    blockedMe = recent.getRoster().getBlockedMe();

                }
                String adminUser = SharedPreferenceManager.instance.getStringFromPreference("adminUser");
                if (roster.getIsActiveType().equals("unknown_contact") && !roster.getJid().equalsIgnoreCase(adminUser)) {
                    String numberContactName = Utils.getFormattedPhoneNumber(ChatUtils.getUserFromJid(roster.getJid()));
                    holder.chatName.setText(numberContactName);
                } else {
                    holder.chatName.setText(vcard.getNickName());
                }
                // One preference per row position, e.g. "Account_type3" for position 3. Rebinding
                // a position overwrites it.
                SharedPreferenceManager.instance.storeStringInPreference("Account_type" + position, roster.getIsActiveType());
                int resourceIcon = R.drawable.profile_img;
                if (roster.getRosterType().equals("broadcast")) {
                    resourceIcon = R.drawable.ic_broadcast;
                } else if (roster.getRosterType().equals("groupchat")) {
                    resourceIcon = R.drawable.icon_grp;
                }

                // When blocked or without an image, chat rows use the plain loader with the
                // initial-letter placeholder, and group or broadcast rows use the static type
                // icon. Otherwise the secure loader is used.
                if (blockedMe || vcard.getImage() == null) {
                    if (roster.getRosterType().equals("chat")) {
                        MediaUtils.loadImageWithGlide(context, vcard.getImage(), holder.pictureIcon, initialLetterDrawable);
                    } else if (roster.getRosterType().equals("groupchat") || roster.getRosterType().equals("broadcast")) {
                        holder.pictureIcon.setImageResource(resourceIcon);
                    }
                } else {
                    if (roster.getRosterType().equals("chat")) {
                        MediaUtils.loadImageWithGlideSecure(context, vcard.getImage(), holder.pictureIcon, initialLetterDrawable);
                    } else if (roster.getRosterType().equals("groupchat") || roster.getRosterType().equals("broadcast")) {
                        // An empty image string shows the type icon without starting a load.
                        if (vcard.getImage().isEmpty()) {
                            holder.pictureIcon.setImageResource(resourceIcon);
                        } else {
                            Drawable drawable = context.getResources().getDrawable(resourceIcon);
                            MediaUtils.loadImageWithGlideSecure(context, vcard.getImage(), holder.pictureIcon, drawable);
                        }
                    }

                }
            } else {
                // With no vcard, a jid containing "@mix." is shown with the group icon.
                holder.pictureIcon.setImageResource(roster.getJid().contains("@mix.") ? R.drawable.icon_grp : R.drawable.profile_img);
            }
            // Compared ignoring case: only "ContusContact" rosters show the contact icon.
            holder.contactIcon.setVisibility(!roster.getIsActiveType().equalsIgnoreCase("ContusContact") ? View.GONE : View.VISIBLE);

            Roster rosterList = recent.getRoster();
            if (rosterList != null) {
                Vcard vcard = rosterList.getVcard();
                String adminUser = SharedPreferenceManager.instance.getStringFromPreference("adminUser");
                if (rosterList.getIsActiveType().equals("unknown_contact") && !rosterList.getJid().equalsIgnoreCase(adminUser)) {
                    String numberContactName = Utils.getFormattedPhoneNumber(ChatUtils.getUserFromJid(rosterList.getJid()));
                    holder.chatName.setText(numberContactName);
                } else {
                    holder.chatName.setText(vcard.getNickName());
                }

            }
        } else {
            holder.pictureIcon.setImageResource(R.drawable.profile_img);
            String jid = recent.getJid();
            // A jid without '@' keeps the whole string, e.g. "user1@host" gives "user1" and
            // "user1" stays "user1".
            String[] split = jid.split("@");
            String username = split[0];
            holder.chatName.setText(username);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (recents != null) ? recents.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        // Any binding failure is logged and the row keeps whatever was bound before the exception.
        try {
            Recent recentList = recents.get(position);
            // Reloads the recent before the unread count is read; a chat marked unread counts one.
            recentList.refresh();
            final int unReadCount = Math.max(recentList.getUnReadCount(), recentList.isUnread() ? 1 : 0);

            // Cleared first so a recycled row shows no stale text when no branch below sets the
            // message.
            holder.messageText.setText("");

            bindRoster(recentList, holder, position);

            bindLastMessage(recentList, holder, position);
            bindMute(recentList, holder);

            if (unReadCount != 0) {
                holder.unseenCountText.setVisibility(View.VISIBLE);
                // Capped for display: 150 unread shows as "99+", 99 shows as "99".
                holder.unseenCountText.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
            } else {
                holder.unseenCountText.setVisibility(View.GONE);
            }

            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, selectedRecents.contains(recentList) ? R.color.color_transparent_bg : android.R.color.transparent));
            // The pin is hidden when hosted by ForwardMessageActivity, matched by the context's
            // simple class name.
            if (recentList.getIsPinned() && !context.getClass().getSimpleName().equals("ForwardMessageActivity")) {
                holder.pinIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pinIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_chat_item, parent, false));
    }

    /**
     * msgTime must parse as a long. Otherwise the exception reaches onBindViewHolder's catch.
     * Unread rows colour the time with UnseenTime. With no message, the time and message views are
     * not touched.
     */
    public final void bindLastMessage(@NonNull Recent recentList, @NonNull RecentViewHolder holder, int position) {
        Message message = recentList.getMessage();
        if (message != null) {
            boolean isSender = message.getIsSender();
            // getRecall is a Boolean; null counts as not recalled.
            boolean isRecall = message.getRecall() != null && message.getRecall();
            int unReadCount = recentList.getUnReadCount();
            String timeStamp = message.getMsgTime();
            String time = timeFormatter.
                    formatChatTime(context, Long.parseLong(timeStamp));
            holder.timeText.setText(time);
            holder.timeText.setTextColor(ContextCompat.getColor(context, unReadCount != 0 ? R.color.UnseenTime : R.color.color_text_time));
            try {
                bindMessageBody(holder, message, isSender, isRecall, position);
            } catch (Exception e) {
                LogMessage.e(e);
            }
        }
    }

    /**
     * A recalled message is replaced by the sender or receiver recall string. A typing entry for
     * this row takes precedence over the last message. Deleted messages and an empty type leave
     * the cleared text.
     */
    public final void bindMessageBody(@NonNull RecentViewHolder holder, @NonNull Message message, boolean isSender, boolean isRecall, int position) {
        MessageDetail messageDetail = message.getMsgBody();
        try {
            if (isRecall) {
                // "auto_text" sends the recall string through the HTML text branch below.
                messageType = "auto_text";
                if (isSender) {
                    holder.statusIcon.setVisibility(View.GONE);
                    lastMessageText = context.getResources().getString(R.string.single_chat_sender_recall);
                } else {
                    lastMessageText = context.getResources().getString(R.string.single_chat_receiver_recall);
                }

            } else {
                lastMessageText = messageDetail.getMessage();
                messageType = messageDetail.getMessageType();
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
        Recent recentChat = recents.get(position);
        if (typingUsers != null && typingUsers.containsKey(recentChat.getJid())) {
            if (!typingUsers.get(recentChat.getJid()).isEmpty()) {
                Vcard userVcard = DataCleaner.vcardRepository.getVcardByJid(typingUsers.get(recentChat.getJid()));
                holder.statusIcon.setVisibility(View.GONE);
                final String typing = Utils.returnEmptyStringIfNull(userVcard.getNickName()) + " " + context.getResources().getString(R.string.msg_typing);
                holder.messageText.setText(typing);
            } else if (typingUsers.get(recentChat.getJid()).isEmpty()) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.messageText.setText(context.getResources().getString(R.string.msg_typing));

            }
        } else {
            if (!messageType.isEmpty() && !message.getIsDeleted()) {
                if ("text".equalsIgnoreCase(messageType) || "auto_text".equalsIgnoreCase(messageType)) {
                    // Text and auto_text are rendered as HTML.
                    holder.messageText.setTextKeepState(Html.fromHtml(lastMessageText));
                } else {
                    if (messageType.equals("notification")) {
                        holder.messageText.setText(lastMessageText);
                    } else {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        // Media types show a fixed icon and label; an unknown type hides the icon
                        // and leaves the text empty.
                        switch (messageType) {
                            case "audio":
                                holder.statusIcon.setImageResource(R.drawable.ls_ic_record);
                                holder.messageText.setText(context.getString(R.string.title_audio));
                                break;
                            case "video":
                                holder.statusIcon.setImageResource(R.drawable.ls_ic_video);
                                holder.messageText.setText(context.getString(R.string.title_video));
                                break;
                            case "image":
                                holder.statusIcon.setImageResource(R.drawable.ls_ic_camera);
                                holder.messageText.setText(context.getString(R.string.title_image));
                                break;
                            case "location":
                                holder.statusIcon.setImageResource(R.drawable.ic_location);
                                holder.messageText.setText(context.getString(R.string.action_location));
                                break;
                            case "contact":
                                holder.statusIcon.setImageResource(R.drawable.ic_contact_2);
                                // Tints the contact icon with color_text using MULTIPLY.
                                holder.statusIcon.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.color_text), PorterDuff.Mode.MULTIPLY);
                                holder.messageText.setText(context.getString(R.string.action_contact));
                                break;
                            case "file":
                                holder.statusIcon.setImageResource(R.drawable.ic_file);
                                holder.messageText.setText(context.getString(R.string.title_file));
                                break;
                            default:
                                holder.statusIcon.setVisibility(View.GONE);
                        }
                    }
                }
                // For the sender's own non-recalled messages, the delivery status icon replaces
                // any media icon set above.
                if (isSender && !isRecall) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    statusIconSetter.setStatusIcon(holder.statusIcon, message.getStatus());
                }

            }
        }
    }

    /**
     * View holder for the recent chat item view.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircularImageView contactIcon;
        public final CustomTextView chatName;
        public final TextView unseenCountText;
        public final TextView personNameText;
        public final TextView timeText;
        public final CustomTextView messageText;
        public final CircularImageView pictureIcon;
        public final ImageView statusIcon;
        public final ImageView pinIcon;
        public ImageView muteIcon;

        /**
         * Initialize the view holder.
         *
         * @param itemView the view that holds this recent chat item.
         */
        private RecentViewHolder(View itemView) {
            super(itemView);

            contactIcon = itemView.findViewById(R.id.email_contact_icon);
            chatName = itemView.findViewById(R.id.text_chat_name);
            unseenCountText = itemView.findViewById(R.id.text_unseen_count);
            personNameText = itemView.findViewById(R.id.text_chat_person);
            timeText = itemView.findViewById(R.id.text_chat_time);
            messageText = itemView.findViewById(R.id.text_chat_message);
            pictureIcon = itemView.findViewById(R.id.image_chat_picture);
            statusIcon = itemView.findViewById(R.id.image_chat_status);
            muteIcon = itemView.findViewById(R.id.mute);
            pinIcon = itemView.findViewById(R.id.pin);
            itemView.setOnClickListener(this);
            pictureIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks on the adminUser's row are ignored, as are clicks when no listener is set.
            if (!SharedPreferenceManager.instance.getStringFromPreference("adminUser").equals(recents.get(getAdapterPosition()).getJid()) && null != itemClickListener) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @FunctionalInterface
    public interface OnRecentClickListener {
        void onItemClick(View clickedView, int adapterPosition);
    }

}

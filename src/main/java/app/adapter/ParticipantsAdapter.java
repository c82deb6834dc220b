/*
 * Lists a group's participants from vcards, one row per Vcard. Each bind looks up two records: the
 * participant's membership in the group named by the roster field, which decides the admin label,
 * and the participant's own Roster, which drives the avatar, display name, email icon, blocked
 * state and server user name. The roster field must be set before any row binds, because its jid
 * is read on every bind. The avatar is built into the shared profileDrawable field and then used
 * as the placeholder or final image. Display rules differ for unknown contacts, for the row named
 * "You" and for participants who blocked the user.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.GroupUser;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.contact.media.ImageBinder;
import app.ui.voice.AvatarFactory;
import app.chat.store.DataCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the adapter class for managing the chat participants in the UI.
 */

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ParticipantViewHolder> {

    public final Context context;
    /**
     * Starts empty, so the list shows no rows until a populated list is assigned.
     */
    public List<Vcard> vcards;
    // Group whose participants are listed
    public Roster roster;
    /**
     * Overwritten on every bind, so it only holds the avatar of the row most recently bound.
     */
    public Drawable profileDrawable;

    public ParticipantsAdapter(Context context) {
        this.context = context;
        vcards = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder holder, int position) {
        Vcard vcard = vcards.get(position);
        // Uses the group roster field. From the next line on, the name roster means the local
        // variable instead.
        GroupUser groupUser = DataCleaner.groupUserManager.getGroupUser(roster.getJid(), vcard.getJid());
        // This local shadows the field and holds the participant's own roster entry; it may be
        // null when the participant is not in the roster.
        Roster roster = DataCleaner.rosterRepository.getRosterByJid(vcard.getJid());
        // profileDrawable is a shared field; with no roster found, the default profile image is used.
        if (roster != null) {
            profileDrawable = new AvatarFactory(context, roster).createAvatar(vcard.getNickName());
        } else {
            profileDrawable = context.getResources().getDrawable(DrawableIds.profile_img);
        }

        // The admin label shows only when a membership record exists and marks the participant as
        // admin.
        if (groupUser != null && groupUser.getIsAdmin()) {
            holder.adminText.setVisibility(View.VISIBLE);
        } else {
            holder.adminText.setVisibility(View.GONE);
        }

        String nickName;
        // For unknown contacts with no nickname, the name comes from the part of the jid before
        // "@"; for example "12345@server" formats "12345" as a phone number.
        if (roster!=null && roster.getIsActiveType().equals("unknown_contact")) {
            if (vcard.getNickName() != null) {
                nickName = vcard.getNickName();
            } else {
                nickName = Utils.returnEmptyStringIfNull(Utils.getFormattedPhoneNumber(vcard.getJid().split("@")[0]));
            }
        } else {
            // Otherwise the nickname is used, or an empty string when there is none.
            nickName = Utils.returnEmptyStringIfNull(vcard.getNickName());
        }
        holder.nameText.setText(nickName);
        String imageUrl = Utils.returnEmptyStringIfNull(vcard.getImage());
        // The row labelled "You" gets a blue avatar built from the stored "profile_name". With a
        // non-empty URL, the load below runs again with the same drawable.
        if(nickName.equals("You")){
            String profileNameOfYou = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name"));
            profileDrawable = new AvatarFactory(context,roster).createBlueAvatar(profileNameOfYou);
            ImageBinder.loadImage(context, imageUrl, holder.profileImage, profileDrawable);
        }
        // With no image URL, the computed avatar ends up shown, since it replaces the resource set
        // just before it.
        if(!imageUrl.isEmpty())
            ImageBinder.loadImage(context, imageUrl, holder.profileImage, profileDrawable);
        else {
            holder.profileImage.setImageResource(DrawableIds.profile_img);
            holder.profileImage.setImageDrawable(profileDrawable);
        }

        // An empty status clears the status text.
        String status = Utils.returnEmptyStringIfNull(vcard.getUserInfo().getStatus());
        if(!status.isEmpty()){
            holder.statusText.setText(status);
        } else {
            holder.statusText.setText("");
        }

        // The email icon and profile name views are hidden when the participant has no roster entry.
        if (roster != null) {
            // The email icon shows only when the active type matches this literal, ignoring case.
            if(roster.getIsActiveType().equalsIgnoreCase("ContusContact"))
                holder.emailIcon.setVisibility(View.VISIBLE);
            else holder.emailIcon.setVisibility(View.GONE);

            // Runs after the image and status were set, so for a participant who blocked the user
            // it replaces both with the avatar and empty text.
            if(roster.getBlockedMe()){
                holder.profileImage.setImageDrawable(profileDrawable);
                holder.statusText.setText("");
            }

             /*
             Need to display server user name if, contact is unknown
             */
            if (roster.getIsActiveType().equals("unknown_contact") && vcard.getServerUserName() != null) {

                // The server name is prefixed with a tilde, so "user1" shows as "~user1".
                String profileName = "~" + vcard.getServerUserName();
                holder.profileNameText.setText(profileName);
                holder.profileNameText.setVisibility(View.VISIBLE);

            } else {
                holder.profileNameText.setVisibility(View.GONE);
            }
        } else {
            holder.emailIcon.setVisibility(View.GONE);
            holder.profileNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ParticipantViewHolder(layoutInflater
                .inflate(LayoutRes.list_participants_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return vcards.size();
    }

    /**
     * Class representing the views for the adapter.
     * This class can be used to initialize the views and their values.
     */
    public class ParticipantViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final CustomTextView statusText;
        public final TextView adminText;
        public final CustomTextView profileNameText;
        public final CircularImageView profileImage;
        public CircularImageView emailIcon;

        ParticipantViewHolder(View itemView) {
            super(itemView);
            emailIcon = (CircularImageView) itemView.findViewById(IdRes.email_contact_icon);
            profileImage = (CircularImageView) itemView.findViewById(IdRes.image_participant_picture);
            nameText = (TextView) itemView.findViewById(IdRes.text_participant_name);
            statusText = (CustomTextView) itemView.findViewById(IdRes.text_participant_status);
            adminText = (TextView) itemView.findViewById(IdRes.text_admin);
            profileNameText = (CustomTextView) itemView.findViewById(IdRes.text_profile_name);
        }
    }
}

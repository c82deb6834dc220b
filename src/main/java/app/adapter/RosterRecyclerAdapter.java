/*
 * A RecyclerView adapter that lists rosters as contact rows with name, profile picture and mobile
 * number. The caller assigns the rosters field, which getItemCount reads directly.
 * onBindViewHolder sets the contact-icon visibility and then calls bindRoster for the text and
 * image. Any exception while binding a row is caught and logged, so that row can be left partly
 * filled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import java.util.List;

/**
 * Adapter for Rosters
 */
public class RosterRecyclerAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Assigned by the caller after construction; it is read on each count and bind.
     */
    public List<Roster> rosters;

    /**
     * Parameterized constructor for RosterRecyclerAdapter class
     *
     * @param context The context
     */
    public RosterRecyclerAdapter(Context context) {
        this.context = context;
    }


    public final void bindRoster(final RosterViewHolder rosterViewHolder, final Roster chatRoster) {

        Vcard vCard = chatRoster.getVcard();
        // An exact, case-sensitive match on this type shows a formatted phone number from the part
        // of the jid before "@". For example, "15551234567@host" yields "15551234567" before
        // formatting.
        if (chatRoster.getIsActiveType().equals("unknown_contact")) {
            rosterViewHolder.nameText.setText(Utils.getFormattedPhoneNumber(vCard.getJid().split("@")[0]));
        } else {
            rosterViewHolder.nameText.setText(vCard.getNickName());
        }
        // profile_img is the drawable passed to the loader alongside the vCard image.
        MediaUtils.loadImageWithGlideSecure(context, vCard.getImage(), rosterViewHolder.pictureView, context.getResources().getDrawable(DrawableIds.profile_img));
        rosterViewHolder.statusText.setVisibility(View.VISIBLE);
        // A null mobile number becomes an empty string, so the row shows blank text rather than
        // the word null.
        rosterViewHolder.statusText.setText(Utils.returnEmptyStringIfNull(vCard.getUserInfo().getMobileNo()));
    }

    @Override
    public int getItemCount() {
        return rosters.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RosterViewHolder rosterViewHolder = (RosterViewHolder) holder;

        try {
            final Roster chatRoster = rosters.get(position);
            // Unlike the check in bindRoster, this comparison ignores case.
            if (chatRoster.getIsActiveType().equalsIgnoreCase("ContusContact")) {
                rosterViewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                rosterViewHolder.iconView.setVisibility(View.GONE);
            }

            // Runs after the icon is set, so the icon visibility is already right even if
            // bindRoster throws.
            bindRoster(rosterViewHolder, chatRoster);
        } catch (final Exception exception) {
            /*
             * Any failure while binding the row is logged.
             */
            LogMessage.e(exception);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contactRow = inflater.inflate(LayoutRes.row_contact_item, parent, false);
        return new RosterViewHolder(contactRow);
    }

    /**
     * Class for initializing the views of recycler view
     */
    public class RosterViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView statusText; // Status text of the contact
        public final TextView nameText; // Name of the contact
        public final CircularImageView pictureView; // Profile pic of the user
        public CircularImageView iconView;

        public RosterViewHolder(final View view) {
            super(view);

            iconView = (CircularImageView) view.findViewById(IdRes.email_contact_icon);
            nameText = view.findViewById(IdRes.text_chat_name);
            statusText = view.findViewById(IdRes.text_user_status);
            pictureView = view.findViewById(IdRes.image_chat_picture);

        }
    }
}

/*
 * Shows synced contacts in a RecyclerView, each row with a name, a number, an avatar and one
 * action button whose label depends on the contact's state. The constructor sorts and
 * de-duplicates the incoming list into allContacts and filteredContacts. ContactSearchTextWatcher
 * later replaces filteredContacts with a filtered copy of allContacts. Binding, the item count and
 * the click listeners all read filteredContacts. Clicks go to ContactActionListener through
 * FollowClickListener and InviteClickListener, which look up the contact by the position stored at
 * bind time.
 */
package app.contact.sync;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.contacts.sync.AvatarHelper;
import app.ui.chart.model.SyncedContact;
import app.helpers.DaoFactory;

public class ContactAdapter extends RecyclerView.Adapter {

    public ContactActionListener listener;
    public Context context;
    /**
     * Rows currently shown; the search filter replaces this whole list, so binding and clicks must
     * index it, not allContacts.
     */
    public List<SyncedContact> filteredContacts;
    /**
     * Unfiltered set kept for the life of the adapter; each search starts from it, so deleting
     * typed characters brings contacts back.
     */
    public List<SyncedContact> allContacts;


    public ContactAdapter(Context context, List<SyncedContact> contactList, ContactActionListener listener) {

        /* Get a new list */
        Collections.sort(contactList, (contact1, contact2) -> Boolean.compare(contact2.wakandaUser, contact1.wakandaUser));
        // The sort above reorders the caller's list in place, putting contacts with wakandaUser
        // true first; the sort is stable, so [A false, B true, C false, D true] becomes [B, D, A,
        // C]. The LinkedHashSet then drops repeats, judged by SyncedContact's equals and hashCode,
        // keeping the first occurrence and that order.
        LinkedHashSet<SyncedContact> hashSet = new LinkedHashSet<SyncedContact>(contactList);
        filteredContacts = new ArrayList<>(hashSet);

        // A separate list, so reassigning filteredContacts later leaves the full set intact.
        allContacts = new ArrayList<>();
        allContacts.addAll(filteredContacts);

        this.context = context;
        this.listener = listener;

    }

    /**
     * Passes row and button clicks back to the screen that shows the list.
     */
    public interface ContactActionListener {
        void onFollowClicked(SyncedContact contact);

        void onInviteClicked(SyncedContact contact);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != filteredContacts ? filteredContacts.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        // position indexes the current filtered list, not the full one.
        final SyncedContact contact = filteredContacts.get(position);
        contactViewHolder.accountText.setText(contact.mobile);
        // Without a last name only the first name is shown, so no trailing "null" appears.
        if (contact.lastName != null) {
            contactViewHolder.nameText.setText(contact.firstName + " " + contact.lastName);
        } else {
            contactViewHolder.nameText.setText(contact.firstName);
        }
        // Visibility is set on every bind because holders are recycled between rows.
        contactViewHolder.inviteButton.setVisibility(View.VISIBLE);
        // There are three button states. A registered contact with isFollowing 0 gets Follow on a
        // filled blue background. A registered contact with any other isFollowing value gets
        // Unfollow on a bordered background. Any other contact gets Invite on green.
        if (contact.wakandaUser) {
            if (contact.isFollowing == 0) {
                contactViewHolder.inviteButton.setBackground(context.getDrawable(R.drawable.square_blue_bg));
                contactViewHolder.inviteButton.setText(context.getString(R.string.follow));
                contactViewHolder.inviteButton.setTextColor(context.getResources().getColor(R.color.wak_white));
            } else {
                contactViewHolder.inviteButton.setBackground(context.getDrawable(R.drawable.square_blue_bg_border));
                contactViewHolder.inviteButton.setText(context.getString(R.string.unfollow));
                contactViewHolder.inviteButton.setTextColor(context.getResources().getColor(R.color.wak_txt_blue));
            }
        } else {
            contactViewHolder.inviteButton.setBackground(context.getDrawable(R.drawable.square_green_bg));
            contactViewHolder.inviteButton.setText(context.getString(R.string.invite));
            contactViewHolder.inviteButton.setTextColor(context.getResources().getColor(R.color.wak_white));
        }
        // A non-empty profileImage name is loaded as a thumbnail through Picasso with a
        // placeholder; a null or empty one gets an avatar drawn from the first name instead.
        if (contact.profileImage != null && contact.profileImage.length() > 0) {
            RequestCreator requestCreator = Picasso.get().load("https://media.example/profile_pictures/thumbnail/" + contact.profileImage);
            DaoFactory.withPlaceholder(contact.firstName, requestCreator, R.drawable.avatar).into(contactViewHolder.iconImage);
        } else {
            Drawable drawable = AvatarHelper.createAvatar(contact.firstName);
            contactViewHolder.iconImage.setImageDrawable(drawable);
        }
        // Listeners are rebuilt on every bind so they carry this row's current position. The row
        // calls onFollowClicked and the button calls onInviteClicked, whatever label the button
        // shows.
        contactViewHolder.rowLayout.setOnClickListener(new FollowClickListener(this, position));
        contactViewHolder.inviteButton.setOnClickListener(new InviteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_pay_row, parent, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Holds the views of one inflated contact_pay_row, looked up once when the row is created and
     * reused on every bind.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public CustomFontTextView accountText;
        public CustomFontTextView inviteButton;
        public ImageView iconImage;
        public RelativeLayout rowLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.nameText = (CustomFontTextView) itemView.findViewById(R.id.txt_contact_name);
            this.accountText = (CustomFontTextView) itemView.findViewById(R.id.txt_contact_ac_no);
            this.iconImage = (ImageView) itemView.findViewById(R.id.icon_contact);
            this.inviteButton = (CustomFontTextView) itemView.findViewById(R.id.bt_invite);
            this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.contact_recycler_raw);
        }
    }
}

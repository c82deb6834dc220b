/*
 * Binds a list of SyncedContact records into RecyclerView rows inflated from contact_pay_row,
 * showing name, mobile number, an avatar and an invite button. Each bind attaches two click
 * listeners that carry the adapter and that row's contact. Those listeners cast the adapter's
 * listener field to SearchPayFragment, so the listener passed in must be that fragment. contacts
 * is the list the rows read from, while allContacts holds a copy taken at construction.
 */
package app.wallet.paycontacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.contacts.sync.AvatarHelper;
import app.ui.chart.model.SyncedContact;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the rows, stored as the caller's own reference, so changes the caller makes
     * to that list show up once the adapter is notified.
     */
    public List<SyncedContact> contacts;
    /**
     * Separate list filled from contacts in the constructor, so later additions to or removals
     * from contacts do not reach it.
     */
    public List<SyncedContact> allContacts;

    public ContactListener listener;

    public interface ContactListener {
    }

    /**
     * walletContacts must not be null, since addAll reads it and would throw; the context argument
     * is not kept.
     */
    public ContactAdapter(Context context, List<SyncedContact> walletContacts, ContactListener listener) {
        this.contacts = walletContacts;
        allContacts = new ArrayList<>();
        allContacts.addAll(contacts);
        this.listener = listener;



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return contacts != null ? contacts.size() : 0;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        SyncedContact contact = contacts.get(position);

        contactViewHolder.phoneText.setText(contact.mobile);

        // Example: firstName "Ana" and lastName "Li" show "Ana Li", while a null lastName shows
        // only "Ana".
        if(contact.lastName != null){
            contactViewHolder.nameText.setText(new StringBuilder().append(contact.firstName).append(" ").append(contact.lastName));
        }else{
            contactViewHolder.nameText.setText(contact.firstName);
        }

        // The invite button shows only when wakandaUser is false; both branches set visibility
        // because a recycled holder keeps the previous row's state.
        if(!contact.wakandaUser){
            contactViewHolder.inviteButton.setVisibility(View.VISIBLE);
        }else {
            contactViewHolder.inviteButton.setVisibility(View.GONE);

        }


        // A non-empty profileImage name is appended to a thumbnail URL and loaded with Picasso. It
        // shows a generated avatar from firstName while loading and R.drawable.avatar if the load
        // fails; otherwise the generated avatar is set directly.
        if(contact.profileImage != null && contact.profileImage.length() > 0){
            RequestCreator callback = Picasso.get()
                    .load("https://cdn.example/profile_pictures/thumbnail/" + contact.profileImage);

            callback.placeholder(AvatarHelper.createAvatar(contact.firstName)).error(R.drawable.avatar).into(contactViewHolder.avatar);

        }else{
            contactViewHolder.avatar.setImageDrawable(AvatarHelper.createAvatar(contact.firstName));

        }

        // New listeners are made on every bind so that a recycled row acts on the contact it now
        // shows.
        contactViewHolder.rowLayout.setOnClickListener(new WakandaContactClickListener(this, contact));

        contactViewHolder.inviteButton.setOnClickListener(new InviteContactClickListener(this, contact));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_pay_row, parent, false);
        return new ContactViewHolder(itemView);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public CustomFontTextView phoneText;
        public ImageView avatar;
        public RelativeLayout rowLayout;
        public CustomFontTextView inviteButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = (CustomFontTextView) itemView.findViewById(R.id.txt_contact_name);
            phoneText = (CustomFontTextView) itemView.findViewById(R.id.txt_contact_ac_no);
            avatar = (ImageView) itemView.findViewById(R.id.icon_contact);
            inviteButton = (CustomFontTextView) itemView.findViewById(R.id.bt_invite);
            rowLayout = itemView.findViewById(R.id.contact_recycler_raw);

        }
    }
}

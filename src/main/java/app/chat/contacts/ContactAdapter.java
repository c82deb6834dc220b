/*
 * Shows synced contacts who are app users, with full name, mobile number and an avatar. The avatar
 * is either a downloaded thumbnail or one generated from the first name. Rows are inflated from
 * one layout, and the holder looks up their views once. The click listener passed in is expected
 * to be the chat contacts fragment.
 */
package app.chat.contacts;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.chat.chat_contacts.ChatContactFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.contacts.sync.AvatarHelper;
import app.helpers.DaoFactory;
import app.ui.chart.model.SyncedContact;

import java.util.List;

/**
 * Contact sync recyclerview adapter
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder>{

    public List<SyncedContact> contacts;
    public OnContactClickListener contactClickListener;

    public interface OnContactClickListener {

    }

    /**
     * Constructor
     *
     * @param contacts - server synced data
     * @param contactClickListener - Click listener
     */
    public ContactAdapter(List<SyncedContact> contacts, OnContactClickListener contactClickListener) {
        this.contacts = contacts;
        this.contactClickListener = contactClickListener;
    }

    @Override
    public int getItemCount() {
        // Every entry counts as a row, whether or not it is an app user.
        return contacts.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {

        final SyncedContact contact = contacts.get(position);

        // First check if the user is an app user before anything then proceed.
        if (contact.wakandaUser) {

            // Setting firstname & Lastname for the app user
            if (contact.lastName != null)
                DaoFactory.appendAndSetText(new StringBuilder().append(contact.firstName).append(" "),
                        contact.lastName, holder.name);
            else holder.name.setText(contact.firstName);

            // Set Mobile number
            holder.accountNumber.setText(contact.mobile);

            // Set image or show generic avatar
            String profileImage = contact.profileImage;
            // A null or empty image name takes the generated-avatar branch, so no request is made
            // for a bare directory path.
            if (profileImage != null && profileImage.length() > 0) {

                // Appends the stored image name to a fixed thumbnail path on the image server.
                RequestCreator creator = Picasso.get()
                        .load("https://cdn.example/profile_pictures/thumbnail/".concat(contact.profileImage));

                // The placeholder drawable shows until the thumbnail loads, and the first name is
                // also handed to the helper.
                DaoFactory.withPlaceholder(contact.firstName,
                        creator,
                                R.drawable.avatar)
                        .into(holder.avatar);

            }else {

                // Cancelling first stops an earlier load for this recycled ImageView from
                // finishing later and replacing the generated avatar.
                Picasso.get().cancelRequest(holder.avatar);
                holder.avatar.setImageDrawable(AvatarHelper
                        .createAvatar(contact.firstName));

            }

            // A new listener replaces the previous one on each bind of this holder.
            holder.row.setOnClickListener(v -> {

                // The listener is the contacts fragment; a click does nothing further.
                if ((ChatContactFragment) contactClickListener == null) throw new NullPointerException();

            });
        }

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_pay_row, parent, false);

        return new ContactViewHolder(view);
    }

    /**
     * The ViewHolder class
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public RelativeLayout row;
        public CustomFontTextView name, accountNumber;

        public ContactViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.txt_contact_name);
            accountNumber = itemView.findViewById(R.id.txt_contact_ac_no);
            avatar = itemView.findViewById(R.id.icon_contact);
            row = itemView.findViewById(R.id.contact_recycler_raw);
        }

    }
}

/*
 * Binds a list of SyncedContact records to rows of the contact_pay_row layout for a RecyclerView.
 * Only contacts flagged as registered users get a name, account number, avatar and click handler,
 * and other rows are cleared. The avatar is either a remote thumbnail loaded through Picasso or an
 * avatar generated from the first name. A tap casts the listener to PayMoneyfragment and asks its
 * activity to open EnterMoneyFragment with the contact in a Bundle, so the listener must be that
 * fragment.
 */
package app.core.main.ui.home.wallet.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.PayMoneyfragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.contacts.sync.AvatarHelper;
import app.helpers.DaoFactory;
import app.ui.chart.model.SyncedContact;

/**
 * A simple adapter to show the list of contacts.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so any
     * change to it needs a matching notify call on the adapter.
     */
    public List<SyncedContact> contacts;
    /**
     * Must be a PayMoneyfragment instance, since the row click handler casts it to that type.
     */
    public ContactsAdapterListener listener;

    public ContactsAdapter(List<SyncedContact> contacts, ContactsAdapterListener listener) {
        this.contacts = contacts;
        this.listener = listener;
    }

    /**
     * Initialize view holder.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public CustomFontTextView accountText;
        public RelativeLayout row;
        public CircleImageView icon;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_contact_name);
            accountText = itemView.findViewById(R.id.txt_contact_ac_no);
            icon = itemView.findViewById(R.id.icon_contact);
            row = itemView.findViewById(R.id.contact_recycler_raw);
        }
    }


    /**
     * Inflate view holder.
     */
    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_pay_row, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Set data in views.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {

        SyncedContact contact = contacts.get(position);
        // Only registered users are filled in. Other rows are cleared, so a recycled holder
        // does not keep what it last showed.
        if(contact.wakandaUser) {
            if (contact.lastName != null) {
                DaoFactory.appendAndSetText(new StringBuilder().append(contact.firstName).append(" "), contact.lastName, holder.nameText);
            } else {
                holder.nameText.setText(contact.firstName);
            }
            holder.accountText.setText(contact.accountNumber);

            // An empty file name is treated like null and falls back to the generated avatar.
            if(contact.profileImage!=null && contact.profileImage.length()>0){
                RequestCreator requestCreator = Picasso.get().load("https://media.example/profile_pictures/thumbnail/" + contact.profileImage);
                requestCreator = DaoFactory.withPlaceholder(contact.firstName,
                        requestCreator, R.drawable.avatar);
                // Picasso replaces any earlier request on this ImageView, so a recycled holder
                // does not receive the previous contact's image.
                requestCreator.into(holder.icon);
            }else {
                holder.icon.setImageDrawable(AvatarHelper.createAvatar(contact.firstName));
            }



        /*
         * handling touch
         * opens the enter money screen for the selected contact.
         */
            holder.row.setOnClickListener(view -> {
                // Throws ClassCastException on tap if the listener is not a PayMoneyfragment.
                PayMoneyfragment payMoneyFragment = (PayMoneyfragment) listener;
                EnterMoneyFragment fragment = new EnterMoneyFragment();
                Bundle bundle = new Bundle();
                // The contact travels as a Parcelable under a package-style key, and the receiving
                // screen must read the same key.
                bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.pay_money", contact);
                payMoneyFragment.activity.openFragment(fragment, bundle);
            });
        } else {
            holder.nameText.setText("");
            holder.accountText.setText("");
            // Cancelling first stops an image still loading for this holder's earlier binding from
            // landing on the cleared row.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            // Removes the handler left by a previous registered contact, so tapping this row does
            // nothing.
            holder.row.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Host of the adapter that handles row clicks.
     */
    public interface ContactsAdapterListener {
    }
}

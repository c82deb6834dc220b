/*
 * Paged RecyclerView adapter that shows each ParticipantRecord as a row with full name and mobile
 * number, and attaches a click listener to the row. PagedListAdapter uses DIFF_CALLBACK to compare
 * items as pages arrive, and each view holder caches its row's views.
 */
package app.contacts.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.data.api.contact.ParticipantRecord;

import com.google.gson.Gson;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;

public class ContactsAdapter extends PagedListAdapter<ParticipantRecord, RecyclerView.ViewHolder> {

    public Context context;
    /**
     * areItemsTheSame compares references, so a contact loaded again as a new object counts as a
     * different item. areContentsTheSame compares emails and throws NullPointerException when the
     * old item's email is null.
     */
    public static DiffUtil.ItemCallback<ParticipantRecord> DIFF_CALLBACK = new DiffUtil.ItemCallback<ParticipantRecord>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areItemsTheSame(ParticipantRecord oldItem, ParticipantRecord newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(ParticipantRecord oldItem, ParticipantRecord newItem) {
            return oldItem.email.equals(newItem.email);
        }
    };

    public ContactsAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    /**
     * Has no body, so a click on a contact that has a slug has no visible effect.
     */
    public static void onContactClick(ContactsAdapter adapter, ParticipantRecord contact) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.contact_row, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;

        ParticipantRecord contact = getItem(position);

        new Gson().toJson(contact);

        // getItem can return null for a position not yet loaded. Such a row keeps whatever it last
        // showed, and a long toast appears instead.
        if (contact != null) {
            // Java string joining prints a null name part as the text null, for example "Ann
            // null".
            viewHolder.nameText.setText(contact.firstName + " " + contact.lastName);
            // String.valueOf makes setText take text; a bare int here would be read as a string
            // resource id.
            viewHolder.phoneText.setText(String.valueOf(contact.mobile));

            // A new listener on every bind ties the click to the contact now at this position,
            // since holders are reused for other rows.
            viewHolder.rowLayout.setOnClickListener(new ContactClickListener(this, contact));
        } else {
            Toast.makeText(this.context, "Item is null", Toast.LENGTH_LONG).show();
        }

    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public CircleImageView avatar;
        public RelativeLayout rowLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);

            // In contact_row, nameText is bound to R.id.smsReceivers and phoneText to
            // R.id.message.
            nameText = itemView.findViewById(R.id.smsReceivers);
            phoneText = itemView.findViewById(R.id.message);
            // avatar is looked up here but never filled in onBindViewHolder.
            avatar = itemView.findViewById(R.id.contactImage);
            rowLayout = itemView.findViewById(R.id.single_row_layout);

        }

    }
}

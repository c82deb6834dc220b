/*
 * Backs a RecyclerView of contacts that can be narrowed by a search string. allContacts holds the
 * full list and filteredContacts holds the rows on screen. Both start as the same list, and
 * ContactsFilter swaps in each new result and refreshes the view. Every bound row gets a
 * ContactClickListener that looks up its contact by position in filteredContacts.
 */
package app.wallet.ui.airtime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.airtime.SelectContactFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.airtime.model.AirtimeOption;
import app.contacts.sync.AvatarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactsAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The complete list; each filter pass searches this one, not the current subset.
     */
    public List<AirtimeOption> allContacts;
    /**
     * The rows now displayed. getItemCount and onBindViewHolder read this list, and publishResults
     * replaces it.
     */
    public List<AirtimeOption> filteredContacts;
    /**
     * Expected to be a SelectContactFragment, since ContactClickListener casts it to one.
     */
    public OnContactSelectedListener listener;

    public ContactsAdapter(
            Context context,
            List<AirtimeOption> countries,
            OnContactSelectedListener listener) {
        this.listener = listener;
        // No copy is made, so both fields refer to the caller's list until the first filter result
        // replaces filteredContacts.
        this.allContacts = countries;
        this.filteredContacts = countries;
    }

    @Override
    public Filter getFilter() {
        return new ContactsFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_pay_row, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        AirtimeOption airtime = filteredContacts.get(position);
        // The subtitle is always set; the name and avatar are set only when a title is present,
        // and cleared otherwise so a recycled row drops the earlier contact's.
        viewHolder.accountText.setText(airtime.subtitle);
        if (airtime.title != null) {
            viewHolder.nameText.setText(airtime.title);
            Drawable drawable = AvatarHelper.createAvatar(airtime.title);
            viewHolder.iconView.setImageDrawable(drawable);
        } else {
            viewHolder.nameText.setText(null);
            viewHolder.iconView.setImageDrawable(null);
        }
        // A new listener is created on every bind, carrying the position at which this row was
        // bound.
        viewHolder.rowLayout.setOnClickListener(new ContactClickListener(this, position));
    }

    public interface OnContactSelectedListener {
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView nameText;
        public CustomFontTextView accountText;
        public ImageView iconView;
        public CustomFontTextView inviteButton;
        public RelativeLayout rowLayout;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_contact_name);
            accountText = itemView.findViewById(R.id.txt_contact_ac_no);
            iconView = itemView.findViewById(R.id.icon_contact);
            inviteButton = itemView.findViewById(R.id.bt_invite);
            rowLayout = itemView.findViewById(R.id.contact_recycler_raw);
        }

    }

    /**
     * A contact matches when its title contains the query, ignoring case, or its subtitle contains
     * the query as typed. performFiltering builds the result and publishResults installs it on the
     * adapter.
     */
    public class ContactsFilter extends Filter {

        public final ContactsAdapter adapter;

        public ContactsFilter(ContactsAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            final String filterPattern = constraint.toString();
            FilterResults results = new FilterResults();

            // An empty query restores the full list object itself rather than a copy.
            if (filterPattern.isEmpty()) {
                results.values = adapter.allContacts;
            } else {
                List<AirtimeOption> filteredContacts = new ArrayList<>();
                for (AirtimeOption contact : adapter.allContacts) {
                    // Example: the query "ann" matches the title "Anna", and "0712" matches the
                    // subtitle "0712345678". A contact with a null title can match only through
                    // its subtitle.
                    if ((contact.title != null && contact.title.toLowerCase().contains(filterPattern.toLowerCase())) ||
                            contact.subtitle.contains(constraint)) {
                        filteredContacts.add(contact);
                    }
                }
                results.values = filteredContacts;
                if (filteredContacts.size() == 0 && filterPattern.length() > 8) {
                    Objects.requireNonNull((SelectContactFragment) adapter.listener);
                }
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the list and notifying the whole data set redraws every visible row with
            // the new results.
            adapter.filteredContacts = (ArrayList<AirtimeOption>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}

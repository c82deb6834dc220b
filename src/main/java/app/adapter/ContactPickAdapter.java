/*
 * Shows one contact's numbers in a list, each row with a checkbox that mirrors the entry's
 * selected flag (1 means checked). Tapping a row's number area flips that flag on the shared
 * Contact object and updates the checkbox right away, so the caller reads the choices back from
 * the same list. With only one entry there is nothing to choose, so the checkbox and divider are
 * hidden and taps do nothing. The contacts list has to be assigned before the adapter is attached,
 * because the constructor leaves it null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.models.Contact;

import app.chat.IdRes;
import app.chat.LayoutRes;

import java.util.List;

public class ContactPickAdapter extends RecyclerView.Adapter<ContactPickAdapter.ContactViewHolder> {
    /**
     * Null until assigned; getItemCount and onBindViewHolder call methods on it, so they throw a
     * NullPointerException if the list is never set.
     */
    public List<Contact> contacts;
    public final Context context;

    public ContactPickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ContactPickAdapter.ContactViewHolder(layoutInflater.inflate(LayoutRes.row_pick_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Contact contact = contacts.get(position);

        holder.numberText.setText(contact.getContactNos());

        // Both branches set visibility explicitly because holders are recycled, and a row reused
        // after a one-item list would otherwise stay hidden.
        if (contacts.size() == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            int isSelected = contact.getSelected();
            // Any stored value other than 1 shows as unchecked.
            boolean isChecked = isSelected==1;
            holder.checkBox.setChecked(isChecked);
        }

        // The listener is set again on every bind and captures this row's Contact, so a recycled
        // holder always toggles the item it currently shows.
        holder.numberView.setOnClickListener(v -> {
            if (contacts.size() > 1) {
                int isSelected = contact.getSelected();
                // Flips the flag, for example 1 becomes 0 and 0 becomes 1; any value other than 1
                // also becomes 1.
                int status = isSelected == 1 ? 0 : 1;
                contact.setSelected(status);

                holder.checkBox.setChecked(status==1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * This class can be used to Bind views for each row
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final CheckBox checkBox;
        public final View numberView;
        public View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);

            numberText = (TextView) itemView.findViewById(IdRes.text_number);
            checkBox = (CheckBox) itemView.findViewById(IdRes.checkbox_user);
            numberView = itemView.findViewById(IdRes.view_number);
            divider = itemView.findViewById(IdRes.no_divider);
        }
    }

}

/*
 * Shows contact groups as rows, each with the group's name and a nested list of that group's
 * contacts. GroupViewHolder looks up the row's two child views once, and onBindViewHolder fills
 * them from the group at each position.
 */
package app.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CustomRecyclerView;
import com.misarel.views.CustomTextView;
import com.talvotra.utils.Utils;
import com.google.gson.Gson;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.adapter.ContactPickAdapter;
import f.a.share.model.ContactGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {

  public Context context;
  /**
   * This is the list object the caller passed in, not a copy, so it must not be null, because
   * getItemCount reads its size.
   */
  public List<ContactGroup> groups;

  public GroupListAdapter(Context context, ArrayList<ContactGroup> groups) {
    this.context = context;
    this.groups = groups;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = (LayoutInflater)context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return new GroupViewHolder(inflater.inflate(LayoutRes.share_contacts_row_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    GroupViewHolder holder = (GroupViewHolder) viewHolder;
    ContactGroup group = groups.get(position);
    holder.nameView.setText(group.groupName);
    // A new nested adapter is built on every bind and given the group's contact list directly, so
    // a recycled row never shows the previous group's contacts.
    ContactPickAdapter contactsAdapter = new ContactPickAdapter(holder.itemView.getContext());
    contactsAdapter.contacts = group.contacts;
    holder.numbersList.setAdapter(contactsAdapter);
    Gson gson = Utils.getGSONInstance();
    gson.toJson(group);
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  public class GroupViewHolder extends RecyclerView.ViewHolder {
    public CustomTextView nameView;
    public CustomRecyclerView numbersList;

    public GroupViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(IdRes.text_name);
      numbersList = itemView.findViewById(IdRes.view_list_numbers);
    }
  }
}

/*
 * Lists rosters for sharing, each row with a section header, an avatar, a name, a status line and
 * a selection checkbox. bindHeader, bindRow and bindContact fill each row from displayedItems,
 * while selectedItems holds the picks across binds and caps them at five. filter rebuilds
 * displayedItems in place from recentItems and contactList, so those three lists must be set
 * before the adapter is used. Each click on a row is reported to selectionListener.
 */
package app.files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.GroupUser;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;
import com.google.gson.Gson;

import app.chat.store.DataCleaner;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.call.DecodedTextSetter;
import f.a.share.model.SelectableRoster;
import app.ui.voice.AvatarFactory;

import java.util.List;

/**
 * Rosters adapter for sharing, using RecyclerView
 */
public class ShareContactsAdapter extends RecyclerView.Adapter {

  /**
   * These are the source lists that filter copies from; they are not changed by this adapter.
   */
  public List<SelectableRoster> recentItems, contactList;
  /**
   * displayedItems is the list being shown and is changed in place by filter, and selectedItems
   * keeps checked rows across rebinds, so both must be set before any bind or count.
   */
  public List<SelectableRoster> displayedItems, selectedItems;
  public Context context;
  public RosterListener selectionListener;
  public DecodedTextSetter statusFormatter = new DecodedTextSetter();

  public ShareContactsAdapter(@NonNull Context context) {
    this.context = context;
  }


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return new ContactViewHolder(inflater.inflate(LayoutRes.row_share_item, parent, false));
  }


  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                               int position) {
    final ContactViewHolder contactHolder = (ContactViewHolder) holder;
    try {
      // Any exception while binding is caught and logged below, so a row that fails to bind is
      // left partly filled and the list keeps working.
      bindHeader(contactHolder, position);
      bindRow(contactHolder, position);

    } catch (Exception ex) {
      LogMessage.e(ex);
    }
  }

  public final void bindHeader(@NonNull final ContactViewHolder holder,
                               int position) {

    // A header is shown on the first row and wherever rosterType changes from the row above, so
    // items must be grouped by type. For example, the types chat, chat, groupChat give the header
    // Contacts at 0, no header at 1 and Groups at 2.
    if (position == 0 || !displayedItems.get(position).rosterType.equals(displayedItems.get(position - 1).rosterType)) {
      holder.searchHeader.setVisibility(View.VISIBLE);

      CustomTextView headerView = holder.headerView;
      SelectableRoster roster = displayedItems.get(position);

      if (roster.rosterType.equalsIgnoreCase("groupChat")) {
        headerView.setText("Groups");

      } else if (roster.rosterType.equalsIgnoreCase("chat")) {
        headerView.setText("Contacts");

      } else if (roster.rosterType.equalsIgnoreCase("broadcast")) {
        headerView.setText("Broadcast");
      } else {
        // Any type other than the three above, compared ignoring case, falls back to this label.
        headerView.setText("Recent Chat");
      }

    } else {
      holder.searchHeader.setVisibility(View.GONE);
    }
  }


  /**
   * Bind contact row data
   *
   * @param holder   ContactViewHolder.
   * @param position position of the row in the displayed items
   */
  public final void bindRow(final ContactViewHolder holder, final int position) {

    try {
      SelectableRoster item = displayedItems.get(position);
      bindContact(holder, item);

      // Clicking either the row body or the checkbox toggles the same selection. The listener
      // keeps the item and position from bind time, and onRosterItem is called after every click,
      // even a refused one.
      View.OnClickListener listener = v -> {
        if (selectedItems.contains(item)) {
          selectedItems.remove(item);
          holder.selectBox.setChecked(false);

        } else if (selectedItems.size() >= 5) {
          selectionListener.onRosterRefresh();
          holder.selectBox.setChecked(false);

        } else {
          selectedItems.add(item);
          holder.selectBox.setChecked(true);
        }

        selectionListener.onRosterItem(position, item.roster);
      };

      holder.centerLayout.setOnClickListener(listener);
      holder.selectBox.setOnClickListener(listener);
      // The checkbox is set from the shared selection on every bind, so a recycled row does not
      // keep the previous row's check state.
      holder.selectBox.setChecked(selectedItems.contains(item));

    } catch (Exception ex) {
      LogMessage.e(ex);
    }
  }


  @Override
  public int getItemCount() {
    return displayedItems.size();
  }

  public final void bindContact(ContactViewHolder holder,
                                SelectableRoster rosterItem) {

    Vcard vcard = rosterItem.roster.getVcard();
    holder.nameView.setText(vcard.getNickName());

    Drawable placeholder = new AvatarFactory(context, rosterItem.roster).createAvatar(vcard.getNickName());

    // A roster that has blocked the user always gets the generated letter avatar, whatever image
    // its vcard has.
    if (rosterItem.roster != null && rosterItem.roster.getBlockedMe()) {
      holder.pictureView.setImageDrawable(placeholder);

    } else if ((vcard.getImage() != null && !vcard.getImage().isEmpty()) || rosterItem.roster.getRosterType().equals("chat")) {
      MediaUtils.loadImageWithGlideSecure(context, vcard.getImage(), holder.pictureView, placeholder);

    } else {
      String rosterType = rosterItem.roster.getRosterType();
      String image = vcard.getImage();

      // When there is no image, the fallback icon is picked by roster type; any type other than
      // groupChat and broadcast uses the profile icon.
      int icon = rosterType.equalsIgnoreCase("groupChat") ? DrawableIds.icon_grp :
        rosterType.equalsIgnoreCase("chat") ? DrawableIds.profile_img :
          rosterType.equalsIgnoreCase("broadcast") ? DrawableIds.ic_broadcast : DrawableIds.profile_img;

      MediaUtils.loadImageWithGlideSecure(context, image, holder.pictureView,
        context.getResources().getDrawable(icon));
    }

    if (rosterItem.roster.getIsActiveType().equalsIgnoreCase("ContusContact")) {
      holder.emailIcon.setVisibility(View.VISIBLE);
    } else {
      holder.emailIcon.setVisibility(View.GONE);
    }

    CustomTextView statusView = holder.statusView;
    String roomType = rosterItem.roster.getRosterType();
    Roster roster = rosterItem.roster;

    if (roomType.equalsIgnoreCase("chat")) {
      // Statuses longer than 20 characters are cut to 20 and given an ellipsis, so a 30-character
      // status shows as 23 characters. The status is hidden when it is empty or when the roster
      // has blocked the user.
      String status = Utils.returnEmptyStringIfNull(vcard.getUserInfo().getStatus());

      if (!status.isEmpty() && !roster.getBlockedMe()) {
        statusView.setVisibility(View.VISIBLE);

        if (status.length() > 20) {
          statusFormatter.setDecodedText(statusView,
            status.substring(0, 20) + "...");
        } else {
          statusFormatter.setDecodedText(statusView, status);
        }
      } else {
        statusView.setVisibility(View.GONE);
      }
    } else {
      List<GroupUser> groupUsers = DataCleaner.groupUserManager.getGroupUsers(roster.getJid());

      Gson gson = Utils.getGSONInstance();
      gson.toJson(groupUsers);
      StringBuilder userNameCSV = new StringBuilder();

      // Every member's display name is followed by a comma, the last one included, so members Ann
      // and Bob give "Ann,Bob,", which is 8 characters and shown whole. Text longer than 32
      // characters is cut to 32 plus an ellipsis.
      for (GroupUser groupUser : groupUsers) {
        userNameCSV.append(DataCleaner.rosterRepository.getDisplayName(groupUser
          .getUserJid()));
        userNameCSV.append(",");
      }

      String names = userNameCSV.toString();
      statusView.setVisibility(View.VISIBLE);

      if (names.length() > 32) {
        statusFormatter.setDecodedText(statusView, names.substring(0, 32) + "...");
      } else {
        statusFormatter.setDecodedText(statusView, names);
      }
    }
  }


  /**
   * Does nothing until displayedItems is set. An empty query restores all recent items. Otherwise
   * it adds recent items and then contacts whose nickname or jid contains the query, ignoring
   * case, to the same list. The caller must notify the adapter afterward.
   */
  public void filter(String searchText) {
    if (displayedItems != null) {
      displayedItems.clear();
      if (TextUtils.isEmpty(searchText)) {
        displayedItems.addAll(recentItems);

      } else {
        List<SelectableRoster> searchResult = displayedItems;

        for (SelectableRoster item : recentItems) {
          if (item.roster.getVcard().getNickName().toLowerCase().contains(searchText.toLowerCase()) || item.roster.getVcard().getJid().toLowerCase().contains(searchText.toLowerCase())) {
            searchResult.add(item);
          }
        }

        for (SelectableRoster item : contactList) {
          if (item.roster.getVcard().getNickName().toLowerCase().contains(searchText.toLowerCase()) || item.roster.getVcard().getJid().toLowerCase().contains(searchText.toLowerCase())) {
            searchResult.add(item);
          }
        }
      }
    }
  }


  /**
   * To hold the contact row items.
   */
  public class ContactViewHolder extends RecyclerView.ViewHolder {
    public CircularImageView pictureView;
    public CircularImageView emailIcon;
    public TextView nameView;
    public LinearLayout centerLayout;
    public CustomTextView statusView;
    public CheckBox selectBox;
    public ImageView tickView;
    public TextView inviteView;
    public CustomTextView headerView;
    public LinearLayout searchHeader;


    ContactViewHolder(View itemView) {
      super(itemView);

      centerLayout = itemView.findViewById(IdRes.center_layout);
      nameView = itemView.findViewById(IdRes.text_chat_name);
      statusView = itemView.findViewById(IdRes.text_user_status);
      pictureView = itemView.findViewById(IdRes.image_chat_picture);
      emailIcon = itemView.findViewById(IdRes.email_contact_icon);
      selectBox = itemView.findViewById(IdRes.check_selection);
      inviteView = itemView.findViewById(IdRes.text_invite);
      tickView = itemView.findViewById(IdRes.image_tick);
      searchHeader = itemView.findViewById(IdRes.view_search_header);
      headerView = itemView.findViewById(IdRes.header_search_recent);
    }
  }
}

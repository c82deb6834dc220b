/*
 * A RecyclerView adapter for a roster list that can be filtered by name and, in selection mode,
 * lets the user tick contacts with checkboxes. setRosters fills the displayed list and takes a
 * separate unfiltered copy, allRosters. filterRosters rebuilds the displayed list in place from
 * that copy. Each bind fills the name, avatar and status through bindContact. In selection mode it
 * then wires the checkbox, which keeps selectedJids and selectedRosters up to date; otherwise it
 * shows or hides the cancel icon. Rows for blocked contacts are diverted to blockedMeListener or
 * blockedContactListener instead of being selected.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.call.DecodedTextSetter;
import app.ui.voice.AvatarFactory;
import app.media.callback.IntListener;
import app.chat.store.DataCleaner;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Rosters
 */
public class SelectableRosterAdapter extends RecyclerView.Adapter {

    /**
     * On Contact list adapter click listener.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Called from the checkbox handler without a null check when the user ticks a contact that has
     * blocked them, so it needs to be set before selection mode is used with such contacts.
     */
    public BlockedMeListener blockedMeListener;
    public Drawable placeholderDrawable;
    /**
     * multiSelect changes what a row tap does, selectionMode shows and wires the checkboxes, and
     * showCancelIcon applies only to rows bound outside selection mode.
     */
    public boolean multiSelect, selectionMode, showCancelIcon;
    /**
     * The displayed list; setRosters and filterRosters clear and refill it in place.
     */
    public ArrayList<Roster> rosters = new ArrayList<>();
    /**
     * The checkbox state on every bind is restored from this list, so selections survive view
     * recycling and filtering.
     */
    public List<String> selectedJids = new ArrayList<>();
    public List<Roster> selectedRosters = new ArrayList<>();
    /**
     * The unfiltered copy used by filterRosters; it stays null until setRosters has run.
     */
    public List<Roster> allRosters;
    /**
     * Receives the adapter position of the row whose cancel icon was tapped.
     */
    public IntListener cancelListener;
    public final Context context;
    public final BlockedContactListener blockedContactListener;
    /**
     * One formatter instance is shared by every row.
     */
    public final DecodedTextSetter statusFormatter = new DecodedTextSetter();

    /**
     * Parameterized constructor for SelectableRosterAdapter class.
     *
     * @param context                The context
     * @param blockedContactListener Listener for selecting a blocked contact
     */
    public SelectableRosterAdapter(Context context, BlockedContactListener blockedContactListener) {
        this.context = context;
        this.blockedContactListener = blockedContactListener;
    }


    /**
     * Copies the input into both lists, so later changes to the caller's list do not affect the
     * adapter, and filtering never changes allRosters.
     */
    public void setRosters(List<Roster> rosters) {
        if (this.rosters != null) {
            this.rosters.clear();
            this.rosters.addAll(rosters);
            allRosters = new ArrayList<>();
            allRosters.addAll(this.rosters);
        }
    }

    public final void bindContact(final SelectableRosterHolder rosterViewHolder,
                                  final Roster chatRoster) {

        Vcard vCard = chatRoster.getVcard();
        rosterViewHolder.nameText.setText(vCard.getNickName());
        rosterViewHolder.statusText.setVisibility(View.GONE);
        // Restores the text colors the layout started with, because bindBlockedState may have
        // turned this recycled holder's status gray for another contact.
        rosterViewHolder.statusText.setTextColor(rosterViewHolder.statusTextColors);
        // placeholderDrawable is a field shared by all rows and is replaced on every bind, from the
        // stored roster when one is found for the jid, else from the bound roster.
        Roster contactRoster = DataCleaner.rosterRepository.getRosterByJid(vCard.getJid());
        if (contactRoster != null) {
            placeholderDrawable = new AvatarFactory(context, contactRoster).createAvatar(vCard.getNickName());
        } else {
            placeholderDrawable = new AvatarFactory(context, chatRoster).createAvatar(vCard.getNickName());
        }
        // A contact that has blocked the user always shows the generated avatar and never their
        // picture; an empty or missing image does the same.
        if (chatRoster.getBlockedMe())
            rosterViewHolder.pictureView.setImageDrawable(placeholderDrawable);
        else if (vCard.getImage() != null && !vCard.getImage().isEmpty()) {
            MediaUtils.loadImageWithGlideSecure(context, vCard.getImage(), rosterViewHolder.pictureView, placeholderDrawable);
        } else {
            rosterViewHolder.pictureView.setImageDrawable(placeholderDrawable);
        }
        // A null status becomes an empty string, which the check below treats as no status.
        final String status = Utils.returnEmptyStringIfNull(vCard.getUserInfo().getStatus());

        /*
          Show status if it exists and the contact has not blocked the user
         */
        if (!status.isEmpty() && !chatRoster.getBlockedMe()) {
            rosterViewHolder.statusText.setVisibility(View.VISIBLE);
            // Long statuses are cut to 20 characters plus "...". A 25-character status shows as 23
            // characters, and one of exactly 20 shows whole.
            if (status.length() > 20) {
                statusFormatter.setDecodedText(rosterViewHolder.statusText, status.substring(0, 20) + "...");
            } else {
                statusFormatter.setDecodedText(rosterViewHolder.statusText, status);
            }
        }
    }


    @Override
    public int getItemCount() {
        return rosters.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SelectableRosterHolder rosterViewHolder = (SelectableRosterHolder) holder;
        try {
            final Roster chatRoster = rosters.get(position);
            // Refreshes the roster before any of its block flags or fields are read for this bind.
            chatRoster.refresh();
            rosterViewHolder.contactIcon.setVisibility(chatRoster.getIsActiveType().equalsIgnoreCase("ContusContact") ? View.VISIBLE : View.GONE);
            bindContact(rosterViewHolder, chatRoster);
            /*
            Add item click listener
            * */
            rosterViewHolder.contactLayout.setBackgroundResource(DrawableIds.recycleritem_ripple);
            // Clears any header click handler left on a recycled holder.
            rosterViewHolder.headerLayout.setOnClickListener(null);
            // The listener captures this bind's roster. In single-select mode, a tap toggles the
            // checkbox and reports the row's current adapter position. In multi-select mode, the
            // roster is added to selectedRosters and reported with a null view and position -1.
            rosterViewHolder.contactLayout.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    if (!multiSelect) {
                        // In selection mode, toggling the box triggers its checked-change
                        // listener, which does the jid and roster bookkeeping for this tap.
                        rosterViewHolder.selectionBox.setChecked(!rosterViewHolder.selectionBox.isChecked());
                        itemClickListener.onItemClick(view, rosterViewHolder.getAdapterPosition(), chatRoster);
                    } else {
                        if (selectedRosters != null) {
                            selectedRosters.add(chatRoster);
                        }
                        itemClickListener.onItemClick(null, -1, chatRoster);
                    }
                }
            });
            if (selectionMode) {
                rosterViewHolder.selectionBox.setVisibility(View.VISIBLE);
                // The listener is replaced before the setChecked call below, so that programmatic
                // check runs this roster's listener. Its guards make that call a no-op: a jid
                // already recorded is not added twice, and removing an absent jid does nothing.
                // The previous roster's listener on the recycled box is therefore never run.
                rosterViewHolder.selectionBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    Vcard vCard = chatRoster.getVcard();
                    // Only a newly ticked, not yet recorded jid goes further, which keeps
                    // selectedJids free of duplicates.
                    if (isChecked && !selectedJids.contains(chatRoster.getJid())) {
                        // A contact that has blocked the user cannot be selected; unticking the
                        // box re-enters this listener with false, where the removals are no-ops.
                        if (chatRoster.getBlockedMe()) {
                            rosterViewHolder.selectionBox.setChecked(false);
                            blockedMeListener.onBlockedContactClick(chatRoster.getJid(), vCard.getNickName());
                        } else if (!chatRoster.getIsBlock()) {
                            selectedJids.add(chatRoster.getJid());
                            if (selectedRosters != null) {
                                selectedRosters.add(chatRoster);
                            }
                        } else {
                            /*
                              Contact is blocked by the user
                             */
                            rosterViewHolder.selectionBox.setChecked(false);
                            blockedContactListener.onUnblockRequest(chatRoster.getJid());
                        }
                    } else if (!isChecked) {
                        // Unticking removes the contact from both the jid list and the roster
                        // list.
                        selectedJids.remove(chatRoster.getJid());
                        selectedRosters.remove(chatRoster);
                    }
                });
                rosterViewHolder.selectionBox.setChecked(selectedJids.contains(chatRoster.getJid()));
                // Applied after the checkbox is restored, so a blocked row ends up unticked and
                // shows the blocked message in gray in place of its status.
                bindBlockedState(rosterViewHolder, chatRoster);
            } else bindCancelIcon(rosterViewHolder);

            // An empty listener makes the picture clickable, so a tap on it is consumed there and
            // does not reach the row's click handler.
            rosterViewHolder.pictureView.setOnClickListener(v -> {
            });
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
        final View contactRow = inflater
                .inflate(LayoutRes.row_contact_item, parent, false);
        return new SelectableRosterHolder(contactRow);
    }

    /**
     * Bind roster status if blocked.
     */
    public final void bindBlockedState(SelectableRosterHolder holder, Roster roster) {
        // Covers both directions of blocking: the user blocked the contact, or the contact blocked
        // the user.
        if (roster.getIsBlock() || roster.getBlockedMe()) {
            holder.selectionBox.setChecked(false);
            // This gray color lasts until the holder is bound again, when bindContact restores the
            // layout's colors.
            holder.statusText.setTextColor(ContextCompat.getColor(context, ColorRes.color_light_gray));
            holder.statusText.setText(context.getString(ResourceIds.msg_contact_blocked));
        }
    }

    /**
     * Shows or hides the cancel icon and forwards its clicks to the cancel listener.
     *
     * @param rosterViewHolder - Current view holder
     */
    public final void bindCancelIcon(SelectableRosterHolder rosterViewHolder) {
        // The icon is only shown when showCancelIcon is set; otherwise it is removed from layout.
        if (showCancelIcon) {
            rosterViewHolder.tickView.setVisibility(View.VISIBLE);
            rosterViewHolder.tickView.setImageResource(DrawableIds.ic_cancel);
            rosterViewHolder.tickView.setColorFilter(ContextCompat.getColor(context, ColorRes.color_dark_gray));
        } else {
            rosterViewHolder.tickView.setVisibility(View.GONE);
        }
        // The click listener is attached whether the icon is visible or not.
        rosterViewHolder.tickView.setOnClickListener(v -> {
            if (cancelListener != null) {
                // The position is read when the tap happens, so it reflects the row's current
                // place in the adapter rather than its place at bind time.
                cancelListener.accept(rosterViewHolder.getAdapterPosition());
            }
        });

    }

    /**
     * Rebuilds the displayed list from allRosters by a case-insensitive substring match on the
     * nickname. An empty or null string restores every roster. For example, "an" matches both
     * "Daniel" and "ANNA". allRosters must have been set by setRosters first.
     */
    public void filterRosters(String filterString) {
        if (rosters != null) {
            rosters.clear();
            if (TextUtils.isEmpty(filterString)) {
                rosters.addAll(allRosters);
            } else {
                for (int i = 0; i < allRosters.size(); i++) {
                    Roster roster = allRosters.get(i);
                    // Both sides are lowercased with the default locale before the contains check.
                    if (roster.getVcard().getNickName().toLowerCase().contains(filterString.toLowerCase())) {
                        rosters.add(roster);
                    }
                }
                List<Roster> otherRosters = new ArrayList<>();
                List<Roster> contusRosters = new ArrayList<>();
                for (int i = 0; i < rosters.size(); i++) {
                    if (rosters.get(i).getIsActiveType().equals("ContusContact")) {
                        contusRosters.add(rosters.get(i));
                    } else {
                        otherRosters.add(rosters.get(i));
                    }
                }
            }
        }
    }

    /**
     * Asked to offer unblocking when the user ticks a contact they have blocked; the box is
     * unticked before the call.
     */
    @FunctionalInterface
    public interface BlockedContactListener {
        void onUnblockRequest(String jid);
    }


    /**
     * Told the jid and nickname when the user ticks a contact that has blocked them; the box is
     * unticked before the call.
     */
    @FunctionalInterface
    public interface BlockedMeListener {
        void onBlockedContactClick(String jid, String rosterName);
    }

    /**
     * Class for initializing the views of recycler view
     */
    public class SelectableRosterHolder extends RecyclerView.ViewHolder {
        public final CheckBox selectionBox; // checkbox visible in selection mode
        public final CustomTextView statusText; // Status text of the contact
        /**
         * Captured when the holder is created, before any bind can gray the text, so bindContact
         * can restore the original colors.
         */
        public final ColorStateList statusTextColors; // status text colors from the layout
        public final CircularImageView pictureView; // Profile pic of the user
        public final TextView inviteText, nameText; // Invite text and name of the contact
        /**
         * Shows the cancel icon on rows bound outside selection mode.
         */
        public final ImageView tickView;
        public CircularImageView contactIcon;
        public CustomTextView headerText; // header text for the contact
        public LinearLayout headerLayout; // layout holding header text
        /**
         * The row's tap target; bind gives it the ripple background and the click handler.
         */
        public LinearLayout contactLayout; // layout holding the contact row

        public SelectableRosterHolder(final View view) {
            super(view);
            contactIcon = (CircularImageView) view.findViewById(IdRes.email_contact_icon);
            headerText = (CustomTextView) view.findViewById(IdRes.headertext);
            headerLayout = (LinearLayout) view.findViewById(IdRes.header);
            nameText = view.findViewById(IdRes.text_chat_name);
            statusText = view.findViewById(IdRes.text_user_status);
            statusTextColors = statusText.getTextColors();
            pictureView = view.findViewById(IdRes.image_chat_picture);
            inviteText = view.findViewById(IdRes.text_invite);
            tickView = view.findViewById(IdRes.image_tick);
            selectionBox = view.findViewById(IdRes.check_selection);
            contactLayout = (LinearLayout) view.findViewById(IdRes.contact_view);
        }
    }

}

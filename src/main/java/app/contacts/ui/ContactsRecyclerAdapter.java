package app.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.misarel.utils.EmojiUtils;
import com.talvotra.model.UserInfo;
import com.talvotra.model.Vcard;
import com.talvotra.utils.Utils;

import app.chat.IdRes;
import app.chat.LayoutRes;
import kotlin.LazyKt;

import app.util2.AppUtilsKt;

@kotlin.Metadata(d1 = "\0v\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010!\n\u0002\u0010\0\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u0012\u0012\u0004\u0012\u00020\u0002\u0012\b\u0012\u00060\u0003R\u00020\u00000\u0001:\u0003=>?B\u001b\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u001c\u0010\u001c\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u001f\u001a\u00020\u0002H\u0002J\u001c\u0010 \u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010!\u001a\u00020\u0002H\u0002J\u001c\u0010\"\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010!\u001a\u00020\u0002H\u0002J\u0010\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020&H\u0016J$\u0010'\u001a\u00020\u001d2\u0006\u0010!\u001a\u00020\u00022\u0006\u0010(\u001a\u00020\u00122\n\u0010\u001e\u001a\u00060\u0003R\u00020\0H\u0002J$\u0010)\u001a\u00020\u001d2\u0006\u0010*\u001a\u00020+2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u001f\u001a\u00020\u0002H\u0002J\u0018\u0010,\u001a\u00020\u00122\u0006\u0010\u001f\u001a\u00020\u00022\u0006\u0010-\u001a\u00020\u001aH\u0014J$\u0010.\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u001f\u001a\u00020\u00022\u0006\u0010%\u001a\u00020&H\u0014J2\u0010.\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u001f\u001a\u00020\u00022\u0006\u0010%\u001a\u00020&2\f\u0010/\u001a\b\u0012\u0004\u0012\u00020100H\u0014J\u0014\u00102\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\0H\u0002J\u000e\u00103\u001a\u00020\u001d2\u0006\u0010\u0011\u001a\u00020\u0012J\u0010\u00104\u001a\u00020\u001d2\b\u00105\u001a\u0004\u0018\u00010\u0016J\u0010\u00106\u001a\u00020\u001d2\b\u00105\u001a\u0004\u0018\u00010\u0018J\u0014\u00107\u001a\u00020\u001d2\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u001a0\u0007J\u000e\u00108\u001a\u00020\u001d2\u0006\u0010\u0014\u001a\u00020\u0012J\u001c\u00109\u001a\u00020\u001d2\n\u0010\u001e\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u001f\u001a\u00020\u0002H\u0002J\u0014\u0010:\u001a\u00060\u0003R\u00020\u00002\u0006\u0010;\u001a\u00020<H\u0014R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\r\u0010\u000eR\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0015\u001a\u0004\u0018\u00010\u0016X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0017\u001a\u0004\u0018\u00010\u0018X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u001a0\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006@", d2 = {"Lcom/misarel/dashboard/contacts/ContactsRecyclerAdapter;",
        "Lcom/misarel/base/GenericSearchAdapter;", "Lcom/talvotra/model/Roster;",
        "Lcom/misarel/dashboard/contacts/ContactsRecyclerAdapter$ContactsViewHolder;", "context",
        "Landroid/content/Context;", "rostersList", "Ljava/util/ArrayList;",
        "(Landroid/content/Context;Ljava/util/ArrayList;)V", "getContext", "()Landroid/content/Context;", "emojiUtils",
        "Lcom/misarel/utils/EmojiUtils;", "getEmojiUtils", "()Lcom/misarel/utils/EmojiUtils;",
        "emojiUtils$delegate", "Lkotlin/Lazy;", "isMultiSelect", "", "isSelection", "isShareActivity",
        "mBlockedContactsListener",
        "Lcom/misarel/dashboard/contacts/ContactsRecyclerAdapter$OnBlockedContactsClickedListener;", "mListener",
        "Lcom/misarel/dashboard/contacts/ContactsRecyclerAdapter$OnItemClickedListener;", "selectedList", "",
        "selectedRostersList", "checkBlock", "", "holder", "roster", "checkShareActivity", "item", "enableCheckbox",
        "getItemId", "", "position", "", "handleContactSelection", "isChecked", "handlePayloads", "bundle",
        "Landroid/os/Bundle;", "hasSearchKey", "filterKey", "onBindData", "payloads", "", "", "selectionProcess",
        "setIsMultiSelect", "setOnBlockedContactsClickedListener", "listener", "setOnItemClickedListener",
        "setSelectedList", "setShareActivity", "setUserInfo", "setViewHolder", "parent", "Landroid/view/ViewGroup;",
        "ContactsViewHolder", "OnBlockedContactsClickedListener", "OnItemClickedListener", "appchat_release"}, mv = {1,
        1, 16})
public final class ContactsRecyclerAdapter extends app.contacts.GenericSearchAdapter<com.talvotra.model.Roster, app.contacts.ui.ContactsRecyclerAdapter.ContactsViewHolder> {
    @org.jetbrains.annotations.NotNull
    public final android.content.Context context;
    public java.util.ArrayList<com.talvotra.model.Roster> rostersList;
    public java.util.ArrayList<java.lang.String> selectedList;
    public java.util.ArrayList<com.talvotra.model.Roster> selectedRostersList;
    public app.contacts.ui.ContactsRecyclerAdapter.OnItemClickedListener mListener;
    public final kotlin.Lazy emojiUtils$delegate;
    public boolean isMultiSelect = false;
    
    public ContactsRecyclerAdapter(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.util.ArrayList<com.talvotra.model.Roster> rostersList) {
        super(rostersList);
        this.context = context;
        this.rostersList = rostersList;
        this.selectedList = new java.util.ArrayList<>();
        this.selectedRostersList = new java.util.ArrayList<>();
        this.emojiUtils$delegate = LazyKt.lazy(() -> new EmojiUtils());
    }
    
    @java.lang.Override()
    public long getItemId(int position) {
        return rostersList.get(position).getJid().hashCode();
    }
    
    @java.lang.Override()
    protected app.contacts.ui.ContactsRecyclerAdapter.ContactsViewHolder setViewHolder(ViewGroup parent) {
        return new ContactsViewHolder(LayoutInflater.from(context).inflate(LayoutRes.row_contact_item, parent, false));
    }

    @java.lang.Override()
    protected void onBindData(app.contacts.ui.ContactsRecyclerAdapter.ContactsViewHolder holder, com.talvotra.model.Roster roster, int position) {
        setUserInfo(holder, roster);
        // The picture opens the profile popup; the row selects the contact.
        holder.imgRoster.setOnClickListener(new ContactClickListener(this, roster));
        holder.contactView.setOnClickListener(new ContactCheckClickListener(this, holder, roster));
    }

    @java.lang.Override()
    protected void onBindData(app.contacts.ui.ContactsRecyclerAdapter.ContactsViewHolder holder, com.talvotra.model.Roster roster, int position, List<Object> payloads) {
        // A "notify_profile_icon" payload reloads only the picture.
        for (Object payload : payloads) {
            if (payload instanceof Bundle && ((Bundle) payload).containsKey("notify_profile_icon")) {
                AppUtilsKt.loadUserProfileImage(holder.imgRoster, context, roster);
            }
        }
    }

    @java.lang.Override()
    protected boolean hasSearchKey(com.talvotra.model.Roster roster, String filterKey) {
        return Utils.returnEmptyStringIfNull(roster.getVcard().getNickName()).toLowerCase().contains(filterKey.toLowerCase());
    }

    public final void setUserInfo(app.contacts.ui.ContactsRecyclerAdapter.ContactsViewHolder holder, com.talvotra.model.Roster roster) {
        Vcard vcard = roster.getVcard();
        holder.txtName.setText(vcard.getNickName());
        holder.txtStatus.setVisibility(View.GONE);
        AppUtilsKt.loadUserProfileImage(holder.imgRoster, context, roster);
        UserInfo userInfo = vcard.getUserInfo();
        String status = Utils.returnEmptyStringIfNull(userInfo.getStatus());
        // Status is shown only when present and the contact has not blocked the user
        if (status.length() > 0 && !roster.getBlockedMe()) {
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (status.length() > 20) {
                ((EmojiUtils) emojiUtils$delegate.getValue()).setEmojiText(holder.txtStatus, status.substring(0, 20) + "...");
            } else {
                ((EmojiUtils) emojiUtils$delegate.getValue()).setEmojiText(holder.txtStatus, status);
            }
        }
    }
    
    public final class ContactsViewHolder extends app.contacts.MessageViewHolder {
        public final android.widget.TextView txtName;
        public final android.widget.TextView txtInvite;
        public final com.misarel.views.CustomTextView txtStatus;
        public final com.misarel.views.CircularImageView imgRoster;
        public final android.widget.ImageView imgTick;
        public com.misarel.views.CircularImageView emailIcon;
        public final android.widget.CheckBox checkBox;
        public android.widget.LinearLayout header;
        public com.misarel.views.CustomTextView headerText;
        public android.widget.LinearLayout contactView;
        
        public ContactsViewHolder(@org.jetbrains.annotations.NotNull()
        android.view.View view) {
            super(view);
            txtName = (android.widget.TextView) view.findViewById(IdRes.text_chat_name);
            txtInvite = (android.widget.TextView) view.findViewById(IdRes.text_invite);
            txtStatus = (com.misarel.views.CustomTextView) view.findViewById(IdRes.text_user_status);
            imgRoster = (com.misarel.views.CircularImageView) view.findViewById(IdRes.image_chat_picture);
            emailIcon = (com.misarel.views.CircularImageView) view.findViewById(IdRes.email_contact_icon);
            imgTick = (android.widget.ImageView) view.findViewById(IdRes.image_tick);
            checkBox = (android.widget.CheckBox) view.findViewById(IdRes.check_selection);
            header = (android.widget.LinearLayout) view.findViewById(IdRes.header);
            headerText = (com.misarel.views.CustomTextView) view.findViewById(IdRes.headertext);
            contactView = (android.widget.LinearLayout) view.findViewById(IdRes.contact_view);
        }
    }
    
    public static interface OnItemClickedListener {
        
        public void onItemClicked(@org.jetbrains.annotations.NotNull()
        com.talvotra.model.Roster roster);
        
        public void onItemSelected(@org.jetbrains.annotations.NotNull()
        com.talvotra.model.Roster roster);
    }
}

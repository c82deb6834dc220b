package app.dashboard.chats;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.newchat.ChatActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;
import com.talvotra.models.RecentSearch;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ItemClickSupport;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.R;
import app.base.MediaMessageHelper;
import app.base.MisaRelApplication;
import app.dashboard.DashboardViewModel;
import app.dashboard.chatlist.ChatListMode;
import app.di.factories.ViewModelFactory;
import app.chat2.ChatServiceDispatcher;
import dagger.android.support.AndroidSupportInjection;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import app.util2.AppUtilsKt;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import unnamed.AdapterNotifier;
import unnamed.ChatUpdateObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Metadata(d1 = "\0\u00bc\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0014\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0006\u0010,\u001a\u00020-J\u0010\u0010.\u001a\u00020-2\u0006\u0010%\u001a\u00020&H\u0002J\u001a\u0010/\u001a\u00020-2\u0006\u00100\u001a\u00020&2\b\b\u0001\u00101\u001a\u00020&H\u0002J\u0010\u00102\u001a\u00020-2\u0006\u00103\u001a\u00020&H\u0002J\u0010\u00104\u001a\u00020-2\u0006\u00105\u001a\u000206H\u0002J\u0010\u00107\u001a\u00020-2\u0006\u00105\u001a\u000206H\u0002J\u0010\u00108\u001a\u00020-2\u0006\u00105\u001a\u000206H\u0002J\u0012\u00109\u001a\u00020-2\b\u0010:\u001a\u0004\u0018\u00010;H\u0002J\u0010\u0010<\u001a\u00020-2\u0006\u0010=\u001a\u00020>H\u0002J\b\u0010?\u001a\u00020@H\u0002J\u0016\u0010A\u001a\u00020-2\f\u0010B\u001a\b\u0012\u0004\u0012\u00020D0CH\u0002J\u001e\u0010E\u001a\u00020-2\u0006\u0010F\u001a\u0002062\f\u0010G\u001a\b\u0012\u0004\u0012\u00020\u00120CH\u0002J\u0016\u0010H\u001a\u00020-2\f\u0010B\u001a\b\u0012\u0004\u0012\u00020I0CH\u0002J\u0010\u0010J\u001a\u00020-2\u0006\u0010K\u001a\u00020LH\u0016J&\u0010M\u001a\u0004\u0018\u00010>2\u0006\u0010N\u001a\u00020O2\b\u0010P\u001a\u0004\u0018\u00010Q2\b\u0010R\u001a\u0004\u0018\u00010SH\u0016J\u0010\u0010T\u001a\u00020-2\u0006\u0010U\u001a\u00020&H\u0002J\u0010\u0010V\u001a\u00020-2\u0006\u0010U\u001a\u00020&H\u0002J\u0010\u0010W\u001a\u00020-2\u0006\u0010U\u001a\u00020&H\u0002J\u0010\u0010X\u001a\u00020-2\u0006\u0010U\u001a\u00020&H\u0002J\u0010\u0010Y\u001a\u00020-2\u0006\u0010U\u001a\u00020&H\u0002J\u001c\u0010Z\u001a\u00020@2\b\u0010[\u001a\u0004\u0018\u00010>2\b\u0010\\\u001a\u0004\u0018\u00010]H\u0016J\u001e\u0010^\u001a\u00020-2\u0006\u0010_\u001a\u00020&2\u0006\u0010`\u001a\u00020&2\u0006\u0010a\u001a\u00020&J\u001a\u0010b\u001a\u00020-2\u0006\u0010=\u001a\u00020>2\b\u0010R\u001a\u0004\u0018\u00010SH\u0016J\u0010\u0010c\u001a\u00020-2\u0006\u0010d\u001a\u000206H\u0002J\u0006\u0010e\u001a\u00020-J\b\u0010f\u001a\u00020-H\u0002J\b\u0010g\u001a\u00020-H\u0002J\u0012\u0010h\u001a\u00020-2\b\u0010i\u001a\u0004\u0018\u00010&H\u0002J\u0006\u0010j\u001a\u00020-J\u0010\u0010k\u001a\u00020-2\u0006\u0010l\u001a\u00020&H\u0002J\u001c\u0010m\u001a\u00020-2\u0006\u00103\u001a\u00020&2\n\b\u0002\u0010n\u001a\u0004\u0018\u00010SH\u0002J\u0006\u0010o\u001a\u00020-J\u0010\u0010p\u001a\u00020-2\u0006\u00103\u001a\u00020&H\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010\b\u001a\u00020\t8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\n\u0010\u000bR\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0010\u001a\u0012\u0012\u0004\u0012\u00020\u00120\u0011j\b\u0012\u0004\u0012\u00020\u0012`\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\u0014\u001a\u00020\u00158BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0018\u0010\r\u001a\u0004\b\u0016\u0010\u0017R\u001e\u0010\u0019\u001a\u00020\u001a8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001eR\u001e\u0010\u001f\u001a\u00020 8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\"\"\u0004\b#\u0010$R\u000e\u0010%\u001a\u00020&X\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010'\u001a\u00020(8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b+\u0010\r\u001a\u0004\b)\u0010*\u00a8\u0006q", d2 = {
        "Lcom/misarel/dashboard/recentchat/RecentMsgFragment;", "Landroidx/fragment/app/Fragment;", "Landroid/view/View$OnTouchListener;",
        "()V", "emptyView", "Landroid/widget/TextView;", "listRecent", "Lcom/misarel/views/CustomRecyclerView;", "mAdapter",
        "Lcom/misarel/dashboard/recentchat/RecentChatMsgAdapter;", "getMAdapter", "()Lcom/misarel/dashboard/recentchat/RecentChatMsgAdapter;", "mAdapter$delegate",
        "Lkotlin/Lazy;", "mRecentChatListType", "Lcom/misarel/dashboard/DashboardParent$RecentChatListType;", "mRecentSearchList", "Ljava/util/ArrayList;",
        "Lcom/talvotra/models/RecentSearch;", "Lkotlin/collections/ArrayList;", "mSearchAdapter", "Lcom/misarel/dashboard/recentchat/RecentChatSearchAdapter;",
        "getMSearchAdapter", "()Lcom/misarel/dashboard/recentchat/RecentChatSearchAdapter;", "mSearchAdapter$delegate", "mainApplication",
        "Landroid/app/Application;", "getMainApplication", "()Landroid/app/Application;", "setMainApplication", "(Landroid/app/Application;)V", "recentChatViewModelFactory",
        "Lcom/misarel/di/factory/AppViewModelFactory;", "getRecentChatViewModelFactory", "()Lcom/misarel/di/factory/AppViewModelFactory;",
        "setRecentChatViewModelFactory", "(Lcom/misarel/di/factory/AppViewModelFactory;)V", "searchKey", "", "viewModel",
        "Lcom/misarel/dashboard/DashboardViewModel;", "getViewModel", "()Lcom/misarel/dashboard/DashboardViewModel;", "viewModel$delegate", "clearSelectedMessages", "",
        "doSearch", "getRecentChatFor", "jId", "event", "getUnknownUserProfile", "jid", "handleOnItemClicked", "position", "", "handleOnItemLongClicked",
        "handleOnSearchItemClicked", "initRecentChatAdapter", "diffUtilResult", "Landroidx/recyclerview/widget/DiffUtil$DiffResult;", "initView", "view", "Landroid/view/View;",
        "isListTypeRecentChat", "", "observeFilteredContactsList", "list", "", "Lcom/talvotra/model/Roster;", "observeFilteredMessageList", "messageCount", "messageList",
        "observeFilteredRecentChatList", "Lcom/talvotra/model/Recent;", "onAttach", "context", "Landroid/content/Context;", "onCreateView", "inflater", "Landroid/view/LayoutInflater;", "container",
        "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onGroupAdminChanged", "groupId", "onGroupNewUserAdded", "onGroupUpdated",
        "onGroupUserRemoved", "onProfileUpdated", "onTouch", "p0", "p1", "Landroid/view/MotionEvent;", "onTypingAndGoneStatusUpadate", "singleOrGroupJid", "userId", "typingStatus",
        "onViewCreated", "openChatView", "itemPos", "setAdapterBasedOnSearchType", "setListeners", "setObservers", "showMessage", "message", "updateAdapterOnDeleteChat",
        "updateMessageUpdate", "messageId", "updateRecentChatAdapter", "payloads", "updateRecentItem", "updateSearchAdapter",
        "appchat_release"}, mv = {1, 1, 16})
public final class RecentMsgFragment extends Fragment implements View.OnTouchListener {
    public Application mainApplication;
    public ViewModelFactory recentChatViewModelFactory;
    public ChatListMode mRecentChatListType;
    public CustomRecyclerView listRecent;
    public TextView emptyView;
    public String searchKey;
    public final ArrayList<RecentSearch> mRecentSearchList;
    public final Lazy mAdapter$delegate;
    public final Lazy mSearchAdapter$delegate;
    public final Lazy viewModel$delegate;
    private boolean isRetryingClick;


    public RecentMsgFragment() {
        this.mRecentSearchList = new ArrayList<>();
        this.mAdapter$delegate =
                LazyKt.lazy(new Function0() {
                    @Override
                    public Object invoke() {
                        Context context = requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                        LinkedList<Recent> recentList = getViewModel().getRecentList();
                        ArrayList<Recent> selectedRecents = getViewModel().getSelectedRecentChats();
                        ArrayList<Triple<String, String, Boolean>> updateTriples = getViewModel().getUpdateTriples();
                        return new RecentChatMsgAdapter(context, recentList, selectedRecents, updateTriples);
                    }
                });
        this.mSearchAdapter$delegate =
                LazyKt.lazy(new Function0() {
                    @Override
                    public Object invoke() {
                        Context context = requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                        ArrayList<RecentSearch> searchList = mRecentSearchList;
                        return new RecentSearchAdapter(context, searchList);
                    }
                });
        this.mRecentChatListType = ChatListMode.RECENT;
        this.viewModel$delegate =
                LazyKt.lazy(new Function0() {
                    @Override
                    public Object invoke() {
                        FragmentActivity activity = requireActivity();
                        ViewModelFactory factory = recentChatViewModelFactory;
                        if (factory == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recentChatViewModelFactory");
                        }
                        return new ViewModelProvider(activity, factory).get(DashboardViewModel.class);
                    }
                });
    }

    public final RecentChatMsgAdapter getMAdapter() {
        return (RecentChatMsgAdapter) this.mAdapter$delegate.getValue();
    }

    public final RecentSearchAdapter getMSearchAdapter() {
        return (RecentSearchAdapter) this.mSearchAdapter$delegate.getValue();
    }

    public final DashboardViewModel getViewModel() {
        return (DashboardViewModel) this.viewModel$delegate.getValue();
    }

    private void retryItemClick(int itemPos) {
        this.isRetryingClick = true;
        try {
            this.handleOnItemClicked(itemPos);
        } finally {
            this.isRetryingClick = false;
        }
    }

    private void setListeners() {
        LifecycleOwner activity = this.getViewLifecycleOwner();
        getViewModel().recentUpdates.observe(activity, new ChatUpdateObserver(0, this));
        getViewModel().contactUpdates.observe(activity, new ChatUpdateObserver(1, this));
        getViewModel().groupCreated.observe(activity, new OnGroupCreateUpdate(this));
        getViewModel().contactUpdates.observe(activity, new ChatUpdateObserver(2, this));
        getViewModel().groupChanges.observe(activity, new ChatUpdateObserver(3, this));
        getViewModel().profileUpdates.observe(activity, new ChatUpdateObserver(4, this));
        getViewModel().typingStatus.observe(activity, new ChatUpdateObserver(5, this));
        getViewModel().messageDeleted.observe(activity, new ChatUpdateObserver(6, this));
        getViewModel().chatStatus.observe(activity, new ChatUpdateObserver(7, this));
        getViewModel().fetchResult.observe(activity, new OnRecentChatResponce(this));
        getViewModel().recentJid.observe(activity, new RecentJidObserver<>(this));
        getViewModel().recentChatList.observe(this.getViewLifecycleOwner(), new RecentObserver(this));
        getViewModel().recentDiff.observe(this.getViewLifecycleOwner(), new RecentDiffObserver<>(this));
        getViewModel().recentChatUpdate.observe(this.getViewLifecycleOwner(), new RecentChatUpdate(this));
        getViewModel().filteredRecentChats.observe(this.getViewLifecycleOwner(), new RecentSearchUpdate(this));
        getViewModel().filteredContacts.observe(this.getViewLifecycleOwner(), new ContactsSearchUpdate(this));
        getViewModel().filteredMessages.observe(this.getViewLifecycleOwner(), new MessageSearchUpdate(this));
        getViewModel().adapterMode.observe(this.getViewLifecycleOwner(), new AdapterNotifier(0, this));
        getViewModel().adapterSource.observe(this.getViewLifecycleOwner(), new AdapterNotifier(1, this));
        getViewModel().deleteModeUpdate.observe(this.getViewLifecycleOwner(), new ChatUpdateObserver(8, this));
    }

    /**
     * Refreshes the whole recent chat list when a chat with the given jid is listed.
     */
    public final void refreshListIfChatPresent(String jid) {
        Object recentChats = getViewModel().recentChatList.getValue();
        if (recentChats == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(recentChats, "viewModel.recentChatList.value!!");
        List list = (List) recentChats;
        int position = 0;
        Iterator iterator = list.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }

            if (Intrinsics.areEqual(((Recent) iterator.next()).getJid(), jid)) {
                break;
            }

            ++position;
        }

        if (position >= 0) {
            this.getMAdapter().notifyDataSetChanged();
        }
    }

    public final boolean isListTypeRecentChat() {
        return this.mRecentChatListType == ChatListMode.RECENT;
    }

    public final void setAdapterBasedOnSearchType() {
        RecyclerView recentList = this.listRecent;
        if (recentList != null && this.mRecentChatListType == ChatListMode.RECENT) {
            if (recentList.getAdapter() instanceof RecentSearchAdapter) {
                CustomRecyclerView list = this.listRecent;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listRecent");
                }

                list.setAdapter(this.getMAdapter());
                return;
            }
        }

        RecyclerView searchList = this.listRecent;
        if (searchList != null && this.mRecentChatListType == ChatListMode.SEARCH) {
            if (searchList.getAdapter() instanceof RecentChatMsgAdapter) {
                CustomRecyclerView list = this.listRecent;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listRecent");
                }

                list.setAdapter(this.getMSearchAdapter());
            }
        }
    }

    public final void handleOnItemClicked(final int itemPos) {
        try {
            Handler handler = new Handler();
            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            NotificationManagerCompat.from(context).cancel(123);
            Object recentChats = getViewModel().recentChatList.getValue();
            if (recentChats == null) {
                Intrinsics.throwNpe();
            }

            Object value = ((LinkedList) recentChats).get(itemPos);
            Intrinsics.checkExpressionValueIsNotNull(value, "viewModel.recentChatList.value!!.get(itemPos)");
            Recent item = (Recent) value;
            String jid = Utils.returnEmptyStringIfNull(item.getJid());
            String messageId = Utils.returnEmptyStringIfNull(item.getMid());
            if (item.getRoster() != null) {
                Roster roster = item.getRoster();
                Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                if (roster.getRosterType() != null) {
                    roster = item.getRoster();
                    Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                    if (roster.getVcard() != null) {
                        Intent chatIntent = (new Intent(this.getContext(), ChatActivity.class))
                                .putExtra("jid", jid)
                                .putExtra("message_id",
                                        messageId);
                        Roster chatRoster = item.getRoster();
                        Intrinsics.checkExpressionValueIsNotNull(chatRoster, "item.roster");
                        this.startActivity(chatIntent.
                                putExtra("chat_type", chatRoster.getRosterType())
                                .putExtra("Position",
                                        String.valueOf(itemPos)));
                        return;
                    }

                    roster = item.getRoster();
                    Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                    if (roster.getRosterType() != null) {
                        roster = item.getRoster();
                        Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                        if (AppUtilsKt.isGroupRoster(roster)) {
                            Intent groupInfoIntent = new Intent(this.getContext(), ChatService.class);
                            groupInfoIntent.putExtra("group_id", jid);
                            groupInfoIntent.setAction("com.contus.group.get.participants");
                            ChatOperationRequestHandler.sendChatServiceRequest(this.getContext(), groupInfoIntent);
                            Intent groupsListRequestIntent = new Intent(this.getContext(), ChatService.class);
                            groupsListRequestIntent.setAction("com.contus.get.groups");
                            ChatOperationRequestHandler.sendChatServiceRequest(this.getContext(), groupsListRequestIntent);
                            if (!this.isRetryingClick) handler.postDelayed(new GroupInfoFetchCallback(0, itemPos, this), 2000L);
                            return;
                        }
                    }

                    roster = item.getRoster();
                    Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                    if (roster.getRosterType() != null) {
                        roster = item.getRoster();
                        Intrinsics.checkExpressionValueIsNotNull(roster, "item.roster");
                        if (AppUtilsKt.isSingleChat(roster)) {
                            Intrinsics.checkExpressionValueIsNotNull(jid, "jid");
                            ChatServiceDispatcher.dispatchRequest("com.contus.unknown_vcard", new UnknownUserProfileRequest(jid));
                            if (!this.isRetryingClick) handler.postDelayed(new GroupInfoFetchCallback(1, itemPos, this), 2000L);
                            return;
                        }
                    }

                    return;
                }
            }

            if (MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
                Intrinsics.checkExpressionValueIsNotNull(jid, "jid");
                ChatServiceDispatcher.dispatchRequest("com.contus.unknown_vcard", new UnknownUserProfileRequest(jid));
                // Try again once the profile request has had time to complete.
                if (!this.isRetryingClick) handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RecentMsgFragment.this.retryItemClick(itemPos);
                    }
                }, 2000L);
                return;
            }

            AppUtilsKt.showToast(MisaRelApplication.getAppContext(), this.getString(R.string.msg_no_internet));
        } catch (Exception exception) {
            LogMessage.e(exception);
        }

    }

    public final void updateRecentItem(String jid, Bundle payload) {
        Object recentChats = getViewModel().recentChatList.getValue();
        if (recentChats == null) {
            // The page has not read its list yet; the first read draws the row.
            return;
        }

        Intrinsics.checkExpressionValueIsNotNull(recentChats, "viewModel.recentChatList.value!!");
        List list = (List) recentChats;
        int position = 0;
        Iterator iterator = list.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }

            if (Intrinsics.areEqual(((Recent) iterator.next()).getJid(), jid)) {
                break;
            }

            ++position;
        }

        if (position >= 0) {
            this.getMAdapter().notifyItemChanged(position, payload);
        }

    }

    /**
     * Opens the chat of the tapped search row, at the message for a message row.
     */
    public final void handleOnSearchItemClicked(int position) {
        RecentSearch item = this.mRecentSearchList.get(position);
        this.startActivity(new Intent(this.getContext(), ChatActivity.class)
                .putExtra("jid", item.getJid())
                .putExtra("message_id", Utils.returnEmptyStringIfNull(item.mid))
                .putExtra("chat_type", item.chatType));
    }

    public final void clearSelectedMessages() {
        if (!(getViewModel().getSelectedRecentChats().isEmpty())) {
            Bundle payload = (new Bundle());
            payload.putInt("notify_mute_unmute", 8);

            for (Recent selected : getViewModel().getSelectedRecentChats()) {
                Object recentChats = getViewModel().recentChatList.getValue();
                if (recentChats == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(recentChats, "viewModel.recentChatList.value!!");
                List list = (List) recentChats;
                int position = 0;
                Iterator iterator = list.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1;
                        break;
                    }

                    String jid = ((Recent) iterator.next()).getJid();
                    Intrinsics.checkExpressionValueIsNotNull(selected, "item");
                    if (Intrinsics.areEqual(jid, selected.getJid())) {
                        break;
                    }
                    ++position;
                }

                if (position != -1) {
                    this.getMAdapter().notifyItemChanged(position, payload);
                }
            }

            this.getViewModel().getSelectedRecentChats().clear();
            this.getViewModel().selectedMessages.clear();
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        View found = view.findViewById(R.id.text_empty_view);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.text_empty_view)");
        this.emptyView = (TextView) found;
        this.emptyView.setText(this.getString(R.string.msg_no_chats));
        TextView emptyText = this.emptyView;
        if (emptyText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
        }

        emptyText.setTextColor(this.getResources().getColor(R.color.color_text_grey, null));
        found = view.findViewById(R.id.view_list_contacts);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.view_list_contacts)");
        this.listRecent = (CustomRecyclerView) found;
        if (!this.getMAdapter().hasStableIds()) this.getMAdapter().setHasStableIds(true);
        CustomRecyclerView recentList = this.listRecent;
        if (recentList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listRecent");
        }

        recentList.setLayoutManager(new LinearLayoutManager(recentList.getContext()));
        recentList.setItemViewCacheSize(10);
        recentList.setHasFixedSize(true);
        TextView emptyPlaceholder = this.emptyView;
        if (emptyPlaceholder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
        }

        recentList.setEmptyView(emptyPlaceholder);
        recentList.setItemAnimator(null);
        recentList.setAdapter(this.getMAdapter());
        RecentChatMsgAdapter adapter = this.getMAdapter();
        RosterClickCallback rosterClickCallback = new RosterClickCallback(this);
        Intrinsics.checkParameterIsNotNull(rosterClickCallback, "fn");
        adapter.rosterClickListener = rosterClickCallback;
        CustomRecyclerView clickableList = this.listRecent;
        if (clickableList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listRecent");
        }

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(clickableList);
        itemClickSupport.setOnItemClickListener(new RecentClickListener(this));
        itemClickSupport.setOnItemLongClickListener(new RecentLongClickListener(this));
        RecentSearchAdapter searchAdapter = this.getMSearchAdapter();
        SearchItemClickCallback searchItemClickCallback = new SearchItemClickCallback(this);
        Intrinsics.checkParameterIsNotNull(searchItemClickCallback, "fn");
        searchAdapter.itemClickListener = searchItemClickCallback;
        this.setListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.getViewModel().fetchRecentChats();
    }

    /** Back in front (after a chat the user wrote in, say): the list is read again. */
    @Override
    public void onResume() {
        super.onResume();
        this.getViewModel().fetchRecentChats();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Opens the chat at the given position again after roster data has been requested.
     */
    public static final class GroupInfoFetchCallback implements Runnable {
        public final int callbackId;
        public final int itemPos;
        public final Object fragment;

        @Override
        public final void run() {
            int id = callbackId;
            if (id != 0) {
                if (id != 1) {
                    throw null;
                }
                ((RecentMsgFragment) fragment).retryItemClick(itemPos);
                return;
            }
            ((RecentMsgFragment) fragment).retryItemClick(itemPos);
        }

        public GroupInfoFetchCallback(int callbackId, int itemPos, Object fragment) {
            this.callbackId = callbackId;
            this.itemPos = itemPos;
            this.fragment = fragment;
        }
    }
}

package com.misarel.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.misarel.R;
import com.misarel.activities.NewBroadcastActivity;
import com.misarel.activities.NewGroupActivity;
import com.misarel.activities.QrResultActivity;
import com.misarel.activities.SettingsActivity;
import com.talvotra.chat.models.Profile;
import com.talvotra.model.Recent;
import com.talvotra.utils.LogMessage;

import java.util.List;

import app.calllog.CallLogsFragment;
import app.chatrequest.PendingReqFragment;
import app.contacts.ui.ContactsFragment;
import app.dashboard.DashboardViewModel;
import app.dashboard.chats.RecentMsgFragment;
import app.di.factories.ViewModelFactory;
import app.network.ApiCalls;
import chat.base.ChatBaseActivity;
import dagger.android.AndroidInjection;
import kotlin.Pair;
import kotlin.Triple;

/**
 * Chat main screen: recent chats, call logs, contacts and pending chat requests as the pages of
 * one pager (pages 0 to 3; the fragments check {@link #getViewPager()} for the page they own). The
 * fragments share this activity's {@link DashboardViewModel}, made here with the injected factory,
 * and report their selections back so the toolbar shows how many items are selected. The
 * toolbar's menu searches the chats and contacts and opens the messenger's other screens (new
 * group, new broadcast, web chat, settings); while chats are selected it pins, marks or deletes
 * them. The chat service's events, as ChatBaseActivity hands them on while the screen is started,
 * are posted on the view model's LiveData that the pages observe.
 */
public class DashboardActivity extends ChatBaseActivity {

    public static final String TAG = DashboardActivity.class.getSimpleName();

    /** Injected by ApplicationComponent. */
    public ViewModelFactory viewModelFactory;

    /** Injected by ApplicationComponent. */
    public ApiCalls apiService;

    public DashboardViewModel viewModel;

    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Made before the pages attach: ContactsFragment reads it through the activity's store.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        LogMessage.d(TAG, "dashboard created");
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Called by the call-log page when its selection changes; no selection restores the title.
     */
    public void updateSelectedCount(int count, boolean isSelected) {
        showSelection(count);
        // The call-log page's menu shows its delete action while logs are selected.
        invalidateOptionsMenu();
    }

    /**
     * Called by the recent-chats page when its selection changes; no selection restores the title.
     */
    public void updateSelectedChats(List<Recent> selectedChats, boolean isSelected) {
        showSelection(selectedChats.size());
    }

    private void showSelection(int count) {
        if (count == 0) {
            toolbar.setTitle(getString(R.string.title_app_name));
        } else {
            toolbar.setTitle(String.valueOf(count));
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!viewModel.getSelectedRecentChats().isEmpty()) {
            getMenuInflater().inflate(R.menu.menu_chat_items, menu);
            return true;
        }
        getMenuInflater().inflate(R.menu.main, menu);
        // The keyword goes to the page showing: the chats page searches on messageDeleted, the
        // contacts page filters on contactsUpdateLiveData; an empty keyword restores the lists.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String keyword) {
                viewModel.messageDeleted.setValue(keyword);
                viewModel.contactsUpdateLiveData.setValue(keyword);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The selection items act on selected chats; other pages' items of the same ids (the
        // call-log page's delete) go on to their pages.
        boolean chatsSelected = !viewModel.getSelectedRecentChats().isEmpty();
        if (id == R.id.action_new_group) {
            startActivity(new Intent(this, NewGroupActivity.class));
        } else if (id == R.id.action_new_broadcast) {
            startActivity(new Intent(this, NewBroadcastActivity.class));
        } else if (id == R.id.action_invite_contact) {
            startActivity(new Intent(this, com.misarel.activities.InviteUserContact.class));
        } else if (id == R.id.action_web_settings) {
            startActivity(new Intent(this, QrResultActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (chatsSelected && (id == R.id.action_pin || id == R.id.action_un_pin)) {
            viewModel.pinSelectedChats(id == R.id.action_pin);
            endSelection();
        } else if (chatsSelected && (id == R.id.action_mark_read || id == R.id.action_mark_unread)) {
            viewModel.markSelectedChats(id == R.id.action_mark_unread);
            endSelection();
        } else if (chatsSelected && id == R.id.action_delete) {
            boolean single = viewModel.getSelectedRecentChats().size() == 1;
            new AlertDialog.Builder(this)
                    .setMessage(single ? R.string.msg_delete_chat_single_conversation : R.string.msg_delete_chat_multiple_conversation)
                    .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                        viewModel.deleteSelectedChats(getString(R.string.msg_chat_msg_deleted));
                        endSelection();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Clears the chats page's selection (its rows redrawn) and restores the title and menu. */
    private void endSelection() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof RecentMsgFragment) {
                ((RecentMsgFragment) page).clearSelectedMessages();
            }
        }
        viewModel.getSelectedRecentChats().clear();
        viewModel.getSelectedRecentPositions().clear();
        showSelection(0);
    }

    /** A chat's typing state (read as ChatActivity reads it): the chats page shows it on the chat's row. */
    @Override
    public void setTypingStatus(@NonNull String userName, @NonNull String userId, @NonNull String message) {
        String chatJid = userId.isEmpty() ? userName : userId;
        viewModel.getUpdateTriples().removeIf(typing -> typing.getFirst().equals(chatJid));
        viewModel.getUpdateTriples().add(new Triple<>(chatJid, userId.isEmpty() ? "" : userName, "composing".equals(message)));
        viewModel.typingStatus.setValue(chatJid);
    }

    @Override
    public void onGroupCreated(@NonNull String groupJid) {
        viewModel.groupCreated.setValue(groupJid);
    }

    @Override
    public void onGroupUpdated(@NonNull String groupId) {
        viewModel.contactUpdates.setValue(groupId);
    }

    @Override
    public void onGroupNewUserAdded(@NonNull String groupId, @NonNull String userJid) {
        viewModel.groupChanges.setValue(groupId);
    }

    /** A contact's new profile is stored: their rows on the chats, contacts, calls and pending pages are drawn again. */
    @Override
    public void onProfileUpdatedCallback(@NonNull String jid) {
        viewModel.rosterUpdateLiveData.setValue(jid);
        viewModel.chatStatus.setValue(jid);
        viewModel.profileUpdates.setValue(jid);
    }

    /** A fetched profile: the person's picture is drawn again on the chats, contacts and calls pages. */
    @Override
    public void profileCallback(@NonNull Profile profile) {
        Pair<String, Object> fetched = new Pair<>(profile.getJid(), profile);
        viewModel.rosterChangedLiveData.setValue(fetched);
        viewModel.recentJid.setValue(fetched);
    }

    /** The roster is fetched again: the contacts page reads it. */
    @Override
    public void rosterCallback() {
        viewModel.refreshLiveData.setValue(true);
    }

    /**
     * The four pages, in the order the fragments expect: chats, calls, contacts, pending requests.
     */
    public final class DashboardPagerAdapter extends FragmentPagerAdapter {

        public DashboardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new RecentMsgFragment();
            } else if (position == 1) {
                return new CallLogsFragment();
            } else if (position == 3) {
                return new PendingReqFragment();
            }
            return new ContactsFragment();
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.recent);
            } else if (position == 1) {
                return getString(R.string.call);
            } else if (position == 3) {
                return getString(R.string.title_pending);
            }
            return getString(R.string.contacts);
        }
    }
}

/*
 * Lists the stored contacts whose roster type is "chat" and whose active type is "local_contact",
 * lets the user filter them from a toolbar search box, and opens a list of invite options when one
 * is tapped. onPostCreate builds the dialog, the invite helper and the adapter, runs the roster
 * query and wires the item click. The click stores the contact's email and mobile number in
 * fields, and the dialog then calls listOptionSelected, which passes the chosen position and those
 * stored values to the helper. The search listeners set up in onCreateOptionsMenu filter the same
 * adapter that onPostCreate creates.
 */
package com.misarel.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.misarel.utils.WrapContentLayoutManager;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.dao.RosterDao;
import com.talvotra.model.Roster;
import com.talvotra.utils.InviteContactUtils;
import com.talvotra.utils.Utils;

import app.chat.ArrayResourceIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.adapter.SelectableRosterAdapter;
import app.ui.voice.ConfirmDialog;
import app.base.MisaRelApplication;
import chat.base.ChatBaseActivity;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtilsKt;

public class InviteUserContact extends ChatBaseActivity implements ConfirmDialog.Listener, SelectableRosterAdapter.BlockedContactListener {

    public CustomRecyclerView contactList;

    public SelectableRosterAdapter contactAdapter;

    public List<Roster> rosterList;

    public TextView statusView;

    /**
     * Set by the item click listener from the tapped contact and read by listOptionSelected; stays
     * null until a contact has been tapped.
     */
    public String selectedMobile;

    /**
     * Filled by the item click listener, where a null email becomes an empty string, so after any
     * tap it is never null.
     */
    public String selectedEmail;

    public InviteContactUtils inviteContactUtils;

    /**
     * Its listener is this activity, so a choice in its list comes back through
     * listOptionSelected.
     */
    public ConfirmDialog optionsDialog;
    /**
     * handles invite dialog option
     */
    @Override
    public void listOptionSelected(final int optionPosition) {
        // The position indexes the array_invite_contact entries shown by the click listener, and
        // the email and mobile are those captured on the most recent tap.
        inviteContactUtils.handleSelectedOptions(optionPosition, activity,selectedEmail,selectedMobile);
    }

    /**
     * Required by ConfirmDialog.Listener; closing the dialog needs no action here.
     */
    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean isChecked) {
    }

    @Override
    public void onUnblockRequest(String jid) {
        //no implementation required
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views, adapter and data are bound in onPostCreate.
        setContentView(LayoutRes.activity_invite);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResourceIds.menu_search, menu);
        final MenuItem item = menu.findItem(IdRes.action_search);
        SearchView searchView =
                (SearchView) menu.findItem(IdRes.action_search).getActionView();
        // Removes the width cap so the expanded search field can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; filtering already runs on
                // every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view as the query changes
                filterContacts(InviteUserContact.this, query);
                return true;
            }
        });
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // An empty filter string brings back the full list when the search view closes.
                contactAdapter.filterRosters("");
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar mToolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(mToolbar);
        // The dialog and invite helper are created here, before any item can be clicked, so
        // listOptionSelected always finds them set.
        optionsDialog = new ConfirmDialog(this);
        inviteContactUtils = new InviteContactUtils();
        AppUtilsKt.setupToolbar(this, mToolbar, getSupportActionBar(), getString(ResourceIds.action_invite_contact));
        optionsDialog.setListener(this);
        WrapContentLayoutManager contactsLayoutManager = new WrapContentLayoutManager(appContext);
        contactList = findViewById(IdRes.view_list_contacts);
        statusView = findViewById(IdRes.status_view);
        contactAdapter = new SelectableRosterAdapter(appContext, this);
        // Turns off multi-selection in the adapter; a tap only opens the invite dialog for that
        // one contact.
        contactAdapter.multiSelect = false;
        rosterList = new ArrayList<>();
        statusView.setText(getString(ResourceIds.msg_no_results));
        // local contacts of chat type only
        QueryBuilder<Roster> rosterQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        WhereCondition chatTypeCondition = RosterDao.Properties.RosterType.eq("chat");
        // greenDAO combines successive where calls with AND, so a row must match both the type and
        // the active-type conditions.
        rosterQuery.where(chatTypeCondition, new WhereCondition[0]);
        WhereCondition localContactCondition = RosterDao.Properties.IsActiveType.eq("local_contact");
        rosterQuery.where(localContactCondition, new WhereCondition[0]);
        // list() runs the query immediately and returns the matching rows.
        rosterList = rosterQuery.list();
        // Shows the list when rows were found, and the "no results" text otherwise.
        if (!rosterList.isEmpty()) {
            contactList.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            contactList.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(getString(ResourceIds.msg_no_results));
        }
        contactAdapter.setRosters(rosterList);
        contactList.setLayoutManager(contactsLayoutManager);
        contactList.setEmptyView(statusView);
        contactList.setAdapter(contactAdapter);
        contactAdapter.itemClickListener = (view, position, roster) -> {
            // The email is turned into an empty string when null, while the mobile number is
            // stored exactly as returned.
            selectedEmail=Utils.returnEmptyStringIfNull(roster.getVcard().getEmail());
            selectedMobile=roster.getVcard().getUserInfo().getMobileNo();
            // Shows the array_invite_contact entries; the chosen position returns through
            // listOptionSelected.
            optionsDialog.showListDialog(getString(ResourceIds.title_invite_friend), getResources().getStringArray(ArrayResourceIds.array_invite_contact));
        };
    }

    /**
     * Filter the recycler view according to the text
     * entered in search view in toolbar
     *
     * @param context activity holding the contact adapter
     * @param newText text entered in search view
     */
    public static void filterContacts(final InviteUserContact context, final String newText) {
        // Lower-cases the query before filtering, so typing "ANN" and "ann" give the adapter the
        // same text, and notifyDataSetChanged then redraws the list.
        String text = newText.toLowerCase();
        context.contactAdapter.filterRosters(text);
        context.contactAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the contacts tab as an MVP view. A shared ContactsPresenter supplies a contact list to
 * showContacts, which lists only the contacts flagged as app users and keeps the full list for the
 * search screen. onCreate caches the host as HomeActivity, whose dialogs and toasts back the
 * loading and error callbacks. onActivityCreated requests contact read permission through Dexter
 * and passes the result to a ContactPermissionListener bound to this fragment. A list that is
 * empty, or that has no app users, switches to the no-contacts text and sync button.
 */
package com.dralelix.wakanda.ui.home.chat.chat_contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.ui.chart.model.SyncedContact;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.chat.contacts.ContactAdapter;
import app.chat.contacts.ContactPermissionListener;
import app.chat.contacts.ContactsPresenter;
import app.chat.contacts.ContactsView;

import java.util.ArrayList;
import java.util.List;

public class ChatContactFragment extends MvpFragment implements ContactsView, ContactAdapter.OnContactClickListener {
    public static String TAG = ChatContactFragment.class.getSimpleName();
    @BindView(R.id.contacts_recycler)
    public RecyclerView contactRecycler;
    @BindView(R.id.txt_no_contacts)
    public CustomFontTextView txtNoContacts;
    @BindView(R.id.bt_sync_contacts)
    public CustomFontTextView btSyncContacts;
    public View rootView;
    public Unbinder unbinder;
    public HomeActivity homeActivity;
    /**
     * deviceContacts keeps the whole of the last non-empty list; wakandaContacts is the filtered
     * subset shown in the list.
     */
    public List<SyncedContact> deviceContacts, wakandaContacts;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // onActivityCreated follows onCreateView, so the views are already bound when the
        // permission check starts.
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new ContactPermissionListener(this))
                .check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the host is not a HomeActivity; every view
        // callback below calls through this field.
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_contact, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // rootView must already be inflated here, or getContext throws NullPointerException.
        Context context = rootView.getContext();
        // Created once with the first caller's context, then shared through the static field with
        // every later fragment instance.
        if (ContactsPresenter.instance == null) {
            ContactsPresenter.instance = new ContactsPresenter(context);
        }
        return ContactsPresenter.instance;
    }

    @Override
    public void showLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void showNetworkError() {
        homeActivity.showError();
    }

    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // Shows the fixed try-again string; the message argument is not displayed.
        homeActivity.showShortErrorToast(getString(R.string.try_again_later));
    }

    @Override
    public void showContacts(List<SyncedContact> list) {
        // Null and empty lists both lead to the empty state.
        if (list == null || list.size() == 0) {
            contactRecycler.setVisibility(View.GONE);
            txtNoContacts.setVisibility(View.VISIBLE);
            btSyncContacts.setVisibility(View.VISIBLE);
        } else {
            contactRecycler.setVisibility(View.VISIBLE);
            txtNoContacts.setVisibility(View.GONE);
            btSyncContacts.setVisibility(View.GONE);

            // Stored before filtering, so the search click receives every contact even when none
            // of them are app users.
            deviceContacts = list;
            wakandaContacts = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).wakandaUser) {
                    wakandaContacts.add(list.get(i));
                }
            }
            // Example: five contacts with two flagged give a two-row list. With none flagged, the
            // empty state is shown and the method returns here, though deviceContacts still holds
            // all five.
            if (wakandaContacts.isEmpty()) {
                contactRecycler.setVisibility(View.GONE);
                txtNoContacts.setVisibility(View.VISIBLE);
                btSyncContacts.setVisibility(View.VISIBLE);
                return;
            }
            List<SyncedContact> showContacts = wakandaContacts;
            // A new layout manager and adapter replace the previous ones on each call.
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            contactRecycler.setLayoutManager(layoutManager);
            ContactAdapter contactAdapter = new ContactAdapter(showContacts, this);
            contactRecycler.setAdapter(contactAdapter);
        }
    }

}

/*
 * Lists contacts to pay or search for, filters them locally as the user types, and runs a server
 * search when the keyboard's search action fires. Contacts can come from the arguments, read in
 * onCreate under a pay key or a chat key that also picks the toolbar title, and are then shown in
 * onActivityCreated. They can also come from the shared presenter through showContacts, and both
 * paths go through populateContacts. The search action drives the presenter's fields directly and
 * enqueues a ContactLookupCallback. The busy flag is set just before the request is enqueued and
 * reset by the result and error methods, so a second request cannot start while one is pending.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.wallet.paycontacts.ContactAdapter;
import app.wallet.paycontacts.ContactLookupCallback;
import app.wallet.paycontacts.ContactPayHolder;
import app.wallet.paycontacts.ContactPayPresenterImpl;
import app.wallet.paycontacts.ContactPayView;
import app.contact.api.ContactApiResponse;
import app.core.main.network.client.ApiClient;
import app.contacts.sync.DividerItemDecoration;
import app.util.NetworkUtils;
import app.ui.chart.model.SyncedContact;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public class SearchPayFragment extends MvpFragment implements ContactPayView, ContactAdapter.ContactListener {

    @BindView(R.id.txt_search)
    public CustomFontEditText textSearch;
    @BindView(R.id.contacts_recycler)
    public RecyclerView contactRecycler;
    @BindView(R.id.toolbar_title)
    public CustomFontTextView toolBarTitle;
    @BindView(R.id.text_no_contacts)
    public CustomFontTextView textNoContacts;
    public Unbinder unbinder;
    public View rootView;
    public HomeActivity activity;
    /**
     * Filled from the arguments in onCreate; stays null when neither known key is present.
     */
    public List<SyncedContact> contacts;
    public ContactAdapter adapter;
    public boolean busy = false;
    /**
     * Set in onCreate, before onCreateView reads it to choose the toolbar title.
     */
    public boolean fromChat = false;

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showNetworkError() {
        activity.showError();
        // Resetting busy lets the next search action send a request.
        busy = false;
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showErrorSnackbar(rootView, message);
        busy = false;
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showContacts(List<SyncedContact> contacts) {
        // An empty result only shows a toast, and the list on screen is left unchanged.
        if (contacts.size() == 0) {
            activity.showShortErrorToast(getString(R.string.no_contacts_found));
        } else {
            populateContacts(contacts);
        }
        busy = false;
    }

    /**
     * Rebuilds the list from scratch with a new adapter. The divider decoration is added once.
     * Each call also adds another text watcher and data observer to the same views.
     */
    public final void populateContacts(List<SyncedContact> contacts) {
        // Registered users first, then drop duplicates keeping that order
        Collections.sort(contacts, (c1, c2) -> Boolean.compare(c2.wakandaUser, c1.wakandaUser));

        // Duplicates are judged by SyncedContact's equals and hashCode, and the first occurrence,
        // after sorting, is kept.
        LinkedHashSet<SyncedContact> set = new LinkedHashSet<>(contacts);
        ArrayList<SyncedContact> uniqueContacts = new ArrayList<>(set);

        // A new adapter replaces the old one on every call; this fragment receives its item
        // events.
        adapter = new ContactAdapter(rootView.getContext(), uniqueContacts, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        contactRecycler.setLayoutManager(layoutManager);
        contactRecycler.setItemAnimator(new DefaultItemAnimator());
        if (contactRecycler.getItemDecorationCount() == 0) {
            contactRecycler.addItemDecoration(new DividerItemDecoration(rootView.getContext(), 1, 36));
        }
        contactRecycler.setAdapter(adapter);

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the adapter field when the text changes, so watchers left from earlier
                // calls also filter the newest adapter.
                ContactAdapter contactAdapter = adapter;
                String query = s.toString();
                // Keep contacts whose first name or mobile number contains the query
                ArrayList<SyncedContact> filtered = new ArrayList<>();
                // Filters allContacts rather than the visible list, so deleting characters widens
                // the results again. An empty query matches every contact with a non-null first
                // name or mobile.
                for (SyncedContact contact : contactAdapter.allContacts) {
                    String firstName = contact.firstName;
                    // The first-name match ignores case: "Ann" matches "anna". The mobile is
                    // compared with the lowercased query, so "07" matches "0712…".
                    if (firstName == null || !firstName.toLowerCase().contains(query.toLowerCase())) {
                        String mobile = contact.mobile;
                        if (mobile == null || !mobile.contains(query.toLowerCase())) {
                            continue;
                        }
                    }
                    filtered.add(contact);
                }
                // Only the visible list is replaced; allContacts keeps the full set for later
                // queries.
                contactAdapter.contacts = filtered;
                // The change notification reaches the data observer below, which shows or hides
                // the empty label.
                contactAdapter.notifyDataSetChanged();
            }
        });

        textSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!busy) {
                    // The cast relies on createPresenter returning a ContactPayPresenterImpl.
                    ContactPayPresenterImpl contactPayPresenter = (ContactPayPresenterImpl) this.presenter;
                    String searchQuery = textSearch.getText().toString();
                    if (contactPayPresenter.isViewAttached()) {
                        if (NetworkUtils.isNetworkAvailable(contactPayPresenter.context)) {
                            // The token is re-read from the session on every search.
                            contactPayPresenter.token = contactPayPresenter.session.getAccessToken();
                            Objects.requireNonNull(contactPayPresenter.getView()).showLoading();
                            // An empty token shows loading, hides it again and reports a network
                            // error without sending a request.
                            if (!contactPayPresenter.token.isEmpty()) {
                                String authorization = "Bearer ".concat(contactPayPresenter.token);
                                Call<ContactApiResponse> call = ApiClient.getInstance().service.searchContacts(authorization, searchQuery);
                                // The holder is created on first use and the same instance is
                                // reused for later searches.
                                if (ContactPayHolder.instance == null) {
                                    ContactPayHolder.instance = new ContactPayHolder();
                                }
                                ContactPayHolder holder = ContactPayHolder.instance;
                                // Set just before the request is enqueued; showContacts, the error
                                // methods and onUnauthorized reset it.
                                busy = true;
                                call.enqueue(new ContactLookupCallback(holder, contactPayPresenter));
                            } else {
                                Objects.requireNonNull(contactPayPresenter.getView()).hideLoading();
                                Objects.requireNonNull(contactPayPresenter.getView()).showNetworkError();
                            }
                        } else {
                            Objects.requireNonNull(contactPayPresenter.getView()).showNetworkError();
                        }
                    }
                }
                // The keyboard is hidden on every search action, even when busy or offline.
                NetworkUtils.hideKeyboard(activity);
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs.
            return false;
        });


        // Shows the no-contacts label whenever a data-set change leaves the adapter with zero
        // items, including after a filter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getItemCount() == 0) {
                    textNoContacts.setVisibility(View.VISIBLE);
                } else {
                    textNoContacts.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now because onCreateView has run, so argument contacts can be shown
        // at once.
        if (contacts != null && contacts.size() > 0) {
            populateContacts(contacts);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            // The pay key is checked first; the chat key is used only when the pay list is absent.
            ArrayList<SyncedContact> contactList = getArguments().getParcelableArrayList("com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay");
            if (contactList != null) {
                this.contacts = getArguments().getParcelableArrayList("com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay");
                fromChat = false;
            } else if (getArguments().getParcelableArrayList("com.dralelix.wakanda.ui.home.chat.chat_contacts") != null) {
                this.contacts = getArguments().getParcelableArrayList("com.dralelix.wakanda.ui.home.chat.chat_contacts");
                fromChat = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (fromChat) {
            toolBarTitle.setText(getString(R.string.search));
        } else {
            toolBarTitle.setText(getString(R.string.pay));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; any later use of them hits null.
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this must run after onCreateView. The shared presenter holds the
        // application context.
        Context context = rootView.getContext().getApplicationContext();
        // Presenter is shared as a single instance
        if (ContactPayPresenterImpl.instance == null) {
            ContactPayPresenterImpl.instance = new ContactPayPresenterImpl(context);
        }
        return ContactPayPresenterImpl.instance;
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
        busy = false;
    }
}

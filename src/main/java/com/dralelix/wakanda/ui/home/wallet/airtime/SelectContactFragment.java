/*
 * Shows a list of contacts received as the "contact_list_phone" argument, sorted by title without
 * regard to case, in a RecyclerView. The search field is wired to a SearchTextWatcher built around
 * this fragment. Each entry built by EnterNumberFragment.loadContacts has the contact's name as
 * its title and the normalised number as its subtitle.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.wallet.ui.airtime.ContactsAdapter;
import app.wallet.ui.airtime.SearchTextWatcher;
import app.contacts.sync.DividerItemDecoration;
import app.airtime.model.AirtimeOption;

import java.util.Collections;
import java.util.List;

public class SelectContactFragment extends Fragment implements ContactsAdapter.OnContactSelectedListener {

    @BindView(R.id.contacts_recycler)
    public RecyclerView contactRecycler;

    @BindView(R.id.txt_search)
    public CustomFontEditText etSearch;

    public ContactsAdapter adapter;

    public View rootView;

    public HomeActivity activity;

    public Unbinder unbinder;

    /**
     * Stays null when the argument is absent; the list and search are then left unset.
     */
    public List<AirtimeOption> contacts;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // The list is read only when the argument is present.
        if (getArguments() != null && getArguments().getParcelableArrayList("contact_list_phone") != null) {
            this.contacts = getArguments().getParcelableArrayList("contact_list_phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_select_contact, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (contacts != null && contacts.size() != 0) {
            // Sorts the shared list in place. For example, "bob", "Alice" and "carol" become
            // Alice, bob, carol.
            Collections.sort(contacts, (lhs, rhs) -> lhs.title.compareToIgnoreCase(rhs.title));
            adapter = new ContactsAdapter(rootView.getContext(), contacts, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
            contactRecycler.setLayoutManager(mLayoutManager);
            contactRecycler.setItemAnimator(new DefaultItemAnimator());
            // The list and the adapter are set only when there are contacts; otherwise the screen
            // stays empty.
            contactRecycler.addItemDecoration(new DividerItemDecoration(rootView.getContext(), 1, 36));
            contactRecycler.setAdapter(adapter);

            // The search listener is attached only when a list exists, so typing in an empty
            // screen does nothing.
            etSearch.addTextChangedListener(new SearchTextWatcher(this));

        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views; contactRecycler and etSearch are null afterwards.
        unbinder.unbind();
    }

}

/*
 * Shows the user's contacts in a vertical RecyclerView fed by a ContactsViewModel scoped to the
 * host HomeActivity, and sends loading and error feedback to that activity. onAttach keeps the
 * context and onCreate keeps the host, which setupContacts needs. onCreateView binds the views
 * before calling setupContacts. Pulling to refresh runs setupContacts again, which builds a new
 * adapter and observer. The presenter is one static instance shared by every fragment that creates
 * it.
 */
package com.dralelix.wakanda.ui.home.chat.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.contacts.ui2.ContactsAdapter;
import app.contacts.ui2.ContactsPresenter;
import app.contacts.ui2.ContactsView;
import app.contacts.ui2.ContactsViewModel;

public class ContactFragment extends MvpFragment implements ContactsView {

    public static final String TAG = ContactFragment.class.getSimpleName();

    public View rootView;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    public Context context;

    public SwipeRefreshLayout swipeRefreshLayout;

    public HomeActivity homeActivity;

    /**
     * Needs context, homeActivity and the bound recyclerview, so it only works once onCreateView
     * has bound the views. The observer is tied to this fragment's lifecycle, so updates stop when
     * the fragment is destroyed. Each call adds one more observer to the same activity-scoped
     * ViewModel.
     */
    public void setupContacts() {
        // Set up the RecyclerView
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);

        // setup viewModel
        ContactsViewModel viewModel = new ViewModelProvider(homeActivity).get(ContactsViewModel.class);

        ContactsAdapter adapter = new ContactsAdapter(context);
        // show contacts
        viewModel.contacts.observe(this, adapter::submitList);
        // set the adapter
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void showLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        homeActivity.showShortErrorToast(getString(R.string.connection_failure));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host is cast before super.onCreate so it is ready for later steps; a host other than
        // HomeActivity throws ClassCastException here.
        homeActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contacts_tab, container, false);
        ButterKnife.bind(this, rootView);
        // The refresh layout has no @BindView, so it is looked up by hand after binding.
        swipeRefreshLayout = rootView.findViewById(R.id.contactSwipeRefreshLayout);

        setupContacts();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared at once rather than when new data arrives.
            swipeRefreshLayout.setRefreshing(false);
            setupContacts();
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Presenter createPresenter() {
        Context context = getContext();
        // The first caller's context builds the shared presenter, and later calls reuse it.
        if (ContactsPresenter.instance == null) {
            ContactsPresenter.instance = new ContactsPresenter(context);
        }
        return ContactsPresenter.instance;
    }

}

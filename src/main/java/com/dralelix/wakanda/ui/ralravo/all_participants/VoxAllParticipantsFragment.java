/*
 * Shows contest participants in a three-column grid and opens a voting screen for the one tapped.
 * When the view is created it picks an access token, from the "token" argument or else the stored
 * session. If the shared presenter has a view and the network is up, it shows a loading dialog and
 * enqueues a participants request whose callback is given the presenter. The list is filled
 * through showParticipants, which refills the list the adapter was built with and refreshes it.
 * Loading, error and auth-failure signals are handed to the host RalravoActivity.
 */
package com.dralelix.wakanda.ui.ralravo.all_participants;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;

import app.network.api2.NotificationApi;
import app.contest.ContestParticipant;
import app.ralravo.participants.ParticipantsAdapter;
import app.ralravo.participants.ParticipantsHolder;
import app.ralravo.participants.ParticipantsPresenter;
import app.ralravo.participants.ParticipantsCallback;
import app.ralravo.participants.ParticipantsListView;
import app.contest.ParticipantsResponse;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.contacts.sync.SpacingItemDecoration;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VoxAllParticipantsFragment extends MvpFragment implements ParticipantsListView {

    public View rootView;
    public RalravoActivity activity;
    public UserRepository sessionManager;
    public String token;
    /**
     * Filled in place by showParticipants rather than reassigned, so the reference passed to the
     * adapter in onViewCreated stays the one that is updated.
     */
    public List<ContestParticipant> participants = new ArrayList<>();
    public ParticipantsAdapter adapter;

    /**
     * Set by ButterKnife.bind in onCreateView through the binding class, and null before that.
     */
    @BindView(R.id.voxAllParticipants)
    public RecyclerView participantsRecyc;
    @BindView(R.id.img_close)
    public ImageView backArrow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a RalravoActivity; any other host throws
        // ClassCastException here.
        activity = (RalravoActivity) getActivity();
        sessionManager = new UserRepository(getContext());

        if (getArguments() != null) {
            // May stay null when no "token" argument is given; onViewCreated then falls back to
            // the stored session token.
            token = getArguments().getString("token");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vox_all_participants, container, false);
        ButterKnife.bind(this, rootView);
        final Context context = rootView.getContext();
        
        // Tapping the close icon pops the fragment back stack, returning to the previous screen.
        backArrow.setOnClickListener(view -> getFragmentManager().popBackStack());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (token == null){
            token = sessionManager.getAccessToken();
        }

        // The cast holds because createPresenter returns the shared ParticipantsPresenter.
        ParticipantsPresenter participantsPresenter = (ParticipantsPresenter) presenter;
        // Without an attached presenter view, no request is made and no error is shown.
        if (participantsPresenter.getView() != null) {
            if (NetworkUtils.isNetworkAvailable(participantsPresenter.contextRef.get())) {
                // With neither an argument token nor a stored one, no request is made and no
                // loading dialog appears, so the grid stays empty.
                if (token != null) {
                    participantsPresenter.getView().showLoading();
                    // Builds the Authorization header value, e.g. token "abc" becomes "Bearer
                    // abc".
                    String bearer = "Bearer ".concat(token);
                    Call<ParticipantsResponse> call = NotificationApi.getInstance().service.getParticipants(bearer);
                    // The holder is created lazily once and then shared by later requests through
                    // its static field.
                    if (ParticipantsHolder.instance == null) {
                        ParticipantsHolder.instance = new ParticipantsHolder();
                    }
                    // The request runs asynchronously, so the adapter set up below exists before
                    // any result is handled.
                    call.enqueue(new ParticipantsCallback(ParticipantsHolder.instance, participantsPresenter));
                }
            } else {
                Objects.requireNonNull(participantsPresenter.getView()).showConnectionError();
            }
        }

        // Each tapped participant is passed to goToVoting through the method reference.
        adapter = new ParticipantsAdapter(participants, this::goToVoting);

        // The spacing decoration is given the same count of 3 as the grid's span.
        participantsRecyc.setLayoutManager(new GridLayoutManager(getContext(), 3));
        participantsRecyc.addItemDecoration(new SpacingItemDecoration(3));
        participantsRecyc.setAdapter(adapter);
    }

    @Override
    public Presenter createPresenter() {
        Context context = getContext().getApplicationContext();
        // The presenter is created once, with the application context, and is reused by every
        // later instance.
        if (ParticipantsPresenter.instance == null) {
            ParticipantsPresenter.instance = new ParticipantsPresenter(context);
        }
        return ParticipantsPresenter.instance;
    }

    @Override
    public void showParticipants(ParticipantsResponse participantsResponse) {
        // Clearing before adding replaces the previous results, so a repeated response does not
        // duplicate entries; e.g. 5 shown and then 4 received leaves 4.
        participants.clear();
        participants.addAll(participantsResponse.responseBody.participants);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showConnectionError() {

    }

    @Override
    public void showErrorMessage(final String message) {
        activity.showErrorSnackbar(getView(), message);
    }
    
    private void goToVoting(ContestParticipant participant){
        // Hands the tapped participant and this fragment's resolved token to the voting fragment
        // as its arguments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dralelix.wakanda.ui.home.ralravo", participant);
        bundle.putString("token", token);
        activity.addFragment(new VoxParticipantsVote(), true, bundle);

    }

    @Override
    public void showError() {

    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }
}

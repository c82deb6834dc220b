package com.dralelix.wakanda.ui.ralravo.ralravo_participants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.ui.ralravo.all_participants.VoxAllParticipantsFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.contest.ContestResponse;
import app.contest.Juror;
import app.contest.ContestParticipant;
import app.vote.participants.JuryAdapter;
import app.vote.participants.ParticipantAdapter;
import app.vote.participants.ParticipantPresenterImpl;
import app.vote.participants.ParticipantView;
import app.upload.ui.UploadFragment;
import app.ui.chart.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contest's participants and jury in two three-column grids. The data comes from the
 * shared participant presenter and is requested with an access token.
 */
public class RalravoParticipantsFragment extends MvpFragment<ParticipantView, ParticipantPresenterImpl> implements ParticipantView {

    @BindView(R.id.ll_no_post_participants)
    public CustomFontTextView noPost;

    @BindView(R.id.jury_hding)
    public CustomFontTextView jryHding;

    /**
     * This is cast from the host in onCreate, so the fragment only works inside RalravoActivity.
     * Any other host fails with a ClassCastException.
     */
    public RalravoActivity activity;
    public ParticipantAdapter participantsAdapter;
    public JuryAdapter juryAdapter;

    public RecyclerView participantsRecycler;
    public RecyclerView juryRecycler;

    /**
     * Both lists are handed to the adapters once and refilled in place by showParticipants, so
     * they must not be reassigned.
     */
    public List<Juror> juryList = new ArrayList<>();
    public List<ContestParticipant> participantsList = new ArrayList<>();

    /**
     * This comes from the arguments or, failing that, from the stored access token in
     * onViewCreated. It is forwarded to the vote and all-participants screens.
     */
    public String token;
    /**
     * Only presence matters. Any non-null "vote_only" argument makes close restart at login and
     * blocks the upload banner.
     */
    public String voteOnly;

    public View rootView;

    public NestedScrollView scrollView;
    public ConstraintLayout viewAllButton;

    public ImageView closeButton;

    public RelativeLayout bottomBanner;

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        activity.showErrorSnackbar(getView(), errorMessage);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        activity = (RalravoActivity) getActivity();
        if (getArguments() != null) {
            voteOnly = getArguments().getString("vote_only");
            token = getArguments().getString("token");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself.
        rootView = inflater.inflate(R.layout.vox_particpants_frag, container, false);
        // ButterKnife fills only noPost and jryHding; the other views are looked up by hand below.
        ButterKnife.bind(this, rootView);
        participantsRecycler = rootView.findViewById(R.id.vox_recyc_participants);
        juryRecycler = rootView.findViewById(R.id.vox_recyc_jury);
        closeButton = rootView.findViewById(R.id.img_close);
        bottomBanner = rootView.findViewById(R.id.bottom_banner);
        scrollView = rootView.findViewById(R.id.scrollView);
        viewAllButton = rootView.findViewById(R.id.btnViewAll);

        // The content stays hidden until showParticipants fills the lists, so empty grids and
        // headings do not show before the response. INVISIBLE keeps the layout space.
        scrollView.setVisibility(View.INVISIBLE);

        // Tapping a participant opens the vote screen with the participant parcel under this key,
        // along with the current token.
        participantsAdapter = new ParticipantAdapter(participantsList, participant -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.ui.home.ralravo", participant);
            bundle.putString("token", token);
            activity.addFragment(new VoxParticipantsVote(), true, bundle);
        });
        // Jury taps do nothing.
        juryAdapter = new JuryAdapter(juryList, juror -> {
        });

        closeButton.setOnClickListener(view -> {
            // In vote-only mode, close clears the task and starts over at login instead of going
            // back.
            if (voteOnly != null) {
                startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                getFragmentManager().popBackStack();
            }
        });

        bottomBanner.setOnClickListener(view -> {
            // Uploads are offered only when the fragment was not opened in vote-only mode.
            if (voteOnly == null) {
                activity.addFragment(new UploadFragment(), true, null);
            } else {
                activity.showErrorSnackbar(getView(), getString(R.string.you_are_not_registered_in_ralravo));
            }
        });

        viewAllButton.setOnClickListener(view -> {
            // The token is still null if no access token was stored. In that case the activity
            // closes with an error toast.
            if (token != null) {
                Bundle bundle = new Bundle();
                bundle.putString("token", token);
                activity.addFragment(new VoxAllParticipantsFragment(), true, bundle);
            } else {
                activity.showShortErrorToast(getString(R.string.something_went_wrong));
                activity.finish();
            }

        });

        participantsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Item changes do not resize the recycler itself.
        participantsRecycler.setHasFixedSize(true);
        juryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        juryRecycler.setHasFixedSize(true);
        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This falls back to the stored access token and keeps it in token, so later taps forward
        // the same value.
        if (token != null) {
            presenter.loadParticipants(token);
        } else {
            String accessToken = new UserRepository(getContext()).getAccessToken();
            token = accessToken;
            presenter.loadParticipants(accessToken);
        }
    }

    @Override
    public Presenter createPresenter() {
        Context context = getContext().getApplicationContext();
        if (ParticipantPresenterImpl.instance == null) {
            ParticipantPresenterImpl.instance = new ParticipantPresenterImpl(context);
        }
        return ParticipantPresenterImpl.instance;
    }

    @Override
    public void showFailureError() {
        activity.showError();
    }

    @Override
    public void showParticipants(@NonNull ContestResponse contestResponse) {
        scrollView.setVisibility(View.VISIBLE);
        participantsList.clear();
        juryList.clear();
        participantsList.addAll(contestResponse.responseBody.participants);
        if (participantsList.isEmpty()) {
            noPost.setVisibility(View.VISIBLE);
        }
        juryList.addAll(contestResponse.responseBody.jury);
        if (juryList.isEmpty()) {
            jryHding.setVisibility(View.GONE);
        }
        participantsRecycler.setAdapter(participantsAdapter);
        juryRecycler.setAdapter(juryAdapter);
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }
}

/*
 * Shows one contest participant's profile and counts and lets the user vote for them or move on to
 * contributing. onCreate reads the participant and a token from the arguments. onCreateView binds
 * the views, starts loading a rewarded ad, fills in the texts and wires the vote button to send a
 * request through the shared VotePresenter. Its result comes back through showVoteResult or
 * showErrorMessage, and an "already voted" message offers the rewarded ad. While the fragment is
 * started, a sticky EmptyLocation event opens ContributeVoxFragment.
 */
package com.dralelix.wakanda.ui.ralravo.VoxVote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.ui.ralravo.contribute_participants.ContributeVoxFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.contest.ContestParticipant;
import app.contest.ParticipantVotesResponse;
import app.location.model.EmptyLocation;
import app.network.api2.NotificationApi;
import app.ralravo.vote.RewardEarnedListener;
import app.ralravo.vote.VoteAdLoadCallback;
import app.ralravo.vote.VoteCallback;
import app.ralravo.vote.VoteHolder;
import app.ralravo.vote.VotePresenter;
import app.ralravo.vote.VoteView;
import app.contacts.sync.AvatarHelper;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.Objects;

/**
 * Fields are public because VoxParticipantsVote_ViewBinding assigns the views and reads rootView
 * and activity directly.
 */
public class VoxParticipantsVote extends MvpFragment implements VoteView {

    /**
     * Never assigned in this class; the dialog's okay button shows it only when it is non-null.
     */
    public RewardedAd rewardedAd;
    /**
     * Built once in onCreate and reused by both ad loads.
     */
    public AdRequest adRequest;

    /**
     * Comes from the arguments; when it is null a vote tap sends nothing.
     */
    public String token;

    /**
     * Read with no null check in onCreateView, so the fragment needs its arguments before its view
     * is created.
     */
    public ContestParticipant participant;

    @BindView(R.id.img_close)
    public ImageView backArrow;

    @BindView(R.id.avatarId)
    public ImageView avatarProfile;

    @BindView(R.id.partName)
    public CustomFontTextView partName;

    @BindView(R.id.contributedAmount)
    public CustomFontTextView totalContributed;

    @BindView(R.id.partContributers)
    public CustomFontTextView contributers;

    @BindView(R.id.contributersCount)
    public CustomFontTextView contributersCount;

    @BindView(R.id.about_participant)
    public CustomFontTextView partAbout;

    @BindView(R.id.btn_continue)
    public Button contributeButton;

    @BindView(R.id.btn_vote)
    public Button btVote;

    @BindView(R.id.settings_followers_tv)
    public CustomFontTextView textFollowers;

    @BindView(R.id.settings_following_tv)
    public CustomFontTextView textFollowing;

    @BindView(R.id.settings_channel_tv)
    public CustomFontTextView textChannelCount;

    public RalravoActivity activity;

    /**
     * Sent as add_watched with each vote request and set back to false after a successful vote.
     */
    public boolean addWatched = false;

    /**
     * Kept so later code can reach a context, both for ad loading here and in the binding's
     * contribute click handler.
     */
    public View rootView;

    public String tag = VoxParticipantsVote.class.getSimpleName();


    @Override
    public Presenter createPresenter() {
        // getContext() is non-null only while attached, and the application context keeps the
        // shared presenter from holding this activity.
        Context context = getContext().getApplicationContext();
        // The presenter is a process-wide singleton built with the application context. Later
        // fragments reuse that instance and its context.
        if (VotePresenter.instance == null) {
            VotePresenter.instance = new VotePresenter(context);
        }
        return VotePresenter.instance;
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
    }

    @Override
    public void showErrorMessage(String s) {

        // The snackbar appears for every error message; only one message gets further handling.
        activity.showErrorSnackbar(getView(),s);

        // Matches the exact localized text, so any other wording skips the ad offer.
        if (s.equals(getString(R.string.already_voted))) {

            //Watch ad to vote anyway
            RewardedAd.load(rootView.getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest, new VoteAdLoadCallback(this));


            // Reuses the logout dialog layout with its texts replaced; it cannot be cancelled, so
            // the user must press one of its two buttons.
            Dialog dialog = new Dialog(getContext());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout_dialog);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            TextView watchToVote = dialog.findViewById(R.id.ll_confirm);
            watchToVote.setText(getString(R.string.okay));

            TextView cancel = dialog.findViewById(R.id.ll_Cancel);
            CustomFontTextView prompt = dialog.findViewById(R.id.ll_hide_post);
            prompt.setText(getString(R.string.watch_to_vote));

            // Shows the ad only if one is loaded, and dismisses the dialog either way.
            watchToVote.setOnClickListener(view -> {
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new RewardEarnedListener(this));
                }

                dialog.dismiss();
            });

            cancel.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }

    }

    @Override
    public void showVoteResult(ParticipantVotesResponse response) {
        // A failed response leaves the button as it was.
        if (response.success) {
            btVote.setText(getString(R.string.voted));
            btVote.setBackground(getResources().getDrawable(R.drawable.vox_voted));
            // Cleared so the next vote is not sent as ad-watched.
            addWatched = false;
        }

    }

    @Override
    public void showConnectionError() {
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a RalravoActivity. Every loading, error and navigation call goes
        // through it.
        activity = (RalravoActivity) getActivity();

        // One request per fragment instance, shared by every ad load it starts.
        adRequest = new AdRequest.Builder().build();

        if (getArguments() != null) {
            participant = getArguments().getParcelable("com.dralelix.wakanda.ui.home.ralravo");
            token = getArguments().getString("token");
            // Fails fast if the bundle lacks the participant under that key.
            Objects.requireNonNull(participant);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vox_participants_vote_new,
                container, false);
        // ButterKnife.bind instantiates VoxParticipantsVote_ViewBinding, which fills the view
        // fields and wires the contribute button.
        ButterKnife.bind(this, rootView);

        Context context = rootView.getContext();

        // First ad load, started as soon as the view exists.
        RewardedAd.load(rootView.getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new VoteAdLoadCallback(this));


        backArrow.setOnClickListener(view -> getFragmentManager().popBackStack());

        // Without a profile image, an avatar is generated from the first name. Otherwise the
        // thumbnail loads with the default avatar as placeholder and as the error fallback.
        if (participant.profileImage == null) {
            avatarProfile.setImageDrawable(AvatarHelper.createAvatar(participant.getFirstName()));
        } else {
            Picasso.get()
                    .load("https://media.example/profile_pictures/thumbnail/" + participant.profileImage)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(avatarProfile);
        }

        // First "Ana" with a null last name gives "Ana"; with last name "Lee" it gives "Ana Lee".
        partName.setText(participant.getFirstName().concat(participant.lastName == null ? "" : " ".concat(participant.lastName)));

        // A null count shows as "0", and the same rule holds for the total below.
        if (participant.contributed != null)
            contributersCount.setText(participant.contributed.toString());
        else contributersCount.setText("0");

        if (participant.contribution != null)
            totalContributed.setText(participant.contribution.toString());
        else totalContributed.setText("0");

        btVote.setOnClickListener(view -> {

            // The cast relies on createPresenter returning a VotePresenter.
            VotePresenter presenter = (VotePresenter) this.presenter;
            int voteId = participant.participantId;
            // Copies the flag and token at tap time, so later changes do not affect a request
            // already built.
            boolean addWatched = this.addWatched;
            String token = this.token;

            // Without an attached view on the presenter, the tap does nothing.
            if (presenter.getView() != null) {
                // When offline, a connection error is shown; when online with a null token,
                // nothing happens and no loading is shown.
                if (NetworkUtils.isOnline(presenter.contextRef.get())) {
                    if (token != null) {
                        presenter.getView().showLoading();
                        // Token "abc" becomes the header value "Bearer abc".
                        String authorization = "Bearer ".concat(token);
                        NotificationApi api = NotificationApi.getInstance();
                        JsonObject params = new JsonObject();
                        // For participant 42 with no ad watched, the body is
                        // {"participant_id":42,"add_watched":false}.
                        params.addProperty("participant_id", Integer.valueOf(voteId));
                        params.addProperty("add_watched", Boolean.valueOf(addWatched));
                        Call<ParticipantVotesResponse> call = api.service.vote(authorization, params);
                        // Creates the shared VoteHolder on first use, and later votes reuse it.
                        if (VoteHolder.instance == null) {
                            VoteHolder.instance = new VoteHolder();
                        }
                        VoteHolder holder = VoteHolder.instance;
                        // The request runs asynchronously; this handler never hides the loading
                        // dialog it showed.
                        call.enqueue(new VoteCallback(holder, presenter));
                    }
                } else {
                    Objects.requireNonNull(presenter.getView()).showConnectionError();
                }
            }

        });

        // Writes the count as decimal text, or "0" when it is null; the next two counts follow the
        // same rule.
        if (participant.followersCount != null)
            textFollowers.setText(new StringBuilder("").append(participant.followersCount).toString());
        else textFollowers.setText("0");

        if (participant.followingCount != null)
            textFollowing.setText(new StringBuilder("").append(participant.followingCount).toString());
        else textFollowing.setText("0");

        if (participant.channelCount != null)
            textChannelCount.setText(new StringBuilder("").append(participant.channelCount).toString());
        else textChannelCount.setText("0");


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering replays any pending sticky EmptyLocation at once, so an event posted while
        // stopped is handled on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops events from reaching the fragment after it stops.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Sticky events posted before registration are still delivered, and always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVoxContributeEvent(EmptyLocation emptyLocation) {

        activity.showLoadingDialog(activity);

        // Reads the current sticky event rather than the parameter before acting on it.
        EmptyLocation event = EventBus.getDefault().getStickyEvent(EmptyLocation.class);
        // Better check that an event was actually posted before
        if (event != null) {
            if (participant != null) {

                Bundle args = new Bundle();
                // The contribute screen gets the participant under the key "participant".
                args.putParcelable("participant", participant);

                activity.dismissLoadingDialog();

                activity.addFragment(new ContributeVoxFragment(),
                        true, args);
            } else {
                activity.dismissLoadingDialog();
            }

            // Removing the sticky event keeps the next onStart registration from opening the
            // contribute screen again.
            EventBus.getDefault().removeStickyEvent(event);
        }

    }
}

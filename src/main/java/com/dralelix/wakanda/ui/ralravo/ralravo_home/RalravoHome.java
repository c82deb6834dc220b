/*
 * Fragment that lists the latest videos and links to other screens through the host
 * RalravoActivity. When the view is created, a shared VideoPresenterImpl is asked to load videos.
 * It answers through the VideoListView callbacks, and showVideos refills the list behind a
 * horizontal RecyclerView and stores the response and slug. Click handlers set here and in
 * RalravoHome_ViewBinding either add fragments or finish the activity. The order matters: onCreate
 * caches the activity, onCreateView binds the views, and onViewCreated then wires listeners that
 * use both.
 */
package com.dralelix.wakanda.ui.ralravo.ralravo_home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.vote.video.VideoAdapter;
import app.vote.video.VideoPresenterImpl;
import app.vote.video.VideoListView;
import app.ralravo.videos.VideoListFragment;
import app.contest.Video;
import app.contest.VideoListResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.VoxVideoPlayFragment;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.ui.ralravo.live_tv.RalravoFragmentTv;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RalravoHome extends MvpFragment implements VideoListView {

    @BindView(R.id.top_banner) public RelativeLayout topBanner;
    @BindView(R.id.tv_relative) public RelativeLayout watchTv;
    @BindView(R.id.close_vox) public ImageView closeVox;
    @BindView(R.id.vox_logo) public ImageView voxLogo;
    @BindView(R.id.bottom_banner) public RelativeLayout bottomBanner;
    @BindView(R.id.video_viewAll) public CustomFontTextView viewAllVideos;
    @BindView(R.id.mainlayout) public RelativeLayout mainLayout;
    @BindView(R.id.tv_vote_forFav) public CustomFontTextView voteDesciptionTv;
    public View rootView;
    public CustomFontTextView viewAllLink;
    public RecyclerView latestVideoRecycler;
    /**
     * The adapter reads this same list object, so showVideos refills it in place rather than
     * replacing it.
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * Stays null until the first showVideos call. The view-all click uses it to choose between
     * opening the full list and loading again.
     */
    public VideoListResponse videoResponse;
    public RalravoActivity activity;
    public VideoAdapter adapter;
    /**
     * Starts empty. The bottom banner click in RalravoHome_ViewBinding treats an empty or null
     * slug as not loaded and shows an error toast instead of opening settings.
     */
    public String voxSlug = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a RalravoActivity. All navigation goes
        // through this field.
        activity =(RalravoActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.voxx, container, false);
        ButterKnife.bind(this, rootView);
        Context context = rootView.getContext();




        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((VideoPresenterImpl)presenter).loadVideos();

        latestVideoRecycler = rootView.findViewById(R.id.latestVideo_recyc);
        viewAllLink = rootView.findViewById(R.id.video_viewAll);

            // A tapped video is put in a Bundle under "video" and passed to a new
            // VoxVideoPlayFragment.
            adapter = new VideoAdapter(videos, getContext(), video -> {
                Bundle bundle = new Bundle();
                bundle.putParcelable("video",video);
                activity.addFragment(new VoxVideoPlayFragment(), true, bundle);
            });


        Picasso.get()
               .load(R.drawable.ic_vox_logo)
               .fit()
               .into(voxLogo);

        // With no response yet, a tap loads again instead of opening the list, so a failed first
        // load can be retried from here.
        viewAllVideos.setOnClickListener(view1 -> {
            if (videoResponse!=null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.dralelix.wakanda.ui.home.ralravo", videoResponse);
                activity.addFragment(new VideoListFragment(), true, bundle);
            }else {
                ((VideoPresenterImpl)presenter).loadVideos();
            }
        });

        topBanner.setOnClickListener(view1 -> {
            // Each tap adds a new fragment instance with no arguments. The vote button in
            // RalravoHome_ViewBinding opens the same screen.
            activity.addFragment(new RalravoParticipantsFragment(),  true, null);
        });

        watchTv.setOnClickListener(view12 -> {
            activity.addFragment(new RalravoFragmentTv(),  true, null);
        });

        // This ends the whole host activity, not only this fragment.
        closeVox.setOnClickListener(view13 -> activity.finish());

        // The layout manager is set here, but the adapter is attached only in showVideos, so the
        // list stays empty until the first response.
        latestVideoRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        latestVideoRecycler.setHasFixedSize(true);


    }


    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    /**
     * VideoPresenterImpl is a process-wide singleton. Only the application context present when
     * it was first built reaches its constructor.
     */
    @Override public Presenter createPresenter() {
        Context context = getContext().getApplicationContext();
        if (VideoPresenterImpl.instance == null) {
            VideoPresenterImpl.instance = new VideoPresenterImpl(context);
        }
        return VideoPresenterImpl.instance;
    }

    @Override
    public void showErrorMessage(String error) {
        activity.showErrorSnackbar(getView(),error);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showVideos(VideoListResponse videoListResponse) {
        // Example: a response with 5 videos leaves exactly those 5 in the list, whatever it held
        // before, because the list is cleared first. A null responseBody or video list throws
        // NullPointerException.
        videoResponse = videoListResponse;
        videos.clear();
        videos.addAll(videoListResponse.responseBody.videos);
        adapter.notifyDataSetChanged();

        // The adapter is the same instance on every call, so setting it again only matters the
        // first time, when it makes the list appear.
        latestVideoRecycler.setAdapter(adapter);

        this.voxSlug = videoListResponse.responseBody.voxSlug;


    }

    @Override
    public void showFailureError() {
        // Failure errors go to the same activity.showError handler that showError uses.
        activity.showError();
    }
}

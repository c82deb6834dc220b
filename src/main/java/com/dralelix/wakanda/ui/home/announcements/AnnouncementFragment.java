package com.dralelix.wakanda.ui.home.announcements;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.announcement.Announcement;
import app.announcements.AnnouncementAdapter;
import app.announcements.AnnouncementCallback;
import app.announcements.AnnouncementPresenter;
import app.announcements.AnnouncementView;
import app.announcements.AnnouncementsHolder;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;

import java.util.List;

/**
 * Drawer screen listing the announcements; a row opens AnnounceDetailFragment through
 * weakActivity. Results arrive through the AnnouncementView callbacks.
 */
public class AnnouncementFragment extends MvpFragment
        implements AnnouncementView, AnnouncementAdapter.OnAnnouncementClickListener {

    public HomeActivity weakActivity;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext();
        if (AnnouncementPresenter.instance == null) {
            AnnouncementPresenter.instance = new AnnouncementPresenter(context);
        }
        return AnnouncementPresenter.instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakActivity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_announcements, container, false);
        recyclerView = rootView.findViewById(R.id.announcements_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnnouncementPresenter announcementPresenter = (AnnouncementPresenter) presenter;
        announcementPresenter.token = announcementPresenter.prefs.getAccessToken();
        if (announcementPresenter.token != null && !announcementPresenter.token.isEmpty()) {
            showLoading();
            if (AnnouncementsHolder.instance == null) {
                AnnouncementsHolder.instance = new AnnouncementsHolder();
            }
            ApiClient.getInstance().apiService.listAnnouncements("Bearer " + announcementPresenter.token)
                    .enqueue(new AnnouncementCallback(AnnouncementsHolder.instance, announcementPresenter));
        }
    }

    @Override
    public void showLoading() {
        weakActivity.showLoadingDialog(weakActivity);
    }

    @Override
    public void hideLoading() {
        weakActivity.dismissLoadingDialog();
    }

    @Override
    public void showError(String message) {
        weakActivity.showShortErrorToast(message);
    }

    @Override
    public void showUnauthorized() {
        weakActivity.handleAuthError(weakActivity);
    }

    @Override
    public void showNetworkError() {
        weakActivity.showError();
    }

    @Override
    public void showAnnouncements(List<Announcement> items) {
        recyclerView.setAdapter(new AnnouncementAdapter(getActivity(), items, this));
    }
}

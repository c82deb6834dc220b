package com.dralelix.wakanda.ui.home.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;

import app.announcement.Announcement;
import app.util.NetworkUtils;

/**
 * Shows one announcement, opened from a row of AnnouncementFragment.
 */
public class AnnounceDetailFragment extends Fragment {

    public Announcement announcement;

    public AnnounceDetailFragment(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_announce_detail, container, false);
        ((TextView) rootView.findViewById(R.id.announcement_recyc_title)).setText(announcement.title);
        ((TextView) rootView.findViewById(R.id.announce_description)).setText(announcement.description);
        ((TextView) rootView.findViewById(R.id.announce_date_recyc))
                .setText(NetworkUtils.formatDate(getContext(), announcement.createdAt));
        return rootView;
    }
}

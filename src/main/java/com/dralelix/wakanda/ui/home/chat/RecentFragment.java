/*
 * Shows the recent-chats tab: a vertical list wired to a RecyclerTouchListener that makes rows
 * clickable and swipeable, plus a no-chat message that is always visible. onCreate caches the host
 * as HomeActivity. onCreateView then inflates and binds the layout, configures the touch listener
 * field by field and attaches it to the list. The foreground and background row ids, the option
 * ids and the screen height are all set before the listener is added to the list.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravevia.roomdbhelper.AppDatabase;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.main.core.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Arrays;

public class RecentFragment extends Fragment {
    public static final String TAG = RecentFragment.class.getSimpleName();
    @BindView(R.id.show_message_list)
    public RecyclerView messageRecyclerView;
    @BindView(R.id.txt_no_chat)
    public CustomFontTextView txtNoChat;
    public LinearLayoutManager layoutManager;
    public View rootView;
    public Unbinder unbinder;
    public RecyclerTouchListener swipeHelper;
    public HomeActivity homeActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent, container, false);
        rootView.getContext();
        unbinder = ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(rootView.getContext());
        messageRecyclerView.setLayoutManager(layoutManager);
        swipeHelper = new RecyclerTouchListener(getActivity(), messageRecyclerView);
        // This anonymous class overrides nothing, so every method of the interface must have a
        // default body.
        RecyclerTouchListener.OnRowClickListener rowClickListener = new RecyclerTouchListener.OnRowClickListener() {};
        swipeHelper.clickable = true;
        swipeHelper.rowClickListener = rowClickListener;
        // Only the delete view id is registered as an option view.
        swipeHelper.optionViewIds = new ArrayList<>(Arrays.asList(R.id.delete_task));
        RecyclerTouchListener.OnSwipeOptionsClickListener swipeOptionsListener = (viewId, position) -> {
        };
        swipeHelper.swipeable = true;
        // Worked cases: a stored 0 passes, a stored R.id.rowFG passes, and any other stored id
        // throws before the fields below are touched.
        int foregroundId = swipeHelper.foregroundId;
        // the foreground row id may only be set once
        if (foregroundId != 0 && R.id.rowFG != foregroundId) {
            throw new IllegalArgumentException("foregroundID does not match previously set ID");
        }
        swipeHelper.foregroundId = R.id.rowFG;
        swipeHelper.backgroundId = R.id.rowBG;
        swipeHelper.swipeOptionsClickListener = swipeOptionsListener;
        Activity activity = swipeHelper.activity;
        // Only a host that implements the helper interface receives the listener through
        // setOnActivityTouchListener; other hosts are skipped.
        if (activity instanceof RecyclerTouchListener.RecyclerTouchListenerHelper) {
            ((RecyclerTouchListener.RecyclerTouchListenerHelper) activity).setOnActivityTouchListener(swipeHelper);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        swipeHelper.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The height, in physical pixels, of the default display of the listener's activity.
        swipeHelper.screenHeight = metrics.heightPixels;
        // Added last, once every field above has been set.
        messageRecyclerView.addOnItemTouchListener(swipeHelper);

        txtNoChat.setVisibility(View.VISIBLE);

        AppDatabase.getInstance(rootView.getContext());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

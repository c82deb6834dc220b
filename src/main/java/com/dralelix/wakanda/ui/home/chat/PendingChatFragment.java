/*
 * Shows the pending-chats tab. It inflates a list layout, binds its views, gives the list a
 * vertical linear layout manager and makes the no-chat message visible. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class PendingChatFragment extends Fragment {
    @BindView(R.id.show_message_list)
    public RecyclerView messageRecyclerView;
    @BindView(R.id.txt_no_chat)
    public CustomFontTextView txtNoChat;
    public LinearLayoutManager layoutManager;

    public View rootView;
    public Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending_chat, container, false);
        rootView.getContext();
        // Binding has to come before the next lines, which dereference the bound list and text
        // view.
        unbinder = ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(rootView.getContext());
        messageRecyclerView.setLayoutManager(layoutManager);
        // Made visible unconditionally on every view creation.
        txtNoChat.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields; they stay null until the next onCreateView.
        unbinder.unbind();
    }

}

/*
 * Shows a chat's downloaded audio, video and image messages as a four-column grid and opens
 * MediaSlideActivity at the one tapped. onPostCreate titles the toolbar with the contact's
 * nickname and loads the chat's messages for the roster_jid extra. It removes everything that is
 * not a downloaded media message and hands the remaining list to the adapter. The click handler
 * reads that same list by position, so grid cells and clicks line up only while the list is left
 * as it is.
 */
package com.misarel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.misarel.views.CustomRecyclerView;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.ItemClickSupport;
import com.talvotra.utils.LogMessage;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.MediaAdapter;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;

import java.util.List;

import app.util2.AppUtilsKt;

/**
 * Displays the downloaded media messages of a chat in a grid.
 *
 */
public class MediaViewActivity extends ChatBaseActivity {

    /**
     * Holds the media messages of the chat.
     * List
     */
    public List<Message> mediaMessages;

    /**
     * Read from the roster_jid extra; used to load the messages and passed on to
     * MediaSlideActivity on a click.
     */
    public String rosterJid;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and data are bound in onPostCreate.
        setContentView(LayoutRes.activity_media_view);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        TextView noMediaText = (TextView) findViewById(IdRes.no_media);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(ColorRes.color_black));
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), "");
        MediaAdapter mediaAdapter = new MediaAdapter(this);
        CustomRecyclerView mediaList = (CustomRecyclerView) findViewById(IdRes.list_images);
        mediaList.setHasFixedSize(true);
        // Four thumbnails per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        mediaList.setLayoutManager(mLayoutManager);
        rosterJid = getIntent().getStringExtra("roster_jid");
        // The title is set only when the extra is present and a roster with that JID exists;
        // otherwise it is left as it is.
        if (rosterJid != null) {
            Roster roster = DataCleaner.rosterRepository.getRosterByJid(rosterJid);
            if (roster != null) {
                toolbar.setTitle(roster.getVcard().getNickName());
            }
        }
        // This list is pruned in place below, so it ends up holding only the media messages that
        // are kept.
        mediaMessages = DataCleaner.messageStore.getChatMessages(rosterJid);
        // Walks from the end so remove(i) never shifts an index not yet visited; walking forward
        // would skip the element that follows each removal.
        for (int i = mediaMessages.size() - 1; i >= 0; i--) {
            Message message = mediaMessages.get(i);
            String type = message.getMsgBody().getMessageType();
            // Unlike MediaSlideActivity, the type here is compared case-sensitively. A null type
            // is dropped.
            if("audio".equals(type)
                    || "video".equals(type)
                    || "image".equals(type)) {
                MessageDetail body = message.getMsgBody();
                // Same download test as MediaSlideActivity: download status 4 or upload status 2.
                // Any message kept here also passes that screen's case-insensitive check.
                boolean downloaded = body.getMedia().getIsDownloaded() == 4 || body.getMedia().getIsUploading() == 2;
                if (!downloaded) {
                    mediaMessages.remove(i);
                }
            } else {
                mediaMessages.remove(i);
            }
        }
        try {
            mediaAdapter.messages = mediaMessages;
        } catch (Exception e) {
            LogMessage.e("Demo Chat", e);
        }
        mediaList.setAdapter(mediaAdapter);
        // position maps directly into mediaMessages, the list given to the adapter.
        ItemClickSupport.addTo(mediaList).setOnItemClickListener((recyclerView, position, v) -> {
                Message clickedMessage = mediaMessages.get(position);
                // Passes the message id, which MediaSlideActivity matches to pick its first page,
                // and the JID it uses to reload the chat.
                if(!clickedMessage.getMsgBody().getMessageType().isEmpty()){
                    startActivity(new Intent(MediaViewActivity.this, MediaSlideActivity.class)
                            .putExtra("messageId", clickedMessage.getMid())
                            .putExtra("roster_jid", rosterJid));
                } else {
                    AppUtilsKt.showToast(MediaViewActivity.this, getString(ResourceIds.text_media_not_available));
                }
        });
        // Swaps the grid for the "no media" text when nothing was kept.
        if(mediaMessages.isEmpty()) {
            mediaList.setVisibility(View.GONE);
            noMediaText.setVisibility(View.VISIBLE);
        } else {
            mediaList.setVisibility(View.VISIBLE);
            noMediaText.setVisibility(View.GONE);
        }
    }
}

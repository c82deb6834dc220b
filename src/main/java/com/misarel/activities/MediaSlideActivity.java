/*
 * Pages through the downloaded audio, video and image messages of one chat, starting at a chosen
 * message. onCreate loads the chat's messages for the roster_jid extra and keeps the media
 * messages that pass the download test. It records where the message matching the messageId extra
 * falls among them, then gives the list to a pager adapter and opens that page. The toolbar title
 * shows whether the current message was sent or received; it is set once at start and then by
 * updateTitle on every page change.
 */
package com.misarel.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.Utils;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.MediaPagerAdapter;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtilsKt;

public class MediaSlideActivity extends ChatBaseActivity {


    /**
     * Chooses the sent-media or received-media title from the sender flag of the page now shown.
     */
    public static void updateTitle(final MediaSlideActivity mediaSlideActivity,
                                   final boolean isSender, final Toolbar mToolbar) {
        if (isSender) {
            mToolbar.setTitle(ResourceIds.title_sent_media);
        } else {
            mToolbar.setTitle(ResourceIds.title_received_media);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_media_slide);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), "");
        ViewPager viewPager = (ViewPager) findViewById(IdRes.media_scroll);

        // Stays at the first page when no kept message has the id from the messageId extra.
        int messageIndex = 0;

        final List<Message> messages = new ArrayList<>();
        String rosterJid = getIntent().getStringExtra("roster_jid");
        String mid = getIntent().getStringExtra("messageId");

        List<Message> allMessages = DataCleaner.messageStore.getChatMessages(rosterJid);
        for (Message message : allMessages) {
            // A null type becomes an empty string, so the case-insensitive comparison below never
            // sees null; "IMAGE" and "image" both pass.
            String messageType = Utils.returnEmptyStringIfNull(
                    message.getMsgBody().getMessageType());
            if (messageType.equalsIgnoreCase("video")
                    || messageType.equalsIgnoreCase("audio")
                    || messageType.equalsIgnoreCase("image")) {
                MessageDetail body = message.getMsgBody();
                // A media message is kept when its download status is 4 or its upload status is 2,
                // so a message with upload status 2 is kept whatever its download status.
                boolean downloaded =
                        body.getMedia().getIsDownloaded() == 4 || body
                                .getMedia().getIsUploading() == 2;
                if (downloaded) {
                    messages.add(message);
                    if (message.getMid().equals(mid)) {
                        // The index is read after adding, so it counts only kept messages: if the
                        // target is the third one kept, messageIndex is 2, which is its pager
                        // position.
                        messageIndex = messages.size() - 1;
                    }
                }
            }
        }
        // The page-change listener is added only after setCurrentItem, so the title for the first
        // page has to be set here.
        if (messages.get(messageIndex).getIsSender()) {
            toolbar.setTitle(ResourceIds.title_sent_media);
        } else {
            toolbar.setTitle(ResourceIds.title_received_media);
        }


        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), messages));
        // messageIndex is a position in messages, the same list the adapter pages over.
        viewPager.setCurrentItem(messageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // position indexes the same messages list that was given to the adapter.
                updateTitle(MediaSlideActivity.this,
                        messages.get(position).getIsSender(),
                        toolbar);
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }
}

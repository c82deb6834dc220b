/*
 * Activity for a local file named in its intent. It reads a message id and a file path, titles the
 * toolbar from the stored message, and builds a file Uri only when the file exists on disk;
 * otherwise it shows a toast.
 */
package com.talvotra.viewers;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;

import app.base.IdResourceIds;
import app.base.LayoutResourceIds;
import app.base.StringResourceIds;

import app.chat.store.DataCleaner;
import app.chat.store.MessageStore;

import java.io.File;

public final class PdfViewer extends AppCompatActivity {
    public String filePath;
    public Uri fileUri;
    public String messageId;

    /**
     * Passing the layout id to the activity constructor makes super.onCreate inflate it. That is
     * why findViewById works right after that call.
     */
    public PdfViewer() {
        super(LayoutResourceIds.activity_pdf_viewer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(IdResourceIds.toolbar);
        setSupportActionBar(toolbar);
        // Read before setUpToolBar, which looks this id up in the message store.
        messageId = getIntent().getStringExtra("mid");
        setUpToolBar(toolbar, getSupportActionBar());
        filePath = getIntent().getStringExtra("filePath");
        if (new File(filePath).exists()) {
            fileUri = Uri.parse("file://" + filePath);
        } else {
            Toast.makeText(this, StringResourceIds.file_not_available, Toast.LENGTH_LONG).show();
        }
    }

    // Titles the toolbar with the attached file's name and tints it black; failures are only logged.
    private void setUpToolBar(Toolbar toolbar, ActionBar actionBar) {
        try {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
            }
            // The message comes from the shared static store. An unknown id returns null and leads
            // to the fixed title "Pdf File".
            MessageStore messageStore = DataCleaner.messageStore;
            Message message = messageStore.findMessage(messageId);
            if (message != null) {
                MessageDetail messageDetail = message.getMsgBody();
                if (actionBar != null) {
                    // A message without a body or media throws here. The catch then also skips the
                    // tint and back-button setup below.
                    MediaDetail media = messageDetail.getMedia();
                    actionBar.setTitle(media.getFileName());
                }
            } else if (actionBar != null) {
                actionBar.setTitle("Pdf File");
            }
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
            // The icon exists only when home-as-up was enabled. SRC_IN repaints it solid black
            // while keeping its shape.
            Drawable navigationIcon = toolbar.getNavigationIcon();
            navigationIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.black), PorterDuff.Mode.SRC_IN);
            // The toolbar's navigation arrow acts as the back button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }
}

/*
 * Shows shared text in an editable field, sends it as a text message to each roster passed in, and
 * previews the last web link found in it. onCreate reads the SHARE_TEXT, SENT_TO and USERS intent
 * extras, fills the views and, when online, starts a background link-preview fetch. The Share menu
 * action builds one message per roster from the field's current text and hands the list to
 * MessageSender. Cancel, the up arrow and back all go through closeScreen. onResume sets two
 * static AppLifecycleListener flags to true, and closeScreen and onDestroy set them back to false.
 */
package com.misarel.quickshare;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.base.MediaMessageHelper;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.files.MessageSender;
import app.files.ProgressHelper;
import app.files.SharePreviewHolder;
import app.chat.linkpreview.LinkPreviewHolder;
import app.chat.linkpreview.LinkPreviewTask;
import app.util2.AppUtilsKt;

import com.misarel.linkpreview.LinkPreviewView;
import com.talvotra.AppLifecycleListener;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Launches Text and Link Share Preview screens.
 *
 */
public class TextLinkSharePreview extends AppCompatActivity {
    public AppCompatTextView sentToView;

    public AppCompatEditText shareEditText;

    public LinkPreviewView linkPreview;

    /**
     * Filled from the USERS extra. generateMessages makes one message for each entry.
     */
    public ArrayList<Roster> rosters;

    /**
     * The SHARE_TEXT extra as received. It is the text scanned for links and the message body if
     * the edit field returns null text.
     */
    public String shareText;

    public ProgressHelper progressHelper;

    public MessageSender messageHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_text_link_preview);

        final Toolbar toolbar = findViewById(IdRes.tool_bar);
        toolbar.setTitle("Text and Link Share");
        progressHelper = new ProgressHelper(this);
        sentToView = findViewById(IdRes.toUsers);
        linkPreview = findViewById(IdRes.richLinkView);
        shareEditText = findViewById(IdRes.shareEditText);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        messageHelper = new MessageSender(this);
        shareText = getIntent().getStringExtra("SHARE_TEXT");
        shareEditText.setText(shareText);
        final String sentTo = getIntent().getStringExtra("SENT_TO");
        rosters = getIntent().getParcelableArrayListExtra("USERS");
        sentToView.setText(sentTo);
        final String urlString = shareText;
        final ArrayList<String> urlList = new ArrayList<>();
        // Collects every Patterns.WEB_URL match in order of appearance. For "see a.com and b.org",
        // urlList becomes ["a.com", "b.org"] and the preview uses "b.org".
        final Matcher matcher =
                Patterns.WEB_URL.matcher(urlString);
        while (matcher.find()) {
            urlList.add(matcher.group());
        }
        final String[] listOfLinks =
                urlList.toArray(new String[urlList.size()]);
        final boolean isLinkAvailable = listOfLinks.length > 0;
        // A preview is fetched only when at least one link was found and the network is connected.
        // Otherwise the preview view is left untouched.
        if (isLinkAvailable && MediaMessageHelper.isNetworkConnected(this)) {
            final String lastUrl =
                    listOfLinks[listOfLinks.length - 1];
            final String firStr =
                    lastUrl.substring(0, 4);
            final boolean isContains = firStr.contains("www");
            String url;
            if (isContains || !firStr.contains("http")) {
                 url = "http://" + lastUrl;
            } else {
                 url = lastUrl;
            }
            final SharePreviewHolder previewListener = new SharePreviewHolder(this);
            // The view and the task get the same url, so the preview shown matches the link that
            // was fetched.
            linkPreview.url = url;
            final LinkPreviewTask urlTask =
                    new LinkPreviewTask(new LinkPreviewHolder(linkPreview, previewListener));
            urlTask.url = url;
            // FetchTask is started in the background. Its result reaches linkPreview and the
            // SharePreviewHolder through the LinkPreviewHolder built above.
            urlTask.new FetchTask(null).execute();
        }
    }

    /**
     * Handler to navigate to menu item's action.
     *
     * @param item menu item.
     * @return boolean.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == IdRes.action_share_share) { // Share.
            // When offline, nothing is sent, a no-internet toast is shown and the screen stays
            // open.
            if (MediaMessageHelper.isNetworkConnected(this)) {
                progressHelper.show("Quick Share", "Sending messages...");
                // The progress dialog is shown before the messages are built and sent, and
                // dismissed once sendMessages returns. The screen is then closed.
                generateMessages();
                progressHelper.dismiss();
                closeScreen();
            } else {
                progressHelper.dismiss();
                AppUtilsKt.showToast(this, getString(ResourceIds.msg_no_internet));
            }
            return true;
        }
        // Cancel and the toolbar up arrow both close the screen through the same path as back.
        if (itemId == IdRes.action_share_cancel || item.getItemId() == android.R.id.home) { // Cancel.
            closeScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a text message with the shared text for every selected roster and sends them.
     */
    private void generateMessages() {
        final ArrayList<Message> messages = new ArrayList<>();
        for (final Roster roster : rosters) {
            // Each message is created from the roster's type and jid with the "text" type. Its
            // mid, type and replyTo are copied into the detail that becomes its body.
            final Message message = messageHelper.createMessage(roster.getRosterType(), "text", roster.getJid());
            final MessageDetail detail = new MessageDetail(message.getMid());
            detail.setMessageType(message.getMsgType());
            // Each message carries the current contents of shareEditText.
            detail.setMessage(shareEditText.getText() != null
                    ? shareEditText.getText().toString() : shareText);
            detail.setReplyTo(message.getReplyTo());
            message.setMsgBody(detail);
            messages.add(message);
        }
        messageHelper.sendMessages(messages);
    }

    /**
     * This method loads the menu layout.
     *
     * @param menu menu details.
     * @return boolean.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuResourceIds.menu_quick_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The inflated menu includes a delete item, which this screen hides so that only share and
        // cancel are offered.
        menu.findItem(IdRes.action_share_delete).setVisible(false);
        return true;
    }

    /**
     * This method is called when back button pressed and it close the screen.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * onDestroy call back method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLifecycleListener.resumeSuppressed = false;
        AppLifecycleListener.isStartupComplete = false;
    }

    /**
     * onResume call back method.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set to true on every resume and reset to false in closeScreen and onDestroy.
        AppLifecycleListener.resumeSuppressed = true;
        AppLifecycleListener.isStartupComplete = true;
    }

    /**
     * This method close the current screen.
     */
    public final void closeScreen() {
        // The flags are reset before finishing, so they are already false when the screen leaves,
        // even before onDestroy runs. finishAndRemoveTask also removes the task from the recents
        // list.
        AppLifecycleListener.resumeSuppressed = false;
        AppLifecycleListener.isStartupComplete = false;
        finishAndRemoveTask();
    }
}

/*
 * Shows one contact's profile: a collapsing header with photo and name, the mobile number, status,
 * a last-seen line, a mute switch and a Block/Unblock menu item. onCreate creates a
 * MediaClickHandler presenter and attaches this activity to it as its ChatView. onPostCreate then
 * finds the views, styles the toolbar and app bar, shows or hides rows from intent extras, asks
 * the presenter for block and roster state, and requests the last activity time. The ChatView
 * callbacks fill in the vcard, the mute state and the availability text. Block state is read again
 * from the roster repository by the "roster_jid" extra whenever the menu is built or used.
 */
package com.misarel.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.misarel.activities.ImageViewActivity;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.base.MisaRelApplication;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.Style;
import app.contact.media.ImageBinder;
import f.a.chat.presenter.ChatView;
import f.a.chat.presenter.MediaClickHandler;
import f.a.chat.presenter.MediaPresenter;
import app.util2.AppUtilsKt;

public class UserProfileActivity extends ChatBaseActivity implements
        View.OnTouchListener, ChatView {

    public Toolbar toolbar;
    public Boolean blockedMe;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public CustomTextView muteStatusView;
    public SwitchCompat muteSwitch;
    public MediaPresenter presenter;
    public TextView lastSeenView;
    /**
     * Set by showContactDetails and onBlockListCallBack. The image click handler and the
     * last-activity request in onPostCreate read it, so it stays null until one of those has run.
     */
    public Vcard vcard;
    public ChatUtils chatUtils;
    public String contactType;
    public ImageView profileImage;

    @Override
    public void onBlockListCallBack(String blockedJid) {
        Roster roster;
        String data;
        MisaRelApplication.getDaoSession().clear();
        data = getIntent().getStringExtra("roster_jid");
        roster = DataCleaner.rosterRepository.getRosterByJid(data);
        vcard = roster.getVcard();
        ImageView profileImageView = (ImageView) findViewById(IdRes.image);
        if (roster.getBlockedMe()) {
            MediaUtils.loadImageWithGlide(this, "", (ImageView) findViewById(IdRes.image), DrawableIds.ic_user_img);
            lastSeenView.setVisibility(View.GONE);
        } else {
            ImageBinder.loadImage(this, vcard.getImage(), (ImageView) findViewById(IdRes.image), profileImageView.getDrawable());
            lastSeenView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to set last seen text if the user is online or offline
     * or show empty text.
     *
     * @param lastSeenTime Last seen time of user and its text.
     */
    public final void setLastSeenText(String lastSeenTime) {
        // An empty string clears the text and marks the view selected. Any other text, such as
        // "Online" from userPresenceChanged, is shown as given. A null argument throws at isEmpty.
        if (!lastSeenTime.isEmpty()) {
            lastSeenView.setText(lastSeenTime);
        } else {
            lastSeenView.setText("");
            lastSeenView.setSelected(true);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setAvailability(long lastSeenTimeStamp, boolean onlineAvailabilityStatus) {
        // ChatTimeUtils turns the timestamp and online flag into display text, and setLastSeenText
        // then shows it or clears the line when it is empty.
        setLastSeenText(new ChatTimeUtils().getLastSeenTime(this, lastSeenTimeStamp,
                onlineAvailabilityStatus));
    }

    @Override
    public void userPresenceChanged(final Intent intent) {
        // A null intent is ignored. Available presence shows "Online" at once; otherwise the last
        // activity is requested for the jid in the "username" extra.
        if (intent != null) {
            final boolean status = intent.getBooleanExtra("presence_available", false);
            final String jid = intent.getStringExtra("username");
            if (status) {
                setLastSeenText("Online");
            } else {
                chatUtils.getLastActivity(activity, jid, true);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_singlechat_info);
        Utils.decodedToken();
        // The presenter must exist before onPostCreate, which calls setBlocked and setRoster on
        // it.
        presenter = new MediaClickHandler(this);
        presenter.attachView(this);
        setSupportActionBar((Toolbar) findViewById(IdRes.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        muteStatusView = (CustomTextView) findViewById(IdRes.txt_mute_status);
        muteSwitch = (SwitchCompat) findViewById(IdRes.btn_switch_mute);
        profileImage = (ImageView) findViewById(IdRes.image);
        this.toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), "");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setNavigationIcon(app.chat.DrawableIds.ic_navigation_back);
        // MULTIPLY with black darkens the back icon for the expanded header; the offset listener
        // below later replaces this filter.
        toolbar.getNavigationIcon().setColorFilter(appContext.getColor(ColorRes
                .color_black), PorterDuff.Mode.MULTIPLY);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(IdRes.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(getColor(android.R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(app.chat.Style.toolfont);
        coordinatorLayout = (CoordinatorLayout) findViewById(IdRes.coordinator_layout);

        appBarLayout = findViewById(IdRes.app_bar_layout);
        // Posted so that the collapsing layout has been laid out and has a height. Run at once,
        // the height would be 0 and nothing would scroll.
        appBarLayout.post(() -> {
            // Simulates an upward touch pre-scroll of a third of the header height, so the screen
            // opens partly collapsed: a 900 px header is scrolled by 300 px. If there is no
            // behavior, this step is skipped.
            final int bottomHeight = collapsingToolbarLayout.getHeight() / 3;
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                    appBarLayout.getLayoutParams();
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                    layoutParams.getBehavior();
            if (behavior != null) {
                behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null,
                        0, bottomHeight, new int[]{0, 0}, ViewCompat.TYPE_TOUCH);
            }
        });

        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // verticalOffset is 0 when the header is expanded and negative while it collapses, so
            // the sum is the visible header height. Below twice the minimum height the back icon
            // turns black; otherwise it is white. Example: a 600 px header with a 112 px minimum
            // and offset -400 leaves 200, which is below 224, so the icon is black.
            if (collapsingToolbarLayout.getHeight() + verticalOffset <
                    2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(ColorRes.color_black),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(ColorRes.color_white),
                        PorterDuff.Mode.SRC_ATOP);
            }
        });

        final Intent intent = getIntent();
        blockedMe = intent.getBooleanExtra("BlockedMe", false);
        contactType = intent.getStringExtra("ContusContact"
        );
        // The type extra is compared with the same string that serves as its key. On a match the
        // three mobile-number views are hidden; otherwise they are shown. A missing extra gives
        // null, and the equals call then throws.
        if (contactType.equals("ContusContact")) {
            findViewById(IdRes.txt_mobile_no_view).setVisibility(View.GONE);
            findViewById(IdRes.txt_mobile_no).setVisibility(View.GONE);
            findViewById(IdRes.mobile_view).setVisibility(View.GONE);
        } else {
            findViewById(IdRes.txt_mobile_no_view).setVisibility(View.VISIBLE);
            findViewById(IdRes.txt_mobile_no).setVisibility(View.VISIBLE);
            findViewById(IdRes.mobile_view).setVisibility(View.VISIBLE);
        }
        //Blocked ME check contact

        if (blockedMe) {
            // A contact that has blocked this user gets a disabled photo and no status rows. No
            // click listener is attached, so the viewer cannot be opened.
            findViewById(IdRes.image).setEnabled(false);
            findViewById(IdRes.text_participant_status).setVisibility(View.GONE);
            findViewById(IdRes.txt_status_view).setVisibility(View.GONE);
            findViewById(IdRes.txt_current_status).setVisibility(View.GONE);

        } else {

            profileImage.setOnClickListener(v -> {
                // The photo is disabled at once so a second fast tap cannot start another viewer;
                // onResume enables it again. The viewer opens only for a non-empty image url, and
                // the nickname is passed under the GROUP_OR_USER_NAME key.
                profileImage.setEnabled(false);
                if (!Utils.returnEmptyStringIfNull(vcard.getImage()).isEmpty()) {
                    startActivity(new Intent(UserProfileActivity.this,
                            ImageViewActivity.class)
                            .putExtra("GROUP_OR_USER_NAME", vcard.getNickName())
                            .putExtra("url", Utils.returnEmptyStringIfNull(vcard
                                    .getImage()))
                    );
                }
            });

        }
        presenter.setBlocked(getIntent());
        presenter.setRoster(getIntent());

        muteSwitch.setOnTouchListener(this);
        // lastSeenView is assigned only here, so setLastSeenText and onBlockListCallBack rely on
        // onPostCreate having run.
        lastSeenView = (TextView) findViewById(IdRes.text_user_last_seen);
        chatUtils = new ChatUtils();
        // This line reads vcard, so a ChatView callback must already have set it. Here the flag is
        // false, while userPresenceChanged passes true.
        chatUtils.getLastActivity(this, vcard.getJid(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the photo again after its click handler disabled it, once the user returns from
        // the viewer.
        profileImage.setEnabled(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == IdRes.btn_switch_mute) {
            // One tap toggles once, when the finger lifts; the gesture is consumed, so the switch
            // shows what openChat sets.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                presenter.muteOption();
            }
            return true;
        }
        // Touches on any other view return false, so they are handled normally.
        return false;
    }

    /** The contact as the database holds it now (its block flag changes on the chat service's thread). */
    private Roster currentRoster() {
        // Clearing the session drops cached entities, so the lookup reads the stored row.
        MisaRelApplication.getDaoSession().clear();
        return DataCleaner.rosterRepository.getRosterByJid(getIntent().getStringExtra("roster_jid"));
    }

    /**
     * The contact's block state as a menu item: Block, or Unblock once blocked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A null block flag counts as not blocked, which gives the Block title.
        boolean blocked = Boolean.TRUE.equals(currentRoster().getIsBlock());
        menu.add(Menu.NONE, app.chat.R.id.action_block, Menu.NONE, blocked ? ResourceIds.action_unblock : ResourceIds.action_block);
        return true;
    }

    /**
     * Blocks or unblocks the contact through ChatService (com.contus.blockuser / unblockuser with
     * its jid as user_jid).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == app.chat.R.id.action_block) {
            Roster roster = currentRoster();
            // The action is chosen from the freshly read flag: a blocked contact sends the unblock
            // request, and any other contact sends the block request.
            Intent request = new Intent(this, ChatService.class)
                    .setAction(Boolean.TRUE.equals(roster.getIsBlock()) ? "com.contus.unblockuser" : "com.contus.blockuser")
                    .putExtra("user_jid", roster.getJid());
            ChatOperationRequestHandler.sendChatServiceRequest(this, request);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The block list changed on the server: the menu item follows the contact's new state. */
    @Override
    public void onBlockListChanged(Intent intent) {
        // Invalidating makes the framework call onCreateOptionsMenu again, which reads the roster
        // again and swaps the title. The intent argument is not read.
        invalidateOptionsMenu();
    }

    @Override
    public void showRosterDetails(Roster roster) {
        // Sets the switch from the stored mute flag and leaves the status text unchanged.
        muteSwitch.setChecked(roster.getIsMute());
    }

    @Override
    public void openChat(Roster roster, String jid) {
        try {
            // Flips the stored mute state. An unmuted contact gets the mute text, a checked switch
            // and true saved. A muted contact gets an unchecked switch and false saved, and the
            // status text is left as it was. Any exception is logged and not rethrown.
            if (!roster.getIsMute()) {
                muteStatusView.setText(getResources().getString(app.chat.ResourceIds.mute_notification));
                muteSwitch.setChecked(true);
                DataCleaner.rosterRepository.setMuteStatus(jid, Boolean.valueOf(true));
            } else if (roster.getIsMute()) {
                muteSwitch.setChecked(false);
                DataCleaner.rosterRepository.setMuteStatus(jid, Boolean.valueOf(false));
            }
        } catch (Exception e) {
            LogMessage.e("Chat App", e);
        }
    }

    @Override
    public void showContactDetails(Vcard vcard) {
        // Kept for the image click handler and the last-activity lookup; the name, number and
        // status are shown (onPostCreate hides the rows a contact's type or block leaves out).
        this.vcard = vcard;
        ((CollapsingToolbarLayout) findViewById(IdRes.collapsing_toolbar)).setTitle(vcard.getNickName());
        ((TextView) findViewById(IdRes.txt_mobile_no)).setText(Utils.getIdFromJid(vcard.getJid()));
        ((TextView) findViewById(IdRes.txt_current_status)).setText(Utils.returnEmptyStringIfNull(vcard.getUserInfo().getStatus()));
    }

    @Override
    public Activity getContext() {
        return this;
    }

}

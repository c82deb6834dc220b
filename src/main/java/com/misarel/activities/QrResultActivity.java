/*
 * Shows the web chat sessions stored in the local web login table, and lets the user add one
 * through the QR scanner or log out of all of them. The list is loaded from the DAO in onCreate
 * and again whenever a local "Update_webPage" broadcast arrives; an empty result closes the
 * screen. Logging out of all clears the local records, generates a new web password, and sends one
 * "user_logout" request per session token to ChatService. When onWebChatPasswordChanged reports
 * back, it opens the dashboard. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.misarel.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;
import app.chat.store.WebLoginRepository;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.WebLoginAdapter;
import app.ui.voice.ConfirmDialog;

import com.misarel.dashboard.DashboardActivity;
import com.talvotra.model.WebLogin;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.UpDateWebPassword;

import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class QrResultActivity extends ChatBaseActivity implements View.OnClickListener, ConfirmDialog.Listener {
    public TextView webUrlText;
    public ImageView addButton;
    public ImageView backButton;
    public Button logoutAllButton;
    public ConfirmDialog logoutDialog;
    /**
     * Rows read by the most recent loadWebLogins; onDialogClosed still uses their tokens after the
     * table is cleared.
     */
    public List<WebLogin> webLogins;
    public WebLoginAdapter webLoginAdapter;
    public RecyclerView webLoginRecycler;
    public UpDateWebPassword passwordUpdater;
    /**
     * Password produced by upDatePassword, held until onWebChatPasswordChanged decides whether to
     * store it.
     */
    public String webPassword;

    /**
     * Each broadcast reloads the list, which can close the screen if no sessions remain.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QrResultActivity.refreshFromBroadcast(QrResultActivity.this);
        }
    };


    public static void refreshFromBroadcast(QrResultActivity activity) {
        activity.loadWebLogins();
    }

    /**
     * Sets web_chat_login to true when at least one web login row exists; it never sets the flag
     * to false.
     */
    public static void markWebChatLoggedIn() {
        WebLoginRepository chatStore = DataCleaner.webLoginRepository;
        List<WebLogin> facebookOauthUserList = MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list();
        if (!facebookOauthUserList.isEmpty()) {
            SharedPreferenceManager.instance.storeBooleanInPreference("web_chat_login", true);
        }
    }

    public final void loadWebLogins() {
        WebLoginRepository chatStore = DataCleaner.webLoginRepository;
        // Reads every row through the DAO query builder.
        webLogins = MisaRelApplication.getDaoSession().webLoginDao.queryBuilder().list();
        if (!webLogins.isEmpty()) {
            // A new adapter is built on each load rather than updating the old one.
            webLoginAdapter = new WebLoginAdapter(this, (ArrayList<WebLogin>) webLogins);
            webLoginRecycler = findViewById(IdRes.recyclerView_web_chat_login);
            webLoginRecycler.setHasFixedSize(true);
            webLoginRecycler.setLayoutManager(new LinearLayoutManager(this));
            webLoginRecycler.setAdapter(webLoginAdapter);
        } else {
            // An empty table means there is nothing to show, for example after the last session is
            // removed and a broadcast arrives.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_qrresult);
        passwordUpdater = new UpDateWebPassword(this);
        Toolbar toolbar = findViewById(IdRes.toolbar);
        addButton = toolbar.findViewById(IdRes.button_add);
        backButton = toolbar.findViewById(IdRes.button_back);
        logoutAllButton = findViewById(IdRes.btn_logout_all_webchat);
        webUrlText = findViewById(IdRes.txt_web_url);
        // The visit label and the web address are joined with a single space.
        String url = String.format("%s %s", getString(ResourceIds.text_visit_chat_web), "https://web.messenger.example/");
        webUrlText.setText(url);
        logoutDialog = new ConfirmDialog(this);
        logoutDialog.setListener(this);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        logoutAllButton.setOnClickListener(this);

        // Registered on the application context; onDestroy must unregister on the same context to
        // release it.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver,
                new IntentFilter("Update_webPage"));
        loadWebLogins();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.button_add) {
            // Adding clears all stored web logins before opening the scanner, and this screen
            // closes.
            DataCleaner.webLoginRepository.clearWebLogins();
            Intent intent = new Intent(this.getApplicationContext(), QrCodeScannerActivity.class);
            startActivity(intent);
            finish();

        } else if (viewId == IdRes.btn_logout_all_webchat) {
            // The Yes/No answer arrives in onDialogClosed as isTrue.
            logoutDialog.showDialog(getString(ResourceIds.alert_dilaouge_logout),
                    getString(ResourceIds.action_yes), getString(ResourceIds.action_no),
                    ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (viewId == IdRes.button_back) {
            finish();
        }
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean isTrue) {
        if (isTrue) {
            // Local records are cleared and the password regenerated before the network check, so
            // both happen even when offline.
            DataCleaner.webLoginRepository.clearWebLogins();
            webPassword = passwordUpdater.upDatePassword();
            if (MediaMessageHelper.isNetworkConnected(this)) {
                // One logout request is sent per session, each carrying that session's QR token.
                if (!webLogins.isEmpty()) {
                    for (int i = 0; i < webLogins.size(); i++) {
                        Intent intent = new Intent(appContext, ChatService.class);
                        intent.putExtra("web_user_token", webLogins.get(i).getQrUniqeToken());
                        intent.setAction("user_logout");
                        ChatOperationRequestHandler.sendChatServiceRequest(appContext, intent);
                    }
                }
            } else {
                // When offline, no logout requests are sent, though the local records and password
                // were already changed above.
                AppUtilsKt.showToast((QrResultActivity.this), getString(ResourceIds.msg_no_internet));

            }
        }
    }

    @Override
    public void listOptionSelected(int position) {
        //unUsed
    }

    @Override
    public void onWebChatPasswordChanged(boolean isError) {
        // Both branches open the dashboard and finish; only success stores the new password under
        // web_password.
        if (!isError) {
            SharedPreferenceManager.instance.storeStringInPreference("web_password", webPassword);
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            AppUtilsKt.showToast((QrResultActivity.this), getString(ResourceIds.error_occured));
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

}

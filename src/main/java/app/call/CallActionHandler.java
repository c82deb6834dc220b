/*
 * Starts one-to-one audio and video calls for a single remote user and handles the case where that
 * user is blocked. Both start methods check conditions in a fixed order: blocked contact, active
 * phone call, ongoing app call, network and self-call, then runtime permissions. They stop at the
 * first check that fails. For a blocked contact, a confirm dialog is shown with this object as its
 * listener, and onDialogClosed sends the unblock request to the chat service. startCall skips the
 * blocking and busy checks and passes a caller-supplied receiver list and message type to the call
 * service.
 */
package app.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.chat.ResourceIds;
import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;
import app.util2.AppUtilsKt;

import com.misarel.call.WebRtcCallService;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.ArrayList;

public class CallActionHandler implements ConfirmDialog.Listener {
    /**
     * Always holds an Activity, because the constructor only takes one; this is what makes the
     * (Activity) casts in the permission requests hold.
     */
    public final Context context;
    public final String remoteJid;
    /**
     * Set only in onDialogClosed when an unblock request is sent; it stays null until then.
     */
    public ProgressDialog2 dialog;
    /**
     * Fixed at construction, so a handler made for a blocked contact keeps showing the unblock
     * dialog even after an unblock succeeds.
     */
    public final boolean blocked;

    public CallActionHandler(Activity context, boolean blocked, String remoteJid) {
        this.context = context;
        this.blocked = blocked;
        this.remoteJid = remoteJid;
    }

    public void startAudioCall() {
        if (blocked) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            // Registering this object routes the dialog result to onDialogClosed, where the
            // UNBLOCK action is carried out.
            confirmDialog.listener = this;
            confirmDialog.dialogAction = ConfirmDialog.DialogAction.UNBLOCK;
            confirmDialog.showDialog(context.getString(ResourceIds.msg_unblockAudioCall),
                    context.getString(ResourceIds.action_unblock),
                    context.getString(ResourceIds.action_cancel), ConfirmDialog.DialogType.DIALOG_DUAL, false);
            return;
        }
        if (CallManager.isPhoneCallActive(context)) {
            showTelephonyCallAlert();
            return;
        }
        if (CallManager.isOnGoingVideoCall()
                || CallManager.isOnGoingAudioCall()
                || CallManager.isOnGoingConferenceCall()
                || CallManager.isOnGoingMeetingCall()) {

            showOngoingCallAlert();
            return;
        }
        // A missing network and a call to the user's own JID both end in the same no-internet
        // toast.
        if (!MediaMessageHelper.isNetworkConnected(context) || remoteJid.equals(SharedPreferenceManager.instance.getUserJidFromPreference())) {
            AppUtilsKt.showToast(context,  context.getString(ResourceIds.msg_no_internet));
            return;
        }
        if (hasPermission(context, Manifest.permission.RECORD_AUDIO)
                && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // A one-to-one call still passes a list, holding only the remote JID.
            ArrayList<String> rcvList = new ArrayList<>();
            rcvList.add(remoteJid);
            WebRtcCallService.Companion.makeOneToOneCall(MisaRelApplication.getAppContext(), remoteJid, "audio", rcvList);
        } else {
            // Asks for the missing audio-call permissions with request code 237, which the
            // activity's permission result handler sees. The call is not retried here.
            AppUtilsKt.requestAudioCallPermissions((Activity) context, 237);
        }
    }
    /**
     * Shows a single-button alert, with no listener and no follow-up action, when another app call
     * is already running.
     */
    public void showOngoingCallAlert() {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showDialog(context.getString(ResourceIds.msg_ongoing_call_alert), context.getString(ResourceIds.action_Ok),
                context.getString(ResourceIds.action_cancel), ConfirmDialog.DialogType.DIALOG_SINGLE, false);
    }
    public void showTelephonyCallAlert() {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showDialog(context.getString(ResourceIds.msg_telephony_call_alert), context.getString(ResourceIds.action_Ok),
                context.getString(ResourceIds.action_cancel), ConfirmDialog.DialogType.DIALOG_SINGLE, false);
    }

    /**
     * Follows the same order of checks as startAudioCall. When they all pass, it also asks the
     * chat service to reconnect if it is not connected and authenticated, and it requires camera
     * permission in addition to the audio ones.
     */
    public void startVideoCall() {
        if (blocked) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.listener = this;
            confirmDialog.dialogAction = ConfirmDialog.DialogAction.UNBLOCK;
            confirmDialog.showDialog(context.getString(ResourceIds.msg_unblockVideoCall), context.getString(ResourceIds.action_unblock),
                    context.getString(ResourceIds.action_cancel), ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (CallManager.isPhoneCallActive(context)) {
            showTelephonyCallAlert();
        } else if (CallManager.isOnGoingVideoCall()
                || CallManager.isOnGoingAudioCall()
                || CallManager.isOnGoingConferenceCall()
                || CallManager.isOnGoingMeetingCall()) {
            showOngoingCallAlert();
        } else if (!MediaMessageHelper.isNetworkConnected(context) || remoteJid.equals(SharedPreferenceManager.instance.getUserJidFromPreference())) {
            AppUtilsKt.showToast(context,  context.getString(ResourceIds.msg_no_internet));
        }else {
            if (!ChatService.isConnectedAndAuthenticated()) {
                // The reconnect is started before the permission check, so it runs even when the
                // call ends up waiting on a permission request.
                Intent intent = new Intent(context, ChatService.class);
                intent.setAction("com.contus.reconnect");
                context.startService(intent);
            }
            if (hasPermission(context, Manifest.permission.RECORD_AUDIO)
                    && hasPermission(context, Manifest.permission.CAMERA)
                    && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                ArrayList<String> rcvList = new ArrayList<>();
                rcvList.add(remoteJid);
                WebRtcCallService.Companion.makeOneToOneCall(MisaRelApplication.getAppContext(), remoteJid, "video", rcvList);
            } else {
                // Uses request code 235, the same code as startCall.
                AppUtilsKt.requestVideoCallPermissions((Activity) context, 235);
            }
        }
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean action) {
        if (action) {
            // Stores the remote JID under CALL_JID before the unblock request goes out, so later
            // code can tell which contact the pending call was for.
            SharedPreferenceManager.instance.storeStringInPreference("CALL_JID", remoteJid);
            if (MediaMessageHelper.isNetworkConnected(context)) {
                dialog = new ProgressDialog2(context);
                dialog.showProgress();
                Intent intent = new Intent(context, ChatService.class);
                intent.putExtra("user_jid", remoteJid);
                intent.setAction("com.contus.unblockuser");
                // The unblock is an asynchronous request to the chat service. This method does not
                // wait for its result.
                ChatOperationRequestHandler.sendChatServiceRequest(context, intent);
            } else {
                AppUtilsKt.showToast(context,  context.getString(ResourceIds.msg_no_internet));
            }
            LogMessage.v("onDialogClosed", " success");
            // The progress dialog is dismissed right after the request is sent, and it is not
            // reset to null.
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            LogMessage.v("onDialogClosed", " success");
            if (context instanceof DashboardActivity || context instanceof ChatActivity) {
                // On cancel, the pending call id is cleared, but only when the handler lives in
                // one of these two activities.
                CallManager.callId = null;
            }
        }
    }

    @Override
    public void listOptionSelected(int requestCode) {
        // Do nothing
    }

    /* Starts a call of the given type to the given receivers */
    public void startCall(String msgType, ArrayList<String> rcvList) {
        // Unlike the start methods, this skips the blocked, phone-call and ongoing-call checks and
        // starts with the network and self-call test.
        if (!MediaMessageHelper.isNetworkConnected(context) || remoteJid.equals(SharedPreferenceManager.instance.getUserJidFromPreference())) {
            AppUtilsKt.showToast(context,  context.getString(ResourceIds.msg_no_internet));
            return;
        }
        if (!ChatService.isConnectedAndAuthenticated()) {
            Intent intent = new Intent(context, ChatService.class);
            intent.setAction("com.contus.reconnect");
            context.startService(intent);
        }
        // The camera permission is required whatever msgType is, so an audio call made through
        // this path also needs it.
        if (hasPermission(context, Manifest.permission.RECORD_AUDIO)
                && hasPermission(context, Manifest.permission.CAMERA)
                && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            WebRtcCallService.Companion.makeCall(MisaRelApplication.getAppContext(), remoteJid, msgType, rcvList);
        } else {
            AppUtilsKt.requestVideoCallPermissions((Activity) context, 235);
        }
    }
}

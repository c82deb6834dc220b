/*
 * Runs the contact sync against the server and applies the result. syncContusContact checks the
 * JID domain, then contusContactSync may show a progress dialog and builds the body from the
 * stored "timestamp" preference, sending null to request a full list. On a reply, handleApiSuccess
 * stops the UI indicators, applies the data and stores a new timestamp, or shows the server's
 * error message. The loader, refresher and contact-change setters take effect only when called
 * before syncContusContact.
 */
package com.misarel.contuscontact;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.format.DateFormat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.R;
import app.ui.voice.ProgressDialog2;

import app.util2.AppUtilsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SyncContusContact {

    public ProgressDialog2 progressDialog;

    public Context context;
    /**
     * When false, each sync shows its own progress dialog; callers with another indicator set it
     * true.
     */
    public boolean isLoaderEnabled;
    /**
     * While true, every sync sends a null time, so a full list is requested until
     * updateContact(false) is called.
     */
    public boolean isContactChange;

    public SyncContusContact(Context context) {

        this.context = context;
    }


    public void setLoaderEnabled(boolean enabled) {
        isLoaderEnabled = enabled;
    }

    /**
     * <p>Method to call api service.</p>
     */
    private void contusContactSync() {
        if (!isLoaderEnabled) {
            progressDialog = new ProgressDialog2(context);
            progressDialog.showProgress();
        }

        ContusContactSyncTime contusContactSyncTime = new ContusContactSyncTime();
        // A null time is sent when nothing has been stored yet or a change was flagged; otherwise
        // the last stored time is sent.
        if (SharedPreferenceManager.instance.getStringFromPreference("timestamp") == null) {
            contusContactSyncTime.setTimestamp(null);
        } else if (isContactChange) {
            contusContactSyncTime.setTimestamp(null);
        } else {
            contusContactSyncTime.setTimestamp(SharedPreferenceManager.instance.getStringFromPreference("timestamp"));
        }
        // Retrofit delivers these callbacks on the Android main thread, so the dialog and the
        // refresher can be touched directly.
        RetrofitClient.getInstance(context).get().getContusContacts(contusContactSyncTime).enqueue(new Callback<ContusContactResponseData>() {
            @Override
            public void onResponse(Call<ContusContactResponseData> call, Response<ContusContactResponseData> response) {
                // Every HTTP reply, error codes included, goes here; handleApiSuccess separates
                // success from error itself.
                handleApiSuccess(response);

            }

            @Override
            public void onFailure(Call<ContusContactResponseData> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                AppUtilsKt.showToast(context, "Contact sync failed");
            }
        });

    }

    public SwipeRefreshLayout swipeRefreshLayout;

    public Handler handler;

    public void setRefresherEnabled(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // The Handler binds to the calling thread's Looper, so this setter must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();
    }

    /**
     * <p>Method to setup the a error response.</p>
     */
    private void handlError(Response<ContusContactResponseData> response) {

        try {
            if (null != response.errorBody()) {
                // The error body is parsed as JSON and its message is shown. A body that isn't
                // JSON or lacks "status" or "message" falls into the catch and is only logged.
                JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                jsonObjectError.getString("status");
                AppUtilsKt.showToast(context, jsonObjectError.getString("message"));

            }
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    /**
     * <p>Method to setup the a success response.</p>
     */
    private void handleApiSuccess(Response<ContusContactResponseData> response) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (swipeRefreshLayout != null) {
            // On a reply the spinner stops 5000 ms later; on failure it stops at once.
            handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 5000);
        }

        // The sync time is taken when the response arrives and stored only for a successful
        // answer with data.
        long timatstamp = System.currentTimeMillis();
        Calendar myCal = Calendar.getInstance(Locale.ENGLISH);
        myCal.setTimeInMillis(timatstamp);

        // Local time in the default time zone, as year-month-day hours:minutes:seconds on a
        // 24-hour clock.
        String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", myCal).toString();

        if (response.isSuccessful() && null != response.body() && response.body().getData() != null) {
            setResponseToRoster(response.body().getData());
            SharedPreferenceManager.instance.storeStringInPreference("timestamp", dateTime);
            // Compares the body's status field with the text "204", not the HTTP status code.
            if (response.body().getStatus().equals("204")) {
                AppUtilsKt.showToast(context, "No new Records");

            }
        } else {
            handlError(response);
        }
    }


    public void setResponseToRoster(Contuscontactlist data) {

        AddContusContact addContusContact = new AddContusContact(context);

        if (data.getCreated() != null) {
            // The palette is read once per batch and recycled after the loop.
            TypedArray arrayList = context.getResources().obtainTypedArray(R.array.colour_code);

            int[] listColor = new int[arrayList.length()];
            for (int i = 0; i < arrayList.length(); i++) {
                listColor[i] = arrayList.getColor(i, 0);
            }

            int index = 0;

            for (ContusContacts contactdata : data.getCreated()) {
                // With 5 colours, the sixth created contact (index 5) wraps to colour 0.
                index = index % (arrayList.length());
                contactdata.setColourCode(listColor[index]);
                addContusContact.createandUpdateContusContact(contactdata);
                index++;

            }
            arrayList.recycle();
        }

        if (data.getDeleted() != null) {
            for (ContusContacts contactdata : data.getDeleted()) {
                addContusContact.deleteContusContact(contactdata);

            }
        }

        if (data.getUpdated() != null) {
            for (ContusContacts contactdata : data.getUpdated()) {
                // Updated contacts keep their parsed colour code.
                addContusContact.createandUpdateContusContact(contactdata);
            }
        }
    }


    public void syncContusContact(String jid) {

        boolean isUserContusUser = AddContusContact.isContusUser(jid);

        // For another domain nothing is requested; the result is only logged.
        if (isUserContusUser) {
            contusContactSync();

        } else {
            LogMessage.e("TAG", Boolean.toString(AddContusContact.isContusUser(jid)));
        }
    }

    public void updateContact(boolean iscontactchange) {
        this.isContactChange = iscontactchange;
    }


}

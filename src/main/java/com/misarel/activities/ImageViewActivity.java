package com.misarel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.misarel.R;
import com.talvotra.utils.DeleteApiUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import java.io.File;

import app.chat.MainApplication;
import app.network.ApiCalls;
import dagger.android.AndroidInjection;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * Shows one picture full screen: a profile or group picture ("url", with "GROUP_OR_USER_NAME" as
 * the title) or a chat image's local file. Revoking a profile picture's media access reports back
 * here.
 */
public class ImageViewActivity extends AppCompatActivity implements kotlinx.coroutines.CoroutineScope, DeleteApiUtils.OnRevoke {

    public static final String TAG = ImageViewActivity.class.getSimpleName();

    /** Injected by ApplicationComponent. */
    public ApiCalls apiService;

    private final CoroutineContext coroutineContext = Dispatchers.getMain().plus(JobKt.Job(null));

    /**
     * Opens the viewer for an image file kept on the device.
     */
    public static void openImage(Activity activity, String localPath, View sharedView) {
        activity.startActivity(new Intent(activity, ImageViewActivity.class)
                .putExtra("url", Utils.returnEmptyStringIfNull(localPath)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Utils.returnEmptyStringIfNull(getIntent().getStringExtra("GROUP_OR_USER_NAME")));
        ImageView imageView = findViewById(R.id.selected_image);
        String url = Utils.returnEmptyStringIfNull(getIntent().getStringExtra("url"));
        if (!url.isEmpty()) {
            File file = new File(url);
            if (file.exists()) {
                MainApplication.picasso.load(file).into(imageView);
            } else {
                MainApplication.picasso.load(url).into(imageView);
            }
        }
    }

    public ApiCalls getApiCalls() {
        return apiService;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public void isRevokeSuccessful(boolean isSuccessful) {
        LogMessage.d(TAG, "revoke profile image access: " + isSuccessful);
    }

    @Override
    protected void onDestroy() {
        JobKt.cancel(coroutineContext, null);
        super.onDestroy();
    }
}

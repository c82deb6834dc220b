/*
 * Hosts a video trimming screen. onCreate reads a video path and an allowed duration in minutes
 * from the launching intent, then configures the DeepVideoTrimmer view and registers the activity
 * as its listener. The trimmer ends the screen through one of two callbacks. onTrimSuccess and
 * onTrimCancelled each hide the cropping message on the UI thread and finish the activity, but
 * only onTrimSuccess returns a result to the caller.
 */
package com.dralelix.wakanda.ui.home.write_post_discover;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.videotrimmer.DeepVideoTrimmer;
import com.dralelix.wakanda.utils.videotrimmer.view.RangeSeekBarView;

import app.constants.AppConstants;
import app.utils.video.helper.VideoCache;
import app.utils.video.helper.VideoFileHelper;
import app.utils.video.listener.VideoTrimListener;

public class VideoTrimmerActivity extends AppCompatActivity implements VideoTrimListener {
    public RangeSeekBarView timeLineBar;
    public TextView textSize, croppingMessage;
    public DeepVideoTrimmer trimmer;
    /**
     * Used when no duration extra is supplied, and the value 2 also selects the fixed trimmer
     * limits in onCreate.
     */
    public int maxDurationMinutes = 2;

    @Override
    public void onTrimCancelled() {
        // Clears cached video data and releases the file helper before leaving, so nothing from
        // the cancelled trim is kept.
        VideoCache.clear("", true);
        VideoFileHelper.release("");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                croppingMessage.setVisibility(View.GONE);
            }
        });
        // There is no setResult call, so the caller receives Android's default cancelled result.
        finish();
    }

    @Override
    public void onTrimSuccess(Uri trimmedVideoUri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                croppingMessage.setVisibility(View.GONE);
            }
        });
        // Keeps the trimmed URI string in a shared static field as well as returning it as the
        // result intent's data.
        AppConstants.cachedText = trimmedVideoUri.toString();
        Intent intent = new Intent();
        intent.setData(trimmedVideoUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);

        Intent extraIntent = getIntent();
        String path = "";

        if (extraIntent != null) {
            // Returns null when the extra is absent, and the check below turns that case into a
            // toast followed by finish.
            path = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");
            maxDurationMinutes = extraIntent.getIntExtra("video_upload_duration", 2);
        }

        trimmer = findViewById(R.id.timeLine);
        timeLineBar = findViewById(R.id.timeLineBar);
        textSize = findViewById(R.id.textSize);
        croppingMessage = findViewById(R.id.tvCroppingMessage);

        if (trimmer != null && path != null) {
            // set the trimmer configurations.
            if (maxDurationMinutes == 2)
            {
                // Two minutes maps to a duration limit of 150, not 120. Any other value is
                // multiplied by 60 with a file size limit of 100; for example, 5 minutes gives
                // 300.
                trimmer.setMaxDuration(150);
                trimmer.setMaxFileSize(50);
            }
            else
            {
                trimmer.setMaxDuration(maxDurationMinutes*60);
                trimmer.setMaxFileSize(100);
            }

            // Registers this activity for the trim callbacks before the video is handed to the
            // trimmer.
            trimmer.setOnTrimVideoListener(this);
            trimmer.setVideoURI(Uri.parse(path));
        } else {
            Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

/*
 * Bottom sheet with camera and gallery options for picking a video for a post. Either option
 * closes the sheet first. The camera option hands off to WritePostFragment.captureVideo, while the
 * gallery option launches a chooser over the system video picker and returns the result to the
 * fragment.
 */
package app.post.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

import app.post.upload.WritePostContext;

import java.util.Objects;

public abstract class VideoPickerDialog extends BottomSheetDialog implements View.OnClickListener {
  public TextView galleryView;
  public TextView cameraView;
  public long lastClickTime = 0;

  public VideoPickerDialog(Context context) {
    super(context);
  }

  @Override
  public void onClick(View v) {
    if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
      lastClickTime = SystemClock.elapsedRealtime();
    }
    // The sheet is dismissed before either action starts, so it is already gone when the camera or
    // chooser appears.
    dismiss();
    switch (v.getId()) {
      // Both branches cast this to WritePostContext to reach its fragment, so a subclass that is
      // not a WritePostContext throws ClassCastException here.
      case R.id.camera:
        WritePostFragment.captureVideo(
            ((WritePostContext) this).fragment
        );
        break;

      case R.id.gallery:
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        WritePostContext writePostContext = (WritePostContext) this;

        intent = Intent.createChooser(intent, writePostContext.fragment.getString(R.string.select_video));
        // Because the fragment starts the chooser, the picked video comes back to that fragment's
        // onActivityResult under request code 18.
        writePostContext.fragment.startActivityForResult(intent, 18);

        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_video_picker);
    // The window must exist; the layout makes the sheet span the full width and only as tall as
    // its content.
    Objects.requireNonNull(
        getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // onClick tells the two options apart by these ids, so the layout must keep R.id.camera and
    // R.id.gallery on these views.
    cameraView = findViewById(R.id.camera);
    galleryView = findViewById(R.id.gallery);
    cameraView.setOnClickListener(this);
    galleryView.setOnClickListener(this);
  }
}

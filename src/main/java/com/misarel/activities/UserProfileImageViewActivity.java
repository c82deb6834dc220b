package com.misarel.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import app.chat.R;

/**
 * Shows a user's profile photo full size: the "PROFILE" extra is the image URL, the
 * "GROUP_OR_USER_NAME" extra the title.
 */
public class UserProfileImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        CharSequence name = getIntent().getCharSequenceExtra("GROUP_OR_USER_NAME");
        toolbar.setTitle(name != null ? name : "");
        ImageView imageView = findViewById(R.id.selected_image);
        String url = Utils.returnEmptyStringIfNull(getIntent().getStringExtra("PROFILE"));
        if (!url.isEmpty()) {
            MediaUtils.loadImageWithGlideSecure(this, url, imageView, imageView.getDrawable());
        }
    }
}

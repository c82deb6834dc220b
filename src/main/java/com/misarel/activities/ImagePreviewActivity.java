/*
 * Shows an image file named in the intent, scaled to a fixed width, and lets the user crop it or
 * send it back. onPostCreate reads the "selected_image" path into imageFile and draws it through
 * showImage. The crop menu item hands imageFile to a cropping helper, and a successful CROP_IMAGE
 * result redraws that same file. The send button returns the original path string to the caller
 * with RESULT_OK.
 */
package com.misarel.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import chat.base.ChatBaseActivity;

import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.SharedPreferenceManager;

import java.io.File;

import app.util2.AppUtilsKt;

/**
 * Activity for previewing a selected image.
 */
public class ImagePreviewActivity extends ChatBaseActivity {

	/**
	 * Set in onPostCreate from the intent path and reused by both the crop action and the crop
	 * result.
	 */
	public File imageFile;

	public ImageView previewImage;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.dialog_image);
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The stored flag is reset on every result, before the request code is checked.
		SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
		// Only CROP_IMAGE with RESULT_OK reloads imageFile, which shows whatever is now
		// stored at that path.
		if (requestCode == RequestCode.CROP_IMAGE && resultCode == RESULT_OK) {
			showImage(imageFile);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		try {
			getMenuInflater().inflate(MenuResourceIds.menu_crop, menu);
			menu.findItem(IdRes.action_crop_image).setVisible(true);
		} catch (Exception e) {
			LogMessage.e(e);
		}
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		try {
			// Either the add-user item or the crop item starts cropping of imageFile.
			if (item.getItemId() == IdRes.action_add_user || item.getItemId() == IdRes.action_crop_image) {
				CommonUtils.cropImage(this, imageFile);
			}
		} catch (Exception e) {
			LogMessage.e(e);
		}
		return super.onOptionsItemSelected(item);
    }

    @Override
	public void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        Toolbar toolbar = findViewById(IdRes.toolbar);
		setSupportActionBar(toolbar);
		AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), getString(ResourceIds.selected_media));

		previewImage = findViewById(IdRes.selected_image);
		ImageView sendImg = findViewById(IdRes.image_send);

		final String selectedImage = getIntent().getStringExtra("selected_image");
		if (selectedImage != null) {
			imageFile = new File(selectedImage);
			showImage(imageFile);
		} else {
			AppUtilsKt.showToast(this, "Couldn't load selected image.");
			finish();
		}

		// The result carries the path string read from the intent, so after a crop the caller gets
		// that same path.
		sendImg.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.putExtra("selected_image", selectedImage);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

	public final void showImage(File imageFile) {
		Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageFile));
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, so the toast is
		// shown and the current preview is left unchanged.
		if (bitmap == null) {
			AppUtilsKt.showToast(this, "Couldn't load selected image.");
			return;
		}
		double height = bitmap.getHeight();
		int targetWidth = 512;
		// Width is fixed at 512 and height keeps the aspect ratio, e.g. a 1024x768 image gives 512
		// / 1024 * 768 = 384.
		int targetHeight = (int) (targetWidth / (double) bitmap.getWidth() * height);
		Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		previewImage.setImageBitmap(result);
	}
}

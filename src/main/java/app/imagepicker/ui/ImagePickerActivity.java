package app.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvotra.utils.LogMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.imagepicker.model.Image;

/**
 * Picks one image with the system chooser, copies it into this app's cache (in the config's
 * folder) and returns it as the "selected_images" Image. Cancel, or an image that cannot be read,
 * returns RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_CONFIG = "image_picker_config";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImagePickerConfig config = (ImagePickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        File folder = new File(getCacheDir(), config != null && config.folderName != null ? config.folderName : "images");
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("selected_images", new Image(file.getAbsolutePath())));
        } catch (Exception e) {
            LogMessage.e(e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

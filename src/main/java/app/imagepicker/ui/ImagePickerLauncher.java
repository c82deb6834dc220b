package app.imagepicker.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens ImagePickerActivity with config; the picked image comes back to the caller's
 * onActivityResult under the request code given to start, as the "selected_images" extra.
 */
public abstract class ImagePickerLauncher {

    public final ImagePickerConfig config = new ImagePickerConfig();

    public abstract void start(int requestCode);

    /** Launches the picker from a fragment, so the result reaches that fragment. */
    public static class ForFragment extends ImagePickerLauncher {

        public final Fragment fragment;

        public ForFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void start(int requestCode) {
            Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class)
                    .putExtra(ImagePickerActivity.EXTRA_CONFIG, config);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}

package app.post.upload;

import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

/**
 * Compression listener of the write-post screen: keeps the fragment and the source video path
 * (text); shows the compressed video, or the source one when compression fails.
 */
public class WritePostHandler implements com.abedelazizshe.lightcompressorlibrary.CompressionListener {
    public final String text;
    public final WritePostFragment fragment;

    public WritePostHandler(WritePostFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onStart() {
        fragment.progressDialog.setMessage("Processing Video...");
        fragment.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        fragment.progressDialog.dismiss();
        fragment.showVideoPost(fragment.compressedVideoPath);
        fragment.progressDialog.dismiss();
    }

    /**
     * The uncompressed video (text) is shown instead.
     */
    @Override
    public void onFailure(String failureMessage) {
        fragment.progressDialog.dismiss();
        fragment.showVideoPost(text);
    }

}

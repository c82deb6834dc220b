/*
 * Video picker dialog created with the given context that also keeps a reference to the write-post
 * fragment.
 */
package app.post.upload;

import android.content.Context;

import app.post.ui.VideoPickerDialog;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

public class WritePostContext extends VideoPickerDialog {
    public final WritePostFragment fragment;

    public WritePostContext(WritePostFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


}

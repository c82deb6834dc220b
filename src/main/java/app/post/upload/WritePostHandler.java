package app.post.upload;

import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

/**
 * Keeps a write-post fragment and a text value together.
 */
public class WritePostHandler implements f.c.a.a {
    public final String text;
    public final WritePostFragment fragment;

    public WritePostHandler(WritePostFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }


}

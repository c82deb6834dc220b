/*
 * Same shape as PostHolder: one public MyAllPost field, null at first.
 */
package app.model.misc;

import app.feed.model.MyAllPost;

public class PostRefHolder {
    public MyAllPost post;

}

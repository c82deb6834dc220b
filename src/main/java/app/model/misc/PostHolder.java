/*
 * Holds a reference to one MyAllPost in a public mutable field.
 */
package app.model.misc;

import app.feed.model.MyAllPost;

public class PostHolder {
    public MyAllPost post;
}

/*
 * Parcelable card model whose getViewType returns one of the four constants below; CardAdapter
 * uses it to choose the label field.
 */
package app.post.ui;

import android.os.Parcelable;

public interface CardItem extends Parcelable {

  public final static int TYPE_COLOR_SCHEMA = 101;
  public final static int TYPE_ATTACHMENT = 102;
  public final static int TYPE_GALLERY = 103;
  public final static int TYPE_LOCATION = 104;

  int getViewType();

}

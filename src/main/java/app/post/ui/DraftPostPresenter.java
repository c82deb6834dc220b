/*
 * Presenter for PostView that holds its Context only weakly. It builds a UserRepository from that
 * context in the constructor, while the context is still reachable.
 */
package app.post.ui;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

import java.lang.ref.WeakReference;

public class DraftPostPresenter extends WeakViewPresenter<PostView> implements PostViewContract {

  public static DraftPostPresenter instance;
  public String token;
  public WeakReference<Context> contextRef;
  public UserRepository session;

  public DraftPostPresenter(Context contextRef) {
    this.contextRef = new WeakReference<>(contextRef);
    this.session = new UserRepository(this.contextRef.get());
  }

}

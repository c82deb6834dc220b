/*
 * Presenter that VoteCallback casts its host back to. It holds the context weakly and obtains the
 * AppDatabase instance with it.
 */
package app.ralravo.vote;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import com.dravevia.roomdbhelper.AppDatabase;

import java.lang.ref.WeakReference;

public class VotePresenter extends WeakViewPresenter<VoteView> implements VoteHolder.VoteHost, VoteContract {
    public static VotePresenter instance;
    public WeakReference<Context> contextRef;
    public VotePresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
        AppDatabase.getInstance(contextRef.get());
    }
}

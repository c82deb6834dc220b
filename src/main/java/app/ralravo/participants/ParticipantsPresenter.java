/*
 * Presenter acting as the participants host, which ParticipantsCallback casts back to reach its
 * view. The constructor holds the context weakly and obtains the AppDatabase instance with it.
 */
package app.ralravo.participants;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import com.dravevia.roomdbhelper.AppDatabase;

import java.lang.ref.WeakReference;

public class ParticipantsPresenter extends WeakViewPresenter<ParticipantsListView> implements ParticipantsHolder.ParticipantsHost, ParticipantsView {
    public static ParticipantsPresenter instance;
    public WeakReference<Context> contextRef;
    public ParticipantsPresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
        AppDatabase.getInstance(contextRef.get());
    }
}

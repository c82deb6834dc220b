/*
 * Presenter for EmailView that holds a context and a UserRepository built from it. The static
 * instance field can hold one shared presenter, and the marker interface lets EmailCallback accept
 * it.
 */
package app.settings.email;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 Handles email messages
 */
public class EmailPresenterImpl extends WeakViewPresenter<EmailView>
        implements EmailPresenterRegistry.PresenterAttachable, EmailPresenter{

    public static EmailPresenterImpl instance;

    public Context context;
    public String token;
    public UserRepository session;



    public EmailPresenterImpl(Context context) {

        this.context = context;
        session = new UserRepository(context);
    }

}

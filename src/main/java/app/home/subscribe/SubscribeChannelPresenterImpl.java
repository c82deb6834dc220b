package app.home.subscribe;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Holds the context, token and UserRepository that ChannelSelectListener reads directly; the view
 * is held through WeakViewPresenter.
 */
public class SubscribeChannelPresenterImpl extends WeakViewPresenter<SubscribeChannelView>
        implements PaymentHelper.PaymentListener, SubscribeChannelPresenter {

    public Context context;
    public UserRepository loadingDialog;
    public static SubscribeChannelPresenterImpl sharedInstance;
    /**
     * Filled from loadingDialog on each currency selection and null before the first one.
     */
    public String token;

    public SubscribeChannelPresenterImpl(Context context) {
        this.context = context;
        this.loadingDialog = new UserRepository(context);
    }

    /**
     * Target of the 401 branch in both channel callbacks; does nothing when the view is gone.
     */
    public void onUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

}

/*
 * Shared holder of a UserRepository, created lazily through the static instance by the subscribe
 * code; PaymentListener is an empty marker type.
 */
package app.home.subscribe;

import android.content.Context;

import app.constants.AppConstants;
import app.ui.chart.UserRepository;

public class PaymentHelper {

    public static PaymentHelper instance;
    public UserRepository loadingDialog;

    public PaymentHelper(Context context) {
        loadingDialog = new UserRepository(context);
        String baseUrl = AppConstants.BASE_URL;
        loadingDialog.getAccessToken();
    }

    public interface PaymentListener {
    }

}

/*
 * Drives the payment WebView. Once the local form page finishes loading it clicks the submit
 * button, and when navigation starts toward the success address it opens WalletStatusActivity and
 * then resets the host screen. It reads webView, fromKyc and the host activity fields straight
 * from the fragment.
 */
package app.ui.trustpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletStatusActivity;

import app.kyc.upgrade.KycUpgradeFragment;

public class TrustPayWebViewClient extends WebViewClient {

    public final TrustPayFragment fragment;

    public TrustPayWebViewClient(TrustPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // submit the payment form as soon as the local page is loaded
        if(url.endsWith("trust_pay.html")){
            // The asset page must contain an element with id bt_submit, or the click does nothing.
            fragment.webView.loadUrl("javascript:(function(){"+
                    "document.getElementById('bt_submit').click();"+
                    "})();");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Success is detected when navigation starts, before that page loads.
        if(url.startsWith("http://yourwebsite1.com/successful")) {
            // The host field used here must be non-null: settingsActivity when fromKyc is set,
            // homeActivity otherwise.
            if (fragment.fromKyc) {
                Intent intent = new Intent(fragment.settingsActivity, WalletStatusActivity.class);
                intent.putExtra("from_kyc", true);
                fragment.startActivity(intent);
                fragment.settingsActivity.addFragment(new KycUpgradeFragment(), false, null);
            } else {
                Intent intent = new Intent(fragment.homeActivity, WalletStatusActivity.class);
                intent.putExtra("from_kyc", false);
                fragment.startActivity(intent);
                fragment.homeActivity.resetWalletState(true);

            }
        }
    }

}

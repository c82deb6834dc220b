/*
 * Shows a card payment form in a WebView. A local HTML asset is read, its placeholders are filled
 * from the fragment arguments, and the page is loaded with a client that submits it and watches
 * for the success redirect. onCreate must run first, since it records the host activity and copies
 * the arguments into fields that onCreateView and the client read. At most one of homeActivity or
 * settingsActivity is set, and the close button and the client pick their path from that and from
 * fromKyc.
 */
package app.ui.trustpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.util.NetworkUtils;
import app.kyc.upgrade.KycUpgradeFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TrustPayFragment extends Fragment {

    public WebView webView;
    public ImageView closeImage;
    public HomeActivity homeActivity;
    public SettingsActivity settingsActivity;
    public View rootView;
    public String TAG = TrustPayFragment.class.getSimpleName();
    public String siteReference = "";
    public String amount = "";
    public String currency = "";
    public String orderReference = "";
    public boolean fromKyc = false;
    public TrustPayFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof HomeActivity){
            homeActivity = (HomeActivity) getActivity();
        }else if(getActivity() instanceof SettingsActivity) {
            settingsActivity = (SettingsActivity) getActivity();
        }

        // Arguments are copied only when a site reference is present; otherwise every field keeps
        // its default, fromKyc stays false and no page is loaded.
        if(getArguments()!=null && getArguments().getString("trust_site_reference") != null){
            siteReference = getArguments().getString("trust_site_reference");
            orderReference = getArguments().getString("trust_order_reference");
            amount = getArguments().getString("amount_to_load");
            currency = getArguments().getString("load_currency");
            fromKyc = getArguments().getBoolean("from_kyc");

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_trust_pay, container, false);

        webView = rootView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Needed because the client submits the form by loading a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        String html;
        if(siteReference!=null && siteReference.length()>0){
            html = getStringFromAssets(rootView.getContext());
            // replaceAll takes a regular expression, but these placeholders contain no special
            // characters, so each is matched literally and every occurrence is replaced.
            html = html.replaceAll("%SITE_REFERENCE%", siteReference);
            html = html.replaceAll("%CURRENCY%", currency);
            html = html.replaceAll("%AMOUNT%", amount);
            html = html.replaceAll("%ORDER_ID%", orderReference);

            // The base URL names the asset file, which is what the client's onPageFinished check
            // looks for before auto-submitting.
            webView.loadDataWithBaseURL("file:///android_asset/trust_pay.html", html, "text/html", "UTF-8", null);
            webView.setWebViewClient(new TrustPayWebViewClient(this));
        }

        closeImage= rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(v -> {
            // From the KYC flow, the page currently shown decides the target: on the payment
            // provider's response page the KYC upgrade screen is added, and on any other page the
            // user just goes back.
            if(fromKyc && settingsActivity!=null){
                String url = webView.getUrl();
                 if(url.startsWith("https://payments.securetrading.net/process/payments/response?stnonce")){
                    //load KYC Fragment

                    settingsActivity.addFragment(new KycUpgradeFragment(), false, null);
                }else {
                     settingsActivity.onBackPressed();
                 }
            }else if(homeActivity!=null){
                // From the home screen, closing resets the wallet state instead of popping back.
                homeActivity.resetWalletState(true);
            }else if(settingsActivity!=null){
                settingsActivity.onBackPressed();
            }

        });
        NetworkUtils.setToolbarTitle(rootView.getContext(), "Load Money", getString(R.string.secure_load_money));
        return rootView;
    }



    /**
     * Reads the asset line by line and joins the lines with no line breaks. On IOException the
     * stack trace is printed and null is returned, and both streams are closed by
     * try-with-resources.
     */
    private String getStringFromAssets(Context context){
        StringBuilder buf=new StringBuilder();
        try (InputStream json = context.getAssets().open("trust_pay.html");
             BufferedReader in = new BufferedReader(new InputStreamReader(json))) {
            String line;
            while ((line=in.readLine()) != null) {
                buf.append(line);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}

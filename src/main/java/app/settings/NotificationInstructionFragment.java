/*
 * Shows the help page for notifications that do not arrive, loaded into a WebView from a URL held
 * in string resources. A loading dialog is shown before the load and dismissed when a page
 * finishes. Load errors raise a short toast, and followed links stay inside the same WebView.
 */
package app.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

public class NotificationInstructionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.fragment_notification_instruction, container, false);

        return view;
    }

    /**
     * The host is cast to SettingsActivity to set the title, so any other host throws
     * ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SettingsActivity) getActivity()).
                setTitle(getResources().getString(ResourceIds.notification_not_working));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(IdRes.wv_notification_instruction);
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The loaded page is allowed to run scripts and load its images without further requests.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Shown before loadUrl so it is already up when onPageFinished can fire; the anonymous
        // client captures it in order to dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getResources().
                getString(ResourceIds.msg_loading));

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The isShowing check avoids a second dismiss, since onPageFinished runs again for
                // each page reached through a followed link.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Toast.makeText(getActivity(), getResources()
                        .getString(ResourceIds.error_occured), Toast.LENGTH_SHORT).show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getResources().getString(ResourceIds.notification_not_working_URL));

    }

}

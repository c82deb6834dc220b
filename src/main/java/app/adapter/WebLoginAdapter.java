/*
 * Lists web login sessions, one row per WebLogin showing the browser name, the operating system
 * name and a browser icon. The constructor keeps the given list by reference and builds an
 * inflater from the context. onCreateViewHolder inflates a row into a BrowserViewHolder whose
 * views are looked up once. onBindViewHolder fills those views for each position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.model.WebLogin;

import app.chat.R;

import java.util.ArrayList;
import java.util.List;

public class WebLoginAdapter extends RecyclerView.Adapter {

    public List<WebLogin> logins;
    public LayoutInflater inflater;

    public WebLoginAdapter(Context context, ArrayList<WebLogin> webLogins) {
        // Stored as is, so later changes to the caller's list appear once the adapter is notified.
        logins = webLogins;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return logins.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BrowserViewHolder viewHolder = (BrowserViewHolder) holder;
        viewHolder.browserNameText.setText(logins.get(position).getWebBrowserName());
        viewHolder.osNameText.setText(logins.get(position).getOsName());
        // The icon is chosen by matching substrings of the lowercased browser name in a fixed
        // order, and the first hit wins. For example, "Chrome Mobile" becomes "chrome mobile" and
        // picks the Chrome icon. A name containing both "opera" and "chrome" also gets the Chrome
        // icon because that test runs first.
        String lowerCase = logins.get(position).getWebBrowserName().toLowerCase();
        if (lowerCase.contains("chrome")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_chrome);
        } else if (lowerCase.contains("firefox")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_mozilla);
        } else if (lowerCase.contains("safari")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_safari);
        } else if (lowerCase.contains("ie")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_ie);
        } else if (lowerCase.contains("opera")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_opera);
        } else if (lowerCase.contains("uc")) {
            viewHolder.browserIcon.setImageResource(R.drawable.ic_uc);
        } else {
            // Names matching no key get the generic browser icon, so every bound row sets an image
            // and a recycled row never keeps a stale icon.
            viewHolder.browserIcon.setImageResource(R.drawable.ic_default_browser);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_web_login_entry, parent, false);
        return new BrowserViewHolder(view);
    }

    public class BrowserViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView browserNameText;
        public final CustomTextView osNameText;
        public final CircularImageView browserIcon;

        /**
         * Views are found once per holder here rather than on every bind.
         */
        private BrowserViewHolder(View itemView) {
            super(itemView);
            browserNameText = itemView.findViewById(R.id.text_browser_name);
            osNameText = itemView.findViewById(R.id.text_os_version_name);
            browserIcon = itemView.findViewById(R.id.image_browser_icon);
        }
    }
}

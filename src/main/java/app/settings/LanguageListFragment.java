/*
 * Lists the languages offered by the translation service so one can be chosen. onCreate styles and
 * sets the host's toolbar title, and onCreateView inflates the list layout. onViewCreated then
 * asks the GoogleTranslation singleton for the language list. On success it fills the RecyclerView
 * with a LanguageAdapter; on failure it shows an error text.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.activities.SettingsActivity;
import com.talvotra.utils.SharedPreferenceManager;
import com.location.googletranslation.GoogleTranslation;
import com.location.googletranslation.pojo.Languages;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.Style;
import app.adapter.LanguageAdapter;
import app.base.MediaMessageHelper;

import java.util.List;

/**
 * This class is used to Select the Languages.
 */
public class LanguageListFragment extends Fragment {

    public LanguageListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivity activity = (SettingsActivity) getActivity();
        // The title is changed only when the host and its titleView both exist; otherwise it is
        // left as is.
        if (activity != null && activity.titleView != null) {
            activity.titleView.setTextAppearance(Style.ToolbarTitleStyle);
            activity.titleView.setText("Choose Language");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_translated_language_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView errorMsgText = (TextView) view.findViewById(IdRes.error_msg_text);
        final RecyclerView languageList = (RecyclerView) view.findViewById(IdRes.recyclerView_Language_list);
        // The request passes "en" and the value stored under "google_translate" in shared
        // preferences. The result arrives later through the listener, so the list stays empty
        // until onSuccess runs.
        GoogleTranslation.getInstance().getLanguageList(getActivity(),
                "en", SharedPreferenceManager.instance.getStringFromPreference("google_translate"), new GoogleTranslation.GoogleLanguageListListener() {
                    @Override
                    public void onSuccess(List<Languages> response) {
                        // The layout manager and adapter are set only on success, so a failed
                        // request leaves the RecyclerView with neither.
                        LanguageAdapter languageAdapter = new LanguageAdapter(getActivity(), response);
                        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
                        languageList.setAdapter(languageAdapter);
                    }

                    @Override
                    public void onFailed(String Message) {
                        errorMsgText.setVisibility(View.VISIBLE);
                        // With no network, the no-internet string replaces whatever message the
                        // service returned; otherwise the service's own message is shown.
                        if (!MediaMessageHelper.isNetworkConnected(getContext())) {
                            errorMsgText.setText(ResourceIds.msg_no_internet);
                        } else {
                            errorMsgText.setText(Message);
                        }
                    }
                });

    }
}

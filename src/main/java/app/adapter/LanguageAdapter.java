/*
 * Lists language names for the user to pick from. Tapping a name stores both its display name and
 * its language code in shared preferences under "LanguageName" and "LanguageCode", then closes the
 * screen by calling the activity's back handling. It needs an Activity rather than a plain Context
 * so that it can call onBackPressed.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.utils.SharedPreferenceManager;
import com.location.googletranslation.pojo.Languages;

import app.chat.IdRes;
import app.chat.LayoutRes;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public final Activity activity;
    public final List<Languages> languages;

    public LanguageAdapter(Activity activity, List<Languages> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new LanguageAdapter.LanguageViewHolder(layoutInflater.inflate(LayoutRes.row_language_list, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.languageText.setText(languages.get(position).getName());
        holder.languageText.setOnClickListener(v -> {
            // The lambda captures the position from bind time and looks up the list when the tap
            // happens. Both values are written before the screen is left.
            SharedPreferenceManager.instance.storeStringInPreference("LanguageName", languages.get(position).getName());
            SharedPreferenceManager.instance.storeStringInPreference("LanguageCode", languages.get(position).getLanguage());
            // Leaves the picker once the choice is saved.
            activity.onBackPressed();
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * This class can be used to Bind views for each row
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView languageText;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            languageText = itemView.findViewById(IdRes.language_text);
        }
    }
}

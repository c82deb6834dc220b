/*
 * Shows the search-history settings screen: it inflates its layout, binds ButterKnife views to it,
 * and wires the toolbar's navigation icon to the host activity's back handling. The host is cast
 * to SettingsActivity in onCreate, so this fragment must be attached to that activity or the cast
 * throws.
 */
package f.a0.a.g.a.settingshistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import app.base.ui.BaseFragment;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class SearchHistoryFragment extends BaseFragment {

    public View rootView;

    public SettingsActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Binding runs after inflation and before returning, so annotated views resolve against
        // this rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }
}

/*
 * Shows a placeholder prepaid-card screen inside HomeActivity. It inflates the coming-soon layout,
 * binds its views with ButterKnife, and releases that binding when the view is destroyed.
 */
package app.prepaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class PrepaidCardFragment extends Fragment {
    public Unbinder unbinder;
    public View view;
    public HomeActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a HomeActivity, because any other host throws
        // ClassCastException here.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prepaid_card_coming_soon, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, so this relies on that call having run for
        // the same view.
        unbinder.unbind();
    }
}

/*
 * Shows a success screen, then waits 1500 ms after its view is built and either backs out of the
 * activity or asks the hosting HomeActivity to reset wallet state, depending on a close_only
 * argument read in onCreate. onCreate runs before onCreateView, so the host reference and the flag
 * are both set by the time the delayed task checks them.
 */
package app.wallet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import java.util.Objects;

public class SuccessFragment extends Fragment {
    public View rootView;
    public HomeActivity homeActivity;
    /**
     * Defaults to false and becomes true only when the close_only argument is present and true.
     */
    public boolean closeOnly = false;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Under any other host activity homeActivity stays null, so the delayed task then does
        // nothing unless closeOnly is set.
        if (getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
        }

        if (getArguments() != null && getArguments().getBoolean("close_only")) {
            closeOnly = getArguments().getBoolean("close_only");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_success, container, false);
        // Fires once, 1500 ms after the view is created, unless the view is destroyed first;
        // closeOnly takes priority over the reset.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeOnly) {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                } else if (homeActivity != null) {
                    homeActivity.resetWalletState(true);
                }
            }
        }, 1500);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}

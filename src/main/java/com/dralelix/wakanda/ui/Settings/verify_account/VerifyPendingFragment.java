/*
 * Shows a verification status screen whose icon and texts depend on an integer status from the
 * fragment's arguments. The status is read in onCreate, before onCreateView uses it to choose the
 * layout. Without arguments it stays 0 and the default pending screen is shown.
 */
package com.dralelix.wakanda.ui.Settings.verify_account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class VerifyPendingFragment extends Fragment {

    /**
     * Only 2 (pending) and 4 (failed) are handled explicitly; every other value, including 0,
     * takes the default branch.
     */
    public int status = 0;
    public View rootView;

    public @BindView(R.id.img_status)               ImageView imgStatus;
    public @BindView(R.id.text_status_heading)      CustomFontTextView textHeading;
    public @BindView(R.id.text_status_detail)       CustomFontTextView textDetail;
    public Unbinder unbinder;

    public VerifyPendingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            status = getArguments().getInt("com.dralelix.wakanda.ui.Settings.verify_account");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_pending, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        // Case 2 and the default branch set the same icon and texts.
        switch (status) {
            case 2: // Pending
                imgStatus.setBackgroundResource(R.drawable.ic_pending);
                textHeading.setText(getString(R.string.verify_pending));
                textDetail.setText(getString(R.string.verification_pending_help));
                break;
            // The failed case leaves textDetail with whatever text the layout gives it.
            case 4: // Failed
                textHeading.setText(getString(R.string.verify_failed));
                imgStatus.setBackgroundResource(R.drawable.ic_status_failed);
                break;
            default:
                textHeading.setText(getString(R.string.verify_pending));
                imgStatus.setBackgroundResource(R.drawable.ic_pending);
                textDetail.setText(getString(R.string.verification_pending_help));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views and the close listener; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }
}

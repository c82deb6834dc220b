/*
 * Shows one animated image. onCreateView inflates fragment_one2_one, ButterKnife binds the gifIV
 * view into imgGif, and Glide loads the one_two_one drawable into it.
 */
package com.dralelix.wakanda.ui.home.one2one;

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

import com.bumptech.glide.Glide;

public class One2OneFragment extends Fragment {

    public View rootView;
    @BindView(R.id.gifIV)
    public ImageView imgGif;

    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroyView, so onCreateView must
     * run before the view is destroyed.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one2_one, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Glide ties the load to the view's context; it needs imgGif bound by the line above, or
        // the load has no target.
        Glide.with(rootView.getContext()).load(R.drawable.one_two_one).into(imgGif);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}

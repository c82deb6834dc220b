/*
 * Connects RecordVideoFragment to its layout: sets uploadRel and gives the rights description text
 * a debounced click that opens the terms URL with the fragment's root view context. unbind undoes
 * both and may only be called once.
 */
package com.dralelix.wakanda.ui.Settings.record_video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import app.constants.AppConstants;
import app.util.NetworkUtils;

/**
 * The type Record video fragment view binding.
 */
public class RecordVideoFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public RecordVideoFragment target;

    /**
     * The Rights description view.
     */
    public View rightsDescriptionView;

    /**
     * Instantiates a new Record video fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public RecordVideoFragment_ViewBinding(RecordVideoFragment target, View source) {
        this.target = target;
        // Throws if the id is missing or is not a RelativeLayout; the quoted text only names the
        // field in that error.
        target.uploadRel = Utils.findRequiredViewAsType(source, R.id.upload_relative,
                "field 'uploadRel'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.rights_description_txt,
                "method 'setTermsButton'");
        rightsDescriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                RecordVideoFragment fragment = target;
                NetworkUtils.openUrl(AppConstants.TERMS_URL, fragment.rootView.getContext());
            }
        });
    }

    @Override
    public void unbind() {
        RecordVideoFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.uploadRel = null;

        // Removing the listener also drops its reference to the fragment.
        rightsDescriptionView.setOnClickListener(null);
        rightsDescriptionView = null;
    }
}

/*
 * Binds the FAQ fragment's list view and makes the close icon trigger the host activity's back
 * press; unbind clears both and throws if called a second time.
 */
package com.dralelix.wakanda.ui.home.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class FaqFragment_ViewBinding implements Unbinder {
    public FaqFragment target;

    public View imgCloseView;


    public FaqFragment_ViewBinding(final FaqFragment target, View source) {
        this.target = target;

        View view;
        target.faqRecycler = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'faqRecycler'", RecyclerView.class);
        // The close icon is not stored on the fragment; only this binding keeps it, so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        FaqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqRecycler = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}

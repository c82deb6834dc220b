/*
 * Connects the nine views that ProofAddressBlackFragment uses to its public fields, by layout ID
 * and expected type, and nulls them all on unbind. The constructor runs from ButterKnife.bind in
 * onCreateView, so every field is set before onViewCreated attaches listeners. Each lookup fails
 * with an exception naming the field if the view is missing or has another type. A field added to
 * the fragment or renamed in it needs matching lines in both the constructor and unbind.
 */
package com.dralelix.wakanda.ui.Settings.address_black;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class ProofAddressBlackFragment_ViewBinding implements Unbinder {
    public ProofAddressBlackFragment target;

    public ProofAddressBlackFragment_ViewBinding(ProofAddressBlackFragment target, View source) {
        this.target = target;

        target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", ConstraintLayout.class);
        target.uploadRelative = Utils.findRequiredViewAsType(source, R.id.upload_relative, "field 'uploadRelative'", RelativeLayout.class);
        target.streeTAddress = Utils.findRequiredViewAsType(source, R.id.streetAddress_id, "field 'streeTAddress'", CustomFontEditText.class);
        target.cityAddress = Utils.findRequiredViewAsType(source, R.id.cityAddress_id, "field 'cityAddress'", CustomFontEditText.class);
        target.stateAddress = Utils.findRequiredViewAsType(source, R.id.stateAddress_id, "field 'stateAddress'", CustomFontEditText.class);
        target.countryAddress = Utils.findRequiredViewAsType(source, R.id.countryAddress_id, "field 'countryAddress'", CustomFontEditText.class);
        target.zipCodeAddres = Utils.findRequiredViewAsType(source, R.id.zipCodeAddress_id, "field 'zipCodeAddres'", CustomFontEditText.class);
        target.fileRemove = Utils.findRequiredViewAsType(source, R.id.file_remove, "field 'fileRemove'", ImageView.class);
        target.fileNmae = Utils.findRequiredViewAsType(source, R.id.fileNameImage_tv, "field 'fileNmae'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        ProofAddressBlackFragment target = this.target;
        // Nulling target before the fields means a second unbind throws IllegalStateException
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so the listeners set in onViewCreated
        // must not run once the binding is cleared.
        target.btn_continue = null;
        target.uploadRelative = null;
        target.streeTAddress = null;
        target.cityAddress = null;
        target.stateAddress = null;
        target.countryAddress = null;
        target.zipCodeAddres = null;
        target.fileRemove = null;
        target.fileNmae = null;
    }
}

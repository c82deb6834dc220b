/*
 * Binds the sync switch and wires the continue button. A click asks for the READ_CONTACTS
 * permission only while the switch is on. The request goes through Dexter, and the outcome is sent
 * to a ContactPermissionListener built around an ActivityHelper that wraps the host activity.
 * unbind clears the field and the listener.
 */
package com.dralelix.wakanda.ui.Settings.sync_contacts;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;

import app.contacts.sync.ActivityHelper;
import app.contacts.sync.ContactPermissionListener;

public class SyncContactsFragment_ViewBinding implements Unbinder {
    public SyncContactsFragment target;
    public View continueButton;

    public SyncContactsFragment_ViewBinding(SyncContactsFragment target, View source) {
        this.target = target;

        target.switchPhoneSync = Utils.findRequiredViewAsType(source, R.id.switch_phone_sync, "field 'switchPhoneSync'", Switch.class);
        View view;
        // The button has no field in the fragment. It is kept here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'setButtonClick'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Ask for the contacts permission when phone sync is switched on
                if (target.switchPhoneSync.isChecked()) {
                    ActivityHelper helper = new ActivityHelper(target.getActivity(), false);
                    // Dexter shows the system prompt only when the permission is not yet granted,
                    // and reports the outcome to the listener in either case.
                    Dexter.withActivity(helper.activity)
                            .withPermission("android.permission.READ_CONTACTS")
                            .withListener(new ContactPermissionListener(helper))
                            .check();
                }
            }
        });
    }
    @Override
    public void unbind() {
        SyncContactsFragment target = this.target;
        // A second unbind throws, so it must be paired with exactly one binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchPhoneSync = null;

        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}

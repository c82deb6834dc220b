/*
 * Binds VoxParticipantsVote's views in ButterKnife's Unbinder form. The constructor looks up each
 * required view in source, stores it in the fragment's public fields and attaches a debounced
 * click handler to the contribute button. That handler opens the encrypted app preferences: when
 * "only_voting" is set it shows a snackbar, otherwise it asks the host activity to check location
 * permissions. unbind clears every field and removes the listener, and it may run only once.
 */
package com.dralelix.wakanda.ui.ralravo.VoxVote;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.constants.AppConstants;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class VoxParticipantsVote_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public VoxParticipantsVote target;

    /**
     * Kept only so unbind can detach the contribute listener.
     */
    public View continueView;

    public VoxParticipantsVote_ViewBinding(VoxParticipantsVote target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all of these views.
        target.partName = Utils.findRequiredViewAsType(source, R.id.partName, "field 'partName'", CustomFontTextView.class);
        target.partAbout = Utils.findRequiredViewAsType(source, R.id.about_participant, "field 'partAbout'", CustomFontTextView.class);
        target.contributers = Utils.findRequiredViewAsType(source, R.id.partContributers, "field 'contributers'", CustomFontTextView.class);
        target.totalContributed = Utils.findRequiredViewAsType(source, R.id.contributedAmount, "field 'totalContributed'", CustomFontTextView.class);
        target.contributersCount = Utils.findRequiredViewAsType(source, R.id.contributersCount, "field 'contributersCount'", CustomFontTextView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'backArrow'", ImageView.class);
        target.avatarProfile = Utils.findRequiredViewAsType(source, R.id.avatarId, "field 'avatarProfile'", ImageView.class);
        // Looked up and cast in two steps because the same view also gets the click listener
        // below.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'contributeButton' and method 'setContributeButton'");
        target.contributeButton = Utils.castView(view, R.id.btn_continue, "field 'contributeButton'", Button.class);
        continueView = view;
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // rootView is set in onCreateView before binding, so it exists by click time.
                Context context = target.rootView.getContext();
                SharedPreferences preferences = null;
                try {
                    MasterKey masterKeyAlias = null;
                    // Builds or reuses the AES256_GCM master key used to encrypt the preferences.
                    masterKeyAlias = new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();

                    // The key and value schemes and the file name must match those used when the
                    // preferences were written, or they cannot be read.
                    preferences = EncryptedSharedPreferences.create(context, AppConstants.PREFERENCES_NAME,
                            masterKeyAlias,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.apply();

                } catch (GeneralSecurityException | IOException e) {
                    LogMessage.e(e);
                    return;
                }

                // A missing key counts as false, which leads to the permission check.
                if (preferences.getBoolean("only_voting", false)) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.login_vox_contribute));
                } else {
                    // Passes the fragment's simple class name to the host activity.
                    target.activity.checkLocationPermissions(VoxParticipantsVote.class.getSimpleName());
                }
            }
        });
        // Only bound here; its click handling is set up in the fragment's onCreateView.
        target.btVote = Utils.findRequiredViewAsType(source, R.id.btn_vote, "field 'btVote'", Button.class);

        target.textFollowers = Utils.findRequiredViewAsType(source,
                R.id.settings_followers_tv, "field 'textFollowers'", CustomFontTextView.class);
        target.textFollowing = Utils.findRequiredViewAsType(source,
                R.id.settings_following_tv, "field 'textFollowing'", CustomFontTextView.class);
        target.textChannelCount = Utils.findRequiredViewAsType(source,
                R.id.settings_channel_tv, "field 'textChannelCount'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        VoxParticipantsVote target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.partName = null;
        target.partAbout = null;
        target.contributers = null;
        target.totalContributed = null;
        target.contributersCount = null;
        target.backArrow = null;
        target.avatarProfile = null;

        target.btVote = null;
        target.contributeButton = null;

        target.textFollowers = null;
        target.textFollowing = null;
        target.textChannelCount = null;

        // Detaching the listener drops its reference to the fragment through target.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}

/*
 * Continues the wallet tutorial when the sequence it listens to finishes. It scrolls the main view
 * to the bottom and runs a second sequence over the transaction history and upgrade labels. It
 * then records in encrypted preferences that the wallet help was shown. Step and cancel events are
 * ignored, so a cancelled sequence neither starts the second part nor sets the flag.
 */
package app.wallet.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ScrollView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;

import app.constants.AppConstants;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

public
class WalletTutorialPresenter implements TapTargetSequence.Listener {

    public final MyWalletFragment fragment;

    public WalletTutorialPresenter(MyWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSequenceStep(TapTarget model, boolean skipped) {

    }

    @Override
    public void onSequenceCanceled(TapTarget model) {

    }

    @Override
    public void onSequenceFinish() {

        // Scroll to bottom
        this.fragment.mainScrollView.post(() ->   {
            ScrollView sv = this.fragment.mainScrollView;
            sv.scrollTo(0, sv.getBottom());
        });

        TapTargetSequence sequence = new TapTargetSequence(this.fragment.homeActivity);
        TapTarget historyTarget = TapTarget.forView(this.fragment.rootView.findViewById(R.id.transaction_text),
                this.fragment.getString(R.string.transaction_history),
                this.fragment.getString(R.string.transaction_history_help));
        historyTarget.drawShadow(false);
        historyTarget.tintTarget(true);
        // These style setters take color resource IDs; the upgrade target below gets the same
        // style.
        historyTarget.dimColor(R.color.black);
        historyTarget.titleTextColor(R.color.wak_white);
        historyTarget.descriptionTextColor(R.color.wak_white);
        historyTarget.outerCircleColor(R.color.wak_blue);
        TapTarget upgradeTarget = TapTarget.forView(this.fragment.rootView.findViewById(R.id.upgrade_text),
                this.fragment.getString(R.string.upgrade_account),
                this.fragment.getString(R.string.upgrade_help));
        upgradeTarget.drawShadow(false);
        upgradeTarget.tintTarget(true);
        upgradeTarget.dimColor(R.color.black);
        upgradeTarget.titleTextColor(R.color.wak_white);
        upgradeTarget.descriptionTextColor(R.color.wak_white);
        upgradeTarget.outerCircleColor(R.color.wak_blue);
        // The targets are shown in this order, history first.
        sequence.targets(historyTarget, upgradeTarget);
        // A no-op listener is used here; passing this presenter instead would run onSequenceFinish
        // again when the second sequence ends.
        sequence.listener(new WalletTutorialNoOp(this.fragment));
        sequence.start();


        // Set flag to signal tutorial has been shown
        Context context;
        SharedPreferences.Editor editor = null;
        context = this.fragment.rootView.getContext();

        try {

            // Preference names are encrypted with AES256_SIV, which is deterministic, so a name
            // always maps to the same stored key; values use AES256_GCM.
            EncryptedSharedPreferences.PrefKeyEncryptionScheme paramsSiv = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme paramsSpec = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            MasterKey key = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();

            editor = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_HELP_PREFERENCE, key, paramsSiv, paramsSpec).edit();
            editor.apply();


        } catch (GeneralSecurityException e) {
            // On either exception the editor stays null and the shown flag is not written.
            LogMessage.e(e);
        } catch (IOException e) {
            LogMessage.e(e);
        }

        if (editor != null) {
            editor.putBoolean("wallet_info_shown", true);
            // commit writes synchronously and returns only after the value is stored.
            editor.commit();
        }

    }

}

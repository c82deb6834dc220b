/*
 * Shows the bank details a user needs to fund the wallet by transfer, and lets each detail be
 * copied to the clipboard; it also offers share and back actions. onCreate caches the hosting
 * HomeActivity, and onCreateView inflates and binds the layout, then fills in the account number
 * from UserRepository. The copy handlers route through copyToClipboard, which reads the text from
 * rootView at click time. Handlers rely on rootView and activity being set, so they only work
 * between onCreateView and onDestroyView.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.Objects;

import app.contacts.sync.CardHighlighter;
import app.ui.chart.UserRepository;

public class LoadBankFragment extends Fragment {

    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;
    public UserRepository accountHelper;

    @BindView(R.id.text_account_number) public CustomFontTextView textAccountNumber;
    @BindView(R.id.main_scroll_view) public ScrollView parentScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a HomeActivity, and any other host throws
        // ClassCastException here. activity is later used for the copy confirmation toast.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_load_bank, container, false);
        // Binding must come before the setText below because it is what fills textAccountNumber.
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        accountHelper = new UserRepository(rootView.getContext());
        textAccountNumber.setText(accountHelper.getUser().accountNumber);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and click listeners set up by bind, so the fragment can
        // outlive its view without holding it.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_copy_beneficiary)
    public void setCopyAcNumber() {
        // Each handler passes a label and a view id. The label becomes the ClipData description
        // and the id selects which text is copied; here the text of txt_ben_name is copied under
        // the label AccountName.
        copyToClipboard("AccountName", R.id.txt_ben_name);
    }

    @OnClick(R.id.bt_copy_beneficiary_address)
    public void setBeneficiaryAddress() {
        copyToClipboard("AccountAddress", R.id.txt_ben_address);
    }

    @OnClick(R.id.bt_copy_beneficiary_bank)
    public void setCopyBank() {
        copyToClipboard("BankName", R.id.txt_bank_name);
    }

    @OnClick(R.id.bt_copy_beneficiary_bank_address)
    public void setCopyBankAddress() {
        copyToClipboard("BankAddress", R.id.txt_bank_address_name);
    }

    @OnClick(R.id.bt_copy_beneficiary_IBAN)
    public void setCopyIBAN() {
        copyToClipboard("IBAN", R.id.txt_IBAN);
    }

    @OnClick(R.id.bt_copy_beneficiary_SWIFT)
    public void setCopySWIFT() {
        copyToClipboard("SWIFT", R.id.txt_swift);
    }

    @OnClick(R.id.text_account_number)
    public void setCopyAccountNo() {
        copyToClipboard("AccountNo", R.id.text_account_number);
    }

    @OnClick(R.id.img_share)
    public void setShareButton() {
        CardHighlighter.shareScreenshot(parentScrollView, rootView.getContext(), false);
    }

    @OnClick(R.id.ic_back)
    public void setImageButtonBack() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    /**
     * Looks the view up by id in rootView on every call, so an id absent from the layout yields
     * null and the getText call throws. When the clipboard service is unavailable, nothing is
     * copied and no toast is shown.
     */
    public final void copyToClipboard(String fieldName, int textView) {
        CustomFontTextView textCopy = rootView.findViewById(textView);
        ClipboardManager clipboard = (ClipboardManager) rootView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(fieldName, textCopy.getText().toString());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            activity.showShortSuccessToast(getString(R.string.copied));
        }
    }
}

/*
 * Binds ViewTransactionFragment's fields to views in the inflated layout and undoes that on
 * unbind. The constructor looks each view up by id and casts it, throwing when a required view is
 * missing or of the wrong type. It also attaches a debounced click to the voucher code that copies
 * the code to the clipboard. unbind nulls the same fields and removes that listener, and it may
 * run only once.
 */
package com.dralelix.wakanda.ui.home.wallet.transaction_detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class ViewTransactionFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the "already unbound" flag: unbind sets it to null and refuses to run again.
     */
    public ViewTransactionFragment target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View copyCodeView;

    public ViewTransactionFragment_ViewBinding(ViewTransactionFragment target, View source) {
        this.target = target;

        target.textAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'textAmount'", CustomFontTextView.class);
        target.contactImage = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'contactImage'", CircleImageView.class);
        target.textContactName = Utils.findRequiredViewAsType(source, R.id.text_contact_name, "field 'textContactName'", CustomFontTextView.class);
        target.textTransactionId = Utils.findRequiredViewAsType(source, R.id.text_transaction_id, "field 'textTransactionId'", CustomFontTextView.class);
        target.textTransactionType = Utils.findRequiredViewAsType(source, R.id.text_contributed, "field 'textTransactionType'", CustomFontTextView.class);
        target.transactionList = Utils.findRequiredViewAsType(source, R.id.transaction_list, "field 'transactionList'", ListView.class);
        target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
        target.textTransactTitle = Utils.findRequiredViewAsType(source, R.id.text_transaction_code, "field 'textTransactTitle'", CustomFontTextView.class);
        // Looked up once as a plain View so the same instance serves as both the textCode field
        // and the click target.
        View view = Utils.findRequiredView(source, R.id.text_code, "field 'textCode' and method 'copyCode'");
        target.textCode = Utils.castView(view, R.id.text_code, "field 'textCode'", CustomFontTextView.class);
        copyCodeView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one copy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Copies the voucher code to the clipboard
            @Override
            public void doClick(View v) {
                ViewTransactionFragment fragment = target;
                // Reads the text currently displayed, so the clipboard gets the voucher code set
                // in onCreateView, or an empty string when the code was cleared.
                AppCompatTextView codeView = (CustomFontTextView) fragment.rootView.findViewById(R.id.text_code);
                ClipboardManager clipboard = (ClipboardManager) fragment.rootView.getContext()
                        .getSystemService("clipboard");
                ClipData data = ClipData.newPlainText("VoucherCode", codeView.getText().toString());
                // getSystemService may return null; then nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                    fragment.activity.showShortSuccessToast(fragment.getString(R.string.copied));
                }
            }
        });
        target.textAvailableDate = Utils.findRequiredViewAsType(source, R.id.text_available_date, "field 'textAvailableDate'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        ViewTransactionFragment target = this.target;
        // Prevents a double unbind from silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textAmount = null;
        target.contactImage = null;
        target.textContactName = null;
        target.textTransactionId = null;
        target.textTransactionType = null;
        target.transactionList = null;
        target.parentRelativeLayout = null;
        target.textTransactTitle = null;
        target.textCode = null;
        target.textAvailableDate = null;

        // Detaching the listener drops its reference to target, so the fragment is not held by the
        // view.
        copyCodeView.setOnClickListener(null);
        copyCodeView = null;
    }
}

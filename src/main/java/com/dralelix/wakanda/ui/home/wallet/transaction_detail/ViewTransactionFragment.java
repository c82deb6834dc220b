/*
 * Shows the details of one wallet transaction that arrives as a Parcelable in the fragment
 * arguments. onCreate reads it, then onCreateView inflates the layout and binds the @BindView
 * fields. It then fills the amount, avatar, names, type label and voucher section, and builds a
 * three-row status history for a ListView adapter. The toolbar's info item opens a dialog whose
 * share action asks for storage permissions through Dexter before handing off to
 * TransactionPermissionListener. onCreate must run before onCreateView, because every view is
 * filled only when transactionDetail was set.
 */
package com.dralelix.wakanda.ui.home.wallet.transaction_detail;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.helpers.DaoFactory;
import app.history.NullableBoolPair;
import app.history.Transaction;
import wallet.transaction.detail.TransactionPermissionListener;
import wallet.transaction.detail.TransactionStatusAdapter;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ViewTransactionFragment extends Fragment implements Toolbar.OnMenuItemClickListener{
    @BindView(R.id.text_amount)
    public CustomFontTextView textAmount;
    @BindView(R.id.contact_image)
    public CircleImageView contactImage;
    @BindView(R.id.text_contact_name)
    public CustomFontTextView textContactName;
    @BindView(R.id.text_transaction_id)
    public CustomFontTextView textTransactionId;
    @BindView(R.id.text_contributed)
    public CustomFontTextView textTransactionType;
    @BindView(R.id.transaction_list)
    public ListView transactionList;
    @BindView(R.id.parentRelativeLayout)
    public RelativeLayout parentRelativeLayout;
    @BindView(R.id.text_transaction_code)
    public CustomFontTextView textTransactTitle;
    @BindView(R.id.text_code)
    public CustomFontTextView textCode;
    @BindView(R.id.text_available_date)
    public CustomFontTextView textAvailableDate;

    /**
     * Host activity captured in onCreate; the cast throws ClassCastException if the fragment is
     * hosted by anything other than HomeActivity.
     */
    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;
    /**
     * Stays null when no arguments or no parcel were supplied, in which case onCreateView leaves
     * every bound view at its layout default.
     */
    public Transaction transactionDetail;
    /**
     * Rows handed to TransactionStatusAdapter; rebuilt on every onCreateView.
     */
    public ArrayList<NullableBoolPair> historyItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // The argument key is the package name string, so the caller must store the Transaction
        // under exactly that key.
        if ((getArguments() != null ? getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.transaction_detail") : null) != null)
            transactionDetail = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.transaction_detail");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_transaction, container, false);
        // Binding must follow inflation; it fills every @BindView field from rootView and wires
        // the voucher-code copy click.
        unbinder = ButterKnife.bind(this, rootView);

        Toolbar toolbar = rootView.findViewById(R.id.toolbarSettings);
        // Navigation icon acts like the system back button.
        toolbar.setNavigationOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        toolbar.setOnMenuItemClickListener(this);

        if (transactionDetail != null) {
            // Symbol and amount are joined with no space, e.g. "$" and "12.50" give "$12.50".
            textAmount.setText(transactionDetail.currencySymbol.concat(transactionDetail.totalAmount));
            // Avatar precedence: remote thumbnail when profilePicture is non-empty, otherwise a
            // generated avatar from firstName, or from lastName when firstName is empty, otherwise
            // a generated "B" avatar.
            if (transactionDetail.profilePicture != null && transactionDetail.profilePicture.length() > 0)
                DaoFactory.loadImage("https://cdn.example/profile_pictures/thumbnail/", transactionDetail.profilePicture, Picasso.get(), R.drawable.avatar, R.drawable.avatar)
                        .into(this.contactImage);
            else if (transactionDetail.firstName != null) {
                if (transactionDetail.firstName.length() == 0) {
                    this.contactImage.setImageDrawable(AvatarHelper.createAvatar(transactionDetail.lastName));
                } else {
                    this.contactImage.setImageDrawable(AvatarHelper.createAvatar(transactionDetail.firstName));
                }
            } else
                this.contactImage.setImageDrawable(AvatarHelper.createAvatar("B"));
            // The name is shown only when both parts are non-null, e.g. firstName "Ada" with
            // lastName null shows an empty name.
            String contactName = "";
            if (transactionDetail.firstName != null && transactionDetail.lastName != null)
                contactName = transactionDetail.firstName + " " + transactionDetail.lastName;
            this.textContactName.setText(contactName);
            this.textTransactionId.setText(transactionDetail.transactionId);
            // For credits the contact's name is cut out of the server text, e.g. "Received from
            // Ada Lee" with contactName "Ada Lee" shows "Received from ".
            if (transactionDetail.transactionType.equals("credit")) {
                String textBody = transactionDetail.transactionText.replace(contactName, "");
                this.textTransactionType.setText(textBody);
            } else {
                // Non-credit text is matched by case-sensitive prefix and shortened to a fixed
                // label. KYC payments and wallet loads also replace the contact line; any other
                // text is shown unchanged.
                String label = transactionDetail.transactionText;
                if (label.startsWith("contributed")) {
                    label = "Contributed to";
                } else if (label.startsWith("Paid for")) {
                    this.textContactName.setText("KYC");
                    label = "Paid for";
                } else if (label.startsWith("Loaded")) {
                    this.textContactName.setText("Wallet");
                    label = "Loaded";
                }
                this.textTransactionType.setText(label);
            }
            // The voucher title, code and availability date are hidden together when there is no
            // code.
            if (transactionDetail.voucherCode == null || transactionDetail.voucherCode.length() == 0) {
                this.textTransactTitle.setVisibility(View.GONE);
                this.textCode.setText("");
                this.textCode.setVisibility(View.GONE);
                this.textAvailableDate.setVisibility(View.GONE);
            } else {
                this.textTransactTitle.setVisibility(View.VISIBLE);
                this.textCode.setText(transactionDetail.voucherCode);
                this.textCode.setVisibility(View.VISIBLE);
                // With a code but no availableAt, textAvailableDate keeps whatever visibility the
                // layout gave it.
                if (transactionDetail.availableAt != null && transactionDetail.availableAt.length() != 0) {
                    this.textAvailableDate.setVisibility(View.VISIBLE);
                    DaoFactory.appendAndSetText(new StringBuilder(getString(R.string.available_on) + " "), transactionDetail.availableAt, this.textAvailableDate);
                }
            }
            // The first two rows are always present and marked completed; only the third depends
            // on status.
            historyItems = new ArrayList<>();
            this.historyItems.add(buildHistoryItem(getString(R.string.payment_initiated), NetworkUtils.formatDate(rootView.getContext(), transactionDetail.date), true));
            this.historyItems.add(buildHistoryItem(getString(R.string.in_progress), "", true));
            // Third row: "success" with completedAt gives a completed row, and "pending" without
            // completedAt gives a pending row. Every other combination, such as "success" with no
            // completedAt, falls to the failed row formatted from completedAt.
            if (transactionDetail.status.equals("success") && transactionDetail.completedAt != null)
                this.historyItems.add(buildHistoryItem(getString(R.string.payment_completed_history),
                        NetworkUtils.formatDate(rootView.getContext(), transactionDetail.completedAt), true));
            else if (transactionDetail.status.equals("pending") && transactionDetail.completedAt == null)
                this.historyItems.add(buildHistoryItem(getString(R.string.pending), "", false));
            else
                this.historyItems.add(buildHistoryItem(getString(R.string.failed2),
                        NetworkUtils.formatDate(rootView.getContext(), transactionDetail.completedAt), false));
        TransactionStatusAdapter transactionStatusAdapter = new TransactionStatusAdapter(rootView.getContext(), this.historyItems);
            transactionList.setAdapter(transactionStatusAdapter);
        }
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Returns true only for the info item, so other menu items stay unhandled by this listener.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.transaction_info) {
            Dialog modal = new Dialog(rootView.getContext());
            Window window = DaoFactory.setDialogLayout(modal, 1, false, R.layout.share_receipt);
            // The dialog's content must be set before these lookups, since the views come from
            // R.layout.share_receipt.
            TextView textShare = (TextView) DaoFactory.findDialogView(window, 0, modal, R.id.ll_share_receipt);
            TextView textHelp = (TextView) modal.findViewById(R.id.ll_help);
            TextView textCancel = (TextView) modal.findViewById(R.id.ll_Cancel);
            textCancel.setOnClickListener(v -> modal.dismiss());
            // The dialog is dismissed before the permission request starts. Grant or denial
            // results go to TransactionPermissionListener, and request errors only show a short
            // toast.
            textShare.setOnClickListener(v -> {
                modal.dismiss();
                Dexter.withActivity(getActivity())
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new TransactionPermissionListener(this))
                        .withErrorListener(dexterError -> Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show())
                        .onSameThread()
                        .check();
            });
            modal.show();
            return true;
        }
        return false;
    }

    /**
     * Packs title, subtitle and completed flag into one history row for TransactionStatusAdapter.
     */
    public final NullableBoolPair buildHistoryItem(String title, String subtitle, boolean completed)
    {
        return new NullableBoolPair(title, subtitle, completed);
    }
}

/*
 * RecyclerView adapter that renders wallet transactions as rows: each row shows the transaction
 * text, a signed and coloured amount, an avatar and a relative time, and a tap opens that
 * transaction's details through TransactionClickListener. Rows are inflated in onCreateViewHolder
 * and filled in onBindViewHolder; the list is held by reference, so changes to it need a notify
 * call before they appear.
 */
package wallet.history;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import app.contacts.sync.AvatarHelper;
import app.history.Transaction;
import app.helpers.DaoFactory;
import app.util.NetworkUtils;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WalletHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read by TransactionClickListener, which casts it to the history fragment.
     */
    public Callback listener;

    public Context context;
    public List<Transaction> transactions;

    public WalletHistoryAdapter(Context context, List<Transaction> transactions, Callback listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        Transaction transaction = transactions.get(position);

        viewHolder.nameText.setText(transaction.transactionText);

        // status and transactionType are compared with equals, so both must be non-null for every
        // bound transaction.
        if (transaction.status.equals("failed")) viewHolder.amountText.setText("");

        // Failed rows hide the amount but keep its space; their amount is shown in the time line
        // instead.
        if (transaction.status.equals("failed")) {
            viewHolder.amountText.setVisibility(View.INVISIBLE); // keep space
        } else {
            viewHolder.amountText.setVisibility(View.VISIBLE);
        }

        // Only the exact value "credit" gets a plus sign and green; every other type is shown with
        // a minus in red. For example, a credit with symbol "$" starts the text as "+$" and the
        // helper adds the amount.
        if (transaction.transactionType.equals("credit")) {

            // positive value, plus
            final CustomFontTextView textView = viewHolder.amountText;
            final StringBuilder stringBuilder = new StringBuilder("+").append(transaction.currencySymbol);
            DaoFactory.appendAndSetText(stringBuilder, transaction.totalAmount, textView);
            viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.vox_vote_green));

        } else {

            // negative. minus
            final CustomFontTextView textView = viewHolder.amountText;
            final StringBuilder stringBuilder = new StringBuilder("-").append(transaction.currencySymbol);
            DaoFactory.appendAndSetText(stringBuilder, transaction.totalAmount, textView);
            viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.wak_red));
        }


        // A non-empty picture name is loaded through Picasso with the avatar drawable as both
        // placeholder and error image.
        if (transaction.profilePicture != null && transaction.profilePicture.length() > 0) {
            final String url = "https://images.example/profile_pictures/thumbnail/";
            final String profilePicture = transaction.profilePicture;
            final Picasso picasso = Picasso.get();
            final int placeholder = R.drawable.avatar;
            final int error = R.drawable.avatar;
            final ImageView imageView = viewHolder.avatarImage;
            DaoFactory.loadImage(url, profilePicture, picasso, placeholder, error).into(imageView);

        } else {

            // Without a picture, a generated avatar is drawn from the first name, from the last
            // name when the first name is empty, or from the transaction type when the first name
            // is null.
            if (transaction.firstName == null) {
                viewHolder.avatarImage.setImageDrawable(AvatarHelper.createAvatar(transaction.transactionType));
            } else if (transaction.firstName.length() == 0) {
                viewHolder.avatarImage.setImageDrawable(AvatarHelper.createAvatar(transaction.lastName));
            } else {
                viewHolder.avatarImage.setImageDrawable(AvatarHelper.createAvatar(transaction.firstName));
            }

        }

        String stringDate = transaction.date;
        // Server times are parsed as UTC with this pattern before being turned into a relative
        // label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(stringDate);
            long milliseconds = date.getTime();
            String timeAgo = NetworkUtils.formatTimeAgo(context, milliseconds, R.string.JUST_NOW, R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO,
                    R.string.YESTERDAY);

            // Each ":" in the label becomes " at "; failed rows also get ".Failed - " plus symbol
            // and amount, so symbol "$" and amount 5 append ".Failed - $5".
            if (transaction.status.equals("failed")) {
                timeAgo = timeAgo.replace(":", " at ");
                timeAgo += ".Failed - " + transaction.currencySymbol + transaction.totalAmount;
                viewHolder.timeText.setText(timeAgo);

            } else viewHolder.timeText.setText(timeAgo.replace(":", " at "));

        } catch (ParseException e) {
            // On a parse error the time text is left unchanged, which on a recycled holder is the
            // previous row's text.
            e.printStackTrace();
        }

        // A new listener is set on each bind so a tap refers to the transaction now shown in this
        // row.
        viewHolder.rowLayout.setOnClickListener(new TransactionClickListener(this, transaction));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_history_row, parent, false);
        return new HistoryViewHolder(view);
    }


    public interface Callback {
    }

    /**
     * Looks up the row's views once per inflated row so later binds reuse them.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView timeText;
        public CustomFontTextView nameText;
        public CustomFontTextView amountText;
        public CircleImageView avatarImage;
        public RelativeLayout rowLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            timeText = (CustomFontTextView) itemView.findViewById(R.id.txt_time);
            nameText = (CustomFontTextView) itemView.findViewById(R.id.txt_contact_name);
            amountText = (CustomFontTextView) itemView.findViewById(R.id.txt_amount);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.icon_contact);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.history_recycler_row);
        }
    }
}

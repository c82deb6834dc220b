/*
 * ListView adapter drawing a vertical status timeline for a transaction: each NullableBoolPair row
 * shows an icon, its status text from firstValue and its time from secondValue, with connector
 * lines above and below the circle. Rows reuse convertView when given and otherwise inflate the
 * row layout.
 */
package wallet.transaction.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelix.wakanda.R;

import app.history.NullableBoolPair;

import java.util.ArrayList;

public class TransactionStatusAdapter extends ArrayAdapter<NullableBoolPair> {
    public Context context;
    public ArrayList<NullableBoolPair> transactions;

    public TransactionStatusAdapter(Context context, ArrayList<NullableBoolPair> transactions) {
        // Resource id 0 is never used because getView is overridden.
        super(context, 0, transactions);
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.transaction_row, parent, false);
        }

        NullableBoolPair item = getItem(position);
        ImageView ivUpLine = (ImageView) convertView.findViewById(R.id.iv_upper_line);
        ImageView ivLwLine = (ImageView) convertView.findViewById(R.id.iv_lower_line);
        ImageView ivCircle = (ImageView) convertView.findViewById(R.id.iv_circle);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_orderstatus_time);
        LinearLayout tvTimeLayout = (LinearLayout) convertView.findViewById(R.id.ly_orderstatus_time);
        LinearLayout tvStatusLayout = (LinearLayout) convertView.findViewById(R.id.ly_status);

        // A set flag marks a completed step with a green tick; otherwise "failed" in any letter
        // case gives a cancel icon, "pending" an unchecked tick, and any other text or a null item
        // also a cancel icon.
        if (item != null && item.flag) { // status passed
            ivCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_green));
        } else {
            if (item != null && item.firstValue.equalsIgnoreCase("failed")) {
                ivCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_cancel));
            } else if (item != null && item.firstValue.equalsIgnoreCase("pending")) {
                ivCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_green_unchecked));
            } else {
                ivCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_cancel));
            }
        }

        // For a null item the text is not set, so a reused row keeps its old status and time.
        if (item != null) {
            tvStatus.setText(item.firstValue);
        }

        if (item != null) {
            tvTime.setText(item.secondValue);
        }


        // start line
        if (position == 0) {
            // Lines join neighbouring circles: with three items, position 0 shows only the lower
            // line, 1 both, and 2 only the upper. With one item, position 0 takes this branch and
            // keeps its lower line visible.
            ivUpLine.setVisibility(View.INVISIBLE);
            ivLwLine.setVisibility(View.VISIBLE);
        } else {
            if (position == transactions.size() - 1) { // last position
                ivUpLine.setVisibility(View.VISIBLE);
                ivLwLine.setVisibility(View.INVISIBLE);
            } else {
                ivUpLine.setVisibility(View.VISIBLE);
                ivLwLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}

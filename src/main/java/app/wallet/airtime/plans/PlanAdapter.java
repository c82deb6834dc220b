/*
 * Lists the recharge plans for a number and passes a tapped plan to PlanListener. Each row shows
 * rechargeAmount, the plan's defaultAmount after a fixed "CHF : " label, and the adapter's
 * currency code in brackets. Each row's click handler is a PlanClickListener that holds the
 * adapter and the bound position. The plan itself is looked up only when the row is clicked.
 */
package app.wallet.airtime.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import msisdn.recharge.ProductListItem;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter {

    public List<ProductListItem> plans;
    public PlanListener listener;
    public String currencyCode;

    /**
     * currencyCode is the same for every row, while the amounts come from each plan.
     */
    public PlanAdapter(List<ProductListItem> plans, String currencyCode,  PlanListener listener) {
        this.plans = plans;
        this.listener = listener;
        this.currencyCode = currencyCode;
    }

    public interface  PlanListener{
        void onPlanSelected(ProductListItem item);
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        planHolder.mainAmount.setText(this.plans.get(position).rechargeAmount);
        // Example: a defaultAmount of 10 is shown as "CHF : 10".
        planHolder.defaultAmount.setText(new StringBuilder("CHF : ").append(this.plans.get(position).defaultAmount).toString());
        // Example: a currency code of XAF is shown as "(XAF)".
        planHolder.localAmount.setText(new StringBuilder("(").append(this.currencyCode).append(")").toString());
        // The click is attached to mainView, not to the outer row view.
        planHolder.mainView.setOnClickListener(
                new PlanClickListener(this, position)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.airtime_plan_row, parent, false);
        return new PlanViewHolder(itemView);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView mainAmount;
        public CustomFontTextView defaultAmount;
        public CustomFontTextView localAmount;
        public RelativeLayout planRow;
        public RelativeLayout mainView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            mainAmount = itemView.findViewById(R.id.text_main_amount);
            defaultAmount = itemView.findViewById(R.id.text_default_amount);
            localAmount = itemView.findViewById(R.id.text_local_amount);
            planRow = itemView.findViewById(R.id.plan_recycler_raw);
            mainView  = itemView.findViewById(R.id.relative_main_view);
        }
    }

}

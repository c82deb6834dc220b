/*
 * Forwards a tap on a plan row to the adapter's PlanListener, using the plan found at the position
 * stored at bind time.
 */
package app.wallet.airtime.plans;

import android.view.View;

public class PlanClickListener implements View.OnClickListener {

    public final int position;
    public final PlanAdapter adapter;

    public PlanClickListener(PlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        this.adapter.listener.onPlanSelected(this.adapter.plans.get(position));
    }


}

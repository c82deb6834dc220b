/*
 * Handles a tap on an operator row. It posts the chosen operator as a sticky RegionHolder event,
 * then pops the operators screen off the back stack.
 */
package app.wallet.airtime.operators;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.airtime.model.RegionHolder;
import app.airtime.model.payment.OperatorsItem;

import com.dralelix.wakanda.ui.home.wallet.airtime.operator_selection.AirtimeOperatorsFragment;

import org.greenrobot.eventbus.EventBus;

public class OperatorClickListener implements View.OnClickListener {

    public final OperatorsItem operator;
    public final OperatorAdapter adapter;


    public OperatorClickListener(OperatorAdapter adapter, OperatorsItem operator) {
        this.adapter = adapter;
        this.operator = operator;
    }


    @Override
    public void onClick(View view) {
        // The listener is the operators screen: publish the chosen operator and close it
        Fragment fragment = (AirtimeOperatorsFragment) adapter.listener;
        RegionHolder event = new RegionHolder();
        event.region = this.operator;
        // Sticky posting keeps the last RegionHolder in EventBus, so a subscriber that registers
        // after the pop still receives it.
        EventBus.getDefault().postSticky(event);
        // With no fragment manager, only the event is posted and the screen stays.
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }


}

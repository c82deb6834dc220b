/*
 * Click handler for a FAQ row's expand icon; it keeps the adapter and that row's holder and
 * toggles the row's answer on each click.
 */
package app.faq2;

import android.view.View;

public class FaqExpandClickListener implements View.OnClickListener {

    public final FaqAdapter adapter;
    public final FaqAdapter.FaqViewHolder holder;

    public FaqExpandClickListener(FaqAdapter adapter, FaqAdapter.FaqViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FaqAdapter.toggleAnswer(adapter, holder);
    }
}

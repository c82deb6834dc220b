/*
 * Click handler for the question area of a FAQ row, giving it the same open-and-close toggle as
 * the row's icon.
 */
package app.faq2;

import android.view.View;

public class FaqQuestionClickListener implements View.OnClickListener {

    public final FaqAdapter adapter;
    public final FaqAdapter.FaqViewHolder holder;

    public FaqQuestionClickListener(FaqAdapter adapter, FaqAdapter.FaqViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FaqAdapter.toggleAnswer(adapter, holder);
    }
}

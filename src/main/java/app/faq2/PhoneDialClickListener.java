/*
 * Click handler for a FAQ answer. It opens the phone dialer with the answer filled in, but only
 * when the whole text matches Android's phone-number pattern. Empty or non-matching text does
 * nothing.
 */
package app.faq2;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

public class PhoneDialClickListener implements View.OnClickListener {

    public final FaqAdapter adapter;
    public final FaqAdapter.FaqViewHolder holder;

    public PhoneDialClickListener(FaqAdapter adapter, FaqAdapter.FaqViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.answer.getText() != null && !holder.answer.getText().toString().isEmpty()) {
            if (Patterns.PHONE.matcher(holder.answer.getText().toString()).matches()) {
                // ACTION_DIAL only fills in the number for the user to confirm; the activity is
                // started from the adapter's context.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", holder.answer.getText().toString(), null));
                adapter.context.startActivity(callIntent);
            }
        }
    }
}

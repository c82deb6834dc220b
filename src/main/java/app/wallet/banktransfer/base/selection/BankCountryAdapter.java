/*
 * Lists payers in a RecyclerView, showing each payer's name, currency and a generated avatar.
 * Tapping a row posts the payer as a sticky ProviderHolder event on the default EventBus. It then
 * pops the selection fragment off the back stack, so the previous screen can pick the payer up
 * once it returns. The listener passed in must be the BankSelectionFragment that hosts the list.
 */
package app.wallet.banktransfer.base.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.sync.AvatarHelper;
import app.location.model.geo.ProviderHolder;
import app.model.cashpickup.Payer;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_selection.BankSelectionFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BankCountryAdapter extends RecyclerView.Adapter {

    public OnCountryClickListener listener;
    /**
     * Held by reference, as the constructor stores the caller's list directly; changes to it show
     * only after the adapter is notified.
     */
    public List<Payer> countries;

    public BankCountryAdapter(List<Payer> countries, OnCountryClickListener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CountryViewHolder viewHolder = (CountryViewHolder) holder;
        viewHolder.nameView.setText(countries.get(position).name);
        // Shows the payer's currency in the code view.
        viewHolder.codeView.setText(countries.get(position).currency);
        // The click handler keeps the position given at bind time, so the list must not shift
        // under a bound row before the adapter is notified.
        viewHolder.rowView.setOnClickListener(v -> {
            // Broadcast the chosen payer and close the selection screen
            Payer payer = countries.get(position);
            // The cast throws ClassCastException unless the listener given to the constructor is a
            // BankSelectionFragment.
            Fragment fragment = (BankSelectionFragment) listener;
            ProviderHolder event = new ProviderHolder();
            event.provider = payer;
            // postSticky keeps the event, so a subscriber that registers after the back stack pops
            // still receives the chosen payer.
            EventBus.getDefault().postSticky(event);
            // getFragmentManager returns null once the fragment is detached; the event is then
            // still posted, but the screen stays where it is.
            if (fragment.getFragmentManager() != null) {
                fragment.getFragmentManager().popBackStack();
            }
        });
        // The avatar is drawn from the payer's name.
        viewHolder.flagView.setImageDrawable(AvatarHelper.createAvatar(countries.get(position).name));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        return new CountryViewHolder(view);
    }


    public interface OnCountryClickListener {
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rowView;
        public CircleImageView flagView;
        public CustomFontTextView nameView, codeView;

        public CountryViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.text_country_name);
            codeView = view.findViewById(R.id.text_country_iso_code);
            rowView = view.findViewById(R.id.country_recycler_raw);
            flagView = view.findViewById(R.id.img_country_flag);
        }

    }
}

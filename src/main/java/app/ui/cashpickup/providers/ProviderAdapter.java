/*
 * Shows cash pickup payers in a RecyclerView, each row giving the payer's name, its currency and a
 * generated avatar. Tapping a row wraps the payer in a sticky LocationGeoHolder event on the
 * default EventBus and then pops the back stack of the listener fragment. Because the event is
 * sticky, EventBus keeps it for subscribers that register after the post. The listener passed in
 * must be a CashProviderSelectFragment, because the click handler casts it to one.
 */
package app.ui.cashpickup.providers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_provider_selection.CashProviderSelectFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.location.model.LocationGeoHolder;
import app.model.cashpickup.Payer;
import app.contacts.sync.AvatarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProviderAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by position on every bind and click. It is stored by reference, so changes
     * made to it reach the rows only after a notify call.
     */
    public List<Payer> payers;

    /**
     * Provider selection callback listener
     */
    public ProviderSelectListener listener;

    public interface ProviderSelectListener {}

    public ProviderAdapter(List<Payer> providers, ProviderSelectListener listener) {
        this.payers = providers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return payers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProviderViewHolder viewHolder = (ProviderViewHolder) holder;
        viewHolder.name.setText(payers.get(position).name);
        viewHolder.code.setText(payers.get(position).currency);
        viewHolder.container.setOnClickListener(view -> {
            Payer payer = payers.get(position);
            // Throws ClassCastException if the listener given to the constructor is not a
            // CashProviderSelectFragment.
            Fragment fragment = (CashProviderSelectFragment) listener;
            LocationGeoHolder event = new LocationGeoHolder();
            event.geoArea = payer;
            EventBus.getDefault().postSticky(event);
            // getFragmentManager returns null once the fragment is detached. The event is still
            // posted and only the pop is skipped.
            if (fragment.getFragmentManager() != null) {
                fragment.getFragmentManager().popBackStack();
            }
        });
        viewHolder.flag.setImageDrawable(AvatarHelper.createAvatar(payers.get(position).name));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        return new ProviderAdapter.ProviderViewHolder(view);
    }

    public class ProviderViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView name, code;
        public CircleImageView flag;
        public RelativeLayout container;

        public ProviderViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_country_name);
            code = itemView.findViewById(R.id.text_country_iso_code);
            container = itemView.findViewById(R.id.country_recycler_raw);
            flag = itemView.findViewById(R.id.img_country_flag);
        }
    }
}

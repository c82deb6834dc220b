/*
 * Shows a list of payers as rows of name, currency and an avatar drawn from the name. Tapping a
 * row wraps that payer in a GeoAreaRequest, posts it as a sticky EventBus event and pops the back
 * stack of the listener's fragment. The listener is used only through a cast to
 * MobileProviderSelectFragment, so it must be one.
 */
package app.bank.country.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_provider_selection.MobileProviderSelectFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.contacts.sync.AvatarHelper;
import app.location.model.GeoAreaRequest;
import app.model.cashpickup.Payer;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class CountryAdapter extends RecyclerView.Adapter {

    /**
     * Read by position on every bind and every click; changes to it are shown only after a
     * matching notify call on the adapter.
     */
    public List<Payer> countries;
    public CountrySelectListener listener;

    public CountryAdapter(List<Payer> countries, CountrySelectListener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bank_country_raw, viewGroup, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever makes CountryViewHolder instances.
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        viewHolder.nameText.setText(countries.get(position).name);
        // The second text view shows the payer's currency, not a separate code field.
        viewHolder.isoText.setText(countries.get(position).currency);
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Payer payer = countries.get(position);
                // Publish the selected payer and close the selection screen
                Fragment fragment = (MobileProviderSelectFragment) listener;
                // The event carries the payer object itself in geoArea, so the receiver gets the
                // same instance this list holds.
                GeoAreaRequest request = new GeoAreaRequest();
                request.geoArea = payer;
                // Sticky posting keeps the latest request in EventBus, so a subscriber that
                // registers after the pop still receives it.
                EventBus.getDefault().postSticky(request);
                // getFragmentManager returns null once the fragment is detached; in that case the
                // event is still posted but no screen is popped.
                if (fragment.getFragmentManager() != null) {
                    fragment.getFragmentManager().popBackStack();
                }
            }
        });
        // The avatar is generated again from the payer name on each bind.
        viewHolder.flagImage.setImageDrawable(AvatarHelper.createAvatar(countries.get(position).name));

    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView nameText, isoText;
        public RelativeLayout rowLayout;
        public CircleImageView flagImage;

        public CountryViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.text_country_name);
            isoText = v.findViewById(R.id.text_country_iso_code);
            rowLayout = v.findViewById(R.id.country_recycler_raw);
            flagImage = v.findViewById(R.id.img_country_flag);
        }
    }

    /**
     * Empty marker; the adapter needs its implementation to be a MobileProviderSelectFragment.
     */
    public interface CountrySelectListener {
    }

}

/*
 * ArrayAdapter that draws each UserCurrenciesItem as an icon and label, in both the closed spinner
 * and its drop-down, through one bindView. bindView inflates a row and caches its views in a
 * SpinnerViewHolder stored as the row's tag, or reuses that holder when given a recycled row. The
 * entry named by the "choose" string resource gets a tick drawable and its bare name. Every other
 * entry gets its icon from a fixed base URL and a "name (abbreviation)" label.
 */
package app.wallet.currency.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.currencies.UserCurrenciesItem;

import java.util.List;

public class CurrencySpinnerAdapter extends ArrayAdapter<UserCurrenciesItem> {

    public LayoutInflater inflater;
    public Context context;

    public CurrencySpinnerAdapter(Context context, int resId, int textViewResId, List<UserCurrenciesItem> list) {
        super(context, resId, textViewResId, list);
        this.context = context;
    }

    public final View bindView(View view, int position) {

        SpinnerViewHolder holder = null;
        UserCurrenciesItem item = getItem(position);

        if (view == null) {

            holder = new SpinnerViewHolder();
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.currency_spinner_row, null, false);

            holder.name = (CustomFontTextView) view.findViewById(R.id.currency_name);
            holder.icon = (ImageView) view.findViewById(R.id.currency_icon);
            view.setTag(holder);
        } else {
            // Assumes any recycled view came from this method, so its tag is a SpinnerViewHolder.
            holder = (SpinnerViewHolder) view.getTag();
        }

        // A null item leaves a recycled row showing its earlier content.
        if (item != null) {

            // The "choose" entry has no currency icon of its own
            if (item.name.equals(context.getString(R.string.choose))) {

                Picasso.get().load(R.drawable.ic_accept_tick)
                        .placeholder(R.drawable.ic_accept_tick)
                        .error(R.drawable.ic_accept_tick)
                        .into(holder.icon);

                holder.name.setText(item.name);
            } else {
                Picasso picasso = Picasso.get();
                picasso.load("https://cdn.example/currency/" + item.image)
                        .placeholder(R.drawable.ic_accept_tick)
                        .error(R.drawable.ic_accept_tick)
                        .into(holder.icon);

                holder.name.setText(item.name + " (" + item.abbreviation + ")");
            }


        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    public class SpinnerViewHolder {
        public CustomFontTextView name;
        public ImageView icon;

    }
}

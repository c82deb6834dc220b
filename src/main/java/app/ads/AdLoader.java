package app.ads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a feed adapter and reserves a native ad slot every config.adInterval items. A slot is
 * shown only for a loaded ad; no ad network can be reached here, so no ad ever loads and the
 * wrapper shows the wrapped adapter's rows unchanged.
 */
public class AdLoader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final Config config;
    public int loadedAds;

    @SuppressWarnings("unchecked")
    public AdLoader(Builder builder) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) builder.adapter;
        this.config = builder.config;
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Ad rows come before every adInterval-th feed row, as many as ads have loaded.
     */
    public int adsBefore(int position) {
        if (config.adInterval <= 0) {
            return 0;
        }
        return Math.min(loadedAds, position / (config.adInterval + 1));
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        return count + (config.adInterval <= 0 ? 0 : Math.min(loadedAds, count / config.adInterval));
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position - adsBefore(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position - adsBefore(position));
    }

    public static class Config {
        public String adUnitId;
        public String layoutStyle;
        public int adInterval;
    }

    public static class Builder {
        public final RecyclerView.Adapter<?> adapter;
        public final Config config = new Config();

        public Builder(String adUnitId, RecyclerView.Adapter<?> adapter, String layoutStyle) {
            this.adapter = adapter;
            config.adUnitId = adUnitId;
            config.layoutStyle = layoutStyle;
        }

        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String layoutStyle) {
            return new Builder(adUnitId, adapter, layoutStyle);
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

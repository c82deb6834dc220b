/*
 * Pager adapter that builds the upgrade pages. The upgraded flag and upgradeType choose one of
 * four layout enums, and the page position indexes into it. Each page's upgrade button reports its
 * position to the host, which must be an UpgradeFragment. Pages are added to and removed from the
 * collection directly, and each page view serves as its own key.
 */
package app.ui.settings.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.constants.AppConstants;
import app.account.AccountResponse;

import com.dravevia.roomdbhelper.AppDatabase;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;

import androidx.viewpager.widget.PagerAdapter;

public class UpgradePagerAdapter extends PagerAdapter {

    public boolean upgraded = false;
    public Context context;
    /**
     * Two pages, matching the two constants in each layout enum. Any larger count would run past
     * the end of values()[position].
     */
    public int pageCount = 2;
    public AccountResponse response;
    public int upgradeType = 0;

    public UpgradeHost host;

    public UpgradePagerAdapter(Context context, UpgradeHost host, boolean upgraded, int upgradeType, AccountResponse response) {
        this.context = context;
        this.host = host;
        this.upgraded = upgraded;
        this.upgradeType = upgradeType;
        // Called only for its side effect; the returned database is not kept.
        AppDatabase.getInstance(context);
        this.response = response;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the pager width, so part of the neighbouring page stays visible.
        return(0.9f);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = null;

        // Example: upgraded with type THREE at position 1 inflates the layout of
        // PendingLayoutType.VIBRANIUM. Not upgraded with type FIVE at position 0 uses
        // CompletedLayoutType.BLACK.
        if (upgraded) {
            if (upgradeType == AppConstants.THREE || upgradeType == AppConstants.EIGHT) {
                layout = (ViewGroup) inflater.inflate(PendingLayoutType.values()[position].layoutRes, collection, false);
                RelativeLayout btn = layout.findViewById(R.id.upgrade_btn);
                // The host is cast to UpgradeFragment on click, so any other UpgradeHost throws
                // ClassCastException at that point.
                btn.setOnClickListener((View v) -> {((UpgradeFragment) host).onPayOptionClick(position);});
                collection.addView(layout);
            } else if (upgradeType == AppConstants.SEVEN) {
                layout = (ViewGroup) inflater.inflate(EnhanceLayoutType.values()[position].layoutRes, collection, false);
                RelativeLayout btn = layout.findViewById(R.id.upgrade_btn);
                btn.setOnClickListener((View v) -> {((UpgradeFragment) host).onPayOptionClick(position);});
                collection.addView(layout);
            }
        } else {
            if (upgradeType == AppConstants.FIVE || upgradeType == AppConstants.SIX) {
                layout = (ViewGroup) inflater.inflate(CompletedLayoutType.values()[position].layoutRes, collection, false);
                RelativeLayout btn = layout.findViewById(R.id.upgrade_btn);
                btn.setOnClickListener((View v) -> {((UpgradeFragment) host).onPayOptionClick(position);});
                collection.addView(layout);
            } else {
                // Used for every non-upgraded type other than FIVE and SIX.
                layout = (ViewGroup) inflater.inflate(ProfileLayoutType.values()[position].layoutRes, collection, false);
                RelativeLayout btn = layout.findViewById(R.id.upgrade_btn);
                TextView title = layout.findViewById(R.id.upgrade_tit_tv);

                // Only the first page gets a title, and it is built from the second account
                // detail. For example, currency USD with cost 10 reads Silver (USD 10).
                if (position == 0) {
                    // The size check keeps get(1) in range. response and its nested fields must
                    // already be non-null.
                    if (response.responseBody.accountDetails.size() > 1)
                        title.setText("Silver (" + response.responseBody.accountDetails.get(1).currency + " " + response.responseBody.accountDetails.get(1).cost + ")" );
                }

                btn.setOnClickListener((View v) -> {((UpgradeFragment) host).onPayOptionClick(position);});
                collection.addView(layout);
            }
        }

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // instantiateItem returns the page view itself as the key, so it can be removed directly.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because each key is the page view.
        return view == object;
    }

    public interface UpgradeHost {
    }

}

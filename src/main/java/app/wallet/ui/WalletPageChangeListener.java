/*
 * Ties the ViewPager in WalletMainFragment to its QR code image: the image shows only while the
 * first page is selected and is hidden on every other page. The scroll callbacks are left empty.
 */
package app.wallet.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;

public class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WalletMainFragment fragment;

    public WalletPageChangeListener(WalletMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            fragment.imgQrCode.setVisibility(View.VISIBLE);
        } else {
            fragment.imgQrCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
